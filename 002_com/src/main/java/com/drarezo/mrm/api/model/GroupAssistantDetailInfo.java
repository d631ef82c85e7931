/*
 * Serializable data holder for one assistant's settings as seen from a group: scalar strings and
 * ints, plus a nested list of per-language entries that each carry their own list of name/value
 * units. Every property is a public field with a matching getter and setter. No method validates
 * or copies anything, so a getter returns the same list object that a setter or deserializer
 * stored. The only constructor is the implicit no-argument one, so an instance starts with null
 * strings and lists and zero ints until it is filled.
 */
package com.drarezo.mrm.api.model;

import java.io.Serializable;
import java.util.List;

public class GroupAssistantDetailInfo implements Serializable {

    public int adminRoleId;
    public String createUid;
    public String createUsername;
    public String description;
    public int groupStatus;
    public String icon;
    public String id;
    public String instructions;
    /**
     * Held as an int rather than a boolean, so callers test its numeric value; it reads 0 until
     * assigned.
     */
    public int isShowWebhook;
    public String name;
    public String pushMsgInstruction;
    public String pushMsgUrl;
    public String webhook;
    /**
     * Null until set. Each entry pairs one language string with its units, so finding a unit for a
     * language means walking this list and then that entry's units.
     */
    public List<LangsBean> langs;

    public int getAdminRoleId() {
        return adminRoleId;
    }

    public String getCreateUid() {
        return createUid;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public String getDescription() {
        return description;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getInstructions() {
        return instructions;
    }

    public int getIsShowWebhook() {
        return isShowWebhook;
    }

    public String getName() {
        return name;
    }

    public String getPushMsgInstruction() {
        return pushMsgInstruction;
    }

    public String getPushMsgUrl() {
        return pushMsgUrl;
    }

    public String getWebhook() {
        return webhook;
    }

    /**
     * Returns the stored list itself, so edits through the result change this object's langs.
     */
    public List<LangsBean> getLangs() {
        return langs;
    }

    public void setAdminRoleId(int adminRoleId) {
        this.adminRoleId = adminRoleId;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setIsShowWebhook(int isShowWebhook) {
        this.isShowWebhook = isShowWebhook;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPushMsgInstruction(String pushMsgInstruction) {
        this.pushMsgInstruction = pushMsgInstruction;
    }

    public void setPushMsgUrl(String pushMsgUrl) {
        this.pushMsgUrl = pushMsgUrl;
    }

    public void setWebhook(String webhook) {
        this.webhook = webhook;
    }

    public void setLangs(List<LangsBean> langs) {
        this.langs = langs;
    }

    /**
     * Per-language group of units. This nested type is separate from the same-named one in
     * GroupAssistantManager, so instances of one cannot be stored in the other's list.
     */
    public static class LangsBean implements Serializable {

        public String lang;
        public List<UnitsBean> units;

        public String getLang() {
            return lang;
        }

        public List<UnitsBean> getUnits() {
            return units;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setUnits(List<UnitsBean> units) {
            this.units = units;
        }

        /**
         * A single name/value string pair inside one language entry; both values start null.
         */
        public static class UnitsBean implements Serializable {

            public String name;
            public String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
