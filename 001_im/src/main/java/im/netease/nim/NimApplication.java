/*
 * Starts Flutter initialization, but only in the app's main process, and then configures the NIM
 * client in every process. The NIM client is configured with device wake-up disabled and with
 * storage rooted at the app's external files directory when that directory exists. To tell the
 * main process apart, it compares the package name with the current process name. That name is
 * read first from /proc/<pid>/cmdline and, if the read fails, by polling ActivityManager. The
 * current-activity field is a plain holder that callers set and read.
 */
package im.netease.nim;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;

import io.flutter.view.FlutterMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class NimApplication extends Application {

    /**
     * Holds whatever activity the last setCurrentActivity call passed in; it stays null until
     * something sets it.
     */
    private Activity mCurrentActivity = null;

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
    }

    /**
     * 在主进程初始化Flutter，并配置NIMClient
     */
    @Override
    public void onCreate() {
        super.onCreate();

        if (isMainProcess(this)) {
            // 注意：以下操作必须在主进程中进行
            FlutterMain.startInitialization(this);
        }

        // DEFAULT is a static shared instance, so the assignments below change that object itself,
        // not a copy.
        SDKOptions options = SDKOptions.DEFAULT;
        options.disableAwake = true;
        // Returns null when external storage is unavailable; sdkStorageRootPath then keeps
        // whatever value the options already had.
        File externalFilesDir = this.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            options.sdkStorageRootPath = externalFilesDir.getAbsolutePath();
        }
        // Only configures the client; NIMClient.initSDK runs later, from NimPlugin's first
        // "config" method call.
        NIMClient.config(this, null, options);

    }


    /**
     * 判断当前进程是否为主进程
     *
     * @return 是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        // A null context is treated as not the main process.
        if (context == null) {
            return false;
        }
        // 获取App包名
        String processName = context.getApplicationContext().getPackageName();
        // For example, package "im.netease.nim" against a process named "im.netease.nim:push"
        // compares unequal, so the result is false.
        String mainProcessName = getProcessName(context);

        // 1.通过进程名判断是否为主进程
        return processName.equals(mainProcessName);
    }


    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        // 1.通过/proc文件获取进程名
        String procName = getProcessFromFile();
        // Falls back only on null, which means the file read threw; an empty string read from the
        // file is returned as it is.
        if (procName != null) return procName;

        // 2.再通过ActivityManager获取进程名
        return getProcessNameByAM(context);
    }


    /**
     * 通过读取/proc/[pid]/cmdline文件提取进程名
     *
     * @return 进程名
     */
    private static String getProcessFromFile() {
        BufferedReader bufferedReader = null;
        try {
            String cmdlineFile = "/proc/" + android.os.Process.myPid() + "/cmdline";
            // ISO-8859-1 maps each byte to exactly one char, so the loop below copies the raw
            // bytes unchanged.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(cmdlineFile), "iso-8859-1"));
            int termc;
            StringBuilder processName = new StringBuilder();
            // 读到\0或文件末尾为止
            while ((termc = bufferedReader.read()) > 0) {
                processName.append((char) termc);
            }
            return processName.toString();
        } catch (Exception e) {
            // 异常返回null
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when opening or reading the file threw.
        return null;
    }


    /**
     * 通过ActivityManager获取进程名，获取不到时每隔100ms重试
     *
     * @return 进程名
     */
    private static String getProcessNameByAM(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

        if (am == null) return null;

        String procName = null;
        // Blocks the calling thread until this pid shows up with a non-empty name, checking every
        // 100 ms; there is no timeout.
        while (true) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                    if (info.pid == android.os.Process.myPid()) {
                        procName = info.processName;
                        // Leaves only the inner for loop; the emptiness check below decides
                        // whether to return.
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(procName)) {
                return procName;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // An interrupt is only logged and polling continues.
                e.printStackTrace();
            }
        }
    }
}
