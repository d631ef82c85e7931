package com.branoro.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.ActivityCropImageActivityBinding;
import com.branoro.utils.TakePhotoUtil;
import com.drarezo.log.MLog;
import com.drarezo.util.ToastUtils;
import com.gedc.waychat.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The crop screen of a picked or taken picture: it shows the picture, turns it a quarter left or
 * right, and on done keeps its centre square, saved as a new JPEG whose path goes back under
 * EXTRA_RESULT.
 */
public class CropImageActivity extends McBaseActivity {
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_RESULT = "image-organizationUser";

    private ActivityCropImageActivityBinding mBinding;
    private Bitmap mBitmap;

    public static Intent intent(Context context, String path) {
        return new Intent(context, CropImageActivity.class).putExtra(EXTRA_PATH, path);
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_crop_image_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityCropImageActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        try (FileInputStream in = new FileInputStream(getIntent().getStringExtra(EXTRA_PATH))) {
            mBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            MLog.e(e);
        }
        if (mBitmap == null) {
            ToastUtils.showShort(this, R.string.p_crop_image_unreadable);
            finish();
            return;
        }
        mBinding.cropImageView.setImageBitmap(mBitmap);
        mBinding.rotateLeftButton.setText(R.string.p_crop_image_rotate_left);
        mBinding.rotateRightButton.setText(R.string.p_crop_image_rotate_right);
        mBinding.rotateLeftButton.setOnClickListener(v -> rotate(-90));
        mBinding.rotateRightButton.setOnClickListener(v -> rotate(90));
    }

    private void rotate(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        mBinding.cropImageView.setImageBitmap(mBitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_done, Menu.NONE, R.string.p_crop_image_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            int size = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - size) / 2, (mBitmap.getHeight() - size) / 2, size, size);
            String path = TakePhotoUtil.createCropImagePath();
            try (FileOutputStream out = new FileOutputStream(path)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                MLog.e(e);
                ToastUtils.showShort(this, R.string.p_crop_image_unreadable);
                return true;
            }
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RESULT, path));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
