/*
 * A full-screen image viewer that pages horizontally through chat image messages and closes when
 * the user drags an image away or taps it. handleImageData builds the page list from one of three
 * sources: a single message, a message list passed in the intent, or two content-provider queries
 * around an anchor message id. In the query case, onPageSelected calls loadMore at either edge to
 * fetch more pages. Each message carries a thumbnail-level tag: pages first load a thumbnail, and
 * the download button clears the tag and rebinds the page for the original, with progress shown
 * from IMFileEvent events. Recalled messages, read-once mode with its 500 ms countdown, and the
 * shared-element return transition also feed into the pager state.
 */
package com.drarezo.session.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.manager.NonTraceManager;
import com.drarezo.im.api.manager.NonTraceManagerKt;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.im.provider.ImProvider;
import com.drarezo.imfile.api.IMFileEvent;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.widget.DismissFrameLayout;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.ImageLoader;
import com.drarezo.session.widget.biv.loader.ImageOptions;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.github.piasy.biv.view.GlideImageViewFactory;
import com.github.piasy.biv.view.BigImageView;
import com.drarezo.util.FileUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ViewUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.UserAppAccess;
import com.branoro.connect.databinding.PSessionActivityImageViewerBinding;
import com.branoro.glide.ImImageTextDrawable;
import com.branoro.glide.McUri;
import com.branoro.glide.model.IMUriLoader;
import com.branoro.widget.watermark.WaterContainer;
import com.branoro.wrap.R;

import app.file.EventBus2;
import app.chat.ConnectTextBuilder;
import com.drarezo.statusbar.StatusBarHelper;
import app.filetransfer.FileStateHelper;

import kotlin.Unit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/***
 大图浏览
 不采用通过Cursor直接拿到所有的图片，在viewpager滑动的时候再加载临近的消息来加载图片。
 */

public class ImageViewerActivity extends McBaseActivity {
    public static final int ALPHA_MAX = 255;
    /*预览消息*/
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_MSG_LIST = "msgList";
    public static final String EXTRA_SID = "sid";
    public static final String EXTRA_CAN_FAV = "fav";
    public static final String EXTRA_FIND_IN_CHAT = "findInChat";
    /*通过MsgId预览*/
    public static final String EXTRA_PATH = "path";
    /**
     * Page size for queryMsg; each query asks for one row more than this so that a full page can
     * be detected.
     */
    public static final int DEFAULT_PAGE_COUNT = 50;
    public static final String EXTRA_START_SHARE_ELEMENT = "start_share_element_id";
    public static final String EXTRA_END_SHARE_ELEMENT = "end_share_element_id";
    /**
     * Set in onCreate before any other view work; nearly every method reads views through it, so
     * nothing may touch it earlier.
     */
    public PSessionActivityImageViewerBinding mBinding;
    public String mOriginPath;
    public IMMessage mExtraMsg;
    public List<IMMessage> mPreViewMsgList;
    /**
     * Index of the page to open on. It stays 0 unless a loader finds the anchor message or the
     * tapped thumbnail's key; handleImageData then passes it to setCurrentItem.
     */
    public int mCurrentPosition;
    public ImageAdapter mAdapter;
    public View.OnLongClickListener mOnLongClickListener;
    public ViewPager2.OnPageChangeCallback mOnPageChangeListener;
    /**
     * Transition name of the thumbnail that was tapped. It is compared with keys built from the
     * same string resource as getPageTitle, which is how the opening page is found and how the
     * return transition is labelled.
     */
    public String mShareElementExtra;
    public String mSid;
    /**
     * Background of the root layout; its alpha is faded while an image is dragged and restored
     * when the drag is cancelled.
     */
    public final ColorDrawable mColorDrawable = new ColorDrawable(Color.BLACK);
    /**
     * When true, the counter and more button are hidden and a half-second timer drives
     * updateNonTrackMessage.
     */
    public boolean isNonTraceMode = false;
    public static final String EXTRA_NON_TRACE_MODE = "non_trace_mode";
    /**
     * Fixed once per activity instance and appended to every thumbnail URI, so thumbnail URIs stay
     * the same while this viewer is open but differ between openings.
     */
    public final long mTimestamp = System.currentTimeMillis();

    /**
     * Installed on every page's DismissFrameLayout by ImageHolder, so any page can fade the chrome
     * or close the viewer.
     */
    public final DismissFrameLayout.OnDismissListener mOnDismissListener = new DismissFrameLayout.OnDismissListener() {
        @Override
        public void onScaleProgress(float scale) {

            // Fades the background, counter and more button together as the image shrinks. For
            // example, scale 0.3 gives percent 0.7 and a background alpha of (int) (255 * 0.7) =
            // 178. Values of 0 or below leave everything unchanged.
            if (scale > 0) {
                float percent = Math.min(1, 1 - scale);
                mColorDrawable.setAlpha((int) (ALPHA_MAX * percent));
                mBinding.pagerNumber.setAlpha(percent);
                mBinding.moreButton.setAlpha(percent);
            }

        }

        // Puts back full opacity when a drag ends without dismissing, undoing onScaleProgress.
        @Override
        public void onCancel() {
            mColorDrawable.setAlpha(ALPHA_MAX);
            mBinding.pagerNumber.setAlpha(1);
            mBinding.moreButton.setAlpha(1);
        }

        // Goes through the overridden finish, so the fade and zoom exit animation is used.
        @Override
        public void onDismiss() {
            ImageViewerActivity.this.finish();
        }
    };

