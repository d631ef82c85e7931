/*
 * Declares settings and cache operations, reached through ManagerFactory via get() or its alias
 * getInstance(). Cache info is read, compared, synced and saved through separate calls. Local
 * values are stored by name, with overloads that take an extra origin argument, and a further
 * group of methods takes key strings for the database.
 */
package com.drarezo.im.api.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.model.CacheInfo;
import com.drarezo.im.api.model.DiffCacheInfo;
import com.drarezo.im.api.model.IMSetting;

public interface SettingManager {

    static SettingManager get() {
        return internal.lib.im.manager.ManagerFactory.getManager(SettingManager.class);
    }

    static SettingManager getInstance() {
        return get();
    }

    @NonNull
    CacheInfo getCacheInfo();

    DiffCacheInfo diffCache(CacheInfo cache1, CacheInfo cache2);

    /**
     * The only method here that declares ImResponseException.
     */
    void syncCache(CacheInfo remote) throws ImResponseException;

    void saveCacheInfo(CacheInfo cacheInfo);

    boolean isFirstCache();

    /**
     * 获取本地自定义缓存
     *
     * @return IMSetting
     */
    @Nullable
    IMSetting getLocalSetting(String setting);

    String getLocal(String name);

    String getLocalCommon(String name);

    void saveLocal(String name, String value);

    void saveLocal(String name, String value, String origin);

    void saveLocalCommon(String name, String value);

    void saveLocalCommon(String name, String value, String origin);

    boolean authDbKey(String key);

    void decryptToPlaintextDb(String key);

    /**
     * Takes the new key first and the old key second.
     */
    void rekey(String newKey, String oldKey);

    void encryptPlaintextDb(String key);

    void setMuteAlerts(boolean muteAlerts);

    boolean isMuteAlerts();
}
