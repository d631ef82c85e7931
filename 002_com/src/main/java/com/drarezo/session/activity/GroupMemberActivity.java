package com.drarezo.session.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.branoro.activity.McBaseActivity;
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

/**
 * The members of a group (extra "sid"), by their names in the group, as the group settings page
 * opens it from its member row.
 */
public class GroupMemberActivity extends McBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        setToolbarTitle(R.string.p_session_group_setting_member);
        String sid = getIntent().getStringExtra("sid");
        Observable.fromCallable(() -> GroupManagerProvider.getInstance().getMembers(sid, DataFetchType.LOCAL_REMOTE))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(members -> listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names(members))), MLog::e);
    }

    private static List<String> names(List<Member> members) {
        List<String> names = new ArrayList<>(members.size());
        for (Member member : members) {
            names.add(TextUtils.isEmpty(member.getNick_in_team()) ? member.getAccount() : member.getNick_in_team());
        }
        return names;
    }
}
