/*
 * Serializable bean describing one card. It holds its own id, the platform, widget and tag
 * identifiers it belongs to, a display name, remark and icon, an owning employee id, and flags for
 * effect, release, lock and auth, plus a card type and position. It has no logic beyond getters
 * and setters. Because no serialVersionUID is declared, the JVM derives one from the class shape,
 * so changing fields alters which serialized forms can be read back.
 */
package com.branoro.map.sdk.model;

import java.io.Serializable;

public class EditCardsInfo implements Serializable {

    public String id;
    public String platformId;
    public String platformIdentifier;
    public String name;
    public String remark;
    public String icon;
    public String widgetId;
    public String widgetIdentifier;
    public String empId;
    public String tagIdentifier;
    /**
     * Because the field name starts with "is", its accessors are isEffect() and setEffect(), so
     * bean tools see a property named "effect", not "isEffect".
     */
    public boolean isEffect;
    /**
     * The release and lock states are stored as int codes, not booleans. No values are interpreted
     * in this class, and each defaults to 0.
     */
    public int isRelease;
    /**
     * Numeric position of the card. It defaults to 0 when unset, which cannot be told apart from
     * an explicit first position.
     */
    public int cardIndex;
    public int isLock;
    public boolean auth;
    /**
     * An int code whose meaning is not defined in this class.
     */
    public int cardType;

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

    public String getName() {
        return name;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPlatformIdentifier() {
        return platformIdentifier;
    }

    public String getRemark() {
        return remark;
    }

    public String getTagIdentifier() {
        return tagIdentifier;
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

    /**
     * Writes the isEffect field; the parameter name differs from the field, so no this. prefix is
     * needed.
     */
    public void setEffect(boolean effect) {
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

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setPlatformIdentifier(String platformIdentifier) {
        this.platformIdentifier = platformIdentifier;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
