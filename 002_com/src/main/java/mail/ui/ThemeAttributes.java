/*
 * Resolves a color attribute from a theme into an ARGB int, reusing one shared TypedValue, so
 * every call must stay on the UI thread.
 */
package mail.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.UiThread;

public class ThemeAttributes {

    /**
     * 所有查询共用的TypedValue，调用需在UI线程
     */
    public static final TypedValue typedValue = new TypedValue();

    @ColorInt
    public static int resolveColor(Context context, @AttrRes int attrRes) {
        return resolveThemeColor(context.getTheme(), attrRes);
    }

    @UiThread
    @ColorInt
    public static int resolveThemeColor(Resources.Theme theme, @AttrRes int attrRes) {
        // resolveRefs is true, so a reference to a color resource is followed to its actual value.
        theme.resolveAttribute(attrRes, typedValue, true);
        return typedValue.data;
    }
}
