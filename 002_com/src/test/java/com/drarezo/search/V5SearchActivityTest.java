package com.drarezo.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Emptying the keyword hides the result pages and brings back the shortcuts and history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class V5SearchActivityTest {

    @Test
    public void anEmptyKeywordShowsNoResults() {
        V5SearchActivity activity = Robolectric.buildActivity(V5SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V5SearchActivity.class).putExtra(V5SearchActivity.EXTRA_TYPE, V5SearchActivity.TYPE_ALL)).setup().get();
        EditText edit = activity.searchView.getEditText();
        edit.setText("amy");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.pager.getVisibility());
        assertEquals(View.GONE, activity.extLayout.getVisibility());
        edit.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.pager.getVisibility());
        assertEquals(View.VISIBLE, activity.extLayout.getVisibility());
    }
}
