package com.drarezo.me.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.branoro.crop.CropImageActivity;
import com.branoro.utils.TakePhotoUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.mail.setup.MailTestApplication;

/** Changing the head picture: a taken photo goes to the crop screen, whose square comes back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MailTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String picture(int width, int height) throws Exception {
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void takenPhotoIsCroppedToATurnedSquareAndHandedBack() throws Exception {
        String photo = picture(40, 20);
        CropImageActivity host = Robolectric.buildActivity(CropImageActivity.class, CropImageActivity.intent(
                org.robolectric.RuntimeEnvironment.getApplication(), photo)).setup().get();
        host.getIntent().putExtra(MediaStore.EXTRA_OUTPUT, photo);
        PhotoPickerHelper helper = PhotoPickerHelper.newInstance(host, false);
        assertEquals(2, helper.modes.length);

        helper.onActivityResult(host, TakePhotoUtil.REQUEST_CAMERA, Activity.RESULT_OK, null, null);
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(TakePhotoUtil.REQUEST_CROP, crop.requestCode);
        assertEquals(photo, crop.intent.getStringExtra(CropImageActivity.EXTRA_PATH));

        ActivityController<CropImageActivity> controller = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup();
        CropImageActivity cropScreen = controller.get();
        cropScreen.findViewById(com.branoro.connect.R.id.rotate_right_btn).performClick();
        cropScreen.onOptionsItemSelected(new RoboMenuItem(com.gedc.waychat.R.id.action_done));
        Intent result = shadowOf(cropScreen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());

        String[] delivered = new String[1];
        helper.onActivityResult(host, TakePhotoUtil.REQUEST_CROP, Activity.RESULT_OK, result, path -> delivered[0] = path);
        assertNotNull(delivered[0]);
        Bitmap square;
        try (FileInputStream in = new FileInputStream(delivered[0])) {
            square = BitmapFactory.decodeStream(in);
        }
        assertEquals(20, square.getWidth());
        assertEquals(20, square.getHeight());
    }

    @Test
    public void cancelledResultsReachNoOne() throws Exception {
        CropImageActivity host = Robolectric.buildActivity(CropImageActivity.class, CropImageActivity.intent(
                org.robolectric.RuntimeEnvironment.getApplication(), picture(10, 10))).setup().get();
        String[] delivered = new String[1];
        PhotoPickerHelper.newInstance(host, true).onActivityResult(host, TakePhotoUtil.REQUEST_CROP, Activity.RESULT_CANCELED,
                new Intent().putExtra(CropImageActivity.EXTRA_RESULT, "x"), path -> delivered[0] = path);
        assertEquals(null, delivered[0]);
    }
}
