/*
 * Holds an app key, a card flag, a config id and a tag identifier in one serializable object. The
 * fields are public and can also be reached through the getters and setters, so both routes read
 * and write the same state. Nothing is checked, so null strings are stored as given.
 */
package com.drarezo.app.model;

import java.io.Serializable;

public class EditCardsRequestBody implements Serializable {
    public String appKey;
    public boolean haveCard;
    public String configId;
    public String tagIdentifier;

    public EditCardsRequestBody(String appKey, boolean haveCard, String configId, String tagIdentifier) {
        this.appKey = appKey;
        this.haveCard = haveCard;
        this.configId = configId;
        this.tagIdentifier = tagIdentifier;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getConfigId() {
        return this.configId;
    }

    public String getTagIdentifier() {
        return this.tagIdentifier;
    }

    public boolean isHaveCard() {
        return this.haveCard;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setHaveCard(boolean haveCard) {
        this.haveCard = haveCard;
    }

    public void setTagIdentifier(String tagIdentifier) {
        this.tagIdentifier = tagIdentifier;
    }
}
