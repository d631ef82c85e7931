/*
 * Wraps a generic list of tags with a page edit flag as a serializable bean. The flag has the same
 * int form as PageInfo.isPageEdit.
 */
package com.branoro.map.sdk.model;

import java.io.Serializable;
import java.util.List;

public class WorkplaceTagInfo<T> implements Serializable {
    public int isPageEdit;
    public List<T> tags;

    public int getIsPageEdit() {
        return isPageEdit;
    }

    public List<T> getTags() {
        return tags;
    }

    public void setIsPageEdit(int isPageEdit) {
        this.isPageEdit = isPageEdit;
    }

    public void setTags(List<T> tags) {
        this.tags = tags;
    }

}
