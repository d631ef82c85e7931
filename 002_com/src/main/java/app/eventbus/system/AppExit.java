package app.eventbus.system;

import android.os.Process;

import app.eventbus.stack.ActivityStack;

/** Ends the app: closes every open activity, then this process. */
public final class AppExit {

    private AppExit() {
    }

    public static void exit() {
        ActivityStack.finishAll();
        Process.killProcess(Process.myPid());
    }
}
