package app.eventbus.im.core.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.utils.ImTextUtils;

import java.io.File;
import java.security.MessageDigest;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *      IM SDK 的运行环境：应用与设备信息、目录、调度器、资源文字
 * </pre>
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private volatile int startedActivities;
    private volatile boolean lifecycleRegistered;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static AppConfig get() {
        return INSTANCE;
    }

    private Context context() {
        return MIMClient.getContext();
    }

    public Scheduler io() {
        return Schedulers.io();
    }

    /**
     * 接收文件的目录
     */
    public String recFileDir() {
        File base = context().getExternalFilesDir(null);
        if (base == null) {
            base = context().getFilesDir();
        }
        return new File(base, "im" + File.separator + "rec").getAbsolutePath();
    }

    public void initFileDownloadPath() {
        File dir = new File(recFileDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 统计前台 Activity 数，供 isForeground 使用
     */
    public synchronized void registerActivityLifecycle() {
        if (lifecycleRegistered || !(context().getApplicationContext() instanceof Application)) {
            return;
        }
        lifecycleRegistered = true;
        ((Application) context().getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities = Math.max(0, startedActivities - 1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    public String androidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String packageName() {
        return context().getPackageName();
    }

    private PackageInfo packageInfo(int flags) {
        try {
            return context().getPackageManager().getPackageInfo(packageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String versionName() {
        PackageInfo info = packageInfo(0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public long longVersionCode() {
        PackageInfo info = packageInfo(0);
        return info == null ? 0 : info.getLongVersionCode();
    }

    public String buildVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    public String roProductModel() {
        return Build.MODEL;
    }

    /**
     * 应用签名的 SHA-1，十六进制
     */
    public String getSignature() {
        PackageInfo info = packageInfo(PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        return sha1Hex(info.signatures[0].toByteArray());
    }

    /**
     * 本地数据库加密密钥：由包名与设备号派生，同一设备上的同一应用不变
     */
    public String emk() {
        return sha1Hex((packageName() + ":" + androidId()).getBytes()).substring(0, 32);
    }

    /**
     * 本地密码的盐：应用签名
     */
    public String passwordSalt() {
        return getSignature();
    }

    private static String sha1Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean networkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int stringId(String name) {
        return context().getResources().getIdentifier(name, "string", packageName());
    }

    public String string(int resId, Object... args) {
        return context().getString(resId, args);
    }

    public String string(String name, Object... args) {
        int id = stringId(name);
        return id == 0 ? name : context().getString(id, args);
    }

    /**
     * 管理账号 imconsole 显示为“IM管家”
     */
    public String filterImConsole(String account) {
        if (ImTextUtils.equals(account, "imconsole")) {
            return string("im_manager");
        }
        return account;
    }

    /**
     * 图片宽高 [width, height]，读不出时为 [0, 0]
     */
    public int[] imageWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
