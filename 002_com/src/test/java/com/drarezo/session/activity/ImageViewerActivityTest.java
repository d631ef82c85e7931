package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.db.DatabaseManager;

/** A chat's picture, tapped in the chat, opens full size in the image viewer, one page per picture of the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class ImageViewerActivityTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    /** The view is on the screen with room to be seen and tapped. */
    private static View shown(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    @Test
    public void aPictureTappedInTheChatOpensAmongTheChatsPicturesWithItsPageNumberAndSize() throws Exception {
        long now = System.currentTimeMillis();
        V5ChatActivity chat = V5ChatFragmentTest.openChat(
                V5ChatFragmentTest.received(MessageType.SubType.MESSAGE_CHAT_IMAGE, "{\"fName\":\"cat.png\",\"fSize\":2048}", now),
                V5ChatFragmentTest.received(MessageType.SubType.MESSAGE_CHAT_IMAGE, "{\"fName\":\"dog.png\",\"fSize\":4096}", now + 1));
        V5ChatFragmentTest.row(chat, 0).bubbleLayout.performClick();
        Intent[] open = new Intent[1];
        V5ChatFragmentTest.await(() -> (open[0] = shadowOf(chat).getNextStartedActivity()) != null);
        assertEquals(ImageViewerActivity.class.getName(), chat.getPackageManager().resolveActivity(open[0], 0).activityInfo.name);
        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, open[0]).setup().visible().get();

        PSessionActivityImageViewerBinding binding = activity.mBinding;
        V5ChatFragmentTest.await(() -> binding.viewPager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager2 pager = binding.viewPager;
        assertEquals(2, pager.getAdapter().getItemCount());
        // the page number in white over the black, and the more button with its picture
        assertEquals("1/2", binding.pagerNumber.getText().toString());
        shown(binding.pagerNumber);
        assertEquals(Color.WHITE, binding.pagerNumber.getCurrentTextColor());
        shown(binding.moreButton);
        assertNotNull(binding.moreButton.getDrawable());
        assertTrue(binding.downloadButton.getText().toString().contains("2"));

        // the next page: the other picture
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("2/2", binding.pagerNumber.getText().toString());
        assertTrue(binding.downloadButton.getText().toString().contains("4"));
    }

    /** Past a page of fifty pictures the next page follows, the picture at the page boundary among them. */
    @Test
    public void everyPictureOfTheChatIsShownAcrossPages() throws Exception {
        long now = System.currentTimeMillis();
        V5ChatActivity chat = V5ChatFragmentTest.openChat(
                V5ChatFragmentTest.received(MessageType.SubType.MESSAGE_CHAT_IMAGE, "{\"fName\":\"p0.png\",\"fSize\":2048}", now));
        V5ChatFragmentTest.row(chat, 0).bubbleLayout.performClick();
        Intent[] open = new Intent[1];
        V5ChatFragmentTest.await(() -> (open[0] = shadowOf(chat).getNextStartedActivity()) != null);
        for (int i = 1; i < 53; i++) {
            DatabaseManager.getInstance().getMessageDao().create(V5ChatFragmentTest.received(
                    MessageType.SubType.MESSAGE_CHAT_IMAGE, "{\"fName\":\"p" + i + ".png\",\"fSize\":2048}", now + i));
        }
        ViewPager2 pager = Robolectric.buildActivity(ImageViewerActivity.class, open[0]).setup().visible().get().mBinding.viewPager;
        V5ChatFragmentTest.await(() -> pager.getAdapter() != null);
        assertEquals(50, pager.getAdapter().getItemCount());
        pager.setCurrentItem(49, false);
        V5ChatFragmentTest.await(() -> pager.getAdapter().getItemCount() > 50);
        assertEquals(53, pager.getAdapter().getItemCount());
    }
}
