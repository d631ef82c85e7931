/*
 * Returns the chosen organisation users to the calling activity as a JSON string in the "users"
 * extra. handleResult collects users from user items and from session items tagged with an
 * OrganizationUser, then finishes with RESULT_OK. Single taps do nothing, selection is limited to
 * users, and the file-transfer target is not offered.
 */
package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.SessionSelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.branoro.model.OrganizationUser;
import com.branoro.wrap.R;

import java.util.ArrayList;
import java.util.List;

public class MailSelectHandler extends SelectHandler {
    public static final String REQUEST_CODE = "mail";


    public MailSelectHandler(@NonNull ChooseEnv env) {
        super(env);
    }

    @Override
    public void handleResult(Bundle result) {
        // With an empty selection no result is set and the activity stays open.
        if (env().getSelectedItemSet().size() > 0) {
            List<OrganizationUser> organizationUsers = new ArrayList<>();
            for (SelectedItem selectedItem : env().getSelectedItemSet()) {
                if (selectedItem instanceof UserSelectedItem) {
                    UserSelectedItem userSelectedItem = (UserSelectedItem) selectedItem;
                    organizationUsers.add(userSelectedItem.getUser());
                }
                if (selectedItem instanceof SessionSelectedItem) {
                    SessionSelectedItem sessionSelectedItem = (SessionSelectedItem) selectedItem;
                    // A session item contributes only when its tag is an OrganizationUser; other
                    // session items are skipped.
                    if (sessionSelectedItem.getTag() instanceof OrganizationUser) {
                        organizationUsers.add((OrganizationUser) sessionSelectedItem.getTag());
                    }
                }
            }
            Gson gson = new Gson();
            Intent intent = new Intent();
            // Gson writes the collected users as a JSON array, which is empty if no item matched.
            intent.putExtra("users", gson.toJson(organizationUsers));
            context().setResult(Activity.RESULT_OK, intent);
            context().finish();
        }
    }

    /**
     * Single selection is ignored, so results come only from handleResult.
     */
    @Override
    public void handleSingleSelect(SelectedItem selectedItem, Intent intent) {

    }

    @Override
    public boolean onlySelectUser() {
        return true;
    }

    @NonNull
    @Override
    public int requestCode() {
        return 0;
    }

    @Override
    public String title() {
        return context().getString(R.string.lm_choose_member_to_send);
    }

    @Override
    public boolean supportFileTransfer() {
        return false;
    }
}
