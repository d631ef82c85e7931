/*
 * Abstract base for the strategies that drive a contact-chooser screen through a shared ChooseEnv.
 * Its hooks supply the title, the selection limit, visibility flags and the first fragment, and
 * they receive add and remove events for selected items. getOriginalSelectedItems seeds a
 * SelectedViewModel from a "selectedItems" bundle entry. handleSingleSelect and
 * handleActivityResult write an Intent result to the activity and finish it. Subclasses must
 * supply handleResult and requestCode.
 */
package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gedc.waychat.R;
import com.google.gson.Gson;
import com.drarezo.base.BaseActivity;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.ChooseIndexFragment;
import com.drarezo.contacts.choose.McChooseFragment;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.branoro.bean.UserAppAccess;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SelectHandler {
    /**
     * Extra keys shared with subclasses for both incoming extras and result intents. Changing a
     * value changes the key that is written and read.
     */
    public static final String EXTRA_APPKEY = "appkey";
    public static final String EXTRA_AT_ALL = "all";
    public static final String EXTRA_CN = "cn";
    public static final String EXTRA_MEMBER_COUNT = "memberCount";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_SUPPPORT_SELECT_ALL = "supportSelectAll";
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_UID_APPKEY_MAP_JSON = "uidAppkeyMapJson";
    public final ChooseEnv env;

    public SelectHandler(@NonNull ChooseEnv env) {
        this.env = env;
    }

    @NonNull
    public ChooseEnv env() {
        return env;
    }

    public BaseActivity<?> context() {
        return env.context();
    }

    public void onCreate(@Nullable Bundle extras) {
    }

    public McChooseFragment getIndexFragment(@NonNull Bundle extras) {
        return new ChooseIndexFragment();
    }

    @Nullable
    public Set<SelectedItem> getOriginalSelectedItems(Bundle bundle) {
        // The model is fetched even when the bundle has no selection. In that case the method
        // returns whatever the model already holds.
        SelectedViewModel model = SelectedViewModel.Companion.attachViewModelProvider(context());
        // The model's selection is replaced only when the key is present. An empty or null list
        // still replaces it, with an empty set.
        if (bundle.containsKey("selectedItems")) {
            Set<SelectedItem> set = new LinkedHashSet<>();
            // The entry must be an ArrayList, or the cast throws. Elements that are neither String
            // nor SelectedItem are dropped.
            ArrayList<?> serializableList = (ArrayList<?>) bundle.getSerializable("selectedItems");
            if (serializableList != null && serializableList.size() > 0) {
                for (Object item : serializableList) {
                    if (item instanceof String) {
                        // Bare strings are treated as user identifiers and lowercased before they
                        // become user items. SelectMemberHandler's override does not lowercase
                        // them.
                        String spaceRemoved = ((String) item).toLowerCase();
                        set.add(UserSelectedItem.compact(spaceRemoved));
                    } else if (item instanceof SelectedItem) {
                        set.add((SelectedItem) item);
                    }
                }
            }
            // When "cancelAble" is absent, false is passed.
            model.setSelectedItems(set, bundle.getBoolean("cancelAble"));
        }
        return model.getReadOnlySelectedItems();
    }

    public void updateUI(@NonNull Bundle extras) {

    }

    public abstract void handleResult(Bundle extras);

    public abstract int requestCode();

    public void onAddSelectedItem(@NonNull SelectedItem item) {

    }

    public boolean checkSelect(@NonNull SelectedItem item) {
        return true;
    }

    public boolean useSelectedSetCount() {
        return false;
    }

    public boolean privateGroupVisible() {
        return false;
    }

    public void onRemoveSelectedItem(@NonNull SelectedItem item) {

    }

    public boolean isSelectAll() {
        return false;
    }

    public int maxSelectedCount() {
        // Uses the "maxSelectedCount" extra only when it exists; otherwise it uses the group limit
        // from UserAppAccess.
        return env.getIntent().hasExtra("maxSelectedCount") ? env.getIntent().getIntExtra("maxSelectedCount", UserAppAccess.getGroupLimit()) : UserAppAccess.getGroupLimit();
    }

    public String title() {
        return context().getString(R.string.p_contacts_select_forward_title);
    }

    public void handleSingleSelect(SelectedItem item, Intent extras) {
        Intent intent = new Intent();
        // The item's unique key goes under "uid", and its name is written under both "cn" and
        // "name".
        intent.putExtra(EXTRA_UID, item.uniqueKey()).putExtra(EXTRA_APPKEY, item.appkey()).putExtra(EXTRA_CN, item.name()).putExtra(EXTRA_NAME, item.name());
        context().setResult(Activity.RESULT_OK, intent);
        context().finish();
    }


    public boolean deptVisible() {
        return false;
    }

    public boolean groupVisible() {
        return true;
    }

    public boolean orgVisible() {
        return true;
    }

    public boolean startVisible() {
        return true;
    }

    public boolean showRecentGroup() {
        return false;
    }

    public void handleActivityResult() {
        // action types 4 and 3 return their result elsewhere
        if (env().getActionType() == 4 || env().getActionType() == 3) {
            return;
        }
        // Unique keys are collected in the iteration order of the env's selected set.
        ArrayList<String> uids = new ArrayList<>();
        for (SelectedItem item : env().getSelectedItemSet()) {
            uids.add(item.uniqueKey());
        }
        Intent intent = new Intent();
        // The same keys are returned twice. For example, selected keys a and b give uids ["a","b"]
        // and uids_identifier_json "[\"a\",\"b\"]".
        intent.putExtra("uids", uids.toArray(new String[0]));
        intent.putExtra("uids_identifier_json", new Gson().toJson(uids));
        context().setResult(Activity.RESULT_OK, intent);
        context().finish();
    }

    public boolean supportFileTransfer() {
        return true;
    }

    public boolean onlySelectUser() {
        return false;
    }

    public boolean supportSelectAllGroupMember() {
        return false;
    }

    public String selectAllGroupMemberText() {
        return null;
    }

    public boolean ignoreManagePower() {
        return false;
    }

    public void onError(Throwable throwable) {
    }

    public boolean enableSelectAllGroupMember(int total) {
        return true;
    }
}
