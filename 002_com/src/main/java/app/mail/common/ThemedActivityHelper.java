/*
 * Helps an activity apply the SDK theme, switch locale, read the theme's background color and
 * route touches to a gesture detector. Constructing the helper applies the theme at once; gesture
 * handling stays off until initGestureDetector runs, after which handleTouchEvent forwards events.
 */
package app.mail.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.drarezo.mail.MailSDK;

import app.mail.common.gesture.GestureListener;

import java.util.Locale;

public class ThemedActivityHelper {

    public Activity activity;
    public GestureDetector gestureDetector;

    /**
     * setTheme only takes effect if called before the activity inflates its views, so construct
     * the helper early in onCreate.
     */
    public ThemedActivityHelper(Activity activity) {
        this.activity = activity;
        activity.setTheme(MailSDK.getThemeResId());
    }

    public static ThemedActivityHelper forActivity(Activity activity) {
        ThemedActivityHelper helper = new ThemedActivityHelper(activity);
        return helper;
    }

    /**
     * Accepts a bare language code or a five-character language_COUNTRY form: "pt_BR" becomes
     * Locale("pt", "BR"), "de" becomes Locale("de"), and null or empty falls back to the default
     * locale. Only this context's resources are updated.
     */
    public static void setLocale(Context context, String language) {
        Locale locale;
        if (TextUtils.isEmpty(language)) {
            locale = Locale.getDefault();
        } else if ((language.length() == 5) && (language.charAt(2) == '_')) {
            locale = new Locale(language.substring(0, 2), language.substring(3));
        } else {
            locale = new Locale(language);
        }

        Configuration cfg = new Configuration();
        cfg.locale = locale;
        Resources res = context.getResources();
        res.updateConfiguration(cfg, res.getDisplayMetrics());
    }

    public int getBackgroundColor() {
        Resources.Theme currentTheme = activity.getTheme();
        TypedArray typedArray = currentTheme.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        // The second argument is returned when the theme defines no background color; the array is
        // recycled afterwards.
        int res = typedArray.getColor(0, 0xFF00FF);
        typedArray.recycle();
        return res;
    }


    public void handleTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
    }

    public interface GestureDetectorHost {
        void setupGestureDetector(GestureListener.Listener listener);
    }

    public void initGestureDetector(GestureListener.Listener listener) {
        gestureDetector = new GestureDetector(activity, new GestureListener(activity, listener));
    }
}
