/*
 * Shows a four-column grid of a conversation's image and/or video messages, read from the local
 * message store, and lets the user open, multi-select, forward, favourite or save them. onCreate
 * binds the views, wires the adapter listener and the bottom-bar buttons, then calls loadMessage.
 * loadMessage queries the store on an io thread, turns each row into adapter Items through
 * newItem, and hands them to the adapter on the main thread. Selection mode is switched from the
 * options menu and left through exitActionMode or a successful forward result; showBottomBar,
 * updateTitle and supportInvalidateOptionsMenu keep the bar, title and menu in step with it.
 * mReenterState carries shared-element ids from the image viewer into the next transition mapping.
 */
package com.drarezo.session.roaming;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMRawColumn;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.ImageViewerActivity;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.session.roaming.RoamingMediaListAdapter.Item;
import com.drarezo.session.roaming.RoamingMediaListAdapter.ItemViewHolder;
import com.drarezo.session.roaming.RoamingMediaListAdapter.OnItemClickListener;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McEmptyLayout;
import com.drarezo.widget.sticky.decoration.StickyRecyclerHeadersDecoration;
import com.drarezo.base.TipsDialogDelegate;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ChatBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.glide.McUri;
import com.branoro.model.VideoState;
import com.branoro.utils.GalleryUtil;
import com.branoro.widget.watermark.WaterContainer;
import com.branoro.wrap.R;

