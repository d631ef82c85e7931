/*
 * Lets the user pick photos and videos from a horizontal strip and send them to the chat. Once the
 * page is visible and storage permission is granted, a cursor Loader fills
 * ChatHorizontalPhotoAdapter, which shows at most 20 items and is given a selection cap of 9. Each
 * selection change runs doOnCheckChange to refresh the send button, the original-size checkbox and
 * the edit button. Screens started from here report back through onActivityResult, which either
 * sends at once or restores their selection. Sends go through ChatBean, addressed from the host's
 * ChatEnv.
 */
package com.drarezo.session.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.aop.DevAspect;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.matisse.Matisse;
import com.drarezo.matisse.MimeType;
import com.drarezo.matisse.internal.entity.Item;
import com.drarezo.pictureprocess.IMGEditActivity;
import com.drarezo.session.adapter.ChatHorizontalPhotoAdapter;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.FileIOUtils;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.bean.ChatBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.fragment.McBaseFragment;
import com.branoro.fragment.PermissionSettingDialog;
import com.branoro.glide.GlideApp;
import com.branoro.utils.AppUtil;
import com.branoro.utils.BitmapUtil;
import com.branoro.wrap.R;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jakewharton.rxbinding2.view.RxView;
import app.eventbus.im.api.manager.ChatSessionManager;

import io.reactivex.Observable;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 滑动相册选择
 */
public class ChatPhotoFragment extends McBaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, IChatFragment {

    /**
     * Request code shared by the full gallery and the preview screen; onActivityResult tells their
     * results apart by the extras they carry.
     */
    public static final int REQUEST_CODE_ALBUM = 10;
    /**
     * Selection cap handed to both the adapter and the full gallery; it also appears as the second
     * number on the send button.
     */
    public static final int MAX_SELECTED_COUNT = 9;
    /**
     * Upper bound on the items shown in the strip, however many rows the cursor holds.
     */
    public static final int MAX_DISPLAY_COUNT = 20;
    @BindView(com.gedc.waychat.R.id.photo_recycler_view)
    public RecyclerView photoListView;
    @BindView(com.gedc.waychat.R.id.no_pictures)
    public TextView noPictures;
    @BindView(com.gedc.waychat.R.id.open_gallery)
    public TextView openGalleryBtn;
    @BindView(com.branoro.oss.R.id.checkbox)
    public CheckBox checkbox;
    @BindView(com.gedc.waychat.R.id.send_photo)
    public McButton sendPhotoBtn;
    @BindView(com.gedc.waychat.R.id.preview_checkbox)
    public McCheckBox previewCheckbox;
    @BindView(com.gedc.waychat.R.id.preview_number_tv)
    public TextView previewNumberTv;
    @BindView(com.gedc.waychat.R.id.preview_bar)
    public ConstraintLayout previewBar;
    @BindView(com.gedc.waychat.R.id.p_session_image_edit)
    public TextView imageEdit;
    @BindView(R.id.cancel_btn)
    public TextView cancelBtn;
    /**
     * Created in onViewCreated with a null cursor, which onLoadFinished later replaces.
     */
    public ChatHorizontalPhotoAdapter mAdapter;
    /**
     * Running byte total of the selected items, shown on the original checkbox label.
     * calculateSize only adds to it, so it must start at zero for the label to be right.
     */
    public long totalSize;

    /**
     * Adds the size of each selected item to totalSize, then puts the formatted total on the
     * checkbox. Starting from zero, items of 1,200,000 and 800,000 bytes give 2,000,000.
     */
    private void calculateSize() {
        for (Item item : mAdapter.getSelectImageList()) {
            totalSize = totalSize + item.size;
        }
        checkbox.setText(String.format("", getString(R.string.original_photo), FileUtils.byte2FitMemorySize(totalSize)));
    }

