package com.drarezo.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drarezo.base.BaseApplicationTest;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** My state: the screen shows the state it is given with its "n/50" counter, presets fill it in, and saving it unchanged hands it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class MyStateActivityTest {

    private MyStateActivity open(String state) {
        Intent intent = new Intent().putExtra(MyStateActivity.STATE, state);
        return Robolectric.buildActivity(MyStateActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheGivenStateAndCountsItsLength() {
        MyStateActivity screen = open("hello");

        assertEquals("hello", screen.chatEditText.getText().toString());
        assertEquals("5/50", screen.stateSizeTV.getText().toString());
        screen.chatEditText.setText("on a trip");
        assertEquals("9/50", screen.stateSizeTV.getText().toString());
    }

    @Test
    public void aPresetReplacesTheStateWithItsLabelAndSign() {
        MyStateActivity screen = open("hello");
        screen.state_business.setText("Travelling");

        screen.state_business.performClick();

        assertEquals("Travelling\u2708\ufe0f", screen.chatEditText.getText().toString());
        assertEquals("12/50", screen.stateSizeTV.getText().toString());
    }

    @Test
    public void savingAnUnchangedStateReturnsTheGivenOne() {
        MyStateActivity screen = open("hello");
        ShadowActivity shadow = shadowOf(screen);

        assertTrue(shadow.clickMenuItem(R.id.my_state_save));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertSame(screen.getIntent(), shadow.getResultIntent());
        assertEquals("hello", shadow.getResultIntent().getStringExtra(MyStateActivity.STATE));
    }
}
