package app.base.mail.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The mail's display settings, kept in the app's shared preferences. */
public class PreferencesProvider {
    private static final String PREFS = "mail_settings";
    private static final String SHOW_CORRESPONDENT_NAMES = "show_correspondent_names";

    private final SharedPreferences preferences;

    private PreferencesProvider(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static PreferencesProvider of(Context context) {
        return new PreferencesProvider(context);
    }

    /** Whether people are shown by their names (true) or by their addresses. */
    public boolean isShowCorrespondentNames() {
        return preferences.getBoolean(SHOW_CORRESPONDENT_NAMES, true);
    }
}
