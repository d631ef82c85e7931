/*
 * Shows a photo action sheet for a BaseActivity or BaseFragment and turns the later activity
 * results into a cropped image path. Sheet positions 0, 1 and 2 map to the camera (after CAMERA
 * permission), the gallery and an optional save callback, so the label order of the string array
 * must match. The host must forward its onActivityResult to the overload of the same host type,
 * because the camera path is read from that host's Intent or arguments. Gallery copies run on the
 * chat pool and the crop then starts on the main thread; the only state kept is the modes label
 * array.
 */
package com.drarezo.me.bean;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gedc.waychat.R;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.BaseFragment;
import com.drarezo.log.MLog;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.utils.AppUtil;
import com.branoro.utils.TakePhotoUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Shows the camera, gallery and optional save action sheet, and routes the returned activity
 * results. Results with code REQUEST_GALLERY carry a content Uri that is copied locally and then cropped.
 * Code REQUEST_CAMERA crops the file named in EXTRA_OUTPUT. Code REQUEST_CROP delivers the cropped path.
 */
public class PhotoPickerHelper {
    /**
     * Sheet labels from newInstance; the switch in showPicker relies on their order, with the save
     * label at position 2.
     */
    public String[] modes;

    public interface CropImageCallback {
        void onResult(String path);
    }

    public interface SaveImageCallback {
        void onClickSave();
    }

    /**
     * showSaveOption picks the label array that includes the save entry.
     */
    public static PhotoPickerHelper newInstance(Context context, boolean showSaveOption ) {
        PhotoPickerHelper instance = new PhotoPickerHelper();
        instance.modes = context.getResources().getStringArray(showSaveOption ? R.array.p_session_photo_pick_mode_with_save : R.array.p_session_photo_pick_mode);
        return instance;
    }

    public void showPicker(BaseActivity activity) {
        showPicker(activity, null, null);
    }

    public void showPicker(BaseActivity activity, @Nullable File file) {
        showPicker(activity, file, null);
    }

