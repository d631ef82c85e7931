package com.drarezo.session.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.branoro.activity.McBaseActivity;
import com.branoro.adapter.GroupMemberAdapter;
import com.branoro.connect.databinding.ActivityGroupMemberBinding;
import com.drarezo.contacts.choose.item.MemberSelectedItem;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.Member;
import com.drarezo.log.MLog;
import com.drarezo.session.bean.MemberUserLiveData;
import com.gedc.waychat.R;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.im.api.manager.GroupManagerProvider;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The members of a group (extra "sid") through GroupMemberAdapter: heads, names with departments,
 * the owner's and managers' labels, letter headers. Opened by the group settings' member row in mode
 * 2, where the owner and managers pick members to remove (Remove, then Done); by Manage group with an
 * edit mode (EXTRA_EDIT_MODE): MANAGER_SET, whose Done saves the managers ticked, or TRANSFER, where a
 * tap hands the group to that member.
 */
public class GroupMemberActivity extends McBaseActivity implements GroupMemberAdapter.GroupMemberClick {

    public static final String EXTRA_EDIT_MODE = "editMode";

    private final GroupMemberAdapter adapter = new GroupMemberAdapter();
    private String sid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGroupMemberBinding binding = ActivityGroupMemberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sid = getIntent().getStringExtra("sid");
        adapter.setEditMode((GroupMemberAdapter.EditMode) getIntent().getSerializableExtra(EXTRA_EDIT_MODE));
        setToolbarTitle(adapter.getEditMode() == GroupMemberAdapter.EditMode.MANAGER_SET ? R.string.p_session_group_manage_admins
                : adapter.getEditMode() == GroupMemberAdapter.EditMode.TRANSFER ? R.string.p_session_group_manage_transfer : R.string.p_session_group_setting_member);
        adapter.setListener(this);
        binding.groupMemberList.setAdapter(adapter);
        load();
    }

    private void load() {
        MemberUserLiveData.fetch(this, sid, true)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    adapter.selectedMembers.clear();
                    adapter.setData(list);
                    invalidateOptionsMenu();
                }, MLog::e);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_member, menu);
        Member me = MemberUserLiveData.getCurrentMember();
        GroupMemberAdapter.EditMode mode = adapter.getEditMode();
        menu.findItem(R.id.action_group_member_remove).setVisible(mode == GroupMemberAdapter.EditMode.NORMAL
                && getIntent().getIntExtra("mode", 0) == 2 && me != null && (me.isOwner() || me.isManager()));
        menu.findItem(R.id.action_group_member_done).setVisible(mode == GroupMemberAdapter.EditMode.MEMBER_DEL || mode == GroupMemberAdapter.EditMode.MANAGER_SET);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_group_member_remove) {
            adapter.setEditMode(GroupMemberAdapter.EditMode.MEMBER_DEL);
            adapter.notifyDataSetChanged();
            invalidateOptionsMenu();
            return true;
        }
        if (item.getItemId() == R.id.action_group_member_done && adapter.getEditMode() == GroupMemberAdapter.EditMode.MANAGER_SET) {
            adapter.updateManagers(sid).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(saved -> finish(), MLog::e);
            return true;
        }
        if (item.getItemId() == R.id.action_group_member_done) {
            List<String> accounts = new ArrayList<>();
            List<String> appKeys = new ArrayList<>();
            for (MemberSelectedItem selected : adapter.selectedMembers) {
                accounts.add(selected.getMember().getAccount());
                appKeys.add(selected.getMember().getAccountApp());
            }
            Observable.fromCallable(() -> GroupManagerProvider.getInstance().removeMembers(sid, MIMClient.getUsername(), accounts.toArray(new String[0]), appKeys.toArray(new String[0])))
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(removed -> {
                        adapter.setEditMode(GroupMemberAdapter.EditMode.NORMAL);
                        load();
                    }, MLog::e);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckChange(View v, int position, MemberSelectedItem item, boolean isChecked) {
    }

    /** In TRANSFER the member tapped becomes the group's owner, and the screen closes with RESULT_OK. */
    @Override
    public void onMemberClick(View view, int position, MemberSelectedItem item) {
        if (adapter.getEditMode() == GroupMemberAdapter.EditMode.TRANSFER) {
            Member member = item.getMember();
            Observable.fromCallable(() -> GroupManagerProvider.getInstance().transferManager(sid, MIMClient.getUsername(), member.getAccount(), member.getAccountApp(), member.getNick_in_team(), false))
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        setResult(RESULT_OK);
                        finish();
                    }, MLog::e);
        }
    }
}
