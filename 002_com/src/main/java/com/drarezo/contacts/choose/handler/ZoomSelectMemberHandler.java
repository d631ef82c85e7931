package com.drarezo.contacts.choose.handler;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarezo.contacts.choose.ChooseEnv;

/**
 * Picks the members of a meeting. Given a session id, it picks among that group's members, as
 * the member handler does; otherwise among all colleagues. The result is the member handler's
 * JSON list.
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
}
