package com.drarezo.mrm.api.model;

/**
 * An assistant that a group may add: what it is, and whether it is on in the group
 * (groupStatus 1).
 */
public class GroupAssistantInfo {

    public String id;
    public String name;
    public String description;
    public String icon;
    public int groupStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getGroupStatus() {
        return groupStatus;
    }
}
