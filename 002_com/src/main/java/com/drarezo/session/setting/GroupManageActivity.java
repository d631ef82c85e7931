package com.drarezo.session.setting;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.branoro.activity.McBaseActivity;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.log.MLog;
import com.drarezo.util.SizeUtils;
import com.gedc.waychat.R;

import app.eventbus.im.api.manager.GroupManagerProvider;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Managing a group (extra "sid"), for its owner and managers: whether plain members may invite
 * others, saved to the group at once.
 */
public class GroupManageActivity extends McBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwitchCompat inviteSwitch = new SwitchCompat(this);
        int padding = SizeUtils.dp2px(this, 16);
        inviteSwitch.setPadding(padding, padding, padding, padding);
        inviteSwitch.setText(R.string.p_session_group_manage_member_invite);
        setContentView(inviteSwitch);
        setToolbarTitle(R.string.p_session_group_setting_manage);
        String sid = getIntent().getStringExtra("sid");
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
}
