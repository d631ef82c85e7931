package com.drarezo.start.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.start.bean.LanguageItemBean;
import com.drarezo.util.ProcessMemoryCache;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The translation language sheet: the locale's language is checked at first, a tap hands on the chosen one and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class MultiLanguageFragmentTest {

    @Test
    public void theLocalesLanguageIsCheckedAndATapHandsOnTheChoice() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProcessMemoryCache.getInstance().putString(activity, "sys_translate_support_language",
                "[{\"entype\":\" English \",\"type\":\"en\"},{\"entype\":\"Japanese\",\"type\":\"ja\"}]");
        LanguageItemBean[] chosen = new LanguageItemBean[1];
        MultiLanguageFragment sheet = MultiLanguageFragment.Companion.get()
                .setMultiType(MultiLanguageFragment.TRANSLATE)
                .setOnItemClickListener((position, item) -> chosen[0] = item)
                .show(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.p_start_lang_translate), sheet.mTitle.getText().toString());
        RecyclerView list = sheet.mRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        assertEquals("English", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.check_box)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.check_box)).isChecked());

        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("ja", chosen[0].getType());
        assertFalse(sheet.isAdded());
    }
}
