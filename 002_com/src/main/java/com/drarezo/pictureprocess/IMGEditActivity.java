package com.drarezo.pictureprocess;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.drarezo.log.MLog;
import com.gedc.waychat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Edits a picture before it is sent: it turns the picture a quarter at a time, and "done" saves
 * the result as a new picture and hands back its path ("IMAGE_SAVE_PATH") and its media-store
 * entry ("_id", "_data", "mime_type", "_size", "date_modified", "orientation").
 */
public class IMGEditActivity extends Activity {

    public static final int REQUEST_CODE = 1001;
    public static final String EXTRA_IMAGE_PATH = "IMAGE_PATH";
    public static final String EXTRA_DONE_TEXT = "DONE_TEXT";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";

    private Bitmap bitmap;
    private ImageView imageView;

    public static void startForResult(Activity activity, String path, String doneText) {
        activity.startActivityForResult(intent(activity, path, doneText), REQUEST_CODE);
    }

    public static void startForResult(Fragment fragment, String path, String doneText) {
        fragment.startActivityForResult(intent(fragment.requireContext(), path, doneText), REQUEST_CODE);
    }

    private static Intent intent(android.content.Context context, String path, String doneText) {
        return new Intent(context, IMGEditActivity.class).putExtra(EXTRA_IMAGE_PATH, path).putExtra(EXTRA_DONE_TEXT, doneText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_IMAGE_PATH));
        if (bitmap == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        Button rotate = new Button(this);
        rotate.setText(R.string.img_edit_rotate);
        rotate.setOnClickListener(v -> rotate());
        Button done = new Button(this);
        done.setText(getIntent().getStringExtra(EXTRA_DONE_TEXT));
        done.setOnClickListener(v -> done());
        bar.addView(rotate);
        bar.addView(done);
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
    }

    private void rotate() {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(bitmap);
    }

    private void done() {
        File dir = new File(getCacheDir(), "img_edit");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            MLog.e(e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        long modified = file.lastModified() / 1000;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        long id = 0;
        try {
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                id = android.content.ContentUris.parseId(uri);
            }
        } catch (RuntimeException e) {
            // Not in the gallery: the caller still gets the file.
            MLog.e(e);
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_IMAGE_SAVE_PATH, file.getPath())
                .putExtra("_id", id)
                .putExtra("_data", file.getPath())
                .putExtra("mime_type", "image/jpeg")
                .putExtra("_size", file.length())
                .putExtra("date_modified", modified)
                .putExtra("orientation", 0));
        finish();
    }
}
