package app.eventbus.preferences;

import com.drarezo.util.McPreferences;

/**
 * Hands out the app's key-value stores: the default one, or one by name in a mode
 * (McPreferences.SINGLE_PROCESS_MODE or MULTI_PROCESS_MODE).
 */
public final class PreferencesFactory {

    private PreferencesFactory() {
    }

    public static McPreferences getDefault() {
        return McPreferences.getDefault();
    }

    public static McPreferences getPreferences(String name, int mode) {
        return McPreferences.newInstance(name, mode);
    }
}
