package com.drarezo.session.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.TeamInviteListener;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.provider.ImProvider;
import com.drarezo.log.MLog;
import com.drarezo.session.adapter.GroupNoticeAdapter;
import com.drarezo.session.adapter.holder.GroupNoticeHolder;
import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.ActivityGroupNoticeBinding;

import org.json.JSONObject;

import app.eventbus.im.api.manager.GroupManagerProvider;
import app.eventbus.im.api.manager.SessionManager2;
import app.im.impl.TeamManagerImpl;
import app.session.group.GroupNoticeListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The group notice session: joins, leaves, removals, dismissals, and the applications to join a
 * group, which the owner or an admin accepts or rejects here.
 */
public class GroupNoticeActivity extends McBaseActivity implements GroupNoticeAdapter.OnActionListener {
    public static final String EXTRA_SID = "sid";

    public String sid;
    public ActivityGroupNoticeBinding binding;
    public GroupNoticeAdapter adapter;

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * Shows the other sessions' unread count on the navigation button, as the chat screen does.
     */
    public static void updateLeftUnread(GroupNoticeActivity activity, int unread) {
        TextView navigation = activity.getNavigationButton();
        if (navigation != null) {
            navigation.setText(unread <= 0 ? null : unread > 99 ? "99+" : String.valueOf(unread));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupNoticeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sid = getIntent().getStringExtra(EXTRA_SID);
        adapter = new GroupNoticeAdapter(null);
        adapter.setOnActionClickListener(this);
        binding.groupRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.groupRecycler.setAdapter(adapter);
        MIMClient.listener(new GroupNoticeListener(this)).lifecycle(getLifecycle()).register();
        MIMClient.listener(new TeamInviteListener() {
            @Override
            public void onResult(boolean accepted) {
                load();
            }

            @Override
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void remove() {
                TeamInviteListener.super.remove();
            }
        }).lifecycle(getLifecycle()).register();
        load();
    }

    @Override
    public int getActionBarTitle() {
        return com.gedc.waychat.R.string.p_session_group_notice;
    }

    /**
     * Reads the notices of this session, newest first, and marks the session read.
     */
    public void load() {
        Uri uri = Uri.parse("content://" + ImProvider.getAuthority(this) + "/message");
        Observable.fromCallable(() -> {
            SessionManager2.getInstance().hasRead(sid);
            return getContentResolver().query(uri, null, "sid = ?", new String[]{sid}, "timestamp DESC");
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cursor -> {
                    if (isFinishing()) {
                        cursor.close();
                    } else {
                        adapter.changeCursor(cursor);
                    }
                }, MLog::e);
    }

    @Override
    protected void onDestroy() {
        adapter.changeCursor(null);
        super.onDestroy();
    }

    @Override
    public void onItemClick(@NonNull GroupNoticeHolder holder, @NonNull String fuid, @Nullable String fapp) {
        startActivity(new Intent(this, V5VCardActivity.class).putExtra("uid", fuid).putExtra("appkey", fapp));
    }

    @Override
    public void onAccept(@NonNull IMMessage message) {
        answer(message, true);
    }

    @Override
    public void onReject(@NonNull IMMessage message) {
        answer(message, false);
    }

    /**
     * Answers an application: the body names the group ("team_id") and the applicant ("from",
     * "fapp"). The notice is marked with this user's answer at once; the server's accept or reject
     * notice confirms it later.
     */
    private void answer(IMMessage message, boolean accept) {
        Observable.fromCallable(() -> {
            JSONObject body = new JSONObject(message.getBody());
            String teamId = body.optString("team_id");
            String from = body.optString("from");
            String fapp = body.optString("fapp");
            String me = MIMClient.getUsername();
            if (accept) {
                GroupManagerProvider.getInstance().passApply(teamId, me, from, fapp, null, null);
            } else {
                GroupManagerProvider.getInstance().rejectApply(teamId, me, from, fapp, null, null);
            }
            TeamManagerImpl.markApplyResult(message, me, accept);
            MessageManager.getInstance().createOrUpdate(message);
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(done -> load(), MLog::e);
    }

    public static class IntentBuilder {
        public final Context context;
        public final Intent intent;

        private IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, GroupNoticeActivity.class);
        }

        public IntentBuilder sid(String sid) {
            intent.putExtra(EXTRA_SID, sid);
            return this;
        }

        public Intent get() {
            return intent;
        }

        public void start() {
            context.startActivity(intent);
        }
    }
}
