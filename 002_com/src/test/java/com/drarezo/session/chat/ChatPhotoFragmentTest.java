package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.dev.DeveloperBean;
import com.drarezo.pictureprocess.IMGEditActivity;
import com.drarezo.session.adapter.ChatHorizontalPhotoAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The chat's photo strip: loaded pictures show in it; in the developer's crazy-image mode DevAspect
 * ticks "original" after each load; one ticked picture opens in the image editor (f_edit_image).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class ChatPhotoFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void modeOff() {
        DeveloperBean.CRAZY_IMG_MODE = false;
    }

    private FragmentActivity activity;

    private ChatPhotoFragment loaded() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ChatPhotoFragment fragment = ChatPhotoFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MatrixCursor media = new MatrixCursor(GalleryLoader.PROJECTION) {
            final Bundle extras = new Bundle();

            @Override
            public Bundle getExtras() {
                return extras;
            }
        };
        media.addRow(new Object[]{1L, "a.jpg", folder.newFile("a.jpg").getPath(), 10L, 1L, 2L, "image/jpeg", 0L, 0});
        media.addRow(new Object[]{2L, "b.jpg", folder.newFile("b.jpg").getPath(), 10L, 1L, 2L, "image/jpeg", 0L, 0});
        fragment.onLoadFinished(new Loader<>(activity), media);
        return fragment;
    }

    @Test
    public void loadedPicturesShowInTheStrip() throws Exception {
        ChatPhotoFragment fragment = loaded();
        assertEquals(2, fragment.mAdapter.getItemCount());
        assertFalse(fragment.checkbox.isChecked());
    }

    @Test
    public void crazyImageModeTicksOriginalAfterLoad() throws Exception {
        DeveloperBean.CRAZY_IMG_MODE = true;
        assertTrue(loaded().checkbox.isChecked());
    }

    @Test
    public void crazyImageModeSelectsEveryLoadedPicture() throws Exception {
        DeveloperBean.CRAZY_IMG_MODE = true;
        ChatPhotoFragment fragment = loaded();
        for (int i = 0; i < 100 && fragment.mAdapter.getSelectCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, fragment.mAdapter.getSelectCount());
    }

    @Test
    public void onePictureTickedOpensInTheImageEditorFromTheEditButton() throws Exception {
        ChatPhotoFragment fragment = loaded();
        assertEquals(View.VISIBLE, fragment.imageEdit.getVisibility());
        ChatHorizontalPhotoAdapter.ViewHolder first = fragment.mAdapter.onCreateViewHolder((ViewGroup) fragment.getView(), fragment.mAdapter.getItemViewType(0));
        fragment.mAdapter.onBindViewHolder(first, 0);
        first.checkBtn.performClick();

        fragment.imageEdit.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(IMGEditActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getStringExtra(IMGEditActivity.EXTRA_IMAGE_PATH).endsWith("a.jpg"));
    }
}
