package com.drarezo.session.setting;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.ActivityGroupInfoBinding;
import com.branoro.connect.databinding.ActivityGroupNameBinding;
import com.branoro.glide.GlideUtil;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.log.MLog;
import com.drarezo.util.ToastUtils;
import com.gedc.waychat.R;

import java.util.function.Consumer;

import app.eventbus.im.api.manager.GroupManagerProvider;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A group's information (extra "sid", as the settings page hands on): its picture, ID, name and
 * introduction. The owner or a manager (extra "member", the current member) taps the name or the
 * introduction to edit it, and saves it to the group.
 */
public class GroupInfoActivity extends McBaseActivity {

    public ActivityGroupInfoBinding binding;
    private TeamInfo team;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbarTitle(R.string.p_session_group_setting_info);
        String sid = getIntent().getStringExtra("sid");
        Member member = (Member) getIntent().getSerializableExtra("member");
        Observable.fromCallable(() -> GroupManagerProvider.getInstance().getTeam(sid, DataFetchType.LOCAL_REMOTE))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(team -> {
                    this.team = team;
                    show(team);
                    if (member != null && (member.isOwner() || member.isManager())) {
                        binding.groupInfoNameTv.setOnClickListener(v -> edit(R.string.p_session_group_info_name, team.getName(), team::setName));
                        binding.groupInfoBulletin.setOnClickListener(v -> edit(R.string.p_session_group_info_intro, team.getIntro(), team::setIntro));
                    }
                }, MLog::e);
    }

    private void show(TeamInfo team) {
        GlideUtil.loadGroupHead(binding.groupInfoIcon, team, true);
        binding.groupInfoId.setText(getString(R.string.p_session_group_setting_id, team.getTeam_id()));
        binding.groupInfoNameTv.setText(team.getName());
        binding.groupInfoBulletin.setText(team.getIntro());
    }

    /** The value in an editor under the title; saved, it goes to the group, and back as it was if that fails. */
    private void edit(int title, String value, Consumer<String> setter) {
        ActivityGroupNameBinding editor = ActivityGroupNameBinding.inflate(getLayoutInflater());
        editor.groupNameEt.setText(value);
        editor.groupNameClear.setOnClickListener(v -> editor.groupNameEt.setText(null));
        new AlertDialog.Builder(this).setTitle(title).setView(editor.getRoot())
                .setPositiveButton(R.string.save, (dialog, which) -> Observable.fromCallable(() -> {
                    setter.accept(String.valueOf(editor.groupNameEt.getText()).trim());
                    GroupManagerProvider.getInstance().updateTeamInfo(team, MIMClient.getUsername());
                    return team;
                }).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::show, e -> {
                    MLog.e(e);
                    setter.accept(value);
                    ToastUtils.showShort(this, R.string.mc_hit_save_failed);
                }))
                .setNegativeButton(com.branoro.wrap.R.string.cancel, null).show();
    }
}
