package com.drarezo.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcelable;
import android.util.SparseArray;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A settings row keeps its own switch across a rebuilt screen, whatever the other rows hold. */
@RunWith(RobolectricTestRunner.class)
public class SettingOptionViewTest {

    private static LinearLayout rows(Activity activity, boolean first, boolean second) {
        LinearLayout screen = new LinearLayout(activity);
        for (int id = 1; id <= 2; id++) {
            SettingOptionView row = new SettingOptionView(activity);
            row.setId(id);
            row.setMode(SettingOptionView.SWITCHABLE);
            row.setChecked(id == 1 ? first : second);
            screen.addView(row);
        }
        return screen;
    }

    @Test
    public void eachRowGetsBackItsOwnSwitch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SparseArray<Parcelable> saved = new SparseArray<>();
        rows(activity, true, false).saveHierarchyState(saved);

        LinearLayout rebuilt = rows(activity, false, false);
        rebuilt.restoreHierarchyState(saved);
        assertTrue(((SettingOptionView) rebuilt.getChildAt(0)).isChecked());
        assertFalse(((SettingOptionView) rebuilt.getChildAt(1)).isChecked());
    }
}
