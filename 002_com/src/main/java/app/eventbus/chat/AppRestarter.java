package app.eventbus.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.drarezo.base.BaseApplication;

/** Closes the app so that it starts again, with new settings, from its launcher. */
public final class AppRestarter {

    private AppRestarter() {
    }

    /** Opens the launcher in a fresh task and ends this process. */
    public static void restart() {
        Context context = BaseApplication.getInstance();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launch);
        }
        Process.killProcess(Process.myPid());
    }
}
