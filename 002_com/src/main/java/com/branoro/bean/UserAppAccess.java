package com.branoro.bean;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The current user's app access rights, as the server sends them (refreshAccess). The data is
 * either an object of key to value, or an array of keys (each present key = granted) or of
 * objects with "key"/"value". Feature keys are granted when their value is true, "1" or "true";
 * until rights arrive, features are allowed and watermarks are off.
 */
public class UserAppAccess implements Parcelable {

    public interface Observer {
        void refreshAccess();
    }

    private static final UserAppAccess INSTANCE = new UserAppAccess();
    private static final List<Observer> OBSERVERS = new CopyOnWriteArrayList<>();

    private final Map<String, String> access = new LinkedHashMap<>();
    private boolean loaded;

    public UserAppAccess() {
    }

    protected UserAppAccess(Parcel in) {
        loaded = in.readInt() != 0;
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            access.put(in.readString(), in.readString());
        }
    }

    public static final Creator<UserAppAccess> CREATOR = new Creator<UserAppAccess>() {
        @Override
        public UserAppAccess createFromParcel(Parcel in) {
            return new UserAppAccess(in);
        }

        @Override
        public UserAppAccess[] newArray(int size) {
            return new UserAppAccess[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        synchronized (access) {
            dest.writeInt(loaded ? 1 : 0);
            dest.writeInt(access.size());
            for (Map.Entry<String, String> e : access.entrySet()) {
                dest.writeString(e.getKey());
                dest.writeString(e.getValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static UserAppAccess getAccess() {
        return INSTANCE;
    }

    /**
     * Observer is told of every refresh until the lifecycle is destroyed, and once of the current
     * rights when the main thread is next free, after the screen that registers it is made (if
     * it is still registered then).
     */
    public static void addObserver(@NonNull Lifecycle lifecycle, @NonNull Observer observer) {
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        OBSERVERS.add(observer);
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                OBSERVERS.remove(observer);
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            if (OBSERVERS.contains(observer)) {
                observer.refreshAccess();
            }
        });
    }

    /** Replaces the rights with data and tells the observers. */
    public static void refreshAccess(JsonElement data) {
        Map<String, String> map = INSTANCE.access;
        synchronized (map) {
            map.clear();
            if (data != null && data.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                    map.put(e.getKey(), asString(e.getValue()));
                }
            } else if (data != null && data.isJsonArray()) {
                JsonArray array = data.getAsJsonArray();
                for (JsonElement item : array) {
                    if (item.isJsonPrimitive()) {
                        map.put(item.getAsString(), "1");
                    } else if (item.isJsonObject()) {
                        JsonObject o = item.getAsJsonObject();
                        JsonElement key = o.get("key");
                        if (key != null && key.isJsonPrimitive()) {
                            JsonElement value = o.get("value");
                            map.put(key.getAsString(), value == null ? "1" : asString(value));
                        }
                    }
                }
            }
            INSTANCE.loaded = true;
        }
        for (Observer observer : OBSERVERS) {
            observer.refreshAccess();
        }
    }

    private static String asString(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value instanceof JsonPrimitive) {
            return value.getAsString();
        }
        return value.toString();
    }

    private static String value(String key) {
        synchronized (INSTANCE.access) {
            return INSTANCE.access.get(key);
        }
    }

    private static boolean has(String key, boolean defValue) {
        synchronized (INSTANCE.access) {
            if (!INSTANCE.loaded) {
                return defValue;
            }
            String v = INSTANCE.access.get(key);
            return v != null && ("1".equals(v) || "true".equalsIgnoreCase(v));
        }
    }

    private static int number(String key, int defValue) {
        String v = value(key);
        if (v == null) {
            return defValue;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    private static boolean feature(String key) {
        return has(key, true);
    }

    private static boolean watermark(String key) {
        return has(key, false);
    }

    public static boolean hasImageAccess() { return feature("IM_SEND_IMAGE"); }
    public static boolean hasImageSaveAccess() { return feature("IM_SAVE_IMAGE"); }
    public static boolean hasSmallVideoAccess() { return feature("IM_SMALL_VIDEO"); }
    public static boolean hasFileAccess() { return feature("IM_SEND_FILE"); }
    public static boolean hasEmailAccess() { return feature("IM_EMAIL"); }
    public static boolean hasGroupAccess() { return feature("IM_CREATE_GROUP"); }
    public static boolean hasGroupWithDepartAccess() { return feature("IM_CREATE_GROUP_DEPART"); }
    public static boolean hasRedPackageAccess() { return feature("IM_RED_PACKAGE"); }
    public static boolean hasWalletAccess() { return feature("IM_WALLET"); }
    public static boolean hasMeixinPhoneAccess() { return feature("IM_MEIXIN_PHONE"); }
    public static boolean hasTeamZoneAccess() { return feature("IM_TEAM_ZONE"); }
    public static boolean hasEmployeeZoneAccess() { return feature("IM_EMPLOYEE_ZONE"); }
    public static boolean hasMxImShareFile() { return feature("MX_IM_GROUP_SHAREFILE"); }
    public static boolean hasMxImOnlineEdit() { return feature("MX_IM_ONLINE_EDIT"); }
    public static boolean hasMxImTranslate() { return feature("MX_IM_TRANSLATE"); }
    public static boolean hasIM_ZOOM_VIDEO() { return feature("IM_ZOOM_VIDEO"); }
    public static boolean hasIM_SCAN_CODE() { return feature("IM_SCAN_CODE"); }
    public static boolean hasIM_MPM_SUBSCRIBE() { return feature("IM_MPM_SUBSCRIBE"); }
    public static boolean hasIM_UMEET_MEETING() { return feature("IM_UMEET_MEETING"); }
    public static boolean hasIM_TENCENT_VIDEO() { return feature("IM_TENCENT_VIDEO"); }
    public static boolean hasWY_AVCHAT() { return feature("WY_AVCHAT"); }
    public static boolean hasSEND_LOCATION_IN_MAP() { return feature("SEND_LOCATION_IN_MAP"); }
    public static boolean hasGROUP_ASSIST() { return feature("GROUP_ASSIST"); }
    public static boolean hasCOCO_TO_TASK() { return feature("COCO_TO_TASK"); }
    public static boolean hasCOCO_TO_SCHEDULE() { return feature("COCO_TO_SCHEDULE"); }
    public static boolean hasCOCO_TO_MEETING() { return feature("COCO_TO_MEETING"); }
    public static boolean hasCOCO_SEND_TASK() { return feature("COCO_SEND_TASK"); }
    public static boolean hasCOCO_SEND_SCHEDULE() { return feature("COCO_SEND_SCHEDULE"); }
    public static boolean hasCOCO_SEND_MEETING() { return feature("COCO_SEND_MEETING"); }
    public static boolean showMyPc() { return feature("IM_MY_PC"); }

    public static boolean hasImageWaterMark() { return watermark("IM_IMAGE_WATERMARK"); }
    public static boolean hasOrgWaterMark() { return watermark("IM_ORG_WATERMARK"); }
    public static boolean hasDOCWaterMark() { return watermark("IM_DOC_WATERMARK"); }
    public static boolean hasBGWaterMark() { return watermark("IM_BG_WATERMARK"); }

    /** File size limit in megabytes; 0 = no limit. */
    public static long getFileLimit() { return number("IM_FILE_LIMIT", 0); }

    /** Most members a new group may have. */
    public static int getGroupLimit() { return number("IM_GROUP_LIMIT", 500); }

    /** Longest small video to record, in seconds. */
    public static int getVideoMaxLength() { return number("IM_VIDEO_MAX_LENGTH", 15); }

    /** Keys of the domains a group may span ("IM_GROUP_CROSS_KEYS", comma separated). */
    public static List<String> getGroupCrossKeyList() {
        List<String> list = new ArrayList<>();
        String v = value("IM_GROUP_CROSS_KEYS");
        if (v != null) {
            for (String s : v.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }
}
