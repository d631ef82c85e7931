/*
 * Picks group members and returns them to the caller as a JSON array of account, appKey and name
 * objects, together with an "all" flag. When a "sid" extra is present, a GroupMemberFragment is
 * the first screen, and a tap there hands the member straight to the env. The select-all state is
 * kept as a boolean extra on the activity's own intent. onAddSelectedItem sets it when the
 * selection nears the limit, onRemoveSelectedItem clears it, and isSelectAll reads it back. The
 * limit comes from "maxSelectedCount", else from "memberCount" minus one, else from the group
 * limit.
 */
package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gedc.waychat.R;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.GroupMemberFragment;
import com.drarezo.contacts.choose.McChooseFragment;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.item.MemberSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.util.StringUtils;
import com.branoro.bean.UserAppAccess;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectMemberHandler extends SelectHandler {
    public final String mAssistantAppkey;

    public SelectMemberHandler(@NonNull ChooseEnv env) {
        super(env);
        // The assistant appkey is compared against each member's account app. When "all" is set,
        // members matching it are left out of the result.
        mAssistantAppkey = StringUtils.getStringByName(env.context(), "group_assistant_app_key");
    }

    @Override
    public int requestCode() {
        return 0;
    }

    @Override
    public boolean supportFileTransfer() {
        return false;
    }

    @Override
    public McChooseFragment getIndexFragment(@NonNull Bundle extras) {
        String sid = extras.getString("sid");
        boolean showGa = extras.getBoolean("hasGroupAssistant", false);
        if (!TextUtils.isEmpty(sid)) {
            GroupMemberFragment fragment = GroupMemberFragment.newInstance(sid, showGa);
            // A tap in the member list passes the entry straight to env().setResult and does not
            // go through the multi-select set.
            fragment.setOnMemberItemClickListener((index, memberEntry) -> env().setResult(memberEntry));
            return fragment;
        }
        // Without a session id, the base index fragment is used.
        return super.getIndexFragment(extras);
    }

    @Nullable
    @Override
    public Set<SelectedItem> getOriginalSelectedItems(Bundle bundle) {
        SelectedViewModel model = SelectedViewModel.Companion.attachViewModelProvider(context());
        if (bundle.containsKey("selectedItems")) {
            Set<SelectedItem> set = new LinkedHashSet<>();
            ArrayList<?> serializableList = (ArrayList<?>) bundle.getSerializable("selectedItems");
            if (serializableList != null && serializableList.size() > 0) {
                for (int i = 0; i < serializableList.size(); i++) {
                    Object item = serializableList.get(i);
                    if (item instanceof String) {
                        // Unlike the base class, string entries are compacted as given, with no
                        // lowercasing.
                        UserSelectedItem ms = UserSelectedItem.compact((String) item);
                        set.add(ms);
                    } else if (item instanceof SelectedItem) {
                        set.add((SelectedItem) item);
                    }
                }
            }
            model.setSelectedItems(set, bundle.getBoolean("cancelAble"));
        }
        return model.getReadOnlySelectedItems();
    }

    private void setResult(Bundle extras, Collection<SelectedItem> items) {
        JSONArray jsonArray = new JSONArray();
        // The flag comes from the bundle the caller passes in. It is false when the bundle has no
        // "all" key.
        boolean all = extras.getBoolean(EXTRA_AT_ALL);
        for (SelectedItem item : items) {
            try {
                if (item instanceof MemberSelectedItem) {
                    MemberSelectedItem cmsItem = (MemberSelectedItem) item;
                    // With "all" on, member items whose account app equals the assistant appkey
                    // are skipped. Non-member items are always written.
                    if (all) {
                        //被@的人不能包含有机器人，即不能包含机器人账户，普通账户都可以被@
                        if (!TextUtils.equals(cmsItem.getMember().getAccountApp(), mAssistantAppkey)) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("account", item.uniqueKey());
                            jsonObject.put("appKey", item.appkey());
                            jsonObject.put(EXTRA_NAME, item.name());
                            jsonArray.put(jsonObject);
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("account", item.uniqueKey());
                        jsonObject.put("appKey", item.appkey());
                        jsonObject.put(EXTRA_NAME, item.name());
                        jsonArray.put(jsonObject);
                    }
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("account", item.uniqueKey());
                    jsonObject.put("appKey", item.appkey());
                    jsonObject.put(EXTRA_NAME, item.name());
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_AT_ALL, all);
        // Example: one selected member gives all=false and uidAppkeyMapJson
        // [{"account":"<key>","appKey":"<appkey>","name":"<name>"}].
        intent.putExtra(EXTRA_UID_APPKEY_MAP_JSON, jsonArray.toString());
        context().setResult(Activity.RESULT_OK, intent);
        context().finish();
    }

    @Override
    public void updateUI(@NonNull Bundle extras) {
        TextView textView = env().context().findViewById(R.id.selected_count);
        if (textView != null) {
            // Shows the count against the limit, for example 3/9 when three are selected and
            // maxSelectedCount() returns 9.
            textView.setText(String.format(Locale.getDefault(), "%d/%d", env().totalCount(), maxSelectedCount()));
        }
    }

    @Override
    public void handleResult(Bundle extras) {
        setResult(extras, env().getSelectedItemSet());
    }

    @Override
    public void handleSingleSelect(SelectedItem item, Intent extras) {
        // A single pick reuses the same JSON result path with a one-element list.
        setResult(extras.getExtras(), Collections.singletonList(item));
    }

    @Override
    public void onAddSelectedItem(@NonNull SelectedItem item) {
        // The all flag is set when the count equals min(env limit, memberCount) minus one. For
        // example, an env limit of 9 with memberCount 10 gives min 9, so the flag is set when
        // totalCount() is 8. A missing memberCount becomes Integer.MAX_VALUE, so only the env
        // limit counts.
        if (env().totalCount() == (Math.min(env().maxSelectedCount(), env().getIntent().getIntExtra(EXTRA_MEMBER_COUNT, Integer.MAX_VALUE)) - 1)) {
            // The flag is written to the activity's intent so that isSelectAll can read it later.
            context().getIntent().putExtra(EXTRA_AT_ALL, true);
        }
    }

    @Override
    public void onRemoveSelectedItem(@NonNull SelectedItem item) {
        // Any removal clears the flag, whatever the count.
        context().getIntent().putExtra(EXTRA_AT_ALL, false);
    }

    @Override
    public boolean isSelectAll() {
        return context().getIntent().getBooleanExtra(EXTRA_AT_ALL, false);
    }

    @Override
    public int maxSelectedCount() {
        // Priority is the explicit "maxSelectedCount" extra, then memberCount minus one, then the
        // group limit. For example, memberCount 10 gives 9.
        int max = env().getIntent().hasExtra("maxSelectedCount") ? env().getIntent().getIntExtra("maxSelectedCount", UserAppAccess.getGroupLimit()) : env().getIntent().hasExtra(EXTRA_MEMBER_COUNT) ? env().getIntent().getIntExtra(EXTRA_MEMBER_COUNT, UserAppAccess.getGroupLimit()) - 1 : UserAppAccess.getGroupLimit();
        // Clamped to at least 1, so memberCount 1, which gives 0, still allows one selection.
        return Math.max(max, 1);
    }


    @Override
    public String title() {
        return context().getString(R.string.p_contacts_select_member);
    }


    @Override
    public boolean supportSelectAllGroupMember() {
        // The support extra defaults to true, so only an explicit false turns it off, and it
        // applies only in multiple mode.
        return env().isMultiple() && context().getIntent().getBooleanExtra(EXTRA_SUPPPORT_SELECT_ALL, true);
    }

    @Override
    public String selectAllGroupMemberText() {
        // The formatted text shows env().maxSelectedCount() as its number.
        return context().getString(R.string.p_contacts_at_all_format, env().maxSelectedCount());
    }
}
