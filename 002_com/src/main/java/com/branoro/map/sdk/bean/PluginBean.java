/*
 * Holds per-widget extra data for plugins as a JSONObject keyed by widget identifier, using
 * "default" for data given without one, and also runs shake detection with a sound. URL query
 * strings are parsed by getQueryParam and merged into the map by getUrlExtras or createExtra.
 * setExtras and setExtrasStr store JSON directly, and getExtra answers a plugin call with the
 * entry named by its first argument. shakeStart and shakeStop run on the main thread and share the
 * detector and player fields that releaseShake frees.
 */
package com.branoro.map.sdk.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.log.MLog;
import com.drarezo.mam.R;
import com.branoro.map.sdk.MapSDK;
import com.branoro.map.sdk.model.MapUserInfo;
import com.branoro.map.sdk.util.ShakeDetector;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginBean extends BaseBean {
    @SuppressLint("StaticFieldLeak") public static volatile PluginBean INSTANCE;
    //这是用户客制化内容作为默认
    public static final String DEFAULT_EXTRA_KEY = "default";
    //只是根据widgetIdentifier分类
    public static final String IDENTIFIER_KEY = "mc_widget_identifier";

    /**
     * Shared by every extras method. Each key holds a JSONObject, and storing null under a key
     * removes that key.
     */
    public final JSONObject mExtras = new JSONObject();
    public String mScanExtras;
    public ShakeDetector mShakeDetector;
    private MediaPlayer mShakePlayer;
    /**
     * Time of the last accepted shake, used for the 1500 ms debounce; shakeStop does not clear it.
     */
    public Long mShakeStart;
    public String openIdentifier;


    /**
     * Returns the music stream's maximum volume index as a float, which shakeStart passes to
     * MediaPlayer.setVolume for both channels.
     */
    private float getVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float audioCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return maxVolume;
    }

    public PluginBean(Context context) {
        this.context = context.getApplicationContext();
    }

    private void init() {
        afterInject();
    }

    /**
     * Double-checked locking on the class; the first caller's application context is kept.
     */
    public static PluginBean getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (PluginBean.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginBean(context.getApplicationContext());
                    INSTANCE.init();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 根据url拿到所有参数，并以map形式返回
     *
     * @param url url
     * @return map
     */
    public static Map<String, String> getQueryParam(String url) {
        // Splits the query on '&' and each pair on '='. Only the first two pieces count, a key
        // without '=' maps to "", and a repeated key keeps its last value. For a URL ending in
        // ?x=1&y&z=a=b, the map is {x=1, y=, z=a}. A URL without a query yields an empty map, and
        // values are not URL-decoded.
        Map<String, String> mapRequest = new HashMap<>();
        url = truncateUrlPage(url);
        if (TextUtils.isEmpty(url)) {
            return mapRequest;
        }
        String[] arrSplit;
        arrSplit = url.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                if (!TextUtils.isEmpty(arrSplitEqual[0])) {
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * 去掉url中的路径，留下请求参数不带？部分
     *
     * @param url 路径
     * @return 参数请求部分
     */
    public static String truncateUrlPage(String url) {
        // Returns only the text between the first and second '?', or null when there is none:
        // "p?a=1" gives "a=1", while "p?" and "p" give null. url must be non-null because it is
        // trimmed first.
        String strAllParam = null;
        url = url.trim();
        String[] arrSplit = url.split("[?]");
        if (url.length() > 1 && arrSplit.length > 1) {
            if (null != arrSplit[1]) {
                strAllParam = arrSplit[1];
            }
        }
        return strAllParam;
    }

    @Override public void afterInject() {
        super.afterInject();
    }

    /**
     * Stores the URL parameters as the default entry, then looks up args[0]. The reply therefore
     * shows the new data only when args[0] is "default".
     */
    public JSONObject getExtra(@NonNull Context context, JSONArray args, Map<String, String> param) throws JSONException {
        createExtra(param);//如果是url方式，则需要将url里的请求参数转换成json，作为extra
        return getExtra(context, args);
    }

    /**
     * 不要手动调用，建议使用各种拓展
     *
     * @param param 参数
     * @return json
     */
    @Deprecated
    public JSONObject createExtra(Map<String, String> param) {
        try {
            mExtras.put(DEFAULT_EXTRA_KEY, new JSONObject(param));
        } catch (JSONException e) {
            MLog.e(e);
        }
        return mExtras;
    }

    /**
     * When args[0] is a non-empty identifier, result tells whether mExtras holds a JSONObject
     * under it and extra carries that object; otherwise result is false. msg is the localised
     * success or failure text, and widgetId echoes the identifier.
     */
    public JSONObject getExtra(@NonNull Context context, JSONArray args) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        String identifier = null;
        if (null != args) {
            String msg;
            identifier = args.optString(0);
            if (!TextUtils.isEmpty(identifier)) {

                JSONObject extra = mExtras.optJSONObject(identifier);
                msg = context.getString(extra == null ? R.string.tips_plugin_get_extra_failed : R.string.tips_plugin_get_extra_success);
                jsonObject.put("result", extra != null);
                jsonObject.put("msg", msg);
                jsonObject.put("widgetId", identifier);
                jsonObject.put("extra", extra);
                return jsonObject;
            }
        }
        jsonObject.put("result", false);
        jsonObject.put("msg", context.getString(R.string.tips_plugin_get_extra_failed));
        jsonObject.put("widgetId", identifier);
        return jsonObject;
    }

    /**
     * Merges the URL's non-empty query values into the entry named by its mc_widget_identifier
     * parameter, or "default", creating the entry if absent. Existing keys are overwritten, and
     * the identifier parameter itself is stored too. For ?mc_widget_identifier=w1&a=1&b=, entry w1
     * gains mc_widget_identifier=w1 and a=1, while b is skipped. Returns that entry, or the whole
     * mExtras if anything throws.
     */
    public JSONObject getUrlExtras(String url) {
        try {
            Map<String, String> param = getQueryParam(url);
            JSONObject temp = new JSONObject(param);
            Iterator<String> keyIterator = temp.keys();
            String widgetIdentifier = temp.optString(IDENTIFIER_KEY, DEFAULT_EXTRA_KEY);
            JSONObject extra = mExtras.optJSONObject(widgetIdentifier);
            if (null == extra) {
                extra = new JSONObject();
            }
            while (keyIterator.hasNext()) {
                String next = keyIterator.next();
                String value = temp.optString(next);
                if (!TextUtils.isEmpty(value)) {
                    try {
                        extra.put(next, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            mExtras.put(widgetIdentifier, extra);
            return extra;
        } catch (Exception e) {
            MLog.e(e);
        }
        return mExtras;
    }

    /**
     * 判断 pluginBean 中是否存在extra
     *
     * @param key key
     * @return true 存在已经缓存
     */
    public boolean hasExtra(@NonNull String key) {
        return mExtras.has(key);
    }

    @Deprecated
    public void setExtra(JSONObject extras) {
        try {
            mExtras.put(DEFAULT_EXTRA_KEY, extras);
        } catch (JSONException e) {
            MLog.e(e);
        }
    }

    @Deprecated
    public void setExtras(JSONObject extras) {
        setExtras(null, extras);
    }

    @Deprecated
    public void setExtrasStr(String extras) {
        setExtrasStr(null, extras);
    }


    public String getOpenIdentifier() {
        return openIdentifier;
    }

    public void setOpenIdentifier(String openIdentifier) {
        this.openIdentifier = openIdentifier;
    }

    public String getScanExtras() {
        return mScanExtras;
    }

    public void setScanExtras(String scanExtras) {
        this.mScanExtras = scanExtras;
    }

    /**
     * 在url后拼接当前用户的uid、姓名和ssoToken
     *
     * @param url 需要访问的url
     * @return 拼接后的url
     */
    public String getScanLoginUrl(String url) {
        // Appends uid-mip, cn and ssoToken, starting with '&' if the URL already has a '?' and
        // with '?' otherwise; values are inserted without encoding. If reading the user throws,
        // the error is logged and the URL comes back unchanged, because url is reassigned only
        // after the whole string is built.
        try {
            if (!TextUtils.isEmpty(url)) {
                MapUserInfo mapUserInfo = MapSDK.getCurrentUser();

                if (url.contains("?")) {
                    url = url + "&uid-mip=" + mapUserInfo.getUid() + "&cn=" + mapUserInfo.getName() + "&ssoToken=" + MapSDK.getSsoToken();
                } else {
                    url = url + "?uid-mip=" + mapUserInfo.getUid() + "&cn=" + mapUserInfo.getName() + "&ssoToken=" + MapSDK.getSsoToken();
                }
            }
        } catch (Exception e) {
            MLog.e(e);
        }
        return url;
    }

    /**
     * 根据key分类，将数据放到对应的json中，key为空时使用默认key
     *
     * @param key    key
     * @param extras extras
     */
    public void setExtras(@Nullable String key, @Nullable JSONObject extras) {
        // An empty or null key falls back to "default", and null extras removes that entry.
        try {
            if (TextUtils.isEmpty(key)) {
                mExtras.put(DEFAULT_EXTRA_KEY, extras);
            } else {
                mExtras.put(key, extras);
            }
        } catch (JSONException e) {
            MLog.e("extras:" + extras + " error:" + e.getMessage());
        }
    }


    /**
     * 将字符串解析为json后按key保存
     *
     * @param key   key
     * @param value value
     */
    public void setExtrasStr(@Nullable String key, @NonNull String value) {
        try {
            // An empty value removes the entry. Text that is not a JSON object is logged and
            // leaves the existing entry untouched.
            setExtras(key, TextUtils.isEmpty(value) ? null : new JSONObject(value));
        } catch (JSONException e) {
            MLog.e("extras:" + value + " error:" + e.getMessage());
        }
    }

    /**
     * Runs on the main thread, inline if already there. It first calls shakeStop, which then also
     * runs inline, so the previous detector and player are released before new ones are created.
     */
    public void shakeStart(final ShakeCallBack shakeCallBack) {
        uiThread(new Runnable() {
            @Override
            public void run() {
                shakeStop();
                final Context c = MapSDK.getContext();
                float value = getVolume();
                final MediaPlayer mediaPlayer = MediaPlayer.create(c, R.raw.shake_sound_male);
                // Kept in mShakePlayer so that releaseShake can free it.
                mShakePlayer = mediaPlayer;
                mediaPlayer.setVolume(value, value);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                    }
                });
                mShakeDetector = new ShakeDetector(c);
                mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
                    @Override
                    public void OnShake() {
                        try {
                            // A shake counts only when the sound is not playing, more than 1500 ms
                            // have passed since the last accepted shake, and a callback was given.
                            // For example, after a shake accepted at 0 ms, a shake at 1200 ms is
                            // ignored and one at 1600 ms is accepted if the sound has ended.
                            boolean bFastTwo = false;
                            //1.5s中内摇一摇第二次及以上不是生效
                            if (mShakeStart != null && System.currentTimeMillis() - mShakeStart <= 1500) {
                                bFastTwo = true;
                            }
                            if (!mediaPlayer.isPlaying() && !bFastTwo) {
                                if (shakeCallBack != null) {
                                    mShakeStart = System.currentTimeMillis();
                                    mediaPlayer.start();
                                    shakeCallBack.onShake();
                                }
                            }
                        } catch (Exception e) {
                            MLog.e(e);
                        }
                    }
                });
                mShakeDetector.start();
            }
        }, true);
    }


    public void shakeStop() {
        uiThread(new Runnable() {
            @Override
            public void run() {
                releaseShake();
            }
        }, true);
    }


    /**
     * Stops and destroys the detector, releases the player, then nulls both, so a repeated call
     * does nothing.
     */
    private void releaseShake() {
        if (mShakeDetector != null) {
            mShakeDetector.stop();
            mShakeDetector.destroy();
            mShakeDetector = null;
        }
        if (mShakePlayer != null) {
            mShakePlayer.release();
            mShakePlayer = null;
        }
    }

    public interface ShakeCallBack {
        void onShake();
    }
}