    /**
     * Which of the fields is non-null decides the data source in handleImageData: mExtraMsg first,
     * then mPreViewMsgList, and otherwise mOriginPath with mSid.
     */
    private void getExtras() {
        mSid = getIntent().getStringExtra(EXTRA_SID);
        mOriginPath = getIntent().getStringExtra(EXTRA_PATH);
        mShareElementExtra = getIntent().getStringExtra(EXTRA_START_SHARE_ELEMENT);
        mExtraMsg = getIntent().getParcelableExtra(EXTRA_MSG);
        isNonTraceMode = getIntent().getBooleanExtra(EXTRA_NON_TRACE_MODE, false);
        mPreViewMsgList = getIntent().getParcelableArrayListExtra(EXTRA_MSG_LIST);
    }


    /**
     * Called on each timer tick. The tip is hidden first, so it only stays visible while the read
     * state says the message is still being read.
     */
    @SuppressLint("SetTextI18n")
    private void updateNonTrackMessage() {
        mBinding.nonTrackTips.setVisibility(View.GONE);
        if (mExtraMsg != null) {
            // The remaining time is both the input to getReadState and the number shown in the
            // tip.
            int remainTime = NonTraceManager.Companion.get().remainingTime(mExtraMsg.getMid());
            int state = NonTraceManagerKt.getReadState(remainTime);
            switch (state) {

                case 1: // 阅读中
                    mBinding.nonTrackTips.setText(Integer.toString(remainTime));
                    mBinding.nonTrackTips.setVisibility(View.VISIBLE);
                    break;
                case 2: // 阅读结束
                    finish();
                    // Runs after finish, so this zero transition replaces the fade and zoom
                    // animation that the overridden finish sets.
                    overridePendingTransition(0, 0);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Ticks immediately and then every 500 ms. bindToLifecycle stops the ticks with the activity,
     * and errors are only logged.
     */
    private void startTimer() {
        Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong) -> updateNonTrackMessage(), MLog::e);
    }

    /**
     * 加载数据
     */
    private void handleImageData() {

        // Picks the page source in a fixed order: a single message, then the given list after
        // splitting it with transform, then two database queries. Only the last path sets
        // mFirstMsgId, mLastMsgId and the load-more flags.
        Observable<List<IMMessage>> ob = mExtraMsg != null
                ? Observable.just(Collections.singletonList(mExtraMsg))
                : mPreViewMsgList != null
                ? Observable.fromCallable(() -> transform(mPreViewMsgList))
                : Observable.fromCallable(() -> {
                    // The anchor message id is read from the "id" query parameter of the path
                    // given by the caller.
                    Uri uri = Uri.parse(mOriginPath);
                    String msgId = uri.getQueryParameter("id");
                    List<IMMessage> loadEndMsg = queryMsg(msgId, false);
                    List<IMMessage> loadStartMsg = queryMsg(msgId, true);
                    // The upward list runs oldest to anchor and ends with the anchor. The downward
                    // list starts after the anchor, so joining them gives one chronological list
                    // without a duplicate.
                    loadStartMsg.addAll(loadEndMsg);
                    return loadStartMsg;
                });
        ob.subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imMessageArray -> {

                    // 初始化图片列表
                    mAdapter = new ImageAdapter(imMessageArray);
                    // Copied in after the listener is set up in onCreate, since handleImageData
                    // runs after that assignment.
                    mAdapter.onLongClickListener = mOnLongClickListener;
                    if (mCurrentPosition < 3) {
                        //先预加载当前图片
                        mAdapter.setPrepare(true);
                    }
                    mBinding.viewPager.setAdapter(mAdapter);
                    // While prepare is false, showImage returns without loading anything. It is
                    // set true before the jump to mCurrentPosition, so pages bound from now on
                    // load their images.
                    mAdapter.setPrepare(true);
                    mBinding.viewPager.setCurrentItem(mCurrentPosition, false);

                    // With an empty result the counter and more button stay in their initial
                    // state, and onPageSelected also returns early when there are no items.
                    if (!imMessageArray.isEmpty()) {
                        mBinding.pagerNumber.setVisibility(View.VISIBLE);
                        mBinding.moreButton.setVisibility(View.VISIBLE);
                    }

                    // Read-once mode hides the counter and more button even when pages exist and
                    // shows the countdown tip instead.
                    if (isNonTraceMode) {
                        mBinding.pagerNumber.setVisibility(View.GONE);
                        mBinding.moreButton.setVisibility(View.GONE);
                        mBinding.nonTrackTips.setVisibility(View.VISIBLE);
                    }

                    // 当前位置为0时手动触发onPageSelected
                    if (0 == mCurrentPosition && null != mOnPageChangeListener) {
                        // Without this call the counter, size text, original-image check and edge
                        // loading would not run for a first page at index 0.
                        mOnPageChangeListener.onPageSelected(0);
                    }
                }, MLog::e);

        // The timer starts at once, without waiting for the asynchronous page load.
        if (isNonTraceMode) {
            startTimer();
        }

    }

    @Override
    public boolean disableConvertActivityFromTranslucent() {
        return true;
    }


