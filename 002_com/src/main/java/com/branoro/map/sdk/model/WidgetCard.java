/*
 * Models one workplace card as a Java-serializable bean: its identity, display data (name, icon,
 * remark), sort index, card type, release, lock and effect states, the platform it came from, the
 * tag it covers and the widgets attached to it. It shares the widgetId, widgetIdentifier and
 * tagIdentifier fields with UserTagInfo and holds its attached widgets as TagWidget items. All
 * fields are public with simple accessors, and no accessor validates or derives a value.
 */
package com.branoro.map.sdk.model;

import java.io.Serializable;
import java.util.List;

public class WidgetCard implements Serializable {
    public boolean auth;
    /**
     * Sort key for the card. Nothing in this class orders cards by it, and it is 0 until set.
     */
    public int cardIndex;// 排序
    public int cardType;//Tag类型 1:SDK 2:H5
    public String empId;//当前用户id
    public String icon;//图标
    public String id;//卡片id
    /**
     * The accessors for this field are named isEffect and setEffect, so bean introspection sees a
     * property called effect, while field-based mapping sees isEffect.
     */
    public boolean isEffect;
    public int isLock;//状态 0 解锁 1 绑定 2 永久锁定
    public int isRelease; //发布状态：缺省值：0-表示未发布；1-表示已发布
    /**
     * Stored as an int, so a check for the open state must compare against 1 rather than test a
     * boolean.
     */
    public int isTagConfig;//签到卡是否打开打卡配置  1:true,0:false
    public String name;//卡片名称
    public String platformId;//平台ID
    public String platformIdentifier;//平台标识ID
    public int platformType;//来源 1 ESP 2 Oasis
    public String remark;//卡片描述
    public String tagIdentifier;// 覆盖的tag的标识
    /**
     * May be null if never set. The getter returns this same list, so changes made through it
     * change this card.
     */
    public List<TagWidget> tagWidgets;
    public String widgetId;// 该组件的widget id
    public String widgetIdentifier;// 该组件的widget identifier

    public int getCardIndex() {
        return cardIndex;
    }

    public int getCardType() {
        return cardType;
    }

    public String getEmpId() {
        return empId;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getIsLock() {
        return isLock;
    }

    public int getIsRelease() {
        return isRelease;
    }

    public int getIsTagConfig() {
        return isTagConfig;
    }

    public String getName() {
        return name;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPlatformIdentifier() {
        return platformIdentifier;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getRemark() {
        return remark;
    }

    public String getTagIdentifier() {
        return tagIdentifier;
    }

    public List<TagWidget> getTagWidgets() {
        return tagWidgets;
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

    public boolean isEffect() {
        return isEffect;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setEffect(boolean effect) {
        // The parameter is named effect, so the field is assigned without a this prefix and still
        // refers to the field.
        isEffect = effect;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setIsRelease(int isRelease) {
        this.isRelease = isRelease;
    }

    public void setIsTagConfig(int isTagConfig) {
        this.isTagConfig = isTagConfig;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setPlatformIdentifier(String platformIdentifier) {
        this.platformIdentifier = platformIdentifier;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTagIdentifier(String tagIdentifier) {
        this.tagIdentifier = tagIdentifier;
    }

    public void setTagWidgets(List<TagWidget> tagWidgets) {
        this.tagWidgets = tagWidgets;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetIdentifier(String widgetIdentifier) {
        this.widgetIdentifier = widgetIdentifier;
    }

}
