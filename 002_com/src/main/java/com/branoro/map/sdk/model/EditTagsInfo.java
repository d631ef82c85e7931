/*
 * Serializable bean describing one tag. It holds its own id, the widget and tag identifiers it
 * belongs to, a display name, a config id, an int lock code and tag type, a string position, and
 * an auth flag. It contains only field accessors, with no validation or derived values.
 */
package com.branoro.map.sdk.model;

import java.io.Serializable;

public class EditTagsInfo implements Serializable {

    public String id;
    public String widgetId;
    /**
     * Lock state as an int code, defaulting to 0, matching how EditCardsInfo stores isLock.
     */
    public int isLock;
    public String name;
    public int tagType;
    public String widgetIdentifier;
    public String tagIdentifier;
    /**
     * Unlike cardIndex in EditCardsInfo, this position is a String. Sorting by it is
     * lexicographic, so "10" sorts before "9" unless it is parsed to a number first.
     */
    public String tagIndex;
    /**
     * A primitive that defaults to false, so an instance whose flag was never set reads as not
     * authorised.
     */
    public boolean auth;
    public String configId;

    public String getConfigId() {
        return configId;
    }

    public String getId() {
        return id;
    }

    public int getIsLock() {
        return isLock;
    }

    public String getName() {
        return name;
    }

    public String getTagIdentifier() {
        return tagIdentifier;
    }

    public String getTagIndex() {
        return tagIndex;
    }

    public int getTagType() {
        return tagType;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public String getWidgetIdentifier() {
        return widgetIdentifier;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagIdentifier(String tagIdentifier) {
        this.tagIdentifier = tagIdentifier;
    }

    public void setTagIndex(String tagIndex) {
        this.tagIndex = tagIndex;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetIdentifier(String widgetIdentifier) {
        this.widgetIdentifier = widgetIdentifier;
    }
}
