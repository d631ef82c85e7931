package app.core.common;

import android.content.Context;

import com.drarezo.base.BaseApplication;

/**
 * The application context for code that has no context of its own.
 */
public class AppContextHolder {

    public static Context getContext() {
        return BaseApplication.getInstance();
    }
}
