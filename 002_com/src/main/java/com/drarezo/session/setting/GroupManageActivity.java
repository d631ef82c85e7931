package com.drarezo.session.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.branoro.activity.McBaseActivity;
import com.branoro.adapter.GroupMemberAdapter;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.log.MLog;
import com.drarezo.session.activity.GroupMemberActivity;
import com.drarezo.util.SizeUtils;
import com.gedc.waychat.R;

import app.eventbus.im.api.manager.GroupManagerProvider;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Managing a group (extra "sid"), for its owner and managers: whether plain members may invite
 * others, saved to the group at once; for the owner also the managers to set and the hand-over of
 * the group, on the members' screen, after which this screen closes.
 */
public class GroupManageActivity extends McBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwitchCompat inviteSwitch = new SwitchCompat(this);
        int padding = SizeUtils.dp2px(this, 16);
        inviteSwitch.setPadding(padding, padding, padding, padding);
        inviteSwitch.setText(R.string.p_session_group_manage_member_invite);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(inviteSwitch);
        setContentView(column);
        setToolbarTitle(R.string.p_session_group_setting_manage);
        String sid = getIntent().getStringExtra("sid");
        Observable.fromCallable(() -> GroupManagerProvider.getInstance().getMember(sid, MIMClient.getUsername(), MIMClient.getAppKey(), DataFetchType.REMOTE))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(me -> {
                    if (me.isOwner()) {
                        column.addView(row(sid, R.string.p_session_group_manage_admins, GroupMemberAdapter.EditMode.MANAGER_SET));
                        column.addView(row(sid, R.string.p_session_group_manage_transfer, GroupMemberAdapter.EditMode.TRANSFER));
                    }
                }, MLog::e);
        Observable.fromCallable(() -> GroupManagerProvider.getInstance().getTeam(sid, DataFetchType.LOCAL_REMOTE))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(team -> {
                    inviteSwitch.setChecked(team.isEnable_member_invite());
                    inviteSwitch.setOnCheckedChangeListener((button, checked) -> {
                        // the switch set back after a failed save saves nothing
                        if (checked == team.isEnable_member_invite()) {
                            return;
                        }
                        Observable.fromCallable(() -> {
                            team.setEnable_member_invite(checked);
                            GroupManagerProvider.getInstance().updateTeamInfo(team, MIMClient.getUsername());
                            return checked;
                        }).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(c -> {
                        }, e -> {
                            MLog.e(e);
                            team.setEnable_member_invite(!checked);
                            button.setChecked(!checked);
                        });
                    });
                }, MLog::e);
    }

    /** A row that opens the group's members in that edit mode. */
    private TextView row(String sid, int text, GroupMemberAdapter.EditMode mode) {
        TextView row = new TextView(this);
        int padding = SizeUtils.dp2px(this, 16);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        row.setTextColor(0xFF333333);
        row.setOnClickListener(v -> startActivityForResult(new Intent(this, GroupMemberActivity.class).putExtra("sid", sid).putExtra(GroupMemberActivity.EXTRA_EDIT_MODE, mode), 1));
        return row;
    }

    /** The group handed over: its former owner manages it no more. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
