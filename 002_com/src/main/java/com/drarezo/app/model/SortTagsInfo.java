/*
 * Holds five strings for one entry in a serializable object: its id, name, tag identifier, widget
 * id and widget identifier. Each field is public and has a getter and setter that read or write it
 * directly, with no checks or copying, so null values are kept as given.
 */
package com.drarezo.app.model;

import java.io.Serializable;

public class SortTagsInfo implements Serializable {
    public String id;
    public String name;
    public String tagIdentifier;
    public String widgetId;
    public String widgetIdentifier;

    /**
     * Arguments are taken in field order, and all five are String, so swapping two of them, such
     * as the two widget values, still compiles.
     */
    public SortTagsInfo(String id, String name, String tagIdentifier, String widgetId, String widgetIdentifier) {
        this.id = id;
        this.name = name;
        this.tagIdentifier = tagIdentifier;
        this.widgetId = widgetId;
        this.widgetIdentifier = widgetIdentifier;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getTagIdentifier() {
        return this.tagIdentifier;
    }

    public String getWidgetId() {
        return this.widgetId;
    }

    public String getWidgetIdentifier() {
        return this.widgetIdentifier;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagIdentifier(String tagIdentifier) {
        this.tagIdentifier = tagIdentifier;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetIdentifier(String widgetIdentifier) {
        this.widgetIdentifier = widgetIdentifier;
    }
}
