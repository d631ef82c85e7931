/*
 * Groups the cards shown under one tag, with a generic card type T, together with the tag's
 * identifier and type, an edit flag and two modification times. It is Java-serializable, so
 * serializing it also needs every element of cards to be serializable.
 */
package com.branoro.map.sdk.model;

import java.io.Serializable;
import java.util.List;

public class TagCardInfo<T> implements Serializable {
    /**
     * Both modify times are plain strings, so their format is not checked here and any comparison
     * of them is left to the caller.
     */
    public String adminModifyTime;//系统修改的时间
    public List<T> cards;//卡片列表
    public int isEdit;//是否是管理状态
    public String tagIdentifier;//tag标识
    public int tagType;//Tag类型 1:SDK 2:H5
    public String userModifyTime;//用户修改的时间

    public void setAdminModifyTime(String adminModifyTime) {
        this.adminModifyTime = adminModifyTime;
    }

    public String getAdminModifyTime() {
        return adminModifyTime;
    }

    public void setCards(List<T> cards) {
        this.cards = cards;
    }

    public List<T> getCards() {
        return cards;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public void setTagIdentifier(String tagIdentifier) {
        this.tagIdentifier = tagIdentifier;
    }

    public String getTagIdentifier() {
        return tagIdentifier;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getTagType() {
        return tagType;
    }

    public void setUserModifyTime(String userModifyTime) {
        this.userModifyTime = userModifyTime;
    }

    public String getUserModifyTime() {
        return userModifyTime;
    }

}
