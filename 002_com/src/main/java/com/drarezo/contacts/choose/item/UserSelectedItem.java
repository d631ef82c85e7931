package com.drarezo.contacts.choose.item;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.drarezo.muc.api.MucSdk;

import com.branoro.model.OrganizationUser;

/**
 * A user of the organization. compact() builds one from the keys alone, without the user's details.
 */
public class UserSelectedItem implements SelectedItem {
    public final String uid;
    public final String appkey;
    public final String name;
    @Nullable
    public transient OrganizationUser user;

    public UserSelectedItem(OrganizationUser user) {
        this(user.getUid(), user.getAppkey(), user.getName());
        this.user = user;
    }

    private UserSelectedItem(String uid, String appkey, String name) {
        this.uid = uid;
        this.appkey = appkey;
        this.name = name;
    }

    public static UserSelectedItem compact(String uid) {
        return new UserSelectedItem(uid, null, uid);
    }

    public static UserSelectedItem compact(String uid, String appkey) {
        return new UserSelectedItem(uid, appkey, uid);
    }

    @Nullable
    public OrganizationUser getUser() {
        return user;
    }

    @Override
    public String name() {
        return TextUtils.isEmpty(name) ? uid : name;
    }

    @Override
    public String uniqueKey() {
        return uid;
    }

    @Override
    public Object avatarKey() {
        return uid;
    }

    /** A user given by uid alone (compact) is one of this app's organization. */
    @Override
    public String appkey() {
        return appkey != null ? appkey : MucSdk.appKey();
    }

    @Override
    public boolean isUser() {
        return true;
    }

    @Override
    public int getGroupType() {
        return GROUP_TYPE_USER;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SelectedItem && TextUtils.equals(uniqueKey(), ((SelectedItem) o).uniqueKey());
    }

    @Override
    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }
}
