/*
 * A sticker record shared by Gson, Room (table "Sticker" keyed by id plus packageId) and
 * Parcelable, which also downloads its own image as a StickerImageRender. getInputStream runs a
 * StickerCore request inside an Rx observable, retries through the core's re-login function, and
 * waits up to 20 seconds for the byte stream. The call, body, future and stream are stored in
 * fields so cancel can release whichever of them exist. Equality and hash use id only, while the
 * render id combines id with update time.
 */
package com.drarezo.sticker.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.bumptech.glide.load.HttpException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.sticker.R;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.util.LocaleHelper;

import sticker.json.StickerLocaleJsonDeserializer;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

import retrofit2.Call;
import retrofit2.Response;

@Entity(tableName = "Sticker",
        primaryKeys = {"id", "packageId"}
)
public class Sticker implements StickerImageRender, Parcelable {
    public static final String TAG = Sticker.class.getSimpleName();
    // Width and height default to this when the JSON gives neither. Gson uses the no-argument
    // constructor, so these initializers apply.
    public static final int DEFAULT_SIZE = 136;
    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };
    // Reads "emotionId" or "id" from JSON and writes "emotionId". It defaults to empty because
    // Room requires non-null primary key parts.
    @Expose
    @SerializedName(value = "emotionId", alternate = {"id"})
    @androidx.room.ColumnInfo(name = "id")
    @NonNull
    public String id = "";
    @Expose
    @androidx.room.ColumnInfo(name = "name")
    @SerializedName(value = "content", alternate = {"name"})
    public String content;
    // With serialize set to false, toJson leaves out both picture URLs, but parsing still reads
    // them.
    @Expose(serialize = false)
    @SerializedName("bigpicUrl")
    @androidx.room.ColumnInfo(name = "bigPicUrl")
    public String bigPicUrl;
    @Expose(serialize = false)
    @SerializedName("smallpicUrl")
    @androidx.room.ColumnInfo(name = "smallPicUrl")
    public String smallPicUrl;
    @Expose
    @androidx.room.ColumnInfo(name = "packageId")
    @NonNull
    public String packageId = "";
    @Expose
    @SerializedName(value = "width", alternate = {"bigpicWidth"})
    @androidx.room.ColumnInfo(name = "bigPicWidth")
    public int width = DEFAULT_SIZE;
    @Expose
    @SerializedName(value = "height", alternate = {"bigpicHeight"})
    @androidx.room.ColumnInfo(name = "bigPicHeight")
    public int height = DEFAULT_SIZE;
    // Not stored by Room, but written to and read from the parcel.
    @androidx.room.Ignore
    public boolean showBigPic = false;
    @Expose
    @androidx.room.ColumnInfo(name = "seq")
    public int seq;
    @Expose
    @androidx.room.ColumnInfo(name = "names")
    @JsonAdapter(StickerLocaleJsonDeserializer.class)
    public StickerLocaleMap names;
    @androidx.room.ColumnInfo(name = "updateTime")
    public long updateTime;
    @androidx.room.Ignore
    public Call<ResponseBody> call;
    @androidx.room.Ignore
    public ResponseBody body;
    @Ignore
    public Future<InputStream> future;
    @Ignore
    public InputStream inputStream;

    // Stickers parsed here always request the big picture in getInputStream.
    public static Sticker parseFromJson(@NonNull String strJson) {
        Sticker sticker = new Gson().fromJson(strJson, Sticker.class);
        sticker.setShowBigPic(true);
        return sticker;
    }

    public Sticker() {

    }

    // Reads fields in exactly the order writeToParcel writes them. Changing one order without the
    // other shifts every later field.
    public Sticker(Parcel in) {
        id = in.readString();
        content = in.readString();
        bigPicUrl = in.readString();
        smallPicUrl = in.readString();
        packageId = in.readString();
        width = in.readInt();
        height = in.readInt();
        showBigPic = in.readByte() != 0;
        seq = in.readInt();
        // names is always null in a freshly constructed object, so an empty map is created for
        // readMap to fill.
        if (names == null) {
            names = new StickerLocaleMap();
        }
        in.readMap(names, Sticker.class.getClassLoader());
        updateTime = in.readLong();
    }


    // Copies the persisted fields only; showBigPic and the request state are left unchanged.
    private void copyFrom(Sticker sticker) {
        if (sticker == null) {
            return;
        }
        this.setId(sticker.getId());
        this.setPackageId(sticker.getPackageId());
        this.setContent(sticker.getContent());
        this.setBigPicUrl(sticker.getBigPicUrl());
        this.setSmallPicUrl(sticker.getSmallPicUrl());
        this.setWidth(sticker.getWidth());
        this.setHeight(sticker.getHeight());
        this.setSeq(sticker.getSeq());
        this.setNames(sticker.getNames());
        this.setUpdateTime(sticker.getUpdateTime());
    }

    @Override
    public void cancel() {
        // Each resource is released only if present, and its field is cleared so a second cancel
        // skips it; the future is cancelled with interruption but kept. An exception is logged,
        // not rethrown, and the remaining steps are skipped.
        try {
            if (body != null) {
                body.close();
                body = null;
            }
            if (this.call != null) {
                this.call.cancel();
                this.call = null;
            }
            if (this.future != null) {
                this.future.cancel(true);
            }
            IOUtils.closeQuietly(inputStream);
            inputStream = null;
        } catch (Exception e) {
            MLog.e(e.getMessage());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Sticker.class != o.getClass()) {
            return false;
        }
        Sticker sticker = (Sticker) o;
        // Only id is compared, so two stickers with the same id but different packageId are equal,
        // even though Room's key includes packageId.
        return Objects.equals(id, sticker.id);
    }


    public String getBigPicUrl() {
        return bigPicUrl;
    }

    public String getContent() {
        return content;
    }

    @Nullable
    public String getDisplayName(@NonNull Context context) {
        if (names != null) {
            // The map key is the locale's toString form, for example "en_US". When the map is
            // absent or the entry is empty, the method falls back to content.
            String lang = LocaleHelper.getLocale(context).toString();
            String content = names.get(lang);
            if (!TextUtils.isEmpty(content)) {
                return content;
            }
        }
        return this.content;
    }


    public int getHeight() {
        return height;
    }


    @NonNull
    public String getId() {
        return id;
    }

    @Override
    public InputStream getInputStream(final Context context) throws IOException {

        // No scheduler is applied, so subscribing in toFuture runs the first attempt on the thread
        // that calls getInputStream.
        future = Observable.fromCallable(new Callable<InputStream>() {

            @Override
            public InputStream call() throws Exception {

                // Chooses the request: the single-argument call when showBigPic is set, the second
                // argument 5 for package "-1", and 3 for all other packages.
                if (showBigPic) {
                    call = StickerCore.getInstance().showBigPicByEmotionId(getId());
                } else if ("-1".equals(getPackageId())) {
                    call = StickerCore.getInstance().showBigPicByEmotionId(getId(), 5);
                } else {
                    call = StickerCore.getInstance().showBigPicByEmotionId(getId(), 3);
                }
                Response<ResponseBody> populatedResponse = call.execute();
                // The body is stored before the status checks so cancel can close it, even if this
                // attempt then fails.
                body = populatedResponse.body();

                if (!populatedResponse.isSuccessful()) {
                    throw new HttpException(populatedResponse.code());
                }
                if (body == null) {
                    throw new HttpException("empty response body");
                }
                MediaType mediaType = body.contentType();

                // a JSON body instead of an image means the server returned an error result
                if (mediaType != null && "application".equalsIgnoreCase(mediaType.type()) && "json".equalsIgnoreCase(mediaType.subtype())) {
                    Result result = new Gson().fromJson(body.string(), Result.class);
                    result.check(true);
                    // Whether or not check throws, this line fails the attempt, so a JSON body is
                    // never returned as the image stream.
                    throw new HttpException("error contentType:" + mediaType.toString());
                }
                // The stream belongs to body and stays open until cancel closes it.
                return body.byteStream();
            }
        })
                .retryWhen(StickerCore.getInstance().getRequestReLoginFunction())
                .toFuture();

        try {
            // Waits up to 20000 ms. Any failure, including timeout, interruption or the HTTP
            // errors above, is rethrown wrapped in an IOException.
            inputStream = future.get(20000, TimeUnit.MILLISECONDS);
            return inputStream;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public StickerLocaleMap getNames() {
        return names;
    }

    @NonNull
    public String getPackageId() {
        return packageId;
    }

    @NonNull
    @Override
    public String getRenderId() {
        // For example, id "12" with updateTime 1700 gives "121700", so a new update time produces
        // a new render id.
        return id + updateTime;
    }

    @Override
    public int getSeq() {
        return seq;
    }

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String value() {
        return this.content;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Hashes id alone, to match equals.
        return id != null ? id.hashCode() : 0;
    }

    public void setBigPicUrl(String bigPicUrl) {
        this.bigPicUrl = bigPicUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setNames(StickerLocaleMap names) {
        this.names = names;
    }

    public void setPackageId(@NonNull String packageId) {
        this.packageId = packageId;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setShowBigPic(boolean showBigPic) {
        this.showBigPic = showBigPic;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWidth(int width) {
        this.width = width;
    }


    public String toJson() {
        // Only @Expose fields are written, minus the URLs marked serialize false, so showBigPic,
        // updateTime and the request fields are omitted.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    public String toShortString(Context context) {
        // The localized display name decides only whether the placeholder string is used. When it
        // is not empty, the raw content is wrapped instead.
        if (TextUtils.isEmpty(getDisplayName(context))) {
            return "[" + context.getString(R.string.sticker_name) + "]";
        } else {
            return "[" + getContent() + "]";
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read order in the Parcel constructor. The request fields are not
        // parceled.
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.bigPicUrl);
        dest.writeString(this.smallPicUrl);
        dest.writeString(this.packageId);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeByte((byte) (this.showBigPic ? 1 : 0));
        dest.writeInt(this.seq);
        dest.writeMap(this.names);
        dest.writeLong(this.updateTime);
    }
}
