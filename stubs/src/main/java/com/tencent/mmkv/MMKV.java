// Stand-in for Tencent's MMKV key-value store (com.tencent.mmkv.MMKV). The served AAR needs its
// native library, which cannot load on the JVM; this one keeps each store in memory and writes it
// through to a file under the root dir (one file per id, no encryption). Only the members called.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static String rootDir;
    private static final Map<String, MMKV> INSTANCES = new ConcurrentHashMap<>();

    private final File file;
    private final HashMap<String, Object> values = new HashMap<>();
    private String cryptKey;

    private MMKV(String id, String cryptKey) {
        this.file = rootDir == null ? null : new File(rootDir, id);
        this.cryptKey = cryptKey;
        load();
    }

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV defaultMMKV(int mode, String cryptKey) {
        return mmkvWithID("mmkv.default", mode, cryptKey);
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        return INSTANCES.computeIfAbsent(mmapID, id -> new MMKV(id, cryptKey));
    }

    @SuppressWarnings("unchecked")
    private synchronized void load() {
        if (file == null || !file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            values.putAll((Map<String, Object>) in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            values.clear();
        }
    }

    private synchronized void save() {
        if (file == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new HashMap<>(values));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized MMKV put(String key, Object value) {
        values.put(key, value);
        save();
        return this;
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> T get(String key, T defValue) {
        Object value = values.get(key);
        return value == null ? defValue : (T) value;
    }

    @Override
    public synchronized Map<String, ?> getAll() {
        return new HashMap<>(values);
    }

    @Override
    public String getString(String key, String defValue) {
        return get(key, defValue);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Object value = get(key, null);
        return value == null ? defValues : new HashSet<>((Set<String>) value);
    }

    @Override
    public int getInt(String key, int defValue) {
        return get(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return get(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return get(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    @Override
    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public Editor edit() {
        return this;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public MMKV putString(String key, String value) {
        return value == null ? remove(key) : put(key, value);
    }

    @Override
    public MMKV putStringSet(String key, Set<String> values) {
        return values == null ? remove(key) : put(key, new HashSet<>(values));
    }

    @Override
    public MMKV putInt(String key, int value) {
        return put(key, value);
    }

    @Override
    public MMKV putLong(String key, long value) {
        return put(key, value);
    }

    @Override
    public MMKV putFloat(String key, float value) {
        return put(key, value);
    }

    @Override
    public MMKV putBoolean(String key, boolean value) {
        return put(key, value);
    }

    @Override
    public synchronized MMKV remove(String key) {
        values.remove(key);
        save();
        return this;
    }

    @Override
    public synchronized MMKV clear() {
        values.clear();
        save();
        return this;
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public void apply() {
    }

    /**
     * Stores the parcelable's marshalled bytes.
     */
    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            put(key, parcel.marshall());
            return true;
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = get(key, null);
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Copies every entry of the given preferences; returns how many were copied.
     */
    public synchronized int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Set) {
                values.put(entry.getKey(), new HashSet<>((Set<?>) value));
            } else if (value instanceof Serializable) {
                values.put(entry.getKey(), value);
            }
        }
        save();
        return all.size();
    }

    public synchronized String[] allKeys() {
        return values.keySet().toArray(new String[0]);
    }

    public synchronized long count() {
        return values.size();
    }

    public String cryptKey() {
        return cryptKey;
    }

    public boolean checkReSetCryptKey(String key) {
        cryptKey = key;
        return true;
    }
}
