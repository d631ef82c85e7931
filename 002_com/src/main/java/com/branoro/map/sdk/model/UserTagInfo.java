/*
 * Describes one tag entry for a user as a Java-serializable bean. It covers the entry's card and
 * config ids, display name, how it is shown (icon size, display URL, external link), position,
 * lock state, source platform, tag type, and the widget it is bound to. The int codes for lock
 * state, platform, show type and tag type are documented beside each field but not enforced, since
 * the setters store any int.
 */
package com.branoro.map.sdk.model;

import java.io.Serializable;

public class UserTagInfo implements Serializable {
    public String configId;//配置ID
    public String foreignUrl;//外链链接
    public String id;//卡片ID
    public int isEdit;//是否是管理状态
    /**
     * The same 0/1/2 lock codes are documented on WidgetCard.isLock.
     */
    public int isLock;//状态 0 解锁 1 绑定 2 永久锁定
    public String name;//中文名称
    public int platform;//来源 1 ESP 2 Oasis
    public int showType;//显示类型 0:小图标 1:大图标
    public String showUrl;//显示链接
    public String tagIdentifier;//tag标识
    /**
     * The index is a String, not an int, so any ordering done on it as text puts "10" before "9"
     * unless the caller parses it first.
     */
    public String tagIndex;//tag序号
    public int tagType;//Tag类型 1:SDK 2:H5
    /**
     * The widgetId and widgetIdentifier pair matches the two fields of TagWidget.
     */
    public String widgetId;//组件id
    public String widgetIdentifier;//组件标识

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getConfigId() {
        return configId;
    }

    public void setForeignUrl(String foreignUrl) {
        this.foreignUrl = foreignUrl;
    }

    public String getForeignUrl() {
        return foreignUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setTagIdentifier(String tagIdentifier) {
        this.tagIdentifier = tagIdentifier;
    }

    public String getTagIdentifier() {
        return tagIdentifier;
    }

    public void setTagIndex(String tagIndex) {
        this.tagIndex = tagIndex;
    }

    public String getTagIndex() {
        return tagIndex;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getTagType() {
        return tagType;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetIdentifier(String widgetIdentifier) {
        this.widgetIdentifier = widgetIdentifier;
    }

    public String getWidgetIdentifier() {
        return widgetIdentifier;
    }

}
