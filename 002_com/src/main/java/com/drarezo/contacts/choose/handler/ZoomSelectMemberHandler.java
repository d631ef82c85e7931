package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.item.GroupSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Picks the members of a meeting. Given a session id, it picks among that group's members, as
 * the member handler does; otherwise among all colleagues. The meeting screen (McMeetingActivity)
 * hands the people already in the meeting as a String[] under "selectedItems", and reads back the
 * chosen people's "uids" and "names" and the chosen groups' "groupIds" as lists.
 */
public class ZoomSelectMemberHandler extends SelectMemberHandler {

    public ZoomSelectMemberHandler(@NonNull ChooseEnv env) {
        super(env);
    }

    public static ZoomSelectMemberHandler newInstance(@NonNull ChooseEnv env) {
        return new ZoomSelectMemberHandler(env);
    }

    @Override
    public boolean onlySelectUser() {
        return true;
    }

    @Override
    public boolean supportSelectAllGroupMember() {
        return false;
    }

    @Override
    public boolean groupVisible() {
        Bundle extras = env().getIntent().getExtras();
        return extras == null || TextUtils.isEmpty(extras.getString("sid")) && extras.getBoolean("canChooseGroup", true);
    }

    @Nullable
    @Override
    public Set<SelectedItem> getOriginalSelectedItems(Bundle bundle) {
        if (!(bundle.getSerializable("selectedItems") instanceof String[])) {
            return super.getOriginalSelectedItems(bundle);
        }
        Set<SelectedItem> set = new LinkedHashSet<>();
        for (String uid : (String[]) bundle.getSerializable("selectedItems")) {
            set.add(UserSelectedItem.compact(uid));
        }
        SelectedViewModel model = SelectedViewModel.Companion.attachViewModelProvider(context());
        model.setSelectedItems(set, bundle.getBoolean("cancelAble"));
        return model.getReadOnlySelectedItems();
    }

    @Override
    public void handleResult(Bundle extras) {
        setMeetingResult(env().getSelectedItemSet());
    }

    @Override
    public void handleSingleSelect(SelectedItem item, Intent extras) {
        setMeetingResult(Collections.singletonList(item));
    }

    private void setMeetingResult(Collection<SelectedItem> items) {
        ArrayList<String> uids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> groupIds = new ArrayList<>();
        for (SelectedItem item : items) {
            if (item instanceof GroupSelectedItem) {
                groupIds.add(item.uniqueKey());
            } else {
                uids.add(item.uniqueKey());
                names.add(item.name());
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("uids", uids);
        intent.putStringArrayListExtra("names", names);
        intent.putStringArrayListExtra("groupIds", groupIds);
        context().setResult(Activity.RESULT_OK, intent);
        context().finish();
    }
}
