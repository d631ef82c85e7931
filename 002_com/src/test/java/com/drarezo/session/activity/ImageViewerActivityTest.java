package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.connect.databinding.PSessionActivityImageViewerBinding;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.db.DatabaseManager;

/** A chat's picture, tapped in the chat, opens full size in the image viewer, one page per picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class ImageViewerActivityTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    @Test
    public void aPictureTappedInTheChatOpensAsTheOnlyPageWithItsSize() throws Exception {
        V5ChatActivity chat = V5ChatFragmentTest.openChat(V5ChatFragmentTest.received(MessageType.SubType.MESSAGE_CHAT_IMAGE,
                "{\"fName\":\"cat.png\",\"fSize\":2048}", System.currentTimeMillis()));
        V5ChatFragmentTest.row(chat, 0).bubbleLayout.performClick();
        Intent[] open = new Intent[1];
        V5ChatFragmentTest.await(() -> (open[0] = shadowOf(chat).getNextStartedActivity()) != null);
        ImageViewerActivity activity = V5ChatFragmentTest.start(chat, open[0], ImageViewerActivity.class);

        PSessionActivityImageViewerBinding binding = activity.mBinding;
        V5ChatFragmentTest.await(() -> binding.viewPager.getAdapter() != null);
        ViewPager2 pager = binding.viewPager;
        assertEquals(1, pager.getAdapter().getItemCount());
        assertEquals("1/1", binding.pagerNumber.getText().toString());
        assertEquals(View.VISIBLE, binding.moreButton.getVisibility());
        assertTrue(binding.downloadButton.getText().toString().contains("2"));
    }
}
