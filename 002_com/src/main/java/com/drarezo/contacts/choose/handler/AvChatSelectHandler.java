package com.drarezo.contacts.choose.handler;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.gedc.waychat.R;

import java.util.Collections;

/**
 * Picks the people of an audio or video call: only users, no file transfer; the chosen uids go
 * back as the screen's result.
 */
public class AvChatSelectHandler extends SelectHandler {

    public AvChatSelectHandler(@NonNull ChooseEnv env) {
        super(env);
    }

    @Override
    public int requestCode() {
        return 0;
    }

    @Override
    public boolean onlySelectUser() {
        return true;
    }

    @Override
    public boolean supportFileTransfer() {
        return false;
    }

    @Override
    public String title() {
        return context().getString(R.string.p_contacts_select_member);
    }

    @Override
    public void handleSingleSelect(SelectedItem item, Intent extras) {
        env().getSelectedItemSet().retainAll(Collections.singleton(item));
        handleActivityResult();
    }

    @Override
    public void handleResult(Bundle extras) {
        handleActivityResult();
    }
}