    /**
     * Brings the controls in line after any selection change. With 3 items selected, the send
     * button is enabled and shows gallery_send_count formatted with 3 and 9, and the size is
     * recomputed from zero only while the original box is checked. With nothing selected, the
     * button is disabled and the plain labels return.
     */
    private void doOnCheckChange() {
        if (mAdapter.getSelectCount() > 0) {
            sendPhotoBtn.setEnabled(true);
            sendPhotoBtn.setText(String.format(getString(com.gedc.waychat.R.string.gallery_send_count), mAdapter.getSelectCount(), MAX_SELECTED_COUNT));
            totalSize = 0;
            if (checkbox.isChecked()) {
                calculateSize();
            } else {
                checkbox.setText(R.string.original_photo);
            }
        } else {
            sendPhotoBtn.setEnabled(false);
            sendPhotoBtn.setText(getString(R.string.send));
            checkbox.setText(R.string.original_photo);
        }
        imageEdit.setEnabled(selectItemEditable());
    }


    public static ChatPhotoFragment newInstance() {
        return new ChatPhotoFragment();
    }

    /**
     * True only for exactly one selected item that is a still image; a single GIF or a single
     * video keeps editing off.
     */
    private boolean selectItemEditable() {
        return mAdapter.getSelectCount() == 1 && mAdapter.getSelectImageList().get(0).isImage() && !mAdapter.getSelectImageList().get(0).isGif();
    }

