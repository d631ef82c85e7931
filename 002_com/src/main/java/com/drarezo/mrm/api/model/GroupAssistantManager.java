/*
 * Serializable data holder for one assistant entry in a user's assistant list, with identity,
 * display text, two int status fields, an auth flag and per-language name/value units. All state
 * lives in public fields mirrored by getters and setters, and nothing is validated or copied. The
 * implicit no-argument constructor leaves strings and lists null, ints 0 and auth false.
 */
package com.drarezo.mrm.api.model;

import java.io.Serializable;
import java.util.List;

public class GroupAssistantManager implements Serializable {

    public String description;
    /**
     * groupStatus and status are two separate ints with no link between them, so setting one
     * leaves the other unchanged.
     */
    public int groupStatus;
    public String icon;
    public String id;
    public String name;
    public int status;
    /**
     * Read through isAuth, the boolean getter form; defaults to false.
     */
    public boolean auth;
    public List<LangsBean> langs;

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

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAuth() {
        return auth;
    }

    public List<LangsBean> getLangs() {
        return langs;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLangs(List<LangsBean> langs) {
        this.langs = langs;
    }

    /**
     * Same shape as the detail type's language entry but a distinct class, so converting between
     * the two needs a field-by-field copy.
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
