package internal.lib.im.manager;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.listener.ImSetCacheListener;
import com.drarezo.im.api.manager.MmkvManager;
import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.im.api.model.CacheInfo;
import com.drarezo.im.api.model.DiffCacheInfo;
import com.drarezo.im.api.model.IMSetting;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.network.ImRequest;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.db.DatabaseManager;
import app.eventbus.im.core.util.AppLogger;
import app.im.notice.DbCrypto;
import app.im.notice.ListenerRegistry;

/**
 * <pre>
 *      设置：local 项存在当前账号的库（IMSetting 表），common 项与账号无关，存在 SDK 的键值库；
 *      消息设置 CacheInfo 以 json 存为 local 项 "cache_info"。
 * </pre>
 */
public class SettingManagerImpl implements SettingManager {
    private static final String KEY_CACHE_INFO = "cache_info";
    private static final String KEY_MUTE_ALERTS = "mute_alerts";

    private final Gson gson = new Gson();

    @Override
    public CacheInfo getCacheInfo() {
        String json = getLocal(KEY_CACHE_INFO);
        CacheInfo info = ImTextUtils.isEmpty(json) ? null : gson.fromJson(json, CacheInfo.class);
        return info == null ? new CacheInfo() : info;
    }

    @Override
    public DiffCacheInfo diffCache(CacheInfo cache1, CacheInfo cache2) {
        DiffCacheInfo diff = new DiffCacheInfo();
        diffMap(cache1.getGroup_id(), cache2.getGroup_id(), diff.muteChanged);
        diffMap(cache1.getService_id(), cache2.getService_id(), diff.muteChanged);
        Set<String> sticky1 = cache1.getStickySids() == null ? new HashSet<>() : new HashSet<>(cache1.getStickySids());
        Set<String> sticky2 = cache2.getStickySids() == null ? new HashSet<>() : new HashSet<>(cache2.getStickySids());
        for (String sid : sticky1) {
            if (!sticky2.contains(sid)) diff.stickyChanged.add(sid);
        }
        for (String sid : sticky2) {
            if (!sticky1.contains(sid)) diff.stickyChanged.add(sid);
        }
        diff.settingChanged = !Objects.equals(cache1.getPush_plain(), cache2.getPush_plain())
                || cache1.isPush_voice() != cache2.isPush_voice()
                || cache1.isPush_shake() != cache2.isPush_shake()
                || cache1.isNew_msg_notify() != cache2.isNew_msg_notify()
                || cache1.getMute_start() != cache2.getMute_start()
                || cache1.getMute_end() != cache2.getMute_end();
        return diff;
    }

    private static void diffMap(Map<String, String> a, Map<String, String> b, Set<String> out) {
        Map<String, String> left = a == null ? new HashMap<>() : a;
        Map<String, String> right = b == null ? new HashMap<>() : b;
        Set<String> keys = new HashSet<>(left.keySet());
        keys.addAll(right.keySet());
        for (String key : keys) {
            if (!Objects.equals(left.get(key), right.get(key))) {
                out.add(key);
            }
        }
    }

    /**
     * 把设置发给服务器，成功后存到本地，并把变化告诉 ImSetCacheListener
     */
    @Override
    public void syncCache(CacheInfo remote) throws ImResponseException {
        ImRequest.prepareSetCacheInfo(remote).execute();
        DiffCacheInfo diff = diffCache(getCacheInfo(), remote);
        saveCacheInfo(remote);
        ListenerRegistry.getInstance().listeners(ImSetCacheListener.class).sync().forEach(listener -> ((ImSetCacheListener) listener).onResult(diff));
    }

    @Override
    public void saveCacheInfo(CacheInfo cacheInfo) {
        saveLocal(KEY_CACHE_INFO, gson.toJson(cacheInfo));
    }

    @Override
    public boolean isFirstCache() {
        return getLocalSetting(KEY_CACHE_INFO) == null;
    }

    @Override
    public IMSetting getLocalSetting(String setting) {
        try {
            return DatabaseManager.getDatabase().getSettingDao().queryBuilder().where().eq("key", setting).queryForFirst();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return null;
        }
    }

    @Override
    public String getLocal(String name) {
        IMSetting setting = getLocalSetting(name);
        return setting == null ? null : setting.getValue();
    }

    @Override
    public String getLocalCommon(String name) {
        return MmkvManager.Companion.get().mmkv().getString(name, null);
    }

    @Override
    public void saveLocal(String name, String value) {
        saveLocal(name, value, null);
    }

    @Override
    public void saveLocal(String name, String value, String origin) {
        IMSetting stored = getLocalSetting(name);
        IMSetting setting = stored == null ? new IMSetting() : stored;
        setting.setKey(name);
        setting.setValue(value);
        setting.setExtra(origin);
        try {
            DatabaseManager.getDatabase().getSettingDao().createOrUpdate(setting);
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
    }

    @Override
    public void saveLocalCommon(String name, String value) {
        MmkvManager.Companion.get().mmkv().putString(name, value);
    }

    @Override
    public void saveLocalCommon(String name, String value, String origin) {
        saveLocalCommon(name, value);
        MmkvManager.Companion.get().mmkv().putString(name + "_origin", origin);
    }

    private static String dbPasswordKey() {
        return String.format(Locale.getDefault(), "common_user_db_pwd_%s", MIMClient.getEmpId());
    }

    @Override
    public boolean authDbKey(String key) {
        return ImTextUtils.equals(key, DbCrypto.getDbPassword());
    }

    @Override
    public void decryptToPlaintextDb(String key) {
        if (authDbKey(key)) {
            saveLocalCommon(dbPasswordKey(), "");
        }
    }

    @Override
    public void rekey(String newKey, String oldKey) {
        if (authDbKey(oldKey)) {
            saveLocalCommon(dbPasswordKey(), newKey);
        }
    }

    @Override
    public void encryptPlaintextDb(String key) {
        saveLocalCommon(dbPasswordKey(), key);
    }

    @Override
    public void setMuteAlerts(boolean muteAlerts) {
        saveLocal(KEY_MUTE_ALERTS, String.valueOf(muteAlerts));
    }

    @Override
    public boolean isMuteAlerts() {
        return Boolean.parseBoolean(getLocal(KEY_MUTE_ALERTS));
    }
}
