package com.drarezo.session.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A single chat's first-time guide: it shows its picture over the poke button once, and its button closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class ChatGuideViewFragmentTest {

    public static class Host extends McBaseActivity {
        @Override
        public boolean hasActionbar() {
            return false;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            Button poke = new Button(this);
            poke.setId(R.id.chat_bottom_poke_btn);
            content.addView(poke, new FrameLayout.LayoutParams(200, 100));
            setContentView(content);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsOnceOverThePokeButtonAndItsButtonClosesIt() {
        Host host = Robolectric.buildActivity(Host.class).setup().visible().get();
        ChatGuideViewFragment.Companion.checkIfShowGuide(host, false);
        idle();
        host.getWindow().getDecorView().requestLayout();
        idle();

        TextView finish = host.getWindow().getDecorView().findViewById(R.id.tv_finish);
        assertNotNull(finish);
        assertEquals(host.getString(R.string.tips_i_known), finish.getText().toString());
        assertEquals(View.VISIBLE, finish.getVisibility());
        ImageView picture = ((View) finish.getParent()).findViewById(R.id.iv_icon);
        assertNotNull(picture.getDrawable());
        assertTrue(picture.getDrawable().getIntrinsicWidth() > 0);

        finish.performClick();
        idle();
        assertNull(host.getWindow().getDecorView().findViewById(R.id.tv_finish));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("ChatGuideViewFragment"));

        ChatGuideViewFragment.Companion.checkIfShowGuide(host, false);
        idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("ChatGuideViewFragment"));
    }
}
