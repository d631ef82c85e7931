package com.branoro.map.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A module (web app, Weex app or native entry) of the app center, as the module server lists it and the local table keeps it. */
@DatabaseTable(tableName = "ModuleInfo")
public class ModuleInfo implements Parcelable {
    @DatabaseField(id = true)
    public String identifier;
    /** The workplace card of this module: its id and its place among the cards. */
    @DatabaseField
    public long widgetId;
    @DatabaseField
    public int cardSeq;
    /** The module's place among the workplace's favourite apps (higher first). */
    @DatabaseField
    public int seq;
    /** True for a module shown as a card of the workplace's card pager rather than as an app. */
    @DatabaseField
    public boolean favCard;
    /** True for a module that has a card it can show on the workplace. */
    @DatabaseField
    public boolean showCard;
    /** The module's place within its category in the app center (lower first). */
    @DatabaseField
    public int seqShopping;
    @DatabaseField
    public String name;
    @DatabaseField
    public int modType;
    @DatabaseField
    public int taskCount;
    @DatabaseField
    public String taskCountUrl;
    @DatabaseField
    public int state;
    @DatabaseField
    public boolean updatable;
    @DatabaseField
    public String icon;
    @DatabaseField
    public boolean favorite;
    @DatabaseField
    public int widgetType;
    @DatabaseField
    public long size;
    @DatabaseField
    public int displayType;
    @DatabaseField
    public String version;
    @DatabaseField
    public String categoryName;
    @DatabaseField
    public boolean busy;
    @DatabaseField
    public String summary;
    @DatabaseField
    public int isLock;
    @DatabaseField
    public String foreignUrl;
    @DatabaseField
    public boolean upgrade;
    @DatabaseField
    public boolean hidden;
    @DatabaseField
    public String androidPackage;
    @DatabaseField
    public int oldBuildNo;
    @DatabaseField
    public int buildNo;
    @DatabaseField
    public boolean deprecated;
    @DatabaseField
    public boolean deletable;
    @DatabaseField
    public String releaseNote;
    @DatabaseField
    public String h5GuideUrl;
    @DatabaseField
    public String appDownloadUrl;
    /** Download progress while the module is being installed; not stored. */
    public Object tag;
    /** The app center keeps the displayType here while an edit may still be cancelled (-1: none); not stored. */
    public int arg1 = -1;

    public ModuleInfo() {
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /** A widget stored as a workplace card takes its order among the modules as its card order. */
    public void cardSerial() {
        cardSeq = seq;
    }

    public long getWidgetId() {
        return widgetId;
    }

    public boolean isShowCard() {
        return showCard;
    }

    public boolean isFavCard() {
        return favCard;
    }

    public void setFavCard(boolean favCard) {
        this.favCard = favCard;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getModType() {
        return modType;
    }

    public void setModType(int modType) {
        this.modType = modType;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public String getTaskCountUrl() {
        return taskCountUrl;
    }

    public void setTaskCountUrl(String taskCountUrl) {
        this.taskCountUrl = taskCountUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isUpdatable() {
        return updatable;
    }

    public void setUpdatable(boolean updatable) {
        this.updatable = updatable;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public String getForeignUrl() {
        return foreignUrl;
    }

    public void setForeignUrl(String foreignUrl) {
        this.foreignUrl = foreignUrl;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getAndroidPackage() {
        return androidPackage;
    }

    public void setAndroidPackage(String androidPackage) {
        this.androidPackage = androidPackage;
    }

    public int getOldBuildNo() {
        return oldBuildNo;
    }

    public void setOldBuildNo(int oldBuildNo) {
        this.oldBuildNo = oldBuildNo;
    }

    public int getBuildNo() {
        return buildNo;
    }

    public void setBuildNo(int buildNo) {
        this.buildNo = buildNo;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public String getH5GuideUrl() {
        return h5GuideUrl;
    }

    public void setH5GuideUrl(String h5GuideUrl) {
        this.h5GuideUrl = h5GuideUrl;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identifier);
        dest.writeString(this.name);
        dest.writeInt(this.modType);
        dest.writeInt(this.taskCount);
        dest.writeString(this.taskCountUrl);
        dest.writeInt(this.state);
        dest.writeByte(this.updatable ? (byte) 1 : (byte) 0);
        dest.writeString(this.icon);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.widgetType);
        dest.writeLong(this.size);
        dest.writeInt(this.displayType);
        dest.writeString(this.version);
        dest.writeString(this.categoryName);
        dest.writeByte(this.busy ? (byte) 1 : (byte) 0);
        dest.writeString(this.summary);
        dest.writeInt(this.isLock);
        dest.writeString(this.foreignUrl);
        dest.writeByte(this.upgrade ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        dest.writeString(this.androidPackage);
        dest.writeInt(this.oldBuildNo);
        dest.writeInt(this.buildNo);
        dest.writeByte(this.deprecated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.deletable ? (byte) 1 : (byte) 0);
        dest.writeString(this.releaseNote);
        dest.writeString(this.h5GuideUrl);
        dest.writeString(this.appDownloadUrl);
        dest.writeLong(this.widgetId);
        dest.writeInt(this.cardSeq);
        dest.writeInt(this.seq);
        dest.writeByte(this.favCard ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showCard ? (byte) 1 : (byte) 0);
        dest.writeInt(this.seqShopping);
    }

    protected ModuleInfo(Parcel in) {
        this.identifier = in.readString();
        this.name = in.readString();
        this.modType = in.readInt();
        this.taskCount = in.readInt();
        this.taskCountUrl = in.readString();
        this.state = in.readInt();
        this.updatable = in.readByte() != 0;
        this.icon = in.readString();
        this.favorite = in.readByte() != 0;
        this.widgetType = in.readInt();
        this.size = in.readLong();
        this.displayType = in.readInt();
        this.version = in.readString();
        this.categoryName = in.readString();
        this.busy = in.readByte() != 0;
        this.summary = in.readString();
        this.isLock = in.readInt();
        this.foreignUrl = in.readString();
        this.upgrade = in.readByte() != 0;
        this.hidden = in.readByte() != 0;
        this.androidPackage = in.readString();
        this.oldBuildNo = in.readInt();
        this.buildNo = in.readInt();
        this.deprecated = in.readByte() != 0;
        this.deletable = in.readByte() != 0;
        this.releaseNote = in.readString();
        this.h5GuideUrl = in.readString();
        this.appDownloadUrl = in.readString();
        this.widgetId = in.readLong();
        this.cardSeq = in.readInt();
        this.seq = in.readInt();
        this.favCard = in.readByte() != 0;
        this.showCard = in.readByte() != 0;
        this.seqShopping = in.readInt();
    }

    public static final Creator<ModuleInfo> CREATOR = new Creator<ModuleInfo>() {
        @Override
        public ModuleInfo createFromParcel(Parcel source) {
            return new ModuleInfo(source);
        }

        @Override
        public ModuleInfo[] newArray(int size) {
            return new ModuleInfo[size];
        }
    };
}
