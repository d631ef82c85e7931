package com.branoro.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branoro.model.OrganizationUser;
import com.drarezo.base.BaseApplication;
import com.drarezo.util.LocaleHelper;

import java.util.Locale;

/**
 * How people of the directory are shown: their name in the user's language and a subtitle of the
 * chosen fields.
 */
public final class OrgUtils {

    /** A field of a person shown in a subtitle. */
    public enum DisplayField {
        DepartmentName, PositionName
    }

    private OrgUtils() {
    }

    /** The English name when the user reads English and there is one, else the name. */
    public static String getShowName(String name, String nameEn) {
        boolean english = Locale.ENGLISH.getLanguage().equals(
                LocaleHelper.getLocale(BaseApplication.getInstance()).getLanguage());
        return english && !TextUtils.isEmpty(nameEn) ? nameEn : name;
    }

    public static String getShowName(OrganizationUser user) {
        return user == null ? "" : user.getName();
    }

    /** Shows the person's fields that have a value, in the given order, or hides the view. */
    public static void setShowSubtitle(TextView textView, OrganizationUser user, DisplayField... fields) {
        StringBuilder sb = new StringBuilder();
        if (user != null) {
            for (DisplayField field : fields) {
                String value = field == DisplayField.DepartmentName ? user.getDepartmentname() : user.getPositionname();
                if (!TextUtils.isEmpty(value)) {
                    if (sb.length() > 0) {
                        sb.append(" | ");
                    }
                    sb.append(value);
                }
            }
        }
        textView.setText(sb);
        textView.setVisibility(sb.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
