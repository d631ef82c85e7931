package com.drarezo.session.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.ActivityGroupMemberBinding;
import com.branoro.connect.databinding.ViewGroupMemberItemBinding;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.log.MLog;
import com.gedc.waychat.R;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.im.api.manager.GroupManagerProvider;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The members of a group (extra "sid"), by their names in the group, as the group settings page
 * opens it from its member row. In mode 2 the group's owner and managers remove a member with the
 * row's delete action.
 */
public class GroupMemberActivity extends McBaseActivity {

    private final List<Member> members = new ArrayList<>();
    private boolean canRemove;
    private String sid;
    private final MemberAdapter adapter = new MemberAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGroupMemberBinding binding = ActivityGroupMemberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbarTitle(R.string.p_session_group_setting_member);
        sid = getIntent().getStringExtra("sid");
        binding.groupMemberList.setAdapter(adapter);
        load();
    }

    private void load() {
        Observable.fromCallable(() -> {
            List<Member> list = GroupManagerProvider.getInstance().getMembers(sid, DataFetchType.REMOTE);
            canRemove = false;
            for (Member member : list) {
                if (TextUtils.equals(member.getAccount(), MIMClient.getUsername())) {
                    canRemove = getIntent().getIntExtra("mode", 0) == 2 && (member.isOwner() || member.isManager());
                }
            }
            return list;
        })
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    members.clear();
                    members.addAll(list);
                    adapter.notifyDataSetChanged();
                }, MLog::e);
    }

    private void remove(Member member) {
        Observable.fromCallable(() -> GroupManagerProvider.getInstance().removeMembers(sid, MIMClient.getUsername(), new String[]{member.getAccount()}, new String[]{member.getAccountApp()}))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(removed -> load(), MLog::e);
    }

    private class MemberAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Member getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroupMemberItemBinding row = convertView == null ? ViewGroupMemberItemBinding.inflate(getLayoutInflater(), parent, false) : ViewGroupMemberItemBinding.bind(convertView);
            Member member = getItem(position);
            row.nameTv.setText(TextUtils.isEmpty(member.getNick_in_team()) ? member.getAccount() : member.getNick_in_team());
            boolean removable = canRemove && !TextUtils.equals(member.getAccount(), MIMClient.getUsername());
            row.deleteMember.setVisibility(removable ? View.VISIBLE : View.GONE);
            row.deleteMember.setOnClickListener(removable ? v -> remove(member) : null);
            return row.getRoot();
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            return convertView == null ? new View(parent.getContext()) : convertView;
        }

        @Override
        public long getHeaderId(int position) {
            return 0;
        }
    }
}