    /**
     * Position 2 does something only when a save callback is given; file may be null and is handed
     * to TakePhotoUtil.takePicture as is.
     */
    public void showPicker(@NonNull BaseActivity activity, @Nullable File file, @Nullable SaveImageCallback onClickSave) {
        final McActionSheet.ListAdapter<String> adapter = new McActionSheet.ListAdapter<>(modes);
        adapter.setOnItemClickListener((McActionSheet.OnItemClickListener<String>) (dialog, holder, item) -> {
            switch (holder.getAdapterPosition()) {
                case 0: {
                    new RxPermissions(activity)
                            .request(Manifest.permission.CAMERA).subscribe(granted -> {
                        if (granted) {
                            TakePhotoUtil.takePicture(activity, file);
                        } else {
                            // A denied camera permission shows a toast, while a denied gallery
                            // permission below does nothing visible.
                            ToastUtils.showShort(activity, com.branoro.wrap.R.string.permission_camera_failed);
                        }
                    });
                }
                break;
                case 1: {
                    new RxPermissions(activity)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    TakePhotoUtil.takeGallery(activity);
                                }
                            });
                }
                break;
                case 2: {
                    if (onClickSave != null)
                        onClickSave.onClickSave();
                }
                break;
            }
        });
        // The sheet is shown through the activity's support fragment manager.
        new McActionSheet.Builder().setAdapter(adapter).build().show(activity.getSupportFragmentManager());
    }

    public void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data, CropImageCallback callback) {
        // Any result other than RESULT_OK, such as a cancel, is ignored, so the callback never
        // runs.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TakePhotoUtil.REQUEST_GALLERY:
                    this.createIconInLocal(activity, data);
                    break;
                case TakePhotoUtil.REQUEST_CAMERA:
                    // The camera file path is read from the host activity's own Intent under
                    // EXTRA_OUTPUT rather than from the result data.
                    String fileName = activity.getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT);
                    TakePhotoUtil.startCropImage(activity, fileName);
                    break;
                case TakePhotoUtil.REQUEST_CROP:
                    // The cropped path arrives in the "image-organizationUser" extra of the crop
                    // result, so data must be present for this case.
                    if (callback != null)
                        callback.onResult(data.getStringExtra("image-organizationUser"));
                    break;
            }
        }
    }

    private void createIconInLocal(BaseActivity activity, Intent data) {
        // Each gallery result gets a fresh crop path; when the result has no Uri nothing is
        // copied, but cropping still starts on that path.
        final String outPut = TakePhotoUtil.createCropImagePath();
        Observable.just(data)
                .subscribeOn(AppUtil.chatPool())
                .doOnNext(intent -> {
                    if(intent.getData() != null) {
                        FileUtils.createOrExistsFile(outPut);
                        // The picked content Uri is copied into the crop path off the main thread;
                        // any exception goes to MLog::e and no crop is started.
                        InputStream is = activity.getContentResolver().openInputStream(intent.getData());
                        final FileOutputStream fos = new FileOutputStream(new File(outPut));
                            TakePhotoUtil.copyStream(is, fos);
                        fos.close();
                    }
                })
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((intent) -> {
                    // Runs on the main thread after the copy, tied to the activity through
                    // bindToLifecycle.
                    TakePhotoUtil.startCropImage(activity, outPut);
                },MLog::e);
    }

    /**
     * Fragment variant of the sheet: it returns before showing anything when the fragment has no
     * activity, and it shows the sheet through the fragment's getFragmentManager.
     */
    public void showPicker(@NonNull BaseFragment fragment, @Nullable File file, SaveImageCallback onClickSave) {
        if(fragment.getActivity() == null){
            return;
        }
        final McActionSheet.ListAdapter<String> adapter = new McActionSheet.ListAdapter<>(modes);
        adapter.setOnItemClickListener((McActionSheet.OnItemClickListener<String>) (dialog, holder, item) -> {
            switch (holder.getAdapterPosition()) {
                case 0: {
                    new RxPermissions(fragment.getActivity())
                            .request(Manifest.permission.CAMERA).subscribe(granted -> {
                        if (granted) {
                            TakePhotoUtil.takePicture(fragment, file);
                        } else {
                            ToastUtils.showShort(fragment.getContext(), com.branoro.wrap.R.string.permission_camera_failed);
                        }
                    });
                }
                break;
                case 1: {
                    new RxPermissions(fragment.getActivity())
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                TakePhotoUtil.takeGallery(fragment);
                            });
                }
                break;
                case 2: {
                    if (onClickSave != null)
                        onClickSave.onClickSave();
                }
                break;
            }
        });
        new McActionSheet.Builder().setAdapter(adapter).build().show(fragment.getFragmentManager());
    }

    public void onActivityResult(BaseFragment fragment, int requestCode, int resultCode, Intent data, CropImageCallback callback) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TakePhotoUtil.REQUEST_GALLERY:
                    this.createIconInLocal(fragment, data);
                    break;
                case TakePhotoUtil.REQUEST_CAMERA:
                    Bundle arguments = fragment.getArguments();
                    // The camera path comes from the fragment's arguments; with no arguments, null
                    // is passed to startCropImage.
                    String fileName = arguments == null ? null : arguments.getString(MediaStore.EXTRA_OUTPUT);
                    TakePhotoUtil.startCropImage(fragment, fileName);
                    break;
                case TakePhotoUtil.REQUEST_CROP:
                    if (callback != null)
                        callback.onResult(data.getStringExtra("image-organizationUser"));
                    break;
            }
        }
    }

    /**
     * Copies the picked Uri into a fresh crop path on the chat pool, then starts the crop from the
     * fragment on the main thread; errors are logged through MLog::e.
     */
    private void createIconInLocal(BaseFragment fragment, Intent data) {
        final String outPut = TakePhotoUtil.createCropImagePath();
        Observable.just(data)
                .subscribeOn(AppUtil.chatPool())
                .doOnNext(intent -> {
                    InputStream is = fragment.getActivity().getContentResolver().openInputStream(intent.getData());
                    final FileOutputStream fos = new FileOutputStream(new File(outPut));
                    TakePhotoUtil.copyStream(is, fos);
                    fos.close();
                })
                .compose(fragment.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((intent) -> {
                    TakePhotoUtil.startCropImage(fragment, outPut);
                },MLog::e);
    }
}
