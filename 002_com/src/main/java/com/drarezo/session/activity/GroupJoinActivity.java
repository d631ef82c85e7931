package com.drarezo.session.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.ActivityGroupJoinBinding;
import com.branoro.glide.GlideUtil;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.base.TipsDialogDelegate;
import com.gedc.waychat.R;

import app.eventbus.im.api.manager.GroupManagerProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The group that a scanned group card names (action &lt;package&gt;.group.join, extra "sid": the
 * group's session id): its head image and name, and the tip of a department group. A member goes
 * on to the group chat; anyone else applies to join, which the group's owner answers from the group
 * notices.
 */
public class GroupJoinActivity extends McBaseActivity {

    public ActivityGroupJoinBinding binding;
    public String sid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupJoinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sid = getIntent().getStringExtra("sid");
        Observable.fromCallable(() -> {
            TeamInfo team = GroupManagerProvider.get().getTeam(sid, DataFetchType.REMOTE);
            boolean member = false;
            for (Member each : GroupManagerProvider.get().getMembers(sid, DataFetchType.REMOTE)) {
                member |= MIMClient.getUsername().equals(each.getAccount());
            }
            return new Object[]{team, member};
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(found -> show((TeamInfo) found[0], (Boolean) found[1]), e -> {
                    MLog.e(e);
                    showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.group_join_failed));
                });
    }

    private void show(TeamInfo team, boolean member) {
        binding.tvGroupName.setText(team.getName());
        GlideUtil.loadGroupHead(binding.imgGroupHead, team);
        binding.tvDepartGroupTip.setVisibility(team.isDepartGroup() ? View.VISIBLE : View.GONE);
        binding.startToGroupchat.setVisibility(member ? View.VISIBLE : View.GONE);
        binding.quitOrApply.setVisibility(member ? View.GONE : View.VISIBLE);
        binding.startToGroupchat.setOnClickListener(v -> {
            V5ChatActivity.intent(this).sid(sid).uid(sid).name(team.getName()).start();
            finish();
        });
        binding.quitOrApply.setOnClickListener(v -> apply());
    }

    /** Applies to join (the team manager's apply: the team, the applicant's name and account). */
    private void apply() {
        binding.quitOrApply.setEnabled(false);
        Observable.fromCallable(() -> GroupManagerProvider.get().apply(sid, MucSdk.curUserInfo().getName(), MIMClient.getUsername(), null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(teamId -> showTips(TipsDialogDelegate.TYPE_SUCCESS, getString(R.string.group_join_applied)), e -> {
                    MLog.e(e);
                    binding.quitOrApply.setEnabled(true);
                    showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.group_join_failed));
                });
    }
}