    @Override
    public ChatEnv getChatEnv() {
        return (ChatEnv) getContext();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                if (resultCode == Activity.RESULT_OK) {
                    boolean isOriginal = data.getBooleanExtra("extra_result_original_enable", false);
                    boolean isEditImage = data.getBooleanExtra("editSend", false);
                    // An edited image comes back as a single path. It is sent only when the file
                    // exists and is non-empty, and the selection and original box are then cleared
                    // as after a normal send.
                    if (isEditImage) {
                        mAdapter.reset();
                        ArrayList<String> pathList = data.getStringArrayListExtra("extra_result_selection_path");
                        if (pathList != null && !pathList.isEmpty()) {
                            File file = new File(pathList.get(0));
                            if (file.exists() && file.length() > 0) {
                                sendChatImage(isOriginal, file.getAbsolutePath());
                                sendPhotoBtn.setEnabled(false);
                                sendPhotoBtn.setText(getString(R.string.send));
                                checkbox.setChecked(false);
                                checkbox.setText(R.string.original_photo);
                            }
                        }
                    } else if (data.getBooleanExtra("extra_result_capture", false)) {
                        mAdapter.reset();
                        ArrayList<String> pathList = data.getStringArrayListExtra("extra_result_selection_path");
                        if (pathList != null && !pathList.isEmpty()) {
                            ChatBean.getInstance().chatCaptureImage((V5ChatActivity) getActivity(), pathList.get(0), getChatEnv().getSid(), getChatEnv().getUid(), getChatEnv().getToAppkey(), getChatEnv().isNonTraceMode());
                        }
                    } else {
                        checkbox.setChecked(isOriginal);
                        // The preview screen returns its final selection as Item parcelables.
                        // Loading them into the adapter and clicking send reuses the send button's
                        // path, including its reset.
                        if (data.hasExtra("state_selection")) {
                            ArrayList<Item> checkedItems = data.getParcelableArrayListExtra("state_selection");
                            mAdapter.replaceAll(checkedItems);
                            sendPhotoBtn.performClick();
                        } else if (data.hasExtra("extra_result_selection_path")) {
                            ArrayList<String> pathList = data.getStringArrayListExtra("extra_result_selection_path");
                            if (pathList != null && !pathList.isEmpty()) {
                                sendChatImage(isOriginal, pathList.toArray(new String[0]));
                            }
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                    boolean isOriginal = data.getBooleanExtra("extra_result_original_enable", false);
                    checkbox.setChecked(isOriginal);

                    ArrayList<Item> checkedItems = data.getParcelableArrayListExtra("extra_result_selection_path");
                    mAdapter.replaceAll(checkedItems);
                }
                break;
            // Handles a result that carries IMAGE_SAVE_PATH. The saved image is sent as original,
            // and the strip is reset, only when the file exists and is non-empty.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    String filePath = data.getStringExtra("IMAGE_SAVE_PATH");
                    if (filePath != null) {
                        File file = new File(filePath);
                        if (file.exists() && file.length() > 0) {
                            sendChatImage(true, filePath);
                            mAdapter.reset();
                            sendPhotoBtn.setEnabled(false);
                            sendPhotoBtn.setText(getString(R.string.send));
                            checkbox.setChecked(false);
                            checkbox.setText(R.string.original_photo);
                        }
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Users with small-video access get images and videos in the strip, others images only;
        // the same check also shapes the full gallery and the preview.
        if (UserAppAccess.hasSmallVideoAccess()) {
            return GalleryLoader.showAll(requireContext());
        } else {
            return GalleryLoader.onlyShowImages(requireContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.gedc.waychat.R.layout.fragment_photo_scroll, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        // Loader id 0 is the one started in setUserVisibleHint.
        LoaderManager.getInstance(this).destroyLoader(0);
        super.onDestroy();
    }


    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Drops the adapter's cursor so it keeps no reference to the cursor the loader is
        // releasing.
        mAdapter.swapCursor(null);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        photoListView.setLayoutManager(layoutManager);
        Drawable divider = ContextCompat.getDrawable(view.getContext(), R.drawable.mc_ui_layout_divider);
        // The divider is added only when the drawable resolves; a null drawable leaves the list
        // without decoration.
        if (divider != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(view.getContext(), RecyclerView.HORIZONTAL);
            dividerItemDecoration.setDrawable(divider);
            photoListView.addItemDecoration(dividerItemDecoration);
        }

        // Overriding getItemCount caps the strip: a cursor of 57 rows shows 20 items, and one of 5
        // rows shows 5.
        mAdapter = new ChatHorizontalPhotoAdapter(null) {
            @Override
            public int getItemCount() {
                return Math.min(super.getItemCount(), MAX_DISPLAY_COUNT);
            }
        };

        mAdapter.setMaxSelectedCount(MAX_SELECTED_COUNT);
        // Both onCheckChange overloads lead to doOnCheckChange, so every selection change goes
        // through the same UI refresh.
        mAdapter.setOnItemClickListener(new ChatHorizontalPhotoAdapter.OnItemClickListener() {
            @Override
            public void onCheckChange(ChatHorizontalPhotoAdapter.ViewHolder holder, Item item, boolean checked) {
                doOnCheckChange();
            }

            @Override
            public void onItemClick(ChatHorizontalPhotoAdapter.ViewHolder holder, Item item) {
                // The preview shows images only when non-trace mode is on or video access is
                // missing; otherwise it shows all media. It opens at the tapped item with the
                // current selection and original flag.
                String supportMimeTypesString = (getChatEnv().isNonTraceMode() || !UserAppAccess.hasSmallVideoAccess() ? "onlyImage" : "all");
                GalleryPreviewActivity.start(ChatPhotoFragment.this, REQUEST_CODE_ALBUM, item.id, checkbox.isChecked(), mAdapter.getSelectImageList(), supportMimeTypesString);
            }

            @Override
            public void onCheckChange() {
                doOnCheckChange();
            }
        });
        photoListView.setAdapter(mAdapter);


        // ensureEach emits one permission result per click. When the permission is granted, the
        // full gallery opens. When it is denied and shouldShowRequestPermissionRationale is false,
        // a settings dialog is offered instead. A denial that may still be asked again does
        // nothing.
        RxView.clicks(openGalleryBtn).compose(new RxPermissions(requireActivity()).ensureEach(Manifest.permission.READ_EXTERNAL_STORAGE)).subscribe(permission -> {
            if (permission.granted) {
                // Starts from the image types and adds video types only with video access,
                // matching the loader's filter.
                Set<MimeType> mimeTypes = MimeType.ofImage();
                if (UserAppAccess.hasSmallVideoAccess()) {
                    mimeTypes.addAll(MimeType.ofVideo());
                }
                // The current selection and original flag are passed in so the gallery opens with
                // them. While it is open, the two listeners push its changes back into the
                // checkbox and the strip.
                Matisse.from(ChatPhotoFragment.this)
                        .choose(mimeTypes, false)
                        .countable(true)
                        .maxSelectable(MAX_SELECTED_COUNT)
                        .thumbnailScale(0.85f)
                        .showSingleMediaType(!UserAppAccess.hasSmallVideoAccess())
                        .originalEnable(true)
                        .originalChecked(checkbox.isChecked())
                        .editEnable(BuildConfigHelper.fEditImage())
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .capture(true)
                        .captureStrategy(new app.eventbus.media.capture.strategy.CaptureStrategy(false, requireContext().getPackageName() + ""))
                        .setOnCheckedListener(isChecked -> {
                            checkbox.setChecked(isChecked);
                        })
                        .setOnSelectedListener(list -> {
                            mAdapter.replaceAll(list);
                        })
                        .forResult(mAdapter.getSelectImageList(), REQUEST_CODE_ALBUM);
            } else if (!permission.shouldShowRequestPermissionRationale) {
                new PermissionSettingDialog()
                        .showDialog(requireFragmentManager(), permission.name);
            }
        });
        // 发送按钮
        sendPhotoBtn.setOnClickListener(v -> {
            sendChatImage(checkbox.isChecked(), mAdapter.getSelectImageList());
            mAdapter.reset();
            sendPhotoBtn.setEnabled(false);
            sendPhotoBtn.setText(getString(R.string.send));
            checkbox.setChecked(false);
            checkbox.setText(R.string.original_photo);
        });
        // Checking the box recomputes the size only when something is selected. Unchecking it, or
        // checking it with an empty selection, zeros totalSize and restores the plain label.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && mAdapter.getSelectCount() > 0) {
                calculateSize();
            } else {
                totalSize = 0;
                checkbox.setText(R.string.original_photo);
            }
        });
        imageEdit.setVisibility(BuildConfigHelper.fEditImage() ? View.VISIBLE : View.GONE);
        // throttleFirst keeps the first tap in each 500 ms and drops the rest, so a burst of taps
        // opens one editor. The editor opens only for exactly one selected item.
        RxView.clicks(imageEdit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(click -> {
            List<Item> images = mAdapter.getSelectImageList();
            if (images != null && images.size() == 1) {
                IMGEditActivity.startForResult(ChatPhotoFragment.this, images.get(0).path, requireContext().getString(R.string.send));
            }
        });
    }

    /**
     * Clears the selection and unchecks the box from outside. The null checks cover a call made
     * before onViewCreated has bound the views and built the adapter.
     */
    public void reset() {
        if (mAdapter != null && mAdapter.getSelectCount() > 0) {
            mAdapter.reset();
        }
        if (checkbox != null) {
            checkbox.setChecked(false);
        }

    }

    /**
     * Sends files by path as one image batch, addressed by the host's sid and uid and the
     * cross-domain app key looked up for that sid.
     */
    public void sendChatImage(boolean isOriginal, String... imagePath) {
        ChatBean.getInstance().chatImageList(requireContext().getApplicationContext(), getChatEnv().getSid(), getChatEnv().getUid(), ChatSessionManager.getInstance().getCrossDomainAppkey(getChatEnv().getSid()), isOriginal, getChatEnv().isNonTraceMode(), imagePath);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The loader starts lazily: only when the page becomes visible while resumed, and only
        // once, since an existing loader 0 skips this. It also waits for storage permission, so a
        // refusal leaves the strip empty until the next visibility change.
        if (isVisibleToUser && isResumed() && LoaderManager.getInstance(this).getLoader(0) == null) {
            new RxPermissions(requireActivity())
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(b -> {
                        if (Boolean.TRUE.equals(b)) {
                            LoaderManager.getInstance(this).initLoader(0, null, this);
                        }
                    });
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // The join point is built before the work so DevAspect is notified in finally, even when
        // swapping the cursor throws.
        JoinPoint point = Factory.makeJP(ON_LOAD_FINISHED_PART, this, this, loader, cursor);
        try {
            // Cursors that GalleryLoader reports as dirty are ignored, leaving the current list in
            // place. Otherwise GalleryLoader.filter builds the next cursor from the old and the
            // new one.
            if (!GalleryLoader.isDirtyCursor(cursor)) {
                mAdapter.swapCursor(GalleryLoader.filter(mAdapter.getCursor(), cursor, 0));
            }
        } finally {
            DevAspect.aspectOf().afterAfterViews(point);
        }
    }

    /**
     * Splits the selection. Images are collected and sent together in one batch after the loop,
     * while each video is sent through its own stream.
     */
    public void sendChatImage(boolean isOriginal, Collection<Item> selectedImages) {
        ArrayList<String> list = new ArrayList<>();
        for (Item item : selectedImages) {
            if (item.isImage()) {
                list.add(item.path);

            } else if (item.isVideo()) {
                // Videos larger than the file limit are dropped with a toast. The limit is in
                // megabytes, so a limit of 100 allows up to 104,857,600 bytes.
                Observable.just(item).filter(item1 -> {
                    long size = item1.size;
                    long limitSize = UserAppAccess.getFileLimit() * 1024 * 1024;
                    if (limitSize < size) {
                        Context context = requireContext();
                        ToastUtils.showShort(context.getApplicationContext(), String.format(getString(com.gedc.waychat.R.string.p_session_send_video_limit), UserAppAccess.getFileLimit()));
                        return false;
                    }
                    return true;
                }).subscribeOn(AppUtil.appPool()).map(item1 -> {
                    InputStream inputStream = BitmapUtil.bitmap2InputStream(GlideApp.with(requireContext()).asBitmap().load(item1.getContentUri()).submit().get());
                    File thumbImagePath = new File(requireContext().getCacheDir(), String.valueOf(System.currentTimeMillis()));
                    FileIOUtils.writeFileFromIS(thumbImagePath, inputStream);
                    return thumbImagePath;
                }).concatMap(path -> {
                    // The send uses the loop's item for the video path and duration, and the
                    // cached file as the thumbnail.
                    return ChatBean.getInstance().chatVideoObservable(requireContext().getApplicationContext(), getChatEnv().getSid(), getChatEnv().getUid(), path.getPath(), item.path, item.duration, ChatSessionManager.getInstance().getCrossDomainAppkey(getChatEnv().getSid()));
                }).compose(bindToLifecycle()).subscribe(new McObserver<Boolean>(requireContext()) {
                    @Override
                    public void report(Context context, Throwable e) {

                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) throws Exception {

                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }
                });
            }
        }
        // Images go out only if at least one was selected; a selection of videos alone sends no
        // image batch.
        if (list.size() > 0) {
            ChatBean.getInstance().chatImageList(requireContext().getApplicationContext(), getChatEnv().getSid(), getChatEnv().getUid(), ChatSessionManager.getInstance().getCrossDomainAppkey(getChatEnv().getSid()), isOriginal, getChatEnv().isNonTraceMode(), list.toArray(new String[0]));
        }
    }

    // Join point handed to DevAspect when onLoadFinished completes
    public static final JoinPoint.StaticPart ON_LOAD_FINISHED_PART;

    static {
        // Built once at class load, so onLoadFinished reuses the same static part on every call.
        ON_LOAD_FINISHED_PART = initStaticParts();
    }

    /**
     * Describes the execution of onLoadFinished by its name, declaring class, parameter types and
     * names, and void return, for the join points built there.
     */
    public static JoinPoint.StaticPart initStaticParts() {
        Factory factory = new Factory("ChatPhotoFragment.java", ChatPhotoFragment.class);
        return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLoadFinished", "com.drarezo.session.chat.ChatPhotoFragment", "androidx.loader.content.Loader:android.database.Cursor", "loader:data", "", "void"), 375);
    }
}
