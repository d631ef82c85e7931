/*
 * Mutable event that pairs a tag identifier with a show-edit flag. Both values are public fields
 * and can also be read and changed through getters and setters.
 */
package com.drarezo.app.event;

public class TagCardEvent {
    public String tagIdentifier;
    public boolean isShowEdit;

    public TagCardEvent(String tagIdentifier, boolean isShowEdit) {
        this.tagIdentifier = tagIdentifier;
        this.isShowEdit = isShowEdit;
    }

    public String getTagIdentifier() {
        return tagIdentifier;
    }

    public boolean isShowEdit() {
        return isShowEdit;
    }

    public void setShowEdit(boolean showEdit) {
        isShowEdit = showEdit;
    }

    public void setTagIdentifier(String tagIdentifier) {
        this.tagIdentifier = tagIdentifier;
    }
}