    /**
     * Used only when the user has paged away from the starting image, so the return transition
     * targets the view now on screen.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setSharedElementCallback(@NonNull View view) {
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                MLog.i("onMapSharedElements:" + "TransitionName:" + view.getTransitionName() + " names:" + names);
                // Throws away the names the framework mapped and keeps only this view under its
                // own transition name.
                names.clear();
                sharedElements.clear();
                names.add(view.getTransitionName());
                sharedElements.put(view.getTransitionName(), view);

            }
        });
    }


    /**
     * One page: a zoomable BigImageView inside a DismissFrameLayout, with a progress bar shown
     * only between the loader's onStart and onFinish.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public BigImageView imageView;
        public ProgressBar progressBar;
        public DismissFrameLayout layout;

        public ImageHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(com.gedc.waychat.R.layout.p_session_recycler_item_image_viewer, parent, false));
            layout = this.itemView.findViewById(com.gedc.waychat.R.id.container);
            layout.setDismissListener(mOnDismissListener);
            progressBar = itemView.findViewById(R.id.progress);
            imageView = itemView.findViewById(R.id.image_view);
            imageView.setInitScaleType(7);
            imageView.setImageViewFactory(new GlideImageViewFactory());

            // Tapping the failure image retries the load; read-once pages replace this image in
            // onBindViewHolder.
            imageView.setFailureImage(ContextCompat.getDrawable(getContext(), R.drawable.wrap_default_image_reload));
            imageView.setTapToRetry(true);
            // Only start and finish affect the UI; the other loader callbacks are left empty.
            imageView.setImageLoaderCallback(new ImageLoader.Callback() {
                @Override
                public void onSuccess(File image) {

                }

                @Override
                public void onFail(Exception error) {

                }

                @Override
                public void onCacheHit(int imageType, File image) {

                }

                @Override
                public void onCacheMiss(int imageType, File image) {
                }

                @Override
                public void onStart() {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFinish() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Stores the level as a tag on the message itself, so it travels with the object held in the
     * adapter and with the Pair handed to the more button.
     */
    private void addThumLevel(@NonNull IMMessage message, int level) {
        message.setTag(R.id.tag1, level);
    }

    /**
     * Clearing the tag makes getThumLevel return 0, which means the original image is shown.
     */
    private void removeThumTag(@NonNull IMMessage message) {
        message.setTag(R.id.tag1, null);
    }

    /**
     * Returns 0 when the tag is missing or is not an Integer; the cast failure is caught.
     */
    private int getThumLevel(@NonNull IMMessage message) {
        int level = 0;
        try {
            Object tag = message.getTag(R.id.tag1);
            if (tag != null) {
                level = (int) tag;
            }
        } catch (Exception ex) {
            return level;
        }
        return level;
    }

    /**
     * Holds the page messages in a mutable list that loadMore extends at either end and recall
     * handling shrinks.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {
        public static final int PAYLOAD_RELOAD_IMAGE = 1;
        public final List<IMMessage> data;
        public View.OnLongClickListener onLongClickListener;
        /**
         * Gate for showImage; handleImageData sets it true after creating the adapter.
         */
        public boolean prepare = false;

        public ImageAdapter(@NonNull List<IMMessage> data) {
            this.data = data;
        }

        public List<IMMessage> getData() {
            return data;
        }

        /**
         * Notifies only the inserted range. Prepending moves every old item's index up by
         * newData.size().
         */
        public void addData(List<IMMessage> newData, boolean toStart) {
            if (toStart) {
                data.addAll(0, newData);
                notifyItemRangeInserted(0, newData.size());
            } else {
                final int startPosition = data.size();
                data.addAll(newData);
                notifyItemRangeInserted(startPosition, newData.size());
            }
        }

        /**
         * Matches by prefix because rich-text messages are split into pages whose mid is the
         * original mid plus "#" and an element index.
         */
        public boolean contain(String msgId) {
            for (IMMessage msg : data) {
                if (msg.getMid().startsWith(msgId)) {
                    return true;
                }
            }
            return false;
        }

        public void setPrepare(boolean prepare) {
            this.prepare = prepare;
        }

        /**
         * ImMessage的path为uri
         *
         * @param message message
         * @return msg path
         */
        private String getMsgPath(@NonNull IMMessage message) {
            // The URI string is cached on the message under a string-resource id used as a tag
            // key, so McUri builds it only once per message.
            String path = (String) message.getTag(com.gedc.waychat.R.string.p_session_recycler_image_transition_name);
            if (TextUtils.isEmpty(path)) {
                path = McUri.toImUri(message).build().toString();
                message.setTag(com.gedc.waychat.R.string.p_session_recycler_image_transition_name, path);
            }
            return path;
        }

        /**
         * Removes every item whose mid starts with the given mid, which includes all pages split
         * from one rich-text message. The change is reported as a single range that starts at the
         * first match and spans the number removed.
         */
        public void remove(IMMessage msg) {
            int startPoint = -1;
            int itemCount = 0;
            int count = 0;
            Iterator<IMMessage> iterator = data.iterator();
            while (iterator.hasNext()) {
                IMMessage message = iterator.next();
                count++;
                if (message.getMid().startsWith(msg.getMid())) {
                    iterator.remove();
                    itemCount++;
                    // count was already incremented for this item, so its former index is count -
                    // 1.
                    if (startPoint == -1) {
                        // 第一条被移除消息的原始位置
                        startPoint = count - 1;
                    }
                }
            }
            // No notification is sent when nothing matched.
            if (startPoint != -1) {
                notifyItemRangeRemoved(startPoint, itemCount);
            }
        }

