/*
 * Feedback form with a text box, a live character counter, a grid of up to three attached images
 * and a commit button. The add cell opens PhotoPickerHelper, using a temp file as the camera
 * target. onActivityResult compresses the chosen file on the IO scheduler, asks the media scanner
 * to index the copy, and adds the compressed path to ImageAdapter. clickSubmit sends the trimmed
 * text and the adapter's path list through MamSdk.addFeedback. filePathCamera links the picker
 * launch to its result, and it is saved in the instance state so the path survives recreation of
 * the activity.
 */
package com.drarezo.me.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gedc.waychat.R;
import com.drarezo.dev.uikit.bean.DevFeedbackHelper;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.drarezo.me.bean.PhotoPickerHelper;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.ToastUtils;
import com.drarezo.base.TipsDialogDelegate;
import com.branoro.activity.McBaseActivity;
import com.branoro.glide.GlideApp;
import com.branoro.utils.BitmapUtil;
import com.branoro.utils.TakePhotoUtil;

import app.eventbus.common.util.file.FilePathHelper;
import app.eventbus.rx.transformer.ResultTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FeedbackActivity extends McBaseActivity {


    @Override
    public int getActionBarTitle() {
        return R.string.setting_about_feedback;
    }

    @BindView(R.id.word_count)
    public TextView wordCount;

    @BindView(R.id.input_feedback)
    public EditText inputFeedback;

    @BindView(com.branoro.wrap.R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Holds the attached image paths; clickSubmit reads them from here.
     */
    public ImageAdapter mImageAdapter;
    /**
     * 摄像头拍照
     */
    public String filePathCamera;


    /**
     * For content "hello" the result is "5/500": "5" gets color A06 over 0..1, and "500" gets M08
     * over 2..5. The "/" at index 1 is covered by neither span, because the first span's end is
     * exclusive and the second starts one past it.
     */
    private SpannableStringBuilder getCountBuilder(String content) {

        // Null or empty input gives "0/500".
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        int length = content.length();
        String messageStr = String.valueOf(length);
        builder.insert(0, messageStr);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.branoro.wrap.R.color.A06)), 0, messageStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("/500");
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.branoro.wrap.R.color.M08)), messageStr.length() + 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before any result arrives, so a camera photo taken while the activity was
        // recreated can still be found.
        if (savedInstanceState != null) {
            filePathCamera = savedInstanceState.getString("filePathCamera");
        }
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        wordCount.setText(getCountBuilder(""));
        inputFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the whole counter after every edit, including pastes and deletions.
                wordCount.setText(getCountBuilder(s.toString()));
            }
        });
        DevFeedbackHelper.newInstance().bindListener(this, getToolbar().findViewById(android.R.id.text1));

        // Four columns, but the adapter never has more than three cells, so one column always
        // stays empty.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mImageAdapter = new ImageAdapter();
        mImageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void onItemAdd() {
                try {
                    // The camera result (REQUEST_CAMERA) reads the image back from this path. With a null
                    // external cache dir, createTempFile uses the default temp directory. On
                    // IOException the error is only logged and no picker opens.
                    File file = File.createTempFile("tp_", ".jpg", getExternalCacheDir());
                    filePathCamera = file.getAbsolutePath();
                    // The temp file is passed to the picker as the camera output target; a gallery
                    // pick replaces filePathCamera in onActivityResult.
                    PhotoPickerHelper.newInstance(getActivity(), false).showPicker(FeedbackActivity.this, file);
                } catch (IOException e) {
                    MLog.e(e);
                }
            }

            // Empty, so tapping an attached thumbnail does nothing.
            @Override
            public void onItemClick(String url) {
            }
        });
        recyclerView.setAdapter(mImageAdapter);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the top of onCreate.
        outState.putString("filePathCamera", filePathCamera);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results go to super. OK results with any code other than REQUEST_GALLERY or REQUEST_CAMERA return
        // without reaching super.
        if (resultCode == RESULT_OK) {
            if (requestCode == TakePhotoUtil.REQUEST_GALLERY) {
                // image picked from the gallery
                filePathCamera = FilePathHelper.getPath(getContext(), data.getData());
            } else if (requestCode != TakePhotoUtil.REQUEST_CAMERA) {
                // REQUEST_CAMERA: photo taken into filePathCamera
                return;
            }
            // The existence check runs on the main thread and either shows loading or a failure
            // tip. Compression and the scan broadcast run on IO, and the result is added on the
            // main thread.
            Observable.just(new File(filePathCamera))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .filter(file -> {
                        if (file.exists()) {
                            showLoading();
                            return true;
                        } else {
                            showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.can_not_find_file));
                            return false;
                        }
                    })
                    .observeOn(Schedulers.io())
                    .map(file -> {
                        // The compressed copy's path, not the original file, is what gets attached
                        // and later submitted.
                        String cachePath = BitmapUtil.compressImage(getActivity(), file.getPath());
                        File cacheFile = new File(cachePath);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cacheFile)));
                        return cachePath;
                    })
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new McObserver<String>(this) {
                        @Override
                        public void onSuccess(String obj) throws Exception {
                            mImageAdapter.addImage(obj);
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            MLog.e(e);
                        }

                        @Override
                        public void onFinal() {
                            // Runs after both success and failure, so the loading shown in the
                            // filter is always closed.
                            hideTipsDialog();
                        }

                        // Left empty, so this observer does nothing on failure beyond the log in
                        // onFailed.
                        @Override
                        public void report(Context context, Throwable e) {
                        }
                    });
            // Handled results return here and never reach super.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交建议和截图反馈
     **/
    @OnClick(R.id.commit)
    public void clickSubmit(View v) {
        // trim makes a whitespace-only input count as empty.
        String content = inputFeedback.getEditableText().toString().trim();
        // Without a uid the tap is ignored silently, with no message.
        if (TextUtils.isEmpty(MucSdk.uid())) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            // The input's hint text is reused as the warning toast.
            ToastUtils.showShort(getContext(), inputFeedback.getHint());
            return;
        }
        // getUrls passes the adapter's own list. doOnSubscribe shows loading, and doFinally hides
        // it after success, error or disposal.
        MamSdk.addFeedback(content,mImageAdapter.getUrls())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::hideTipsDialog)
                .compose(new ResultTransformer<>())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ToastUtils.showLong(getContext(), R.string.p_me_feedback_success);
                    // The screen closes only after a successful result; on error it stays open
                    // with the text and images kept.
                    finish();
                }, throwable -> {
                    MLog.e(throwable);
                    ToastUtils.showShort(getContext(), throwable.getLocalizedMessage());
                });

    }

    /**
     * The cells are the attached images in order, followed by an add cell while fewer than
     * MAX_IMAGE_COUNT images exist. For 0 images there is 1 cell (add only), for 2 images 3 cells,
     * and for 3 images 3 cells with no add cell.
     */
    public static class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {
        public static final int MAX_IMAGE_COUNT = 3;
        public static final int TYPE_ITEM = 0;
        public static final int TYPE_FOOTER = 1;
        public OnItemClickListener mOnItemClickListener;
        public ArrayList<String> urls = new ArrayList<>();

        /**
         * Private, but the enclosing activity can still call it; onCreate creates the only
         * instance.
         */
        private ImageAdapter() {
        }

        /**
         * Empty or null paths are ignored.
         */
        public void addImage(String path) {
            if (!TextUtils.isEmpty(path)) {
                int position = urls.size();
                urls.add(path);
                // With 2 images the add cell sits at position 2. Adding a third fills that slot,
                // so it is changed in place and the count stays 3. Otherwise a cell is inserted
                // and the add cell moves right.
                if (urls.size() == MAX_IMAGE_COUNT) {
                    notifyItemChanged(position);
                } else {
                    notifyItemInserted(position);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The +1 is the add cell, and the cap drops it once the list is full.
            return Math.min(urls.size() + 1, MAX_IMAGE_COUNT);
        }

        @Override
        public int getItemViewType(int position) {
            // The add cell is at the position just past the last image. When the list is full that
            // position is never requested.
            if (position == urls.size()) {
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }

        /**
         * Returns the live list, not a copy.
         */
        public ArrayList<String> getUrls() {
            return urls;
        }

        public interface OnItemClickListener {
            /**
             * 添加
             */
            void onItemAdd();

            /**
             * 点击图片
             *
             * @param url
             */
            void onItemClick(String url);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == TYPE_ITEM) {
                String url = urls.get(position);
                GlideApp.with(holder.image)
                        .load(url)
                        .centerCrop()
                        .into(holder.image);
                // The position is read at click time, so the URL stays correct after earlier cells
                // are removed.
                holder.image.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(urls.get(holder.getAdapterPosition()));
                    }
                });
            } else {
                holder.image.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemAdd();
                    }
                });
            }
            // Only image cells can be deleted; the add cell hides the delete button.
            holder.deleteBtn.setVisibility(itemViewType == TYPE_ITEM ? View.VISIBLE : View.GONE);
            holder.deleteBtn.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer in the adapter, for example during a
                // removal animation, so the tap is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                urls.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
                // the list was full, so the add footer comes back
                if (urls.size() == MAX_IMAGE_COUNT - 1) {
                    // With 3 images, deleting one leaves 2. The count goes from 3 to 2 on removal,
                    // then this insert at position 2 brings it back to 3 with the add cell.
                    notifyItemInserted(urls.size());
                }
            });
        }

        @Override
        @NonNull
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both cell types use one layout and differ only in click handling and delete
            // visibility, as set in onBindViewHolder.
            return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_me_feedback_image_add, parent, false));
        }

    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View deleteBtn;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            // image and delete are looked up from R classes of two different modules, so both IDs
            // must exist in this layout.
            image = itemView.findViewById(com.branoro.oss.R.id.image);
            deleteBtn = itemView.findViewById(R.id.delete);
        }
    }
}
