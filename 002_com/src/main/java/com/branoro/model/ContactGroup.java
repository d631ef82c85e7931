package com.branoro.model;

import java.util.List;

/**
 * A group of the user's own contacts, with its members.
 */
public class ContactGroup {

    public String id;
    public String name;
    public int members;
    public List<ContactUserMap> contactUserMaps;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public List<ContactUserMap> getContactUserMaps() {
        return contactUserMaps;
    }

    public void setContactUserMaps(List<ContactUserMap> contactUserMaps) {
        this.contactUserMaps = contactUserMaps;
    }
}