        @NonNull
        public IMMessage getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageHolder(parent);
        }

        /**
         * A PAYLOAD_RELOAD_IMAGE bind only reloads the image and leaves listeners, tags and the
         * transition name as they are; a bind with no payload does a full bind.
         */
        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                final IMMessage msg = getItem(position);
                // Only the first payload is read, and it is cast to int, so other payload types
                // would fail here.
                int payload = (int) payloads.get(0);
                if (payload == PAYLOAD_RELOAD_IMAGE) {
                    showImage(holder.imageView, msg);
                }
            }
        }

        /**
         * Full bind: loads or blocks the image, sets the transition name and tag used by
         * finishAfterTransition, and wires tap-to-close and long-press.
         */
        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
            IMMessage msg = getItem(position);
            // The check looks at mExtraMsg and not at the page's message, so it only applies when
            // a single message was passed in.
            if (prepare && mExtraMsg != null && NonTraceManagerKt.needHide(mExtraMsg)) { // 阅后即焚显示会被隐藏两个文字
                Context context = getContext();
                ImImageTextDrawable failedDrawable = new ImImageTextDrawable(
                        ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_chat_non_trace_img_placeholder),
                        context.getString(com.gedc.waychat.R.string.p_session_non_trace_img_read_tips),
                        ContextCompat.getColor(context, com.drarezo.im.R.color.M07),
                        SizeUtils.dp2px(context, 12));
                holder.imageView.setFailureImage(failedDrawable);
                // Instead of loading, the view is driven straight into its failure state so that
                // it shows the placeholder with the read tip.
                holder.imageView.onFail(new IllegalStateException("nonTraceManager needHide message"));
            } else {
                showImage(holder.imageView, msg);
            }
            // The transition name is also stored as the view tag so finishAfterTransition can find
            // this page with findViewWithTag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final String name = getPageTitle(position).toString();
                holder.imageView.setTransitionName(name);
                holder.imageView.setTag(name);
            }


            // A tap closes the viewer through the overridden finish.
            holder.imageView.setOnClickListener((v) -> finish());
            holder.itemView.setTag(msg);
            holder.imageView.setOnLongClickListener(onLongClickListener);
        }

        /**
         * Builds the same key format that queryMsg and transform compare with mShareElementExtra,
         * from the message mid and its file key.
         */
        @Nullable
        public CharSequence getPageTitle(int position) {
            IMMessage msg = getItem(position);
            return getString(com.gedc.waychat.R.string.p_session_recycler_image_transition_name,
                    msg.getMid(), getFileKey(msg));
        }


        private void showImage(BigImageView imageView, @NonNull IMMessage message) {
            // Nothing is requested until prepare is set.
            if (!prepare) {
                return;
            }
            ImageOptions imageOptions = new ImageOptions();
            imageOptions.set(IMUriLoader.MSG, message);
            final String path = getMsgPath(message);
            Uri.Builder builder = Uri.parse(path).buildUpon();
            int level = getThumLevel(message);
            // A non-zero level asks the loader for a thumbnail and adds the instance timestamp.
            if (level != 0) {
                imageOptions.set(IMUriLoader.THUM, level);
                // 缩略图地址附加时间戳
                builder.appendQueryParameter("timestamp", String.valueOf(mTimestamp));
            }
            // The level is always appended, so a thumbnail request and an original request for the
            // same message give different URIs.
            builder.appendQueryParameter("thum", String.valueOf(level));
            ImageOptions.showImage(imageView, builder.build(), imageOptions);
        }

        /**
         * Rebinds one page with a payload, which sends it through the short path in
         * onBindViewHolder.
         */
        public void reloadImage(int position) {
            notifyItemChanged(position, PAYLOAD_RELOAD_IMAGE);
        }

    }

    /**
     * Reads one page of image messages in session mSid, going back in time from the anchor (up) or
     * forward from it. The result is in chronological order either way. It also updates the paging
     * fields and may set mCurrentPosition.
     */
    @NonNull
    private List<IMMessage> queryMsg(String msgId, boolean up) throws Exception {
        Uri uri = Uri.parse("content://" + ImProvider.getAuthority(getContext()) + "/message");
        String[] args = new String[]{mSid, msgId};
        // Asks for DEFAULT_PAGE_COUNT + 1 rows, 51 here; getting 51 means more rows exist, and the
        // 51st is held back as the next anchor.
        String sortLimit = "timestamp " + (up ? "DESC" : "ASC") + " LIMIT " + (DEFAULT_PAGE_COUNT + 1);
        // The subquery turns the anchor id into its timestamp, so rows that share that timestamp
        // are also returned and are filtered by the anchor checks below.
        String selection = up ? "type =1 AND (subtype = 8 OR subtype = 11) AND msgDeliveryState <> 3  AND sid = ? "
                + "AND timestamp <= (SELECT timestamp FROM Message WHERE id = ?) "
                : "type =1 AND (subtype = 8 OR subtype = 11) AND msgDeliveryState <> 3  AND sid = ? "
                + "AND timestamp >= (SELECT timestamp FROM Message WHERE id = ?) ";
        List<IMMessage> data = new ArrayList<>();
        // True only when paging down from the row held back by the previous downward query; that
        // row was never shown, so this time it must be kept.
        final boolean keepAnchor = !up && TextUtils.equals(msgId, String.valueOf(mLastMsgId));
        try (Cursor cursor = getContentResolver().query(uri, null, selection, args, sortLimit)) {
            if (cursor != null) {
                // Up results are sorted newest first, so they are walked from the last row
                // backwards to get oldest first; down results are walked forwards.
                if (up ? cursor.moveToLast() : cursor.moveToFirst()) {
                    if (up) {
                        // For example, 51 rows returned means 51 > 50, so further loading in that
                        // direction is allowed.
                        mCanLoadStart = cursor.getCount() > DEFAULT_PAGE_COUNT;
                    } else {
                        mCanLoadEnd = cursor.getCount() > DEFAULT_PAGE_COUNT;
                    }
                    // Going up, this turns true once the anchor has been added, and the next row
                    // ends the loop; going down it starts true and skips rows until the anchor.
                    boolean hitFirst = !up;
                    do {
                        IMMessage msg = ImProvider.parseCursor(cursor, new IMMessage());
                        // The held-back row is the first one visited going up (the oldest) and the
                        // last one visited going down (the newest). Its id is saved as the next
                        // anchor and the row is not shown.
                        if (cursor.getCount() > DEFAULT_PAGE_COUNT && cursor.isLast()) {
                            // 记录最后一条
                            if (up) {
                                mFirstMsgId = msg.getId();
                            } else {
                                mLastMsgId = msg.getId();
                            }
                            // In a do-while, continue still runs the move in the condition, so the
                            // walk goes on.
                            continue;
                        }
                        if (up) {
                            // Rows after the anchor with the same timestamp are dropped here, so
                            // the up list ends exactly at the anchor.
                            if (hitFirst) {
                                break;
                            }
                            hitFirst = msgId.equals(String.valueOf(msg.getId()));
                        } else {
                            // Going down, every row is skipped until the anchor row, and the
                            // anchor row is skipped too unless it was held back from the previous
                            // page. On the first load the anchor therefore appears only in the
                            // upward list and is not duplicated when the two lists are joined.
                            if (hitFirst) {
                                hitFirst = !msgId.equals(String.valueOf(msg.getId()));
                                if (hitFirst || !keepAnchor) {
                                    continue;
                                }
                            }
                        }
                        // Marks where the anchor lands in this page. In the downward case with
                        // keepAnchor false the anchor was already skipped.
                        if (!keepAnchor && msgId.equals(String.valueOf(msg.getId()))) {
                            mCurrentPosition = data.size();
                        }
                        // Each image element of a rich-text message becomes its own image-type
                        // copy, while non-image elements are left out.
                        if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
                            msg.serial();
                            final List<ElementRichText> elements = (List<ElementRichText>) msg.getBodyElement();
                            if (elements != null) {
                                final int size = elements.size();
                                for (int i = 0; i < size; i++) {
                                    ElementRichText element = elements.get(i);
                                    if (TextUtils.equals(element.getType(), "image")) {
                                        IMMessage parse = msg.deepClone();
                                        parse.setSubType(MessageType.SubType.MESSAGE_CHAT_IMAGE.getValue());
                                        parse.setBody(element.toString());
                                        // The "#index" suffix keeps split pages distinct and is
                                        // why lookups elsewhere match mids by prefix.
                                        parse.setMid(parse.getMid() + "#" + element.getIndex());
                                        String fileKey = FileStateHelper.getFileKey(parse);
                                        ImMessageFileHelper.elementFile(parse);
                                        // Every page starts at thumbnail level 1; only the
                                        // download button lowers it to 0.
                                        addThumLevel(parse, 1);
                                        data.add(parse);
                                        String key = getString(com.gedc.waychat.R.string.p_session_recycler_image_transition_name, parse.getMid(), fileKey);
                                        if (TextUtils.equals(mShareElementExtra, key)) {
                                            mCurrentPosition = data.size() - 1;
                                        }
                                    }
                                }
                            }
                        } else {
                            addThumLevel(msg, 1);
                            data.add(msg);
                        }
                    } while (up ? cursor.moveToPrevious() : cursor.moveToNext());
                }
            }
        }
        return data;
    }

    /**
     * Same splitting as queryMsg, for a list passed by the caller, without paging. The opening
     * page is the one whose key equals mShareElementExtra; if none matches, mCurrentPosition stays
     * unchanged.
     */
    private List<IMMessage> transform(List<IMMessage> messages) throws Exception {
        List<IMMessage> data = new ArrayList<>();
        for (IMMessage msg : messages) {
            if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
                msg.serial();
                final List<ElementRichText> elements = (List<ElementRichText>) msg.getBodyElement();
                if (elements != null) {
                    final int size = elements.size();
                    for (int i = 0; i < size; i++) {
                        ElementRichText element = elements.get(i);
                        if (TextUtils.equals(element.getType(), "image")) {
                            IMMessage parse = msg.deepClone();
                            parse.setSubType(MessageType.SubType.MESSAGE_CHAT_IMAGE.getValue());
                            parse.setBody(element.toString());
                            parse.setMid(parse.getMid() + "#" + element.getIndex());
                            String fileKey = FileStateHelper.getFileKey(parse);
                            ImMessageFileHelper.elementFile(parse);
                            addThumLevel(parse, 1);
                            data.add(parse);
                            String key = getString(com.gedc.waychat.R.string.p_session_recycler_image_transition_name, parse.getMid(), fileKey);
                            if (TextUtils.equals(mShareElementExtra, key)) {
                                mCurrentPosition = data.size() - 1;
                            }
                        }
                    }
                }
            } else {
                addThumLevel(msg, 1);
                data.add(msg);
                // Unlike queryMsg, which finds the opening page by message id, this branch finds
                // it by the thumbnail's key.
                String key = getString(com.gedc.waychat.R.string.p_session_recycler_image_transition_name, msg.getMid(), FileStateHelper.getFileKey(msg));
                if (TextUtils.equals(mShareElementExtra, key)) {
                    mCurrentPosition = data.size() - 1;
                }
            }
        }
        return data;
    }


    /**
     * Keeps the viewer full screen even when the system bars are brought back.
     */
    @Override
    public void initStatusBar() {
        StatusBarHelper.setStatusBarTransparent(this);
        StatusBarHelper.setFullScreenLayout(this);
        // Whenever the fullscreen flag is cleared, for example when the user pulls down the bars,
        // fullscreen is applied again.
        final View.OnSystemUiVisibilityChangeListener listener = (visibility) -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                ViewUtils.setFullScreen(getActivity(), true);
            }
        };
        // Called once by hand with 0, which counts as not fullscreen, so fullscreen is applied at
        // start-up without waiting for a change.
        listener.onSystemUiVisibilityChange(0);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the images extend into the display cutout on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
        // Sets up the big-image loader and resumes Glide requests before any page can be bound.
        BigImageViewer.initialize(new ImageOptions.Loader(getApplicationContext()));
        Glide.with(getApplicationContext()).resumeRequests();
        // Must run before handleImageData and the listeners below, which read the extras.
        getExtras();
        mBinding = PSessionActivityImageViewerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        ButterKnife.bind(this);
        ViewCompat.setBackground(mBinding.rootLayout, mColorDrawable);

        // "Find in chat" adds one more action to the menu; for the default case the activity-based
        // previewImage leaves the extra unset, so that caller gets three actions.
        int[] moreActions = getIntent().getBooleanExtra(EXTRA_FIND_IN_CHAT, false)
                ? new int[]{com.gedc.waychat.R.string.photo_view_action_more_transfer, com.gedc.waychat.R.string.photo_view_action_more_location,
                com.gedc.waychat.R.string.photo_view_action_more_save, com.gedc.waychat.R.string.photo_view_action_more_star}
                : new int[]{com.gedc.waychat.R.string.photo_view_action_more_transfer,
                com.gedc.waychat.R.string.photo_view_action_more_save, com.gedc.waychat.R.string.photo_view_action_more_star};

        // The supplier is called on click, so the more actions always act on the current page and
        // its current thumbnail level.
        mBinding.moreButton.bind(this, () -> {
            ImageAdapter adapter = (ImageAdapter) mBinding.viewPager.getAdapter();
            IMMessage item = adapter.getItem(mBinding.viewPager.getCurrentItem());
            int level = getThumLevel(item);
            return new Pair<>(item, level);
        }, null, moreActions);
        // Opens the chat positioned at the current message; the other party is toId when the user
        // sent it and fId otherwise.
        mBinding.moreButton.setOnElseClickListener((integer, o) -> {
            IMMessage message = ((Pair<IMMessage, Integer>) o).first;
            V5ChatActivity.intent(getContext())
                    .sid(message.getSId())
                    .name(getIntent().getStringExtra("name"))
                    .uid(message.isSender() ? message.getToId() : message.getFId())
                    .appkey(message.isSender() ? message.getApp_key() : message.getfApp())
                    .msg(message)
                    .rollback(1)
                    .disableFindInChat(true)
                    .start();
            return Unit.INSTANCE;
        });

        // Long-pressing an image opens the same menu as the more button.
        mOnLongClickListener = (v) -> {
            mBinding.moreButton.performClick();
            return true;
        };

        // Holds at most one pending original-image check and disposes the previous one when the
        // page changes, so a late result cannot change the button for a different page.
        mOnPageChangeListener = new ViewPager2.OnPageChangeCallback() {

            public Disposable disposable;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Also guards the manual call from handleImageData when the list is empty.
                if (mAdapter.getItemCount() == 0) {
                    return;
                }
                mBinding.pagerNumber.setText(
                        String.format(Locale.getDefault(), "%d/%d", position + 1, mAdapter.getItemCount()));

                IMMessage msg = mAdapter.getItem(position);
                IMElementFile file = ImMessageFileHelper.elementFile(msg);
                String fileSize = FileUtils.byte2FitMemorySize(file.fSize);
                mBinding.downloadButton.setText(String.format(ImageViewerActivity.this.getString(com.gedc.waychat.R.string.check_origin_photo_tip), fileSize));
                // disposable is kept in this callback instance between page changes.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                disposable = checkOriginal(msg);
                // 加载更多消息
                if (mPreViewMsgList == null) {
                    if (position == 0) {
                        if (mCanLoadStart) {
                            loadMore(String.valueOf(mFirstMsgId), true);
                        }
                    } else if (position == mAdapter.getItemCount() - 1) {
                        if (mCanLoadEnd) {
                            loadMore(String.valueOf(mLastMsgId), false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        };

        mBinding.viewPager.registerOnPageChangeCallback(mOnPageChangeListener);
        // Clearing the thumbnail tag makes the reload request the original image, and IMFileEvent
        // events for it then show progress.
        mBinding.downloadButton.setOnClickListener((v) -> {
            IMMessage item = mAdapter.getItem(mBinding.viewPager.getCurrentItem());
            removeThumTag(item);
            mAdapter.reloadImage(mBinding.viewPager.getCurrentItem());
        });
        //检查水印权限
        UserAppAccess.addObserver(getLifecycle(), () -> {
            // The observer runs again when access changes, so the watermark is added or removed on
            // the mask and on the more button's image to match.
            if (UserAppAccess.hasImageWaterMark()) {
                WaterContainer.wrap(mBinding.mask, ConnectTextBuilder.buildImageConnectText(getContext(),
                        MucSdk.curUserInfo().getEmployeeNumber(), MucSdk.curUserInfo().getName()));
                mBinding.moreButton.setWaterDrawable(WaterContainer.getWaterDrawable(mBinding.mask));
            } else {
                WaterContainer.wrap(mBinding.mask, (Drawable) null);
                mBinding.moreButton.setWaterDrawable(null);
            }
        });
        // Runs after the page callback and long-click listener exist, since the asynchronous load
        // passes both to the adapter.
        handleImageData();
        // Reports download progress for original images only: events whose message still has a
        // thumbnail level, or that do not belong to the current page, are ignored.
        EventBus2.getInstance().observe(IMFileEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe((event) -> {
                    final IMMessage message = (IMMessage) event.getRequest().getTag();
                    if (message == null) {
                        return;
                    }
                    if (getThumLevel(message) != 0) {
                        return;
                    }
                    // Events that arrive before the page list has loaded are dropped.
                    if (mAdapter != null) {
                        IMMessage item = mAdapter.getItem(mBinding.viewPager.getCurrentItem());
                        if (!TextUtils.equals(item.getMid(), message.getMid())) {
                            return;
                        }
                        switch (event.getState()) {
                            case PRE:
                                mBinding.downloadButton.setText("0%");
                                break;
                            case PROCESS:
                                // The progress is read as a fraction; for example 0.42 shows as
                                // "42%".
                                int process = (int) (event.getImFileTask().getProcess() * 100);
                                mBinding.downloadButton.setText(process + "%");
                                break;
                            case DONE:
                                mBinding.downloadButton.setVisibility(View.GONE);
                                break;
                            case ERROR:
                                // On failure the button shows the size prompt again so the user
                                // can retry.
                                String fileSize = FileUtils.byte2FitMemorySize(ImMessageFileHelper.elementFile(item).fSize);
                                mBinding.downloadButton.setText(String.format(ImageViewerActivity.this.getString(com.gedc.waychat.R.string.check_origin_photo_tip), fileSize));
                                break;
                        }

                    }
                }, MLog::e);

        // Registered with the lifecycle, and the handler moves to the UI thread because it changes
        // the adapter.
        MIMClient.registerListener(getLifecycle(), new MessageListener() {
            @Override
            public void recall(List<IMMessage> messages) {
                ImageViewerActivity.this.runOnUiThread(() -> {
                    if (mAdapter.getItemCount() > 0) {
                        IMMessage item = mAdapter.getItem(mBinding.viewPager.getCurrentItem());
                        boolean isRecalled = false;
                        if (!messages.isEmpty()) {
                            for (IMMessage msg : messages) {
                                // Prefix matching also catches split rich-text pages of a recalled
                                // message.
                                if (item.getMid().startsWith(msg.getMid())) {
                                    isRecalled = true;
                                    break;
                                }
                            }
                        }
                        // Every recalled message is removed. The viewer closes when the dialog's
                        // OK is pressed or when no page is left.
                        DialogInterface.OnClickListener clickListener = (dialog, which) -> {
                            for (IMMessage msg : messages) {
                                mAdapter.remove(msg);
                            }
                            if (DialogInterface.BUTTON_POSITIVE == which || mAdapter.getItemCount() == 0) {
                                finish();
                            }
                        };
                        // A dialog is shown only when the page on screen was recalled; it cannot
                        // be cancelled, so the user must confirm before the viewer closes.
                        if (isRecalled) {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(com.gedc.waychat.R.string.p_session_image_has_recalled)
                                    .setPositiveButton(com.gedc.waychat.R.string.p_session_sure, clickListener)
                                    .setCancelable(false).show();
                        } else {
                            // Passing 0 here is not BUTTON_POSITIVE (-1), so the viewer stays open
                            // unless no pages are left.
                            clickListener.onClick(null, 0);
                        }

                    }
                });
            }
        });
    }

    /**
     * 判断图片是否需要显示原图按钮
     *
     * @param msg message
     */
    private Disposable checkOriginal(IMMessage msg) {
        // The emitted file key is not used; the download check runs on the io scheduler and the
        // result shows or hides the button on the main thread.
        return Observable.just(getFileKey(msg))
                .map(o -> FileStateHelper.isFileDownloaded(msg))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((isDownloaded) -> {
                    if (isDownloaded) {
                        mBinding.downloadButton.setVisibility(View.GONE);
                    } else {
                        mBinding.downloadButton.setVisibility(View.VISIBLE);
                    }
                }, MLog::e);
    }

    /**
     * Prefers taskId over fileKey and returns an empty string when both are null, so page titles
     * never contain "null".
     */
    private String getFileKey(@NonNull IMMessage msg) {
        IMElementFile elementFile = ImMessageFileHelper.elementFile(msg);
        String result = null;
        if (elementFile.taskId != null) {
            result = elementFile.taskId;
        } else if (elementFile.fileKey != null) {
            result = elementFile.fileKey;
        }
        return result != null ? result : "";
    }


    /**
     * -1 until a query returns a full page; after that these hold the held-back row ids that
     * loadMore uses as anchors.
     */
    public int mFirstMsgId = -1;
    public int mLastMsgId = -1;
    public boolean mCanLoadEnd = false;
    /**
     * Loading flags for each direction, set in loadMore and cleared in onFinal, so at most one
     * query per direction runs at a time.
     */
    public boolean mLoadingEnd = false;
    public boolean mCanLoadStart = false;
    public boolean mLoadingStart = false;

    /**
     * The anchor is the held-back id, which the next query includes: going up it is the final row
     * because up is not keepAnchor-filtered, and going down keepAnchor keeps it.
     */
    private void loadMore(String msgId, boolean up) {
        if (up) {
            if (mLoadingStart) {
                return;
            }
            mLoadingStart = true;
        } else {
            if (mLoadingEnd) {
                return;
            }
            mLoadingEnd = true;
        }
        // queryMsg also updates mFirstMsgId, mLastMsgId and the load flags as it runs, so the next
        // edge load uses the new anchor.
        Observable.fromCallable(() -> queryMsg(msgId, up))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<List<IMMessage>>(getContext()) {

                    @Override
                    public void onSuccess(List<IMMessage> newData) throws Exception {
                        mAdapter.addData(newData, up);
                    }

                    @Override
                    public void onFailed(Throwable e) {

                        MLog.e(e);
                    }

                    // The flag is cleared on success and on failure alike, so the edge can be
                    // tried again.
                    @Override
                    public void onFinal() {
                        if (up) {
                            mLoadingStart = false;
                        } else {
                            mLoadingEnd = false;
                        }
                    }

                    @Override
                    public void report(Context context, Throwable throwable) {

                    }
                });


    }

    /**
     * Every normal close gets the fade and zoom exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_zoom_exit);
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Sends the starting and current transition names back as the result so the caller can match
     * its thumbnail for the return animation.
     */
    @Override
    public void finishAfterTransition() {
        if (null != mAdapter) {
            final int currentItem = mBinding.viewPager.getCurrentItem();
            String endId = mAdapter.getPageTitle(currentItem).toString();
            Intent data = new Intent();
            data.putExtra(EXTRA_START_SHARE_ELEMENT, mShareElementExtra);
            data.putExtra(EXTRA_END_SHARE_ELEMENT, endId);
            MLog.i("finishAfterTransition:" + endId);
            setResult(RESULT_OK, data);
            // If the user paged away, the shared element is switched to the current page's image,
            // found by the tag set in onBindViewHolder.
            if (currentItem != mCurrentPosition) {
                View view = mBinding.viewPager.findViewWithTag(endId);
                if (null != view) {
                    setSharedElementCallback(view);
                }
            }
        }

        // Still called when no page list has loaded, in which case no result is set.
        super.finishAfterTransition();
    }

    /**
     * 通过image-sid过来浏览图片
     *
     * @param fragment    v6fragment
     * @param view        view
     * @param sid         sid
     * @param mOriginPath path
     * @param callback    the shared element callback
     */
    public static void previewImage(@NonNull Fragment fragment, @NonNull View view,
                                    @NonNull String sid, @NonNull String mOriginPath,
                                    @NonNull SharedElementCallback callback) {
        // Skipped when the fragment is no longer attached, since requireActivity would throw.
        if (fragment.isAdded()) {
            Intent intent = new Intent(fragment.getContext(), ImageViewerActivity.class);
            intent.putExtra(EXTRA_PATH, mOriginPath);
            intent.putExtra(EXTRA_SID, sid);
            // The menu gets the find-in-chat action unless the calling screen was itself opened
            // with disableFindInChat.
            intent.putExtra(EXTRA_FIND_IN_CHAT, !fragment.requireActivity().getIntent().getBooleanExtra("disableFindInChat", false));
            intent.putExtra("name", fragment.requireActivity().getIntent().getStringExtra("name"));
            // The source view must have a tag; its text becomes mShareElementExtra and must match
            // a page key for the viewer to open on that image.
            intent.putExtra(EXTRA_START_SHARE_ELEMENT, view.getTag().toString());
            fragment.startActivity(intent);
            fragment.requireActivity().overridePendingTransition(R.anim.activity_zoom_enter, R.anim.activity_fade_out);
        }
    }

    /**
     * 通过单个消息过来浏览图片
     *
     * @param fragment v6fragment
     * @param view     view
     * @param msg      message
     */
    public static void previewImage(@NonNull Fragment fragment, @NonNull View view, @NonNull IMMessage msg) {
        if (fragment.isAdded()) {
            Intent intent = new Intent(fragment.getContext(), ImageViewerActivity.class);

            // Single-message mode: only this message is shown, and no query or paging happens.
            intent.putExtra(EXTRA_MSG, (Parcelable) msg);
            intent.putExtra(EXTRA_CAN_FAV, false);
            intent.putExtra(EXTRA_FIND_IN_CHAT, !fragment.requireActivity().getIntent().getBooleanExtra("disableFindInChat", false));
            fragment.startActivity(intent);
            fragment.requireActivity().overridePendingTransition(R.anim.activity_zoom_enter, R.anim.activity_fade_out);
        }
    }


    /**
     * 通过单个消息过来浏览图片
     *
     * @param fragment     v6fragment
     * @param view         view
     * @param msg          message
     * @param nonTraceMode 阅后即焚模式
     */
    public static void previewImage(@NonNull Fragment fragment, @NonNull View view, @NonNull IMMessage msg, boolean nonTraceMode) {
        if (fragment.isAdded()) {
            Intent intent = new Intent(fragment.getContext(), ImageViewerActivity.class);

            intent.putExtra(EXTRA_MSG, (Parcelable) msg);
            // Also turns on the read-once timer and hides the counter and more button.
            intent.putExtra(EXTRA_NON_TRACE_MODE, nonTraceMode);
            intent.putExtra(EXTRA_CAN_FAV, false);
            intent.putExtra(EXTRA_FIND_IN_CHAT, !fragment.requireActivity().getIntent().getBooleanExtra("disableFindInChat", false));
            fragment.startActivity(intent);
            fragment.requireActivity().overridePendingTransition(R.anim.activity_zoom_enter, R.anim.activity_fade_out);
        }
    }

    /**
     * 通过image-sid过来浏览图片
     *
     * @param activity activity
     * @param view     view
     * @param sid      sid
     * @param path     path
     * @param callback the shared element callback
     */
    public static void previewImage(@NonNull AppCompatActivity activity, @NonNull View view, @NonNull String sid, @NonNull String path, @NonNull SharedElementCallback callback) {
        // Unlike the fragment variants, this one has no attachment check and does not set
        // EXTRA_FIND_IN_CHAT, so the shorter action list is used.
        Intent intent = new Intent(activity, ImageViewerActivity.class);

        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_SID, sid);
        // The chat name is passed on so the find-in-chat action can label the chat it opens.
        intent.putExtra("name", activity.getIntent().getStringExtra("name"));

        intent.putExtra(EXTRA_START_SHARE_ELEMENT, view.getTag().toString());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_zoom_enter, R.anim.activity_fade_out);
    }

    /**
     * 通过消息列表过来浏览图片
     *
     * @param fragment v6fragment
     * @param view     view
     * @param path     path
     * @param list     List<IMMessage>
     */
    public static void previewImage(@NonNull Fragment fragment, @NonNull View view, @NonNull String path, @NonNull List<IMMessage> list) {

        if (fragment.isAdded()) {
            Intent intent = new Intent(fragment.getContext(), ImageViewerActivity.class);
            // The list is copied into an ArrayList because the intent extra needs that type;
            // transform then splits rich-text entries into pages.
            intent.putParcelableArrayListExtra(EXTRA_MSG_LIST, new ArrayList<>(list));
            intent.putExtra(EXTRA_CAN_FAV, false);
            intent.putExtra(EXTRA_PATH, path);
            intent.putExtra(EXTRA_FIND_IN_CHAT, !fragment.requireActivity().getIntent().getBooleanExtra("disableFindInChat", false));
            final String name = fragment.requireActivity().getIntent().getStringExtra("name");
            intent.putExtra(EXTRA_START_SHARE_ELEMENT, view.getTag().toString());
            intent.putExtra("name", name);
            fragment.startActivity(intent);
            fragment.requireActivity().overridePendingTransition(R.anim.activity_zoom_enter, R.anim.activity_fade_out);
        }
    }
}
