package com.drarezo.start.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.widget.dialog.McActionSheet;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Choosing the language: the sheet lists the languages under its title, and a tap hands on the chosen value. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LanguageOptionAdapterTest {

    @Test
    public void tappingALanguageHandsOnItsValueAndClosesTheSheet() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LanguageOptionAdapter adapter = new LanguageOptionAdapter(activity);
        String[] chosen = new String[2];
        adapter.setLanguageListener((holder, label, value) -> {
            chosen[0] = label;
            chosen[1] = value;
            return kotlin.Unit.INSTANCE;
        });
        McActionSheet sheet = new McActionSheet.Builder().setAdapter(adapter).build();
        sheet.show(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();

        RecyclerView list = sheet.requireView().findViewById(R.id.option_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getChildCount());
        assertEquals(activity.getString(R.string.p_start_lang_choose), ((TextView) list.getChildAt(0)).getText().toString());

        list.getChildAt(0).performClick();
        assertNull(chosen[1]);

        list.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("English", chosen[0]);
        assertEquals("en_US", chosen[1]);
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
        assertFalse(sheet.getShowsDialog() && sheet.getDialog() != null && sheet.getDialog().isShowing());
    }
}