import app.chat.ConnectTextBuilder;
import app.permission.rx.PermissionRequester;
import app.eventbus.im.api.manager.MessageStore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoamingMediaActivity extends McBaseActivity {
    /**
     * Bit flags for EXTRA_MEDIA_TYPE that can be OR-ed: 0x03 asks for both images and videos, and
     * a missing extra defaults to TYPE_IMAGE.
     */
    public static final int TYPE_IMAGE = 0x01;
    public static final int TYPE_VIDEO = 0x02;
    public static final String EXTRA_MEDIA_TYPE = "mediaType";

    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.bottom_bar)
    public View bottomBar;
    @BindView(com.gedc.waychat.R.id.forward_btn)
    public ImageButton forwardBtn;
    @BindView(com.gedc.waychat.R.id.fav_btn)
    public ImageButton favBtn;
    @BindView(com.gedc.waychat.R.id.download_btn)
    public ImageButton downloadBtn;

    /**
     * Created in onCreate; onCreateOptionsMenu and exitActionMode still null-check it before use.
     */
    public RoamingMediaListAdapter mAdapter;
    /**
     * Conversation id from the "sid" extra; when it is empty, loadMessage adds no sid condition,
     * so matching media from every stored conversation is listed.
     */
    public String mSid;
    /**
     * Extras returned by the image viewer on re-enter; the shared-element callback reads them once
     * and then sets this back to null.
     */
    public Bundle mReenterState;

    @Override
    public int getActionBarTitle() {
        // Any value with the video bit set, including 0x03, gets the video title; every other
        // value gets the media title.
        int type = getIntent().getIntExtra(EXTRA_MEDIA_TYPE, TYPE_IMAGE);
        if ((type & TYPE_VIDEO) == TYPE_VIDEO) {
            return com.gedc.waychat.R.string.p_session_group_setting_video;
        }

        return com.gedc.waychat.R.string.p_session_roaming_title_search_by_media;
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // A cancelled return leaves any earlier mReenterState untouched.
        if (resultCode == RESULT_OK && data != null) {
            mReenterState = data.getExtras();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for REQUEST_FORWARD leaves selection mode; other results keep the current
        // selection.
        if (requestCode == ChatMessageHelper.REQUEST_FORWARD) {
            if (resultCode == RESULT_OK) {
                mAdapter.setSelectable(false);
                supportInvalidateOptionsMenu();
                showBottomBar(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSid = getIntent().getStringExtra("sid");
        setContentView(com.gedc.waychat.R.layout.p_session_activity_roaming_media);
        ButterKnife.bind(this);
        mAdapter = new RoamingMediaListAdapter();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder, Item item) {
                // Video cells act on the message's cached video state; every other cell opens the
                // image viewer with a shared-element transition from the tapped thumbnail.
                if (item.message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO) {
                    ChatBean.getInstance()
                            .getVideoState(item.message)
                            .compose(bindToLifecycle())
                            .subscribe(new Consumer<VideoState>() {
                                @Override
                                public void accept(VideoState state) throws Exception {
                                    // EXIST plays the local file, NO_EXIST starts a download
                                    // inside the cell and DOWNLOAD pauses the running one, so
                                    // repeated taps toggle the download; expired or forbidden
                                    // files only show a toast.
                                    switch (state.getStateType()) {
                                        case EXIST:
                                            String name = getIntent().getStringExtra("name");
                                            // The player is reached through an implicit action
                                            // built from the package name plus ".player", so it
                                            // resolves to whichever component declares that
                                            // action.
                                            Intent intent = new Intent(getPackageName() + ".player");                      //构建一个 Intent Action
                                            // All of this activity's extras are copied first, so
                                            // the explicit puts below replace any extras with the
                                            // same keys.
                                            intent.putExtras(getIntent());
                                            intent.putExtra("video_path", state.getVideoPath());
                                            intent.putExtra("msg", (Serializable) item.message);
                                            intent.putExtra("findInChat", true);
                                            intent.putExtra("name", name);
                                            startActivity(intent);
                                            break;
                                        case NO_EXIST:
                                            holder.video.download();
                                            break;

                                        case DOWNLOAD:
                                            holder.video.pause();
                                            break;

                                        case OUT_OF_DATE:
                                            ToastUtils.showShort(getContext(), com.gedc.waychat.R.string.p_session_file_expire_tips);
                                            break;

                                        case FILE_NO_PERMISSION:
                                            ToastUtils.showShort(getContext(), com.gedc.waychat.R.string.p_session_file_bucket_error_tips);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                } else {
                    ImageViewerActivity.previewImage(RoamingMediaActivity.this, holder.image, mSid, item.path, new SharedElementCallback() {
                        @Override
                        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                            // If the user paged to another image inside the viewer, the return
                            // transition must land on that image's cell, found by a tag equal to
                            // the end id. When the ids match, or that cell is not laid out, the
                            // default mapping is kept.
                            if (mReenterState != null) {
                                String startId = mReenterState.getString("start_share_element_id");
                                String endId = mReenterState.getString("end_share_element_id");
                                if (!TextUtils.equals(startId, endId)) {
                                    View sharedElement = list.findViewWithTag(endId);
                                    if (sharedElement != null) {
                                        names.clear();
                                        sharedElements.clear();
                                        names.add(ViewCompat.getTransitionName(sharedElement));
                                        sharedElements.put(ViewCompat.getTransitionName(sharedElement), sharedElement);
                                    }
                                }
                                // Cleared in every case so that later transitions fall back to the
                                // default mapping.
                                mReenterState = null;
                            }
                        }
                    });
                }
            }

            @Override
            public void onItemCheckChange(ItemViewHolder holder, Item item, boolean checked) {
                updateTitle();
                // The three buttons are enabled only when at least one item is selected and the
                // user has image access; showBottomBar turns them off again whenever the bar is
                // shown or hidden.
                boolean enable = mAdapter.getSelectedCount() > 0 && UserAppAccess.hasImageAccess();
                forwardBtn.setEnabled(enable);
                favBtn.setEnabled(enable);
                downloadBtn.setEnabled(enable);
            }
        });
        // Divider takes its column count from mAdapter.getNumColumns(), not from this span count
        // of 4.
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        list.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        list.addItemDecoration(new Divider());
        list.setAdapter(mAdapter);

        // The tint is A06 while enabled and M06 while disabled (see getColorList); the same list
        // is applied to all three buttons.
        ImageViewCompat.setImageTintList(forwardBtn, getColorList(ContextCompat.getColor(getContext(), R.color.A06)));
        forwardBtn.setOnClickListener(v -> {
            String name = getIntent().getStringExtra("name");
            // The selection is passed along without leaving selection mode; onActivityResult
            // leaves it only after the forward screen returns RESULT_OK.
            ChatMessageHelper.forwardMessage(RoamingMediaActivity.this, mAdapter.getSelectedMessages(), name);
        });

        ImageViewCompat.setImageTintList(favBtn, getColorList(ContextCompat.getColor(getContext(), R.color.A06)));
        favBtn.setOnClickListener(v -> ChatMessageHelper.favMessages(RoamingMediaActivity.this, mAdapter.getSelectedMessages()));

        ImageViewCompat.setImageTintList(downloadBtn, getColorList(ContextCompat.getColor(getContext(), R.color.A06)));
        // Storage write permission is requested on each click, and saveToLocal runs only if it is
        // granted; a denial does nothing and a request error is only logged.
        downloadBtn.setOnClickListener(v ->
                new PermissionRequester(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                saveToLocal();
                            }
                        }, MLog::e));

        // When the empty layout shows or hides, the menu is rebuilt so the select item's
        // visibility follows the adapter's item count.
        McEmptyLayout
                .bindTarget(list)
                .bindAdapter(mAdapter)
                .setOnShowListener((layout, type) -> supportInvalidateOptionsMenu());

        loadMessage();
    }

    /**
     * ColorStateList checks states in order: the first entry matches any disabled state, and the
     * empty second entry matches everything else, so it has to stay last.
     */
    private ColorStateList getColorList(@ColorInt int color) {
        int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_enabled};
        states[1] = new int[]{};
        return new ColorStateList(states, new int[]{ContextCompat.getColor(getContext(), R.color.M06), color});
    }

    /**
     * Builds the OR-ed subtype condition that loadMessage wraps in parentheses; with both bits set
     * it yields "subtype = 8 or subtype = 11 or subtype = 20 ". When the video bit is set, it also
     * hides the download button.
     */
    private String getSubTypeString() {
        int type = getIntent().getIntExtra(EXTRA_MEDIA_TYPE, TYPE_IMAGE);
        StringBuilder subType = new StringBuilder();
        if ((type & TYPE_IMAGE) == TYPE_IMAGE) {
            subType.append("subtype = 8 or subtype = 11 ");
        }

        if ((type & TYPE_VIDEO) == TYPE_VIDEO) {
            downloadBtn.setVisibility(View.GONE);
            if (subType.length() > 0) {
                subType.append("or ");
            }

            subType.append("subtype = 20 ");
        }
        return subType.toString();
    }

    private void loadMessage() {
        Observable
                .fromCallable(() -> {
                    // Runs inside fromCallable, so the query is built and executed on
                    // Schedulers.io, and rows come back newest first by timestamp.
                    String stmt = "select * from message where type = 1 and (" + getSubTypeString() + ") and msgDeliveryState <> 3 and msgIsDeleted = 0 and visible = 1";
                    StringBuilder query = new StringBuilder(stmt);
                    if (!TextUtils.isEmpty(mSid)) {
                        query.append(" and sid = ");
                        // Escape single quotes so the sid stays a literal
                        query.append("'" + mSid.replace("'", "''") + "'");
                    }
                    query.append(" order by timestamp desc");
                    List<IMRawColumn> columns = MessageStore.getInstance().query(query.toString());
                    // A null or empty result becomes an empty list rather than null, so onSuccess
                    // can always pass it to addAll.
                    if (columns == null || columns.isEmpty()) {
                        return new ArrayList<RoamingMediaListAdapter.Item>();
                    }

                    List<Item> items = new ArrayList<>(columns.size());
                    Gson messageGson = IMMessage.getGson();
                    for (IMRawColumn column : columns) {
                        IMMessage message = MessageStore.getInstance().parse(column, new IMMessage());
                        // Rows that are neither plain images nor videos are parsed by serial()
                        // into rich-text elements, and each element of type "image" becomes its
                        // own cloned image message; rows without a body list add nothing.
                        if (message.getSubType() != MessageType.SubType.MESSAGE_CHAT_IMAGE.getValue() && message.getSubType() != MessageType.SubType.MESSAGE_CHAT_VIDEO.getValue()) {
                            message.serial();
                            List<ElementRichText> bodyList = (List<ElementRichText>) message.getBodyElement();
                            if (bodyList != null) {
                                // Images of one message are all inserted at the same position
                                int insertPosition = items.size();
                                int index = 0;
                                for (int i = 0; i < bodyList.size(); i++) {
                                    ElementRichText richText = bodyList.get(i);
                                    if (TextUtils.equals(richText.getType(), "image")) {
                                        IMMessage imageMessage = message.clone();
                                        imageMessage.setSubType(MessageType.SubType.MESSAGE_CHAT_IMAGE.getValue());
                                        imageMessage.setBody(messageGson.toJson(richText));
                                        // index counts only image elements, so a body of [text,
                                        // image, image] on mid "m" gives the clones the mids "m#0"
                                        // and "m#1". The clones' mids differ from each other and
                                        // from the original, and so do their transition names.
                                        imageMessage.setMid(imageMessage.getMid() + "#" + index++);
                                        Item item = newItem(imageMessage, richText.getTaskId(), richText.getFileKey());
                                        if (item != null) {
                                            // Every image of one message goes to the same fixed
                                            // position, so later ones push earlier ones down. With
                                            // insertPosition 5, image A goes to 5, then B goes to
                                            // 5 and A moves to 6, which reverses their order
                                            // within the message.
                                            items.add(insertPosition, item);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Plain image and video rows take their file reference from the
                            // message's file element; rows without one, or whose element gives
                            // neither a task id nor a file key, are skipped.
                            IMElementFile elementFile = ImMessageFileHelper.elementFile(message);
                            if (elementFile != null) {
                                Item item = newItem(message, elementFile.taskId, elementFile.fileKey);
                                if (item != null) {
                                    items.add(item);
                                }
                            }
                        }
                    }
                    return items;
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<List<Item>>(getContext()) {
                    // These empty overrides show nothing and report nothing when loading fails.
                    @Override
                    public void onFailed(Throwable e) {

                    }

                    @Override
                    public void onSuccess(List<Item> items) throws Exception {
                        mAdapter.addAll(items);
                    }

                    @Override
                    public void onFinal() {
                        // Closes the loading dialog that doOnSubscribe opened with showLoading.
                        hideTipsDialog();
                    }

                    @Override
                    public void report(Context context, Throwable throwable) {

                    }
                });
    }

    @Nullable
    private Item newItem(IMMessage message, String taskId, String fileKey) {
        Uri.Builder builder;
        String key;
        if (!TextUtils.isEmpty(taskId)) {
            builder = McUri.toImageTaskIdUri(message.getId(), taskId);
            key = taskId;
        } else if (!TextUtils.isEmpty(fileKey)) {
            builder = McUri.toImageFileKeyUri(message.getId(), fileKey);
            key = fileKey;
        } else {
            return null;
        }
        builder.appendQueryParameter("thum", "1");

        String path = builder.toString();
        String transitionName = getString(com.gedc.waychat.R.string.p_session_recycler_image_transition_name, message.getMid(), key);
        return new Item(message, path, key, transitionName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(0, android.R.id.selectAll, 0, com.gedc.waychat.R.string.p_session_roaming_action_select);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // The menu item reads "Cancel" while selecting and the select label otherwise; it is
        // hidden while the adapter is null or has no items.
        item.setTitle(mAdapter != null && mAdapter.isSelectable() ? android.R.string.cancel : com.gedc.waychat.R.string.p_session_roaming_action_select);
        item.setVisible(mAdapter != null && mAdapter.getItemCount() > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.selectAll) {
            // Toggles selection mode, then rebuilds the menu and slides the bar in or out;
            // showBottomBar also refreshes the title.
            mAdapter.setSelectable(!mAdapter.isSelectable());
            supportInvalidateOptionsMenu();
            showBottomBar(mAdapter.isSelectable());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("MissingPermission")
    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private void saveToLocal() {
        // Each selected item is downloaded through Glide from its thumbnail path, and get() blocks
        // on the io thread until the file is ready. The file is then saved to the gallery, with a
        // watermark drawn from the current user's employee number and name when hasImageWaterMark
        // is set. The first error stops the remaining items and shows the failure tip; files
        // already saved stay in the gallery.
        Observable.fromIterable(mAdapter.getSelectedItems())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .map(item -> Glide
                        .with(getContext())
                        .download(Uri.parse(item.path))
                        .submit()
                        .get())
                .map(file -> UserAppAccess.hasImageWaterMark() ?
                        GalleryUtil.saveImageToGallery(getContext(), file.getAbsolutePath(),
                                WaterContainer.getDefaultDrawable(getContext(), ConnectTextBuilder.buildImageConnectText(getContext(), MucSdk.curUserInfo().getEmployeeNumber(),
                                        MucSdk.curUserInfo().getName()))) : GalleryUtil.saveImageToGallery(getContext(), file.getAbsolutePath()))
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    // Runs on the main thread because of the observeOn above, and leaves selection
                    // mode only after every item has been saved.
                    exitActionMode();
                    showTips(TipsDialogDelegate.TYPE_SUCCESS, getString(com.gedc.waychat.R.string.p_session_save_to_gallery_success));
                })
                .doOnError(throwable -> {
                    MLog.e(throwable);
                    showTips(TipsDialogDelegate.TYPE_FAILED, getString(com.gedc.waychat.R.string.p_session_save_to_gallery_failed));
                }).subscribe();
    }

    private void updateTitle() {
        if (mAdapter.isSelectable()) {
            // Shows the selected count over a fixed 9, so 3 selected items show "3/9".
            setToolbarTitle(mAdapter.getSelectedCount() + "/9");
        } else {
            setToolbarTitle(getActionBarTitle());
        }
    }

    private void showBottomBar(boolean show) {
        // Every show or hide starts with the buttons off; onItemCheckChange turns them on again
        // once a selection exists.
        forwardBtn.setEnabled(false);
        favBtn.setEnabled(false);
        downloadBtn.setEnabled(false);

        if (show) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.startAnimation(AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_in_from_bottom));
        } else {
            // The slide-out animation starts and the bar is set to GONE right away, in that order.
            bottomBar.startAnimation(AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_out_bottom));
            bottomBar.setVisibility(View.GONE);
        }
        updateTitle();
    }

    @Override
    public void exitActionMode() {
        // Also called by saveToLocal after a save finishes; resets selection, menu and bar
        // together.
        super.exitActionMode();
        if (mAdapter != null) {
            mAdapter.setSelectable(false);
        }
        supportInvalidateOptionsMenu();
        showBottomBar(false);
    }

    /**
     * Leaves 2px gaps to the right and below each cell, with no right gap in the last column, and
     * adds 12dp above the first row of each new header section.
     */
    public final class Divider extends RecyclerView.ItemDecoration {
        private Divider() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // headerIndex is the first cell of this view's row, and its header id is compared with
            // that of the first cell in the row above. With 4 columns, position 9 gives column 1
            // and headerIndex 8, compared with position 4. Positions 1 to 3 compare row 0 with
            // max(0, -4) = 0, so the first row gets no gap.
            int column = position % mAdapter.getNumColumns();
            int headerIndex = position - column;
            if (position > 0) {
                if (mAdapter.getHeaderId(headerIndex) != mAdapter.getHeaderId(Math.max(0, headerIndex - mAdapter.getNumColumns()))) {
                    outRect.top = SizeUtils.dp2px(parent.getContext(), 12.0F);
                }
            }
            outRect.bottom = 2;
            // A cell is in the last column when position+1 divides evenly by the column count;
            // position 3 gives 4 % 4 = 0, so it gets no right gap.
            if ((position + 1) % mAdapter.getNumColumns() != 0) {
                outRect.right = 2;
            }
        }
    }
}
