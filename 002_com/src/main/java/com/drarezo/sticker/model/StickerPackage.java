/*
 * Holds one sticker package's metadata as a Room row in the "StickerPackage" table keyed by id,
 * filled from JSON by Gson, and passed between Android components as a Parcelable. The sticker
 * list is ignored by Room, so it travels only through JSON and parcels. Localized names and
 * summaries are parsed by a custom adapter into maps keyed by locale string. Display lookups fall
 * back to the plain name or summary. The parcel constructor and writeToParcel must read and write
 * the fields in exactly the same order.
 */
package com.drarezo.sticker.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.drarezo.util.LocaleHelper;

import sticker.json.StickerLocaleJsonDeserializer;

import java.util.List;
import java.util.Locale;

@Entity(tableName = "StickerPackage")
public class StickerPackage implements Parcelable {
    public static final  Creator<StickerPackage> CREATOR           = new Creator<StickerPackage>() {
        @Override
        public StickerPackage createFromParcel(Parcel in) {
            return new StickerPackage(in);
        }

        @Override
        public StickerPackage[] newArray(int size) {
            return new StickerPackage[size];
        }
    };
    /**
     * Fixed id values for the custom and emoji packages, stored in the same id column as ordinary
     * package ids.
     */
    public static final String CUSTOM_PACKAGE_ID = "-1";
    public static final String EMOJI_PACKAGE_ID = "-2";
    /**
     * Non-null primary key; the empty-string default keeps a freshly built package from having a
     * null key.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public String            id     = "";

    @ColumnInfo(name = "deprecated")
    public boolean deprecated = false;
    @ColumnInfo(name = "userAdd")
    public boolean userAdd = false;

    @ColumnInfo(name = "lastUpdateTime")
    public String lastUpdateTime;
    @ColumnInfo(name = "name")
    public String name;
    @ColumnInfo(name = "packUrl")
    public String packUrl;
    @ColumnInfo(name = "bigPicUrl")
    public String bigPicUrl;
    @ColumnInfo(name = "smallPicUrl")
    public String smallPicUrl;
    @ColumnInfo(name = "size")
    public String size;
    @ColumnInfo(name = "summary")
    public String summary;
    @SerializedName("emotInfos")
    @Ignore
    public List<Sticker> stickerList;
    @ColumnInfo(name = "seq")
    public int seq;
    /**
     * Map from a locale string to the package name in that language, filled from JSON by
     * StickerLocaleJsonDeserializer.
     */
    @Expose
    @ColumnInfo(name = "names")
    @JsonAdapter(StickerLocaleJsonDeserializer.class)
    public StickerLocaleMap  names;
    @Expose
    @ColumnInfo(name = "summarys")
    @JsonAdapter(StickerLocaleJsonDeserializer.class)
    public StickerLocaleMap summarys;

    public StickerPackage() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; reordering either side shifts every
     * later field.
     */
    public StickerPackage(Parcel in) {
        id = in.readString();
        lastUpdateTime = in.readString();
        name = in.readString();
        packUrl = in.readString();
        bigPicUrl = in.readString();
        smallPicUrl = in.readString();
        size = in.readString();
        summary = in.readString();
        deprecated = in.readByte() != 0;
        userAdd = in.readByte() != 0;
        stickerList = in.createTypedArrayList(Sticker.CREATOR);
        seq = in.readInt();
        // The field has no initializer, so it is null here; readMap needs an existing map to add
        // entries into.
        if (names == null) {
            names = new StickerLocaleMap();
        }
        in.readMap(names, StickerPackage.class.getClassLoader());
        if (summarys == null) {
            summarys = new StickerLocaleMap();
        }
        in.readMap(summarys, StickerPackage.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBigPicUrl() {
        return bigPicUrl;
    }

    /**
     * 返回此贴纸包的显示名称，如果有设置此包名称的多语言版本，则根据当前APP语言版本来返回对应的语言包名称。
     *
     * @param context 当前的Context
     * @return 显示名称
     */
    @Nullable
    public String getDisplayName(@NonNull Context context) {
        // The key is Locale.toString(), so a "zh_CN" app locale matches only a "zh_CN" entry, not
        // "zh". An empty or missing entry falls back to name, which may itself be null.
        if (names != null) {
            Locale locale = LocaleHelper.getLocale(context);
            String localeStr = locale.toString();
            String localeName = names.get(localeStr);
            if (!TextUtils.isEmpty(localeName)) {
                return localeName;
            }
        }
        return name;
    }

    public String getId() {
        return id;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getName() {
        return name;
    }

    public StickerLocaleMap getNames() {
        return names;
    }

    public String getPackUrl() {
        return packUrl;
    }

    public int getSeq() {
        return seq;
    }

    public String getSize() {
        return size;
    }

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public int getStickerCount() {
        // Returns 0 when no list was set, for example for a package loaded from Room.
        return stickerList == null ? 0 : stickerList.size();
    }

    public List<Sticker> getStickerList() {
        return stickerList;
    }

    public int getStickerPageCount() {
        // Pages hold 8 stickers each, and there is always at least one page. For example, 17
        // stickers give ceil(2.125) = 3 pages, while 0 stickers or a null list give 1.
        return stickerList == null ? 1 : (int) Math.max(Math.ceil(stickerList.size() * 1f / 8f), 1);
    }

    /**
     * 返回此贴纸包的相关说明信息，如果有设置此包说明信息的多语言版本，则根据当前APP语言版本来返回对应的语言包说明信息。
     *
     * @param context 当前的Context
     * @return 说明信息
     */
    @Nullable
    public String getSummary(@NonNull Context context) {
        // Same lookup as getDisplayName, but over summarys, falling back to summary.
        if (summarys != null) {
            Locale locale = LocaleHelper.getLocale(context);
            String localeStr = locale.toString();
            String localeSummary = summarys.get(localeStr);
            if (!TextUtils.isEmpty(localeSummary)) {
                return localeSummary;
            }
        }
        return summary;
    }

    /**
     * Ignores the locale maps and returns only the plain summary.
     */
    public String getSummary() {
        return summary;
    }

    public StickerLocaleMap getSummarys() {
        return summarys;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public boolean isUserAdd() {
        return userAdd;
    }

    public void setBigPicUrl(String bigPicUrl) {
        this.bigPicUrl = bigPicUrl;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNames(StickerLocaleMap names) {
        this.names = names;
    }

    public void setPackUrl(String packUrl) {
        this.packUrl = packUrl;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public void setStickerList(List<Sticker> stickerList) {
        this.stickerList = stickerList;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSummarys(StickerLocaleMap summarys) {
        this.summarys = summarys;
    }

    public void setUserAdd(boolean userAdd) {
        this.userAdd = userAdd;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(lastUpdateTime);
        dest.writeString(name);
        dest.writeString(packUrl);
        dest.writeString(bigPicUrl);
        dest.writeString(smallPicUrl);
        dest.writeString(size);
        dest.writeString(summary);
        dest.writeByte((byte) (deprecated ? 1 : 0));
        dest.writeByte((byte) (userAdd ? 1 : 0));
        dest.writeTypedList(stickerList);
        dest.writeInt(seq);
        dest.writeMap(names);
        dest.writeMap(summarys);
    }
}
