package com.drarezo.contacts.choose.item;

import androidx.annotation.Nullable;

import app.contacts.choose.defaults.SelectedItemDefaults;

import java.io.Serializable;

/**
 * An entry that the chooser can select: a user, a department, a group, a session or a group member.
 * Items travel between screens in Serializable lists; the selected sets compare them by uniqueKey.
 */
public interface SelectedItem extends Comparable<SelectedItem>, Serializable {
    int GROUP_TYPE_DEPT = 0;
    int GROUP_TYPE_GROUP = 1;
    int GROUP_TYPE_SESSION = 2;
    int GROUP_TYPE_USER = 3;

    String name();

    String uniqueKey();

    /**
     * The uid of a user, or the TeamInfo of a group, that the avatar is loaded from.
     */
    Object avatarKey();

    int getGroupType();

    default String sortId() {
        return SelectedItemDefaults.sortId(this);
    }

    @Nullable
    default String appkey() {
        return SelectedItemDefaults.appkey(this);
    }

    default boolean isUser() {
        return SelectedItemDefaults.isUser(this);
    }

    default int count() {
        return SelectedItemDefaults.count(this);
    }

    @Override
    default int compareTo(SelectedItem other) {
        return SelectedItemDefaults.compareTo(this, other);
    }
}
