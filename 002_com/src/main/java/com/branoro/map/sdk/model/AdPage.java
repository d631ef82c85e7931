/*
 * Carries an advertising page: a nullable display flag plus a list of Advertisement entries, each
 * of which holds timing text, a stay duration, a jump flag and a list of Media items. All three
 * classes are Parcelable, and the writes nest: AdPage writes its Advertisement list, and each
 * Advertisement writes its Media list through the nested CREATORs. Each Parcel constructor must
 * read fields in exactly the order its writeToParcel writes them. If a field is added, it must go
 * into both methods at the same position, or every later field is read from the wrong bytes.
 */
package com.branoro.map.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdPage implements Parcelable{
    /**
     * Starting value of stayDuration for an Advertisement built with the no-argument constructor.
     * The Parcel constructor overwrites it with whatever was written, so it does not apply to
     * unparcelled objects.
     */
    public static final int DEFAULT_STAY_DURATION = 1;

    /**
     * Boxed so it can hold null, which writeValue/readValue round-trip. Callers that unbox the
     * result of isAdDisplay() into a boolean get a NullPointerException when it is null.
     */
    public Boolean adDisplay;
    public List<Advertisement> adList;

    public List<Advertisement> getAdList() {
        return adList;
    }

    public Boolean isAdDisplay() {
        return adDisplay;
    }

    /**
     * Takes a primitive, so this setter can only store true or false, never null.
     */
    public void setAdDisplay(boolean adDisplay) {
        this.adDisplay = adDisplay;
    }

    public void setAdList(List<Advertisement> adList) {
        this.adList = adList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so null survives the trip; it pairs with
        // the readValue call in the Parcel constructor.
        dest.writeValue(this.adDisplay);
        // A null list is written as a marker that createTypedArrayList turns back into null, so a
        // null adList stays null after unparcelling.
        dest.writeTypedList(this.adList);
    }

    public AdPage() {
    }

    public AdPage(Parcel in) {
        // Reads the flag, then the list, in the same order writeToParcel wrote them.
        this.adDisplay = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.adList = in.createTypedArrayList(Advertisement.CREATOR);
    }

    public static final Creator<AdPage> CREATOR = new Creator<AdPage>() {
        @Override
        public AdPage createFromParcel(Parcel source) {
            return new AdPage(source);
        }

        @Override
        public AdPage[] newArray(int size) {
            return new AdPage[size];
        }
    };

    public static class Advertisement implements Parcelable{
        public String title;
        public String description;
        public String startTime;
        public String endTime;
        /**
         * Initialised from the outer constant, so a freshly built entry has stayDuration 1 until
         * it is set.
         */
        public int stayDuration = DEFAULT_STAY_DURATION;
        public boolean jump;
        public List<Media> medias;

        public String getDescription() {
            return description;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<Media> getMedias() {
            return medias;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStayDuration() {
            return stayDuration;
        }

        public String getTitle() {
            return title;
        }

        public boolean isJump() {
            return jump;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setJump(boolean jump) {
            this.jump = jump;
        }

        public void setMedias(List<Media> medias) {
            this.medias = medias;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStayDuration(int stayDuration) {
            this.stayDuration = stayDuration;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.description);
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            dest.writeInt(this.stayDuration);
            // Parcel has no boolean writer here, so the flag goes out as byte 1 or 0 and is read
            // back as true for any non-zero byte.
            dest.writeByte(this.jump ? (byte) 1 : (byte) 0);
            // Delegates each element to Media.writeToParcel, which must stay in step with the
            // Media Parcel constructor.
            dest.writeTypedList(this.medias);
        }

        public Advertisement() {
        }

        /**
         * The order is title, description, startTime, endTime, stayDuration, jump, medias,
         * mirroring writeToParcel field for field.
         */
        public Advertisement(Parcel in) {
            this.title = in.readString();
            this.description = in.readString();
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.stayDuration = in.readInt();
            this.jump = in.readByte() != 0;
            this.medias = in.createTypedArrayList(Media.CREATOR);
        }

        public static final Creator<Advertisement> CREATOR = new Creator<Advertisement>() {
            @Override
            public Advertisement createFromParcel(Parcel source) {
                return new Advertisement(source);
            }

            @Override
            public Advertisement[] newArray(int size) {
                return new Advertisement[size];
            }
        };
    }

    public static class Media implements Parcelable{
        /**
         * Candidate values for type. Nothing in this class checks type against them, and a new
         * Media has type 0, which matches neither constant.
         */
        public static final int TYPE_PIC = 1;
        public static final int TYPE_H5 = 2;

        public int type;
        public String url;
        public String link;
        public String memo;

        public String getLink() {
            return link;
        }

        public String getMemo() {
            return memo;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is type, url, link, memo; the Parcel constructor reads back in that same
            // sequence.
            dest.writeInt(this.type);
            dest.writeString(this.url);
            dest.writeString(this.link);
            dest.writeString(this.memo);
        }

        public Media() {
        }

        public Media(Parcel in) {
            this.type = in.readInt();
            this.url = in.readString();
            this.link = in.readString();
            this.memo = in.readString();
        }

        public static final Creator<Media> CREATOR = new Creator<Media>() {
            @Override
            public Media createFromParcel(Parcel source) {
                return new Media(source);
            }

            @Override
            public Media[] newArray(int size) {
                return new Media[size];
            }
        };
    }
}
