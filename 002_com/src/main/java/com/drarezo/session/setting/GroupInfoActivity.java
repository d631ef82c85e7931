package com.drarezo.session.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.branoro.activity.McBaseActivity;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.log.MLog;
import com.drarezo.util.SizeUtils;
import com.gedc.waychat.R;

import app.eventbus.im.api.manager.GroupManagerProvider;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** A group's information: its name, id, introduction and notice (extra "sid", as the settings page hands on). */
public class GroupInfoActivity extends McBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        int padding = SizeUtils.dp2px(this, 16);
        textView.setPadding(padding, padding, padding, padding);
        setContentView(textView);
        setToolbarTitle(R.string.p_session_group_setting_info);
        String sid = getIntent().getStringExtra("sid");
        Observable.fromCallable(() -> GroupManagerProvider.getInstance().getTeam(sid, DataFetchType.LOCAL_REMOTE))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(team -> textView.setText(getString(R.string.p_session_group_info_text, team.getName(), team.getTeam_id(),
                        team.getIntro() == null ? "" : team.getIntro(), team.getAnnouncement() == null ? "" : team.getAnnouncement())), MLog::e);
    }
}
