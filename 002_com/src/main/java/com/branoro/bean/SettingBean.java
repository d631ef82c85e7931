/*
 * Singleton that keeps the user's message-notification settings as a CacheInfo taken from the IM
 * SettingManager. It also keeps per-user flags in preferences for privacy, fingerprint, face and
 * pattern locks. Readers use clientCache, while setters edit tempClientCache, a working copy built
 * lazily by copyTempClientCache, and then push it to LocalCache on an IO thread. A LOGIN_SUCCESS
 * status reloads clientCache and drops the working copy, so writes show up in readers only after
 * such a reload. Group and service receive modes live in maps keyed by id, and service changes are
 * routed through a join point into SubscriptionAspect.
 */
package com.branoro.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.aop.SubscriptionAspect;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.StatusListener;
import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.im.api.model.CacheInfo;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.info.ServiceInfo;

import app.eventbus.im.api.manager.LocalCache;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class SettingBean implements StatusListener {
    /**
     * Receive modes as stored in the group and service maps: mute is the value "m", aid is "a",
     * and normal (or remove, for services) means the id has no entry.
     */
    public static final int REC_MODE_NORMAL = 0;
    public static final int REC_MODE_MUTE = 1;
    public static final int REC_MODE_AID = 2;
    public static final int REC_MODE_REMOVE = 3;//移除
    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile SettingBean instance;
    // Join point of setSnIdMap, handed to the subscription aspect
    public static JoinPoint.StaticPart setSnIdMapStaticPart;

    static {
        // Must run before any setSnIdMap call, because that method builds its join point from
        // setSnIdMapStaticPart.
        initStaticParts();
    }

    /**
     * The second null check inside the lock keeps two racing threads from each building a bean,
     * since every constructor call registers another status listener.
     */
    public static SettingBean getInstance() {
        if (instance == null) {
            synchronized (SettingBean.class) {
                if (instance == null) {
                    instance = new SettingBean();
                }
            }
        }
        return instance;
    }

    /**
     * Starts as an empty CacheInfo and is replaced by SettingManager's copy on each login success;
     * all readers go through this field.
     */
    public CacheInfo clientCache = new CacheInfo();
    /**
     * Working copy for pending edits; null means the next setter rebuilds it from clientCache.
     */
    public CacheInfo tempClientCache = null;

    public SettingBean() {
        // Registering here is what lets change() reload the settings after login.
        MIMClient.registerListener(this);
    }

    public static void initStaticParts() {
        Factory factory = new Factory("SettingBean.java", SettingBean.class);
        setSnIdMapStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setSnIdMap", "com.branoro.bean.SettingBean",
                        "com.drarezo.im.api.model.CacheInfo:java.lang.String:int", "cacheInfo:sessionId:mode", "", "void"),
                415);
    }

    @Override
    public void change(StatusCode statusCode) {
        // Other status codes leave both caches as they are.
        if (statusCode == StatusCode.LOGIN_SUCCESS) {
            reloadClientCache();
        }
    }

    /**
     * Fills tempClientCache from clientCache once after each reload and returns that same object,
     * so later writes build on earlier ones. The
     * group and service maps are copied, so edits to them leave clientCache untouched. stickySids
     * is passed by reference, and null maps leave whatever temp already held.
     */
    public CacheInfo copyTempClientCache() {
        if (tempClientCache != null) {
            return tempClientCache;
        }
        tempClientCache = new CacheInfo();
        tempClientCache.setPush_plain(clientCache.getPush_plain());
        tempClientCache.setMute_start(clientCache.getMute_start());
        tempClientCache.setMute_end(clientCache.getMute_end());
        tempClientCache.setPush_voice(clientCache.isPush_voice());
        tempClientCache.setNew_msg_notify(clientCache.isNew_msg_notify());
        tempClientCache.setNew_msg_set(clientCache.isNew_msg_set());
        tempClientCache.setPush_shake(clientCache.isPush_shake());//消息震动提醒
        tempClientCache.setRemind_new_online_PC((clientCache.getRemind_new_online_PC()));//新设备上线提醒
        if (clientCache.getGroup_id() != null) {
            tempClientCache.setGroup_id(new HashMap<String, String>(clientCache.getGroup_id()));
        }
        if (clientCache.getService_id() != null) {
            tempClientCache.setService_id(new HashMap<String, String>(clientCache.getService_id()));
        }
        if (clientCache.getStickySids() != null) {
            tempClientCache.setStickySids(clientCache.getStickySids());
        }
        return tempClientCache;
    }

    @SuppressLint("CheckResult")
    private void syncCacheAsync(final CacheInfo cacheInfo) {
        // syncCache runs on an IO thread and its result is discarded; an error is only logged, and
        // tempClientCache keeps the edit either way. The object passed is the shared working copy,
        // so edits made before the IO thread runs are part of the same sync.
        Observable.fromCallable(() -> {
                    LocalCache.getInstance().syncCache(cacheInfo);
                    return Boolean.TRUE;
                }).subscribeOn(Schedulers.io())
                .subscribe(Functions.emptyConsumer(),
                        throwable -> MLog.e("setting syncCache error:" + throwable.getMessage()));
    }

    public CacheInfo getClientCache() {
        return clientCache;
    }


    public void setMessageNotify(boolean isOpen) {
        // Called for its side effect of making tempClientCache non-null; the return value is the
        // same object.
        copyTempClientCache();
        tempClientCache.setPush_plain(isOpen);
        tempClientCache.setNew_msg_notify(isOpen);
        // new_msg_set is always marked true, recording that the user has made a choice, whichever
        // way the switch went.
        tempClientCache.setNew_msg_set(true);
        syncCacheAsync(tempClientCache);
    }

    public boolean isNotifyMessageEnableByCacheInfo() {
        // Reads clientCache, so a value just set through setMessageNotify is seen here only after
        // reloadClientCache.
        return getClientCache().isNew_msg_notify();
    }

    @Deprecated
    public boolean isNotifyMessageEnable() {
        // Older per-user preference store; defaults to true when the key was never written.
        return PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).getBoolean("user_reminder_accept_msg", true);
    }

    public boolean showMessagePlain() {
        // Details are shown unless the stored value is false.
        return clientCache.getPush_plain() != Boolean.FALSE;//true :显示详情 false:不显示详情
    }

    public void setMessagePlain(boolean isPlain) {
        copyTempClientCache();
        tempClientCache.setPush_plain(isPlain);
        syncCacheAsync(tempClientCache);
    }


    public void setMuteTime() {
        // getRawOffset excludes daylight saving, so the window is computed from the zone's
        // standard offset.
        int offset = TimeZone.getDefault().getRawOffset();
        int myOffSet = offset / (1000 * 60);
        // Converts local 23:00 and 08:00 to minutes of the UTC day; adding 24*60 before the modulo
        // keeps the result non-negative. For UTC+8, the offset is 480 minutes, s = (1440 - 480 +
        // 1380) % 1440 = 900 (15:00 UTC) and e = (1440 - 480 + 480) % 1440 = 0.
        int s = (24 * 60 - myOffSet + 23 * 60) % (24 * 60);
        int e = (24 * 60 - myOffSet + 8 * 60) % (24 * 60);
        setMuteTime(s, e);
    }

    /**
     * Minutes are stored as given, with no range check.
     */
    public void setMuteTime(int start, int end) {
        copyTempClientCache();
        tempClientCache.setMute_start(start);
        tempClientCache.setMute_end(end);
        syncCacheAsync(tempClientCache);
    }

    public void setSNRecMode(String sid, int recMode) {
        // Normalising the prefix makes "42" and "service_no_42" update the same entry; getRecMode
        // relies on this prefix to pick the service map.
        String key = sid.startsWith("service_no_") ? sid : "service_no_" + sid;
        copyTempClientCache();
        // applySnIdMode puts and removes on this map directly, so it must exist first.
        if (tempClientCache.getService_id() == null) {
            tempClientCache.setService_id(new HashMap<String, String>());
        }

        // The map edit is handed to the aspect through setSnIdMap, and the sync starts as soon as
        // that call returns.
        setSnIdMap(tempClientCache, key, recMode);
        syncCacheAsync(tempClientCache);
    }

    @McAspect
    public void setSnIdMap(CacheInfo tempCache, String key, int recMode) {
        // Packs this bean and the three arguments, with the mode boxed, into a join point for the
        // aspect; the body does not edit the map itself.
        JoinPoint joinPoint = Factory.makeJP(setSnIdMapStaticPart, this, this,
                new Object[]{tempCache, key, Conversions.intObject(recMode)});
        SubscriptionAspect.aspectOf().setSnIdMap(joinPoint);
    }

    public static final void applySnIdMode(SettingBean bean, final CacheInfo tempCache, final String key,
                                           final int recMode, JoinPoint joinPoint) {

        // The map must be non-null, as setSNRecMode ensures. Normal and remove both delete the
        // key, and any other mode value leaves the map unchanged.
        switch (recMode) {
            case REC_MODE_MUTE:
                tempCache.getService_id().put(key, "m");
                break;
            case REC_MODE_AID:
                tempCache.getService_id().put(key, "a");
                break;
            case REC_MODE_NORMAL:
            case REC_MODE_REMOVE:
                tempCache.getService_id().remove(key);
                break;
        }

    }

    /**
     * Group ids are used as given, without a prefix. Only mute, aid and normal are handled here,
     * so REC_MODE_REMOVE leaves the group map unchanged.
     */
    public void setTeamRecMode(String gid, int recMode) {
        copyTempClientCache();
        if (tempClientCache.getGroup_id() == null) {
            tempClientCache.setGroup_id(new HashMap<String, String>());
        }
        switch (recMode) {
            case REC_MODE_MUTE:
                tempClientCache.getGroup_id().put(gid, "m");
                break;
            case REC_MODE_AID:
                tempClientCache.getGroup_id().put(gid, "a");
                break;
            case REC_MODE_NORMAL:
                tempClientCache.getGroup_id().remove(gid);
                break;
        }
        syncCacheAsync(tempClientCache);
    }


    public int getRecMode(@NonNull String id) {
        String mode;
        if (id.startsWith("service_no_")) {
            // A missing map gives "", and a missing id gives null; both fall through to
            // REC_MODE_NORMAL.
            mode = clientCache.getService_id() != null ? clientCache.getService_id().get(id) : "";
        } else {
            mode = clientCache.getGroup_id() != null ? clientCache.getGroup_id().get(id) : "";
        }
        // For example, with the service map {"service_no_42": "a"}, the id "service_no_42" returns
        // REC_MODE_AID. REC_MODE_REMOVE is never returned.
        if (TextUtils.equals("m", mode)) {
            return REC_MODE_MUTE;
        } else if (TextUtils.equals("a", mode)) {
            return REC_MODE_AID;
        } else {
            return REC_MODE_NORMAL;
        }
    }

    public boolean inMuteOrAid(@NonNull String sid) {
        // Any entry counts, whether "m" or "a". The fixed ids "group_aid" and "sn_aid" are always
        // treated as muted or aided.
        if ((clientCache.getGroup_id() != null && clientCache.getGroup_id().containsKey(sid))
                || (clientCache.getService_id() != null && clientCache.getService_id().containsKey(sid))
                || TextUtils.equals(sid, "group_aid")
                || TextUtils.equals(sid, "sn_aid")) {
            return true;
        } else {
            return false;
        }

    }

    public boolean needNotify(String sid) {
        // Notifies only outside the anti-harassment window stored in clientCache, and only for ids
        // with no mute or aid entry.
        return !clientCache.isInAntiHarassmentTime() && !inMuteOrAid(sid);
    }

    public void reloadClientCache() {
        // Edits that are still in the old working copy are discarded; the next setter copies from
        // the freshly loaded values.
        clientCache = MIMClient.getManager(SettingManager.class).getCacheInfo();
        tempClientCache = null;
    }



    //添加默认服务唯手辅助消息
    @Deprecated
    public void initServiceAid() {
        // Acts only when no service map exists yet, and then marks every known service number as
        // aid under its prefixed key.
        if (clientCache.getService_id() == null) {
            List<ServiceInfo> serviceNoIds = ServiceBean.getInstance().getAllServiceNoIds();
            HashMap<String, String> map = new HashMap<>(serviceNoIds.size());
            for (ServiceInfo serviceInfo : serviceNoIds) {
                map.put("service_no_" + serviceInfo.getSid(), "a");
            }
            // tmpCache is the same object as tempClientCache, so its whole service map is
            // replaced.
            CacheInfo tmpCache = copyTempClientCache();
            tmpCache.setService_id(map);
            syncCacheAsync(tmpCache);
        }
    }




    public void setIsAgreePrivacy(boolean agree) {
        // Stored per logged-in uid; the getter defaults to false.
        PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).edit().putBoolean("midea_privacy", agree).apply();
    }

    public boolean getIsAgreePrivacy() {
        return PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).getBoolean("midea_privacy", false);
    }

    public void setIsAgreeFollowing(boolean agree) {
        // The preference file is chosen by the "sys_test_following" config value rather than by
        // uid, so the setter and getter must see the same config value to meet.
        String following=ConfigBean.getInstance().get("sys_test_following");
        PreferencesBean.getInstance().getUserPreferences(following).edit().putBoolean("sys_test_following", agree).apply();
    }

    public boolean getIsAgreeFollowing() {
        String following=ConfigBean.getInstance().get("sys_test_following");
        return PreferencesBean.getInstance().getUserPreferences(following).getBoolean("sys_test_following", false);
    }

    @Deprecated
    public boolean isMessageVibrateEnable() {
        // Older preference store; defaults to false when unset.
        return PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).getBoolean("user_reminder_vibrate_tip", false);
    }

    public boolean isMessageVibrateEnableByCacheInfo() {
        // Reads the loaded settings, not pending edits in tempClientCache.
        return getClientCache().isPush_shake();
    }

    public void setMessageVibrate(boolean vibrateEnable) {
        copyTempClientCache();
        tempClientCache.setPush_shake(vibrateEnable);
        syncCacheAsync(tempClientCache);
    }

    @Deprecated
    public boolean isMessageVoiceEnable() {
        return PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).getBoolean("user_reminder_voice_tip", false);
    }

    public boolean isMessageVoiceEnableByCacheInfo() {
        return getClientCache().isPush_voice();
    }

    public void setMessageVoice(boolean soundEnable) {
        copyTempClientCache();
        tempClientCache.setPush_voice(soundEnable);
        syncCacheAsync(tempClientCache);
    }

    public void setLockFingerprint(String enable) {
        // Lock values are kept per uid: string getters default to "" and enable flags default to
        // false.
        PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).edit().putString("user_lock_fingerprint", enable).apply();
    }

    public String getLockFingerprint() {
        return PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).getString("user_lock_fingerprint", "");
    }

    public boolean isLockFingerprintEnable() {
        return PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).getBoolean("user_lock_fingerprint_enable", false);
    }

    public void setLockFingerprintEnable(boolean enable) {
        PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).edit().putBoolean("user_lock_fingerprint_enable", enable).apply();
    }

    public void setLockFace(String enable) {
        PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).edit().putString("user_lock_face", enable).apply();
    }

    public String getLockFace() {
        return PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).getString("user_lock_face", "");
    }

    public boolean isLockFaceEnable() {
        // Reports false when MucSdk cannot log in, whatever the stored flag says.
        if (!MucSdk.canLogin()) {
            return false;
        }
        return PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).getBoolean("user_lock_face_enable", false);
    }

    public void setLockFaceEnable(boolean enable) {
        PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).edit().putBoolean("user_lock_face_enable", enable).apply();
    }

    public void setLockFaceSet(boolean isSet) {
        PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).edit().putBoolean("user_lock_face_is_set", isSet).apply();
    }

    public void setLockPattern(String enable) {
        PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).edit().putString("user_lock_pattern", enable).apply();
    }

    public String getLockPattern() {
        return PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).getString("user_lock_pattern", "");
    }

    public boolean isLockPatternEnable() {
        return PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).getBoolean("user_lock_pattern_enable", false);
    }

    public void setLockPatternEnable(boolean enable) {
        PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).edit().putBoolean("user_lock_pattern_enable", enable).apply();
    }


    public void setLockPatternSet(boolean isSet) {
        PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).edit().putBoolean("user_lock_pattern_is_set", isSet).apply();
    }

    public boolean isLockPatternSet() {
        return PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).getBoolean("user_lock_pattern_is_set", false);
    }

    public boolean isSkipLockPattern() {
        return PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).getBoolean("user_lock_pattern_skip", false);
    }

    public void setSkipLockPattern(boolean skip) {
        PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).edit().putBoolean("user_lock_pattern_skip", skip).apply();
    }

    public void setVerifyPwdPattern(boolean isVerify) {
        PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).edit().putBoolean("user_verify_pwd_pattern", isVerify).apply();
    }

    public boolean isVerifyPwdPattern5Times() {
        // Reads the same key that setVerifyPwdPattern writes.
        return PreferencesBean.getInstance().getUserPreferences(MucSdk.uid()).getBoolean("user_verify_pwd_pattern", false);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void remove() {
        // Delegates to StatusListener's default remove.
        StatusListener.super.remove();
    }
}
