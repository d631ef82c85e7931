package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.branoro.connect.databinding.PSessionActivityImageViewerBinding;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import app.db.DatabaseManager;

/** A chat's picture opens full size in the image viewer, one page per picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageViewerActivityTest {

    @Before
    public void setUp() {
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app").isDevVersion(true).init();
    }

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    @Test
    public void aPictureMessageOpensAsTheOnlyPageWithItsSize() throws Exception {
        IMMessage message = new IMMessage();
        message.setMid("m1");
        message.setSId("u2@app");
        message.setType(1);
        message.setSubType(8);
        message.setBody("{\"fName\":\"cat.png\",\"fSize\":2048}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class);
        intent.putExtra(ImageViewerActivity.EXTRA_MSG, (Parcelable) message);
        intent.putExtra(ImageViewerActivity.EXTRA_SID, "u2@app");
        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();

        PSessionActivityImageViewerBinding binding = activity.mBinding;
        for (int i = 0; i < 50 && binding.viewPager.getAdapter() == null; i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewPager2 pager = binding.viewPager;
        assertEquals(1, pager.getAdapter().getItemCount());
        assertEquals("1/1", binding.pagerNumber.getText().toString());
        assertEquals(View.VISIBLE, binding.moreButton.getVisibility());
        assertTrue(binding.downloadButton.getText().toString().contains("2"));
    }
}
