package com.branoro.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.branoro.crop.CropImageActivity;
import com.drarezo.base.BaseApplication;
import com.drarezo.util.FileProvider7;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts the screens a picture is taken, picked or cropped with. Their results come back with
 * REQUEST_GALLERY (a content Uri), REQUEST_CAMERA (the photo is at the path the caller's intent
 * holds under MediaStore.EXTRA_OUTPUT) and REQUEST_CROP (the cropped file's path under
 * CropImageActivity.EXTRA_RESULT).
 */
public final class TakePhotoUtil {
    public static final int REQUEST_GALLERY = 4097;
    public static final int REQUEST_CAMERA = 4098;
    public static final int REQUEST_CROP = 4099;

    private TakePhotoUtil() {
    }

    /** The photo goes to file, or to a new file among the app's pictures; the path is kept in the activity's intent. */
    public static void takePicture(Activity activity, File file) {
        activity.startActivityForResult(cameraIntent(activity, file), REQUEST_CAMERA);
    }

    public static void takePicture(Fragment fragment, File file) {
        fragment.startActivityForResult(cameraIntent(fragment.requireActivity(), file), REQUEST_CAMERA);
    }

    private static Intent cameraIntent(Activity activity, File file) {
        if (file == null) {
            file = new File(pictureDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        }
        activity.getIntent().putExtra(MediaStore.EXTRA_OUTPUT, file.getAbsolutePath());
        Uri uri = FileProvider7.getUriForFile(activity, file);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    public static void takeGallery(Activity activity) {
        activity.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    public static void takeGallery(Fragment fragment) {
        fragment.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
    }

    public static void startCropImage(Activity activity, String path) {
        activity.startActivityForResult(CropImageActivity.intent(activity, path), REQUEST_CROP);
    }

    public static void startCropImage(Fragment fragment, String path) {
        fragment.startActivityForResult(CropImageActivity.intent(fragment.requireContext(), path), REQUEST_CROP);
    }

    /** A new path among the app's pictures for a cropped image. */
    public static String createCropImagePath() {
        return new File(pictureDir(), "CROP_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    private static File pictureDir() {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "pictures");
        dir.mkdirs();
        return dir;
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        out.flush();
    }
}
