package com.drarezo.contacts.choose.item;

import android.text.TextUtils;

import com.drarezo.im.api.model.TeamInfo;

/**
 * A group chat; its avatar is loaded from the TeamInfo, its key is the team id.
 */
public class GroupSelectedItem implements SelectedItem {
    public final TeamInfo teamInfo;

    public GroupSelectedItem(TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }

    @Override
    public String name() {
        return teamInfo.getName();
    }

    @Override
    public String uniqueKey() {
        return teamInfo.getTeam_id();
    }

    @Override
    public Object avatarKey() {
        return teamInfo;
    }

    @Override
    public String appkey() {
        return teamInfo.getApp_key();
    }

    @Override
    public int getGroupType() {
        return GROUP_TYPE_GROUP;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SelectedItem && TextUtils.equals(uniqueKey(), ((SelectedItem) o).uniqueKey());
    }

    @Override
    public int hashCode() {
        return uniqueKey() == null ? 0 : uniqueKey().hashCode();
    }
}
