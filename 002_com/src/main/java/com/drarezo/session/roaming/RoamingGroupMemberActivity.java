package com.drarezo.session.roaming;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.activity.McBaseActivity;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.log.MLog;
import com.drarezo.search.fragment.RecordLoaderFragment;
import com.gedc.waychat.R;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.im.api.manager.GroupManagerProvider;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The roaming history by member: the group's members (the launch extra "sid" names the group); a
 * picked member's chat messages in the group, newest first, show in place of the list. Back
 * returns from the messages to the list.
 */
public class RoamingGroupMemberActivity extends McBaseActivity {

    public RecyclerView list;
    public RecordLoaderFragment fragment;
    public final List<Member> members = new ArrayList<>();

    @Override
    public int getActionBarTitle() {
        return R.string.p_session_roaming_title_search_by_member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_session_activity_roaming_group_member);
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MemberAdapter());
        fragment = (RecordLoaderFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment == null) {
            fragment = RecordLoaderFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment).hide(fragment).commit();
        }
        String sid = getIntent().getStringExtra("sid");
        Observable.fromCallable(() -> GroupManagerProvider.get().getMembers(sid, DataFetchType.LOCAL))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    members.clear();
                    members.addAll(result);
                    list.getAdapter().notifyDataSetChanged();
                }, MLog::e);
    }

    /** A member's name in the group, else the account. */
    static String nameOf(Member member) {
        return TextUtils.isEmpty(member.getNick_in_team()) ? member.getAccount() : member.getNick_in_team();
    }

    /** Shows the chat messages that the member sent in this group. */
    void showMessages(Member member) {
        Bundle args = new Bundle(getIntent().getExtras());
        args.putString("path", "/message");
        args.putString("selection", "sid = ? AND fId = ? AND type = ? AND visible = 1 AND msgIsDeleted = 0");
        args.putStringArray("selectionArgs", new String[]{
                getIntent().getStringExtra("sid"),
                member.getAccount(),
                String.valueOf(MessageType.MESSAGE_CHAT.getTypeValue())
        });
        args.putString("sortOrder", "timestamp DESC");
        fragment.search(args);
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
        list.setVisibility(View.GONE);
        setToolbarTitle(nameOf(member));
    }

    @Override
    public void onBackPressed() {
        if (!fragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
            list.setVisibility(View.VISIBLE);
            setToolbarTitle(R.string.p_session_roaming_title_search_by_member);
            return;
        }
        super.onBackPressed();
    }

    private class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Member member = members.get(position);
            ((TextView) holder.itemView).setText(nameOf(member));
            holder.itemView.setOnClickListener(v -> showMessages(member));
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    }
}
