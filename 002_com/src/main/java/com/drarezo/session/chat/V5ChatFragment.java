/*
 * Runs one chat conversation's message list. It loads pages of messages into a RecyclerView
 * adapter, keeps the list current from IM listeners, and turns row taps into previews, playback,
 * resends and navigation. Loading is gated by two bit masks, loadingMsgData and noMoreData, keyed
 * by IDLE, UP_LOAD_MORE and DOWN_LOAD_MORE: getIMMessageList checks both masks, getDataSource sets
 * the loading bit, and refreshMessageListUI sets the no-more bit when a page comes back short.
 * Scroll callbacks mark visible messages read, page in older or newer history, and show or hide
 * the floating unread, new-message and mention tips. Roaming and quote-preview modes, read from
 * the host ChatEnv, skip most live listeners, read reporting and tips.
 */
package com.drarezo.session.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.gedc.waychat.R;
import com.google.gson.JsonObject;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.coco.CocoHelperKt;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.favorites.Favorites;
import com.drarezo.favorites.MergeMsgListActivity;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.NonTraceMessageListener;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.UserListener;
import com.drarezo.im.api.manager.AudioManager;
import com.drarezo.im.api.manager.NonTraceManagerKt;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.ElementGroupBulletin;
import com.drarezo.im.api.model.ElementLocation;
import com.drarezo.im.api.model.ElementShareInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.ImBizMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SessionInitExtraType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.biz.model.ElementMsgCard;
import com.drarezo.imfile.api.IMFileEvent;
import com.drarezo.log.MLog;
import com.drarezo.mrm.api.MrmSdk;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.GroupAssistantDetailActivity;
import com.drarezo.session.activity.ImageViewerActivity;
import com.drarezo.session.activity.MapActivity;
import com.drarezo.session.activity.MessageReadStateActivityV5;
import com.drarezo.session.roaming.Roaming;
import com.drarezo.session.roaming.RoamingSyncTipFragment;
import com.drarezo.session.setting.GroupSettingActivity;
import com.drarezo.session.utils.ChatHelper;
import com.drarezo.session.utils.ChatPopupMenuHelper;
import com.drarezo.session.widget.QuoteTextKt;
import com.drarezo.session.widget.RichQuoteTextLayout;
import com.drarezo.start.bean.LanguageItemBean;
import com.drarezo.start.fragment.MultiLanguageFragment;
import com.drarezo.tanslate.TranslateHelper;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.StringUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.bean.ChatBean;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.MessageBuilder;
import com.branoro.bean.MucServerListBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.commonui.type.From;
import com.branoro.commonui.util.WebHelper;
import com.branoro.core.impl.Organization;
import com.branoro.fragment.McBaseFragment;
import com.branoro.glide.GlideApp;
import com.branoro.glide.McUri;
import com.branoro.glide.listener.ImUriRequestListener;
import com.branoro.glide.model.IMUriLoader;
import com.branoro.glide.target.FileTarget;
import com.branoro.luckymoney.dialog.LMMessageDialog;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.result.OrgObserver;
import com.branoro.utils.AppUtil;
import com.branoro.utils.NetDiskUtil;
import com.branoro.utils.NetWorkUtil;
import com.branoro.widget.watermark.WaterContainer;

import com.jakewharton.rxbinding2.view.RxView;
import app.file.EventBus2;
import app.eventbus.rx.transformer.ResultTransformer;
import app.eventbus.im.audio.player.AudioPlayerManager;
import app.eventbus.im.api.manager.ChatSessionManager;
import app.eventbus.im.api.manager.GroupManagerProvider;
import app.eventbus.im.api.manager.MessageSender;
import app.eventbus.im.api.manager.MessageStore;
import app.eventbus.im.api.manager.SessionManager2;
import app.groupfile.FileShareHelper;
import app.groupfile.GroupBulletinHelper;
import app.groupfile.OnlineDocAspect;
import app.chat.ConnectTextBuilder;
import app.eventbus.analytics.EventTracker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * The host context must be a ChatEnv, because getChatEnv casts the context to it. refreshAccess
 * comes from UserAppAccess.Observer, and notifyMsg serves V5ChatActivity.MessageView.
 */
public class V5ChatFragment extends McBaseFragment implements IChatFragment, UserAppAccess.Observer, V5ChatActivity.MessageView {

    /**
     * IDLE, UP_LOAD_MORE and DOWN_LOAD_MORE are the distinct bits 1, 2 and 4. This lets
     * loadingMsgData and noMoreData track each load direction on its own using & and |.
     */
    public static final int IDLE = 1;
    public static final int UP_LOAD_MORE = 2;
    public static final int DOWN_LOAD_MORE = 4;
    /**
     * Used both as the requested page size and as the cut-off for an exhausted direction.
     * refreshMessageListUI marks a type as having no more data when its page has fewer than 15
     * messages.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * showUnreadTip shows the unread jump tip only when the unread count is above this value. For
     * example, 16 unread shows the tip and 15 does not.
     */
    public static final int LAST_UNREAD_RECORD = 15;
    /**
     * onActivityResult keeps the extras of a RESULT_OK reply to this request code in
     * mReenterState. previewImage later reads them to remap the shared element.
     */
    public static final int IMAGE_VIEWER_REQUEST_CODE = 1;

    /**
     * Parent of the message list. addWaterMarkDrawable draws its watermark as this layout's
     * foreground, and the audio tips bar is added to it.
     */
    @BindView(R.id.chat_layout)
    public FrameLayout chatLayout;
    @BindView(R.id.chat_unread_layout)
    public View chatUnreadLayout;
    @BindView(R.id.chat_tips_layout)
    public View chatTipsLayout;
    @BindView(R.id.chat_unread_tv)
    public TextView chatUnreadTv;
    /**
     * Floating tip showing how many rows below the last bound row have not been seen yet. Its
     * counter is recomputed in onScrolled and showNewMsgTip.
     */
    @BindView(R.id.chat_new_msg_layout)
    public View chatNewMsgLayout;
    @BindView(R.id.chat_new_msg_tv)
    public TextView chatNewMsgTv;
    @BindView(R.id.chat_list_view)
    public RecyclerView chatListView;

    public V5ChatAdapter mChatAdapter;
    public LinearLayoutManager linearLayoutManager;
    public RecyclerView.OnScrollListener mOnScrollListener;
    /**
     * An avatar long-press that adds a mention sets this to true. The list's touch listener reads
     * it on the next ACTION_UP, skips hiding the panel and keyboard that one time, and resets it
     * to false.
     */
    public boolean skipTouch = false;
    /**
     * Mentions not yet jumped to, filled by fetchAtMsg on a background pool. Entries are removed
     * when tapped in the mention tip, when visible after a fetch, or when marked read in
     * removeAtMsgTip. The tip hides once the list is empty.
     */
    public List<IMMessage> atMeMsgList;
    public TextView mAVChatTip;
    /**
     * Bit mask of loads in flight. Example: while UP_LOAD_MORE (2) is set, every further upward
     * request returns at once until the load's onFinal clears the bit. fetchAtMsg also holds bit 2
     * while it runs, so scrolling cannot start a competing older-page load.
     */
    public int loadingMsgData = 0;
    /**
     * Bit mask of directions that returned a short page. Once the IDLE bit (1) is set,
     * getIMMessageList refuses every type, including paging, until roamingSyncDone resets the mask
     * to 0.
     */
    public int noMoreData = 0;
    /**
     * 为 true 时跳过下一次向上加载更多（由 scrollUpTo 设置）
     */
    public boolean skipUpLoadMore = false;

    /**
     * Set as soon as fetchAtMsg starts. The end of the location flash calls fetchAtMsg only while
     * this is still false.
     */
    public boolean hasFetchedUnreadAtMe;
    /**
     * Read from the fragment arguments together with locationMsg on the first load. When true,
     * fetchAtMsg runs after the jump-to message has finished flashing.
     */
    public boolean ifContinueFetchAtMeAfterLocationMsg;
    /**
     * Message to scroll to and flash after the first load. While it is non-null,
     * refreshMessageListUI does not jump to the bottom and onScrolled does not fetch mentions. It
     * is reset to null once its row has flashed.
     */
    public IMMessage locationMsg;
    /**
     * Oldest unread message, captured by showUnreadTip. The scroll-idle handler hides the unread
     * tip once the first visible row's timestamp is at or before this message's timestamp.
     */
    public IMMessage firstUnReadMsg;
    /**
     * Extras returned by the image viewer. previewImage's shared element callback uses them once
     * on re-enter, then clears them.
     */
    public Bundle mReenterState;
    /**
     * Created only outside roaming and quote preview, which is why the sync handlers check it for
     * null before use.
     */
    @Nullable
    public RoamingSyncTipFragment mSyncTipFragment;

    public static V5ChatFragment newInstance() {
        return new V5ChatFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_session_fragment_chat, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * mAVChatTip is added two levels above chatLayout, so it is removed from that grandparent view
     * when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAVChatTip != null) {
            ViewGroup decorView = (ViewGroup) chatLayout.getParent().getParent();
            decorView.removeView(mAVChatTip);
        }
    }

    /**
     * First applies row updates that were queued with batchUpdate while the fragment was not
     * resumed. It then replays an idle scroll state so visible messages get marked read and the
     * tips are rechecked; setMsgHasRead does nothing while the fragment is not resumed, so those
     * reads wait for this.
     */
    @Override
    public void onResume() {
        super.onResume();
        mChatAdapter.doBatchUpdate();
        if (mOnScrollListener != null)
            mOnScrollListener.onScrollStateChanged(chatListView, RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * Only a successful return from the image viewer is kept. The extras carry the start and end
     * shared element tags that previewImage compares.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IMAGE_VIEWER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mReenterState = data.getExtras();
        }
    }

    /**
     * Sets up the layout manager, the adapter, click and scroll handling, the IM listeners and the
     * first load, in that order. The listeners and scroll callbacks read mChatAdapter and
     * linearLayoutManager, so both must exist before anything is registered.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linearLayoutManager = new LinearLayoutManager(getContext());
        // Live chats stack from the end so the newest messages sit at the bottom. Roaming lists
        // load around a date and page both ways, so they start from the top.
        linearLayoutManager.setStackFromEnd(!getChatEnv().isRoaming());
        chatListView.setLayoutManager(linearLayoutManager);
        chatListView.setHasFixedSize(false);
        chatListView.setItemAnimator(null);
        chatListView.setLayoutAnimation(null);
        // Adapter subclass that adds the reply sticker part to message cells. The ViewModel is
        // taken from the activity's provider, so every cell and the rest of the activity share one
        // instance.
        mChatAdapter = new V5ChatAdapter(this, getChatEnv()) {
            public final ReplyStickerViewModel replyStickerViewModel;

            {
                replyStickerViewModel = new ViewModelProvider(requireActivity()).get(ReplyStickerViewModel.class);
            }

            // Only message cell holders carry the sticker part. Other holders, such as notices,
            // are skipped.
            private void onBindReplyStickerLayout(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof V5ChatCellHolder) {
                    ReplyStickerLayout.bind(V5ChatFragment.this, requireFragmentManager(), replyStickerViewModel, (V5ChatCellHolder) holder, getItem(position));
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
                super.onBindViewHolder(holder, position, payloads);
                if (payloads.contains(1024)) {
                    onBindReplyStickerLayout(holder, position);
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
                if (holder instanceof V5ChatCellHolder
                        && !V5ChatFragment.this.getChatEnv().isFileTransfer()
                        && !V5ChatFragment.this.getChatEnv().isQuotePreview() && !V5ChatFragment.this.getChatEnv().isRoaming()) {
                    holder = ReplyStickerLayout.attach((V5ChatCellHolder) holder);
                }
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                onBindReplyStickerLayout(holder, position);
            }
        };
        // Only non-roaming chats follow inserted rows or count new arrivals.
        if (!getChatEnv().isRoaming()) {
            mChatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    int pos = linearLayoutManager.findLastVisibleItemPosition();
                    if (pos == positionStart - 1 && pos != -1) {
                        scrollToBottom();
                    } else if (positionStart == mChatAdapter.getItemCount() - itemCount) {
                        showNewMsgTip();
                    }
                }
            });
        }
        // Registers refreshAccess on this fragment's lifecycle, so watermark access changes redraw
        // the foreground.
        UserAppAccess.addObserver(getLifecycle(), this);
        // On finger-up, the input panel and keyboard are hidden unless an avatar long-press just
        // set skipTouch. The flag is reset after every up event, and returning false leaves
        // scrolling and clicks to the views.
        View.OnTouchListener touchListener = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!skipTouch) {
                    getChatEnv().hidePanelAndKeyboard();
                }
                skipTouch = false;
            }
            return false;
        };
        // Also set on the list's parent, so taps outside the rows hide the panel as well.
        chatListView.setOnTouchListener(touchListener);
        ((View) chatListView.getParent()).setOnTouchListener(touchListener);

        // A single popup helper is shared by bubble and extra-bubble long presses, and it is given
        // the adapter.
        final ChatPopupMenuHelper chatPopupMenuHelper = new ChatPopupMenuHelper(getChatEnv());
        chatPopupMenuHelper.setChatAdapter(mChatAdapter);
        mChatAdapter.setOnChatItemClickListener(new V5ChatAdapter.OnChatItemClickListener() {
            // Avatars from the group-assistant app key go through a remote status check. Every
            // other avatar opens the contact card with the sender's uid and app key.
            @Override
            public void onAvatarClick(View view, IMMessage message, int position) {
                if (StringUtils.getStringByName(view.getContext(), "group_assistant_app_key").equals(message.getfApp())) {
                    // The check runs on the IO thread and reports on the main thread. A successful
                    // result with false data shows the non-cancelable removed dialog; any other
                    // result, and any error, opens the assistant detail page.
                    MrmSdk.Companion.getLazyInstance().getRestClient(view.getContext()).checkAssistantStatus(message.getSId(), message.getFId(), "your-app-key")
                            .subscribeOn(Schedulers.io())
                            .compose(new ResultTransformer<>())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Result<Boolean>>() {
                                @Override
                                public void accept(Result<Boolean> result) throws Exception {
                                    if (result.isSuccess() && !result.getData()) {
                                        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.group_assistant_remove_role_dialog, null);
                                        TextView tvConfirm = contentView.findViewById(R.id.dialog_confirm);
                                        TextView tvTitle = contentView.findViewById(R.id.dialog_tv);
                                        tvTitle.setText(getResources().getString(R.string.p_session_group_assistant_removed));
                                        AlertDialog dialog = new AlertDialog.Builder(requireContext(), R.style.InputDialog).setView(contentView).create();
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                    } else {
                                        GroupAssistantDetailActivity.Companion.startGroupAssistantDetailActivity(requireContext(), message.getFId(), message.getSId(), message.getFName(), false);
                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    GroupAssistantDetailActivity.Companion.startGroupAssistantDetailActivity(requireContext(), message.getFId(), message.getSId(), message.getFName(), false);

                                }
                            });
                } else {
                    Intent intent = new Intent(getContext(), V5VCardActivity.class);
                    intent.putExtra("uid", message.getFId());
                    intent.putExtra("appkey", message.getfApp());
                    startActivity(intent);
                }
            }

            // A long-press adds a mention only in group chats, never for the user's own messages,
            // and only for senders with an empty app key, the current app key or the assistant
            // key. Returning true consumes the press, and skipTouch stops the following finger-up
            // from closing the panel.
            @Override
            public boolean onAvatarLongClick(View view, IMMessage message, int position) {
                if (getChatEnv().isRoaming() || getChatEnv().isQuotePreview()) {
                    return false;
                }
                String groupassistant = StringUtils.getStringByName(view.getContext(), "group_assistant_app_key");

                if (getChatEnv().isGroupChat() && !TextUtils.equals(MucSdk.uid(), message.getFId())
                        && (TextUtils.isEmpty(message.getfApp()) || TextUtils.equals(MucSdk.appKey(), message.getfApp()) || groupassistant.equals(message.getfApp()))) {
                    skipTouch = true;
                    getChatEnv().addRemind(message.getFId(), message.getfApp(), message.getFName());
                    return true;
                }
                return false;
            }

            // Dispatches on the message subtype. Subtypes not listed here do nothing when tapped.
            @Override
            public void onBubbleClick(V5ChatCellHolder holder, IMMessage message, int position) {
                switch (message.getMessageSubType()) {
                    case MESSAGE_CHAT_NON_TRACE_TEXT:
                    case MESSAGE_CHAT_NON_TRACE_STICKER: {
                        // Tapping a hidden non-trace text or sticker only sends the read request.
                        // The NonTraceMessageListener registered below refreshes the row when its
                        // read callback arrives.
                        if (NonTraceManagerKt.needHide(message)) {
                            requestReadNonTrace(message);
                        }
                        break;
                    }
                    case MESSAGE_CHAT_IMAGE:
                        // The checks run in order: invalid server entry, expired-file tag, then
                        // bucket-error tag, the two tags being read from the image view. Any hit
                        // shows a toast and skips the preview.
                        if (!MucServerListBean.isVaild(message)) {
                            ToastUtils.showShort(requireContext(), R.string.file_err_server);
                            break;
                        }
                        if (holder.asImageHolder().image.getTag(R.id.file_expire) == Boolean.TRUE) {
                            ToastUtils.showShort(requireContext(), R.string.p_session_file_expire_tips);
                            return;
                        }
                        if (holder.asImageHolder().image.getTag(R.id.file_bucket_error) == Boolean.TRUE) {
                            ToastUtils.showShort(requireContext(), R.string.p_session_file_bucket_error_tips);
                            return;
                        }
                        // The preview is keyed by the message's IM URI with thum=1 appended.
                        previewImage(holder.asImageHolder().image, McUri.toImUri(message).appendQueryParameter("thum", "1").build().toString());
                        break;
                    case MESSAGE_CHAT_NON_TRACE_IMAGE: {
                        if (!MucServerListBean.isVaild(message)) {
                            ToastUtils.showShort(requireContext(), R.string.file_err_server);
                            break;
                        }
                        if (holder.asImageHolder().image.getTag(R.id.file_expire) == Boolean.TRUE) {
                            ToastUtils.showShort(requireContext(), R.string.p_session_file_expire_tips);
                            return;
                        }
                        if (holder.asImageHolder().image.getTag(R.id.file_bucket_error) == Boolean.TRUE) {
                            ToastUtils.showShort(requireContext(), R.string.p_session_file_bucket_error_tips);
                            return;
                        }
                        // A hidden non-trace image is first downloaded as a file. The read request
                        // goes out only from the FileTarget's ready callback, and the loading
                        // dialog shown after the request starts is dismissed on both success and
                        // failure.
                        if (NonTraceManagerKt.needHide(message)) {
                            GlideApp.with(holder.bubbleLayout)
                                    .asFile()
                                    .load(McUri.toImUri(message).appendQueryParameter("thum", "1").build())
                                    .apply(new RequestOptions().set(IMUriLoader.MSG, message))
                                    .listener(new ImUriRequestListener<File>() {
                                        @Override
                                        public boolean onBucketIdError(Object model, Target<File> target, boolean isFirstResource) {
                                            ToastUtils.showShort(requireContext(), R.string.p_session_file_bucket_error_tips);
                                            return true;
                                        }

                                        @Override
                                        public boolean onExpire(Object model, Target<File> target, boolean isFirstResource) {
                                            ToastUtils.showShort(requireContext(), R.string.file_expire);
                                            return true;
                                        }

                                        @Override
                                        public boolean onFileError(int reason, Object model, Target<File> target, boolean isFirstResource) {
                                            ToastUtils.showShort(requireContext(), R.string.mc_file_download_error);
                                            return true;
                                        }

                                        // Dismisses the loading dialog and then defers to the base
                                        // listener's failure handling.
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                            hideTipsDialog();
                                            return super.onLoadFailed(e, model, target, isFirstResource);
                                        }

                                        @Override
                                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                            hideTipsDialog();
                                            return false;
                                        }
                                    })
                                    .into(new FileTarget<View>(holder.bubbleLayout) {
                                        @Override
                                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                            super.onResourceReady(resource, transition);
                                            requestReadNonTrace(message);
                                        }
                                    });
                            showLoading();
                        } else {
                            // Non-trace images that are already revealed open straight in the
                            // viewer.
                            ImageViewerActivity.previewImage(V5ChatFragment.this, holder.itemView.findViewById(com.branoro.oss.R.id.image), message, true);
                        }
                        break;
                    }
                    case MESSAGE_CHAT_LOCATION:
                        // The map opens only when the location body is present. Latitude and
                        // longitude are stored as strings and parsed to doubles.
                        ElementLocation elementLocation = (ElementLocation) message.getBodyElement();
                        if (elementLocation != null) {
                            MapActivity.navigate(requireContext(), Double.parseDouble(elementLocation.getLatitude()),
                                    Double.parseDouble(elementLocation.getLongitude()));
                        }
                        break;
                    case MESSAGE_CHAT_ONLINE_DOCUMENT:
                        // The activity's intent extras are reused, with findInChat added, when the
                        // document is opened.
                        Bundle extras = requireActivity().getIntent().getExtras();
                        extras.putBoolean("findInChat", getChatEnv().enableFindInChat());
                        ChatMessageHelper.dealWithFile(requireActivity(), message, extras);
                        break;
                    case MESSAGE_CHAT_SHARE:
                        ChatMessageHelper.dealWithShare(requireContext(), (ElementShareInfo) message.getBodyElement());
                        break;
                    case MESSAGE_CHAT_RED_PACKET:
                        // The display name comes from the fragment arguments when present. Without
                        // a network connection only an info dialog with no cancel button is shown.
                        String name = null;
                        if (getArguments() != null && getArguments().containsKey("name")) {
                            name = getArguments().getString("name");
                        }
                        if (!NetWorkUtil.isNetworkAvailable(getContext())) {
                            LMMessageDialog dialog = new LMMessageDialog(getActivity(),
                                    getString(com.branoro.wrap.R.string.lm_tip),
                                    getString(com.branoro.wrap.R.string.lm_network_disabled));
                            dialog.setCancelBtnText(null);
                            dialog.show();
                        } else {
                            ChatMessageHelper.dealWithLuckMoney(requireContext(),
                                    message, name, getChatEnv().getSid(),
                                    getChatEnv().getUid(),
                                    getChatEnv().getToAppkey());
                        }
                        break;
                    case MESSAGE_CHAT_VIDEO:
                        // Uses the same server, expiry and bucket checks as images, but reads them
                        // from the video view. The playback state then decides between playing,
                        // starting a download, pausing a download or showing a toast.
                        if (!MucServerListBean.isVaild(message)) {
                            ToastUtils.showShort(requireContext(), R.string.file_err_server);
                            break;
                        }
                        if (holder.asVideoHolder().videoView.isFileExpire()) {
                            ToastUtils.showShort(requireContext(), R.string.p_session_file_expire_tips);
                            return;
                        }
                        if (holder.asVideoHolder().videoView.isFileBucketError()) {
                            ToastUtils.showShort(requireContext(), R.string.p_session_file_bucket_error_tips);
                            return;
                        }
                        ChatBean.getInstance().getVideoState(message).compose(bindToLifecycle()).subscribe(videoState -> {
                            switch (videoState.getStateType()) {
                                case EXIST:
                                    // The player is started by an implicit action built from the
                                    // package name. findInChat is enabled only outside roaming and
                                    // quote preview.
                                    Intent intent = new Intent(requireContext().getPackageName() + ".player");
                                    intent.putExtra("video_path", videoState.getVideoPath());
                                    intent.putExtra("msg", (Serializable) message);
                                    intent.putExtra("findInChat",
                                            !getChatEnv().isRoaming() && !getChatEnv().isQuotePreview());
                                    intent.putExtra("name", getChatEnv().getName());
                                    startActivity(intent);
                                    break;
                                case NO_EXIST:
                                    holder.asVideoHolder().videoView.download();
                                    break;
                                case DOWNLOAD:
                                    holder.asVideoHolder().videoView.pause();
                                    break;
                                case OUT_OF_DATE:
                                    ToastUtils.showShort(requireContext(), R.string.p_session_file_expire_tips);
                                    break;
                                case FILE_NO_PERMISSION:
                                    ToastUtils.showShort(requireContext(), R.string.p_session_file_bucket_error_tips);
                                    break;
                            }
                        });
                        break;
                    case MESSAGE_CHAT_AUDIO:
                        // Playing an audio message hides the tips icon on received messages. It
                        // also reports the message read with needCheckAtMeType false, so the audio
                        // message itself passes the filter in setMsgHasRead.
                        holder.asAudioHolder().audioView.play(message);
                        if (!message.isSender()) {
                            holder.tipsIcon.setVisibility(View.GONE);
                        }
                        setMsgHasRead(Collections.singletonList(message), false);
                        break;
                    case MESSAGE_CHAT_MERGE:
                        MergeMsgListActivity.start(requireContext(), getChatEnv().getName(), message);
                        break;
                    case MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED:
                        // A bulletin opens only when it has an id. The viewer's role comes from
                        // the member LiveData, or "3" when no member is loaded.
                        ElementGroupBulletin elementGroupBulletin = (ElementGroupBulletin) message.getBodyElement();
                        if (elementGroupBulletin != null && !TextUtils.isEmpty(elementGroupBulletin.getBulletin_id())) {
                            Member sender = getChatEnv().getMemberLiveData() == null ? null : getChatEnv().getMemberLiveData().getValue();
                            GroupBulletinHelper.showBulletin(requireContext(), getChatEnv().getSid(), elementGroupBulletin.getBulletin_id(), sender == null ? "3" : sender.getRole());
                        }
                        break;
                    case MESSAGE_CHAT_COCO_TASK:
                        CocoHelperKt.openTaskDetail(requireActivity(), message);
                        break;
                    case MESSAGE_CHAT_ZOOM_CONFERENCE:
                        clickZoomVideoItem(getActivity(), holder, message);
                        break;
                    case MESSAGE_CHAT_CARD:
                        holder.asCardHolder().msgCardView.performCardClick();
                        break;
                    case MESSAGE_CHAT_VIBRATE:
                        holder.asVibrateHolder().play();
                        break;
                }
            }

            // Always consumes the long press, but shows no menu in quote preview.
            @Override
            public boolean onBubbleLongClick(V5ChatCellHolder holder, IMMessage message, int position) {
                if (!getChatEnv().isQuotePreview()) {
                    chatPopupMenuHelper.showMenu((BaseActivity) requireActivity(), holder, message, position);
                }
                return true;
            }


            // If a playing audio cell shows a changed mode, the button switches the play mode and
            // nothing else happens.
            @Override
            public void onTipsBtnClick(V5ChatCellHolder holder, IMMessage message, int position) {
                if (holder.innerHolder instanceof V5ChatCellHolder.AudioHolder && holder.asAudioHolder().audioView.isShowModeChanged()
                        && holder.asAudioHolder().audioView.isPlaying()) {
                    holder.asAudioHolder().audioView.switchPlayMode();
                    return;
                }
                IMMessage.DeliveryState deliveryState = message.getDeliveryStateType();
                // Only failed sends or uploads are retried. The row is redrawn with the
                // in-progress state, then the original failed state is written back onto the
                // message object.
                if (deliveryState == IMMessage.DeliveryState.MSG_SEND_FAILED
                        || deliveryState == IMMessage.DeliveryState.FILE_UPLOAD_FAILED) {
                    if (deliveryState == IMMessage.DeliveryState.MSG_SEND_FAILED) {
                        message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                    }
                    if (deliveryState == IMMessage.DeliveryState.FILE_UPLOAD_FAILED) {
                        message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOADING.getState());
                    }
                    mChatAdapter.refreshSendStatus(holder, message);
                    message.setMsgDeliveryState(deliveryState.getState());
                    // Online documents are re-sent through recordOnlineDocSend. All other types go
                    // through reSend on the IO thread, and a resend error sets MSG_SEND_FAILED
                    // again and redraws the row.
                    if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT) {
                        OnlineDocAspect.INSTANCE.recordOnlineDocSend(requireContext(), getChatEnv().getSid(), getChatEnv().getUid(),
                                getChatEnv().getToAppkey(), getChatEnv().isGroupChat(), getChatEnv().getName(), message);
                    } else {
                        ChatBean.getInstance().reSend(requireContext(), message).subscribeOn(Schedulers.io())
                                .doOnError(throwable -> {
                                    message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SEND_FAILED.getState());
                                    mChatAdapter.refreshSendStatus(holder, message);
                                }).subscribe();
                    }
                } else if (!message.isSender() && holder.innerHolder instanceof V5ChatCellHolder.ImageHolder) {
                    holder.asImageHolder().reload();
                }
            }

            @Override
            public void onHasRead(IMMessage message, int state) {
            }

            // For audio, the extra bubble retries speech-to-text only after a failure. For
            // translatable messages, a failure retries the translation, and otherwise a language
            // picker opens.
            @Override
            public void onExtBubbleClick(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
                if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AUDIO) {
                    if (getChatEnv().getExtBubbleStateHelper().isFailed(message)) {
                        ChatPopupMenuHelper.SpeechToTextAction.convert((BaseActivity) requireActivity(), message, getChatEnv());
                    }
                } else if (mActivity != null && TranslateHelper.Companion.suit(mActivity, message)) {
                    if (getChatEnv().getExtBubbleStateHelper().isFailed(message)) {
                        ChatPopupMenuHelper.TranslateAction.translate((BaseActivity) getActivity(), message, getChatEnv());
                    } else {
                        MultiLanguageFragment.Companion.get().setMultiType(1).setOnItemClickListener(new MultiLanguageFragment.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, @NotNull LanguageItemBean item) {
                                // The chosen language is saved under sys_translate_language before
                                // translate is called.
                                ConfigBean.getInstance().config("sys_translate_language", item.getType());
                                ChatPopupMenuHelper.TranslateAction.translate((BaseActivity) getActivity(), message, getChatEnv());
                            }

                        }).show(getFragmentManager());
                    }
                }
            }

            @Override
            public boolean onExtBubbleLongClick(V5ChatCellHolder holder, IMMessage msg, int position) {
                chatPopupMenuHelper.showExtMenu((BaseActivity) getActivity(), holder, msg, position);
                return true;
            }

            // Opens the read-state screen for the tapped message, identified only by its mid.
            @Override
            public void onReadStateClick(int firstVisibleItemPosition, int lastVisibleItemPosition, IMMessage imMessage) {
                Intent intent = new Intent(getContext(), MessageReadStateActivityV5.class);
                intent.putExtra("msgId", imMessage.getMid());
                startActivity(intent);
            }

            // A recalled notice always goes to re-edit, whatever its subtype.
            @Override
            public void onNoticeClick(View view, IMMessage message) {
                if (message.isRecalled()) {
                    onRecallReEditClick(message);
                    return;
                }
                switch (message.getMessageSubType()) {
                    case MESSAGE_NOTIFICATION_GROUP_P2P_JOINED:
                        toGroupSetting();
                        break;
                    case MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG:
                        // Records the sync button click as an analytics event with fixed module
                        // and page labels.
                        Bundle bundle = new Bundle();
                        bundle.putString("module", "消息频道");
                        bundle.putString("sub_module", "会话列表");
                        bundle.putString("page_name", "消息频道_会话窗口");
                        bundle.putString("element_content", "30天同步");
                        EventTracker.track("button_click", bundle);
                        // A sync starts only when the tip fragment exists and is not already
                        // showing, so taps during a running sync do nothing.
                        if (mSyncTipFragment != null && !mSyncTipFragment.isUserVisible()) {
                            syncMsg(message);
                        }
                        break;
                }
            }

            // A recalled bulletin reopens the bulletin editor with its id, or null when the body
            // is missing. Any other recalled message goes back into the input through reEdit.
            private void onRecallReEditClick(IMMessage msg) {
                if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED) {
                    Member sender = getChatEnv().getMemberLiveData() == null ? null : getChatEnv().getMemberLiveData().getValue();
                    ElementGroupBulletin elementGroupBulletin = (ElementGroupBulletin) msg.getBodyElement();
                    GroupBulletinHelper.editBulletin(requireContext(), getChatEnv().getSid(), elementGroupBulletin != null ? elementGroupBulletin.getBulletin_id() : null, sender == null ? "3" : sender.getRole());
                } else {
                    getChatEnv().reEdit(msg);
                }
            }

            // The activity's intent extras are passed on, with findInChat and the chat name added,
            // to the file preview.
            @Override
            public void onFileRightClick(@NonNull IMMessage msg) {
                Bundle extras = requireActivity().getIntent().getExtras();
                extras.putBoolean("findInChat", getChatEnv().enableFindInChat());
                extras.putString("chatName", getChatEnv().getName());
                ChatHelper.previewFile(msg, (BaseActivity) requireActivity(), extras);
            }

            @Override
            public void onFileLeftClick(@NonNull IMMessage msg) {
                ChatHelper.clickOnlineDoc((BaseActivity) requireActivity(), msg);
            }

            // The right and left online-file actions differ only in the boolean passed to
            // openMessageFiles.
            @Override
            public void onOnLineWpsRightClick(@NonNull IMMessage msg, String tag) {
                FileShareHelper.openMessageFiles((BaseActivity) requireActivity(), msg, false, "online-file");
            }

            @Override
            public void onOnLineWpsLeftClick(@NonNull IMMessage msg, String tag) {
                FileShareHelper.openMessageFiles((BaseActivity) requireActivity(), msg, true, "online-file");
            }

            @Override
            public void onNetDiskLeftClick(String appId, String did, int itemType, JSONObject body) {
                NetDiskUtil.clickAdapterLeft((BaseActivity) getActivity(), itemType, appId, body, did);
            }

            @Override
            public void onNetDiskRightClick(IMMessage msg, String appId, String did) {
                NetDiskUtil.clickAdapterRight((BaseActivity) getActivity(), msg, appId, did);
            }

            // A card opens a web page only when its URL is non-empty, using the card title.
            @Override
            public void onMsgCardClick(View view, IMMessage message, ElementMsgCard msgCard) {
                if (!TextUtils.isEmpty(msgCard.getUrl())) {
                    WebHelper.intent(view.getContext())
                            .url(msgCard.getUrl()).from(From.WEB).title(msgCard.getTitle())
                            .start();
                }
            }

            // The activity's bottom action buttons are enabled only while at least one message is
            // checked.
            @Override
            public void onCheckChange(Set<IMMessage> msgList, boolean isAllCheck) {
                if (getActivity() instanceof V5ChatActivity) {
                    boolean selectAll = msgList.isEmpty();
                    ((V5ChatActivity) getActivity()).setMessageMoreLayoutEnable(!selectAll, !selectAll, !selectAll);
                }
            }

            private void toGroupSetting() {
                GroupSettingActivity.intent(getContext())
                        .sid(getChatEnv().getSid()).uid(getChatEnv().getUid())
                        .name(getChatEnv().getName())
                        .start();

            }

            // Shows the tip fragment, then syncs through the chat's lifecycle provider. Both
            // results switch to the UI thread. A failure leaves a warning whose retry action calls
            // syncMsg again with the same message.
            private void syncMsg(final IMMessage message) {
                if (mSyncTipFragment != null) {
                    mSyncTipFragment.setUserVisible(true);
                }
                Roaming.syncRecent30(getChatEnv().getLifecycleProvider(), message, result ->
                        runOnUiThread(() -> {
                            if (mSyncTipFragment != null) {
                                mSyncTipFragment.setSuccess();
                            }
                        }), throwable ->
                        runOnUiThread(() -> {
                            if (mSyncTipFragment != null) {
                                mSyncTipFragment.setWarning(() -> syncMsg(message));
                            }
                        })
                );
            }

            // Tapping an image inside rich text previews it with a taskId taken from the view's
            // tag. Tapping a quote opens a new chat screen in quote-preview mode for that message.
            @Override
            public void onRichTextClick(View v, IMMessage msg, int type) {
                if (v instanceof ImageView) {
                    previewImage(v, McUri.toImUri(msg).appendQueryParameter("thum", "1").appendQueryParameter("taskId", v.getTag().toString()).build().toString());
                } else if (v instanceof RichQuoteTextLayout) {
                    // The peer is chosen by direction: sent messages use the recipient's id and
                    // app key, received ones use the sender's.
                    Intent intent = V5ChatActivity.intent(getContext())
                            .sid(getChatEnv().getSid())
                            .name(v.getContext().getString(R.string.p_favorites_merge_msg_list_title))
                            .uid(msg.isSender() ? msg.getToId() : msg.getFId())
                            .appkey(msg.isSender() ? msg.getApp_key() : msg.getfApp())
                            .msg(msg)
                            .disableFindInChat(true)
                            .rollback(2)
                            .get();
                    intent.putExtra("previewQuote", true);
                    startActivity(intent);
                }
            }
        });
        chatListView.setAdapter(mChatAdapter);
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            // Clamps the visible range to the list size. Example: first 3, last 9 and 8 messages
            // give subList(3, 8). A missing range (-1) or an inverted one is ignored.
            private void setHasRead(int firstVisibleItemPosition, int lastVisibleItemPosition) {
                if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0 && lastVisibleItemPosition >= firstVisibleItemPosition) {
                    setMsgHasRead(mChatAdapter.getMsgList().subList(firstVisibleItemPosition,
                            Math.min(mChatAdapter.getMsgList().size(), lastVisibleItemPosition + 1)), true);
                }
            }

            // When scrolling stops on a non-empty list, this marks visible messages read, then
            // hides the new-message tip once the last row has been bound, and hides the unread tip
            // once the oldest unread message has scrolled into view.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mChatAdapter.getItemCount() > 0) {
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    setHasRead(firstVisibleItemPosition, lastVisibleItemPosition);
                    if (chatNewMsgLayout.getVisibility() == View.VISIBLE) {
                        if (mChatAdapter.getItemCount() - 1 == mChatAdapter.getLastBindPosition()) {
                            hideNewMsgTip();
                        }
                    }
                    if (chatUnreadLayout.getVisibility() == View.VISIBLE && firstUnReadMsg != null) {
                        if (firstVisibleItemPosition > -1) {
                            IMMessage firstMsg = mChatAdapter.getItem(firstVisibleItemPosition);
                            if (firstMsg.getTimestamp() <= firstUnReadMsg.getTimestamp()) {
                                hideUnreadTip();
                            }
                        }
                    }
                }
                // A jump target that has scrolled into view flashes and is cleared. If its holder
                // is not laid out yet, the next idle state tries again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && locationMsg != null) {
                    RecyclerView.ViewHolder holder = chatListView.findViewHolderForLayoutPosition(mChatAdapter.findItemPosition(locationMsg));
                    if (holder != null) {
                        flashMsg(holder);
                        locationMsg = null;
                    }
                }
            }

            // Scrolling up with fewer than 5 rows above the first visible one loads an older page,
            // unless scrollUpTo set skipUpLoadMore, which cancels exactly one such load.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy < 0 && linearLayoutManager.findFirstVisibleItemPosition() < 5) {
                    if (skipUpLoadMore) {
                        skipUpLoadMore = false;
                    } else {
                        getIMMessageList(UP_LOAD_MORE);
                    }
                }

                int count = mChatAdapter.getItemCount();
                // Roaming lists also page forward when fewer than 5 rows remain below the last
                // visible one while scrolling down.
                if (getChatEnv().isRoaming() && dy > 0 && count - linearLayoutManager.findLastVisibleItemPosition() < 5) {
                    getIMMessageList(DOWN_LOAD_MORE);
                }

                if (count <= 0) {
                    return;
                }

                // RecyclerView also reports onScrolled with zero deltas after a layout changes the
                // visible range. That idle case marks visible messages read and either moves to
                // locationMsg or fetches mentions.
                if (dy == 0 && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    setHasRead(firstVisibleItemPosition, lastVisibleItemPosition);
                    if (locationMsg != null) {
                        int itemPosition = mChatAdapter.findItemPosition(locationMsg);
                        // A target above the visible range is scrolled to from an idle handler,
                        // after the current layout pass. A visible target flashes right away.
                        if (itemPosition < firstVisibleItemPosition) {
                            Looper.myQueue().addIdleHandler(() -> {
                                scrollUpTo(itemPosition);
                                return false;
                            });
                        } else {
                            //可见直接闪动
                            RecyclerView.ViewHolder holder = chatListView.findViewHolderForLayoutPosition(itemPosition);
                            if (holder != null) {
                                flashMsg(holder);
                                locationMsg = null;
                            }
                        }
                    } else {
                        fetchAtMsg();
                    }
                }
                // Recomputes the new-message count on every scroll. Example: 60 rows with row 54
                // as the last bound gives 5; over 99 shows "99+", and 0 or less hides the tip.
                if (chatNewMsgLayout.getVisibility() == View.VISIBLE) {
                    int newMessageCount = mChatAdapter.getItemCount() - 1 - mChatAdapter.getLastBindPosition();
                    if (newMessageCount > 0) {
                        chatNewMsgTv.setText(newMessageCount > 99 ? "99+" : String.valueOf(newMessageCount));
                    } else {
                        hideNewMsgTip();
                    }
                }
            }
        };
        chatListView.addOnScrollListener(mOnScrollListener);
        chatTipsLayout.setOnClickListener(new View.OnClickListener() {

            // The first tap scrolls upward to the first mention; later taps use scrollDownTo for
            // the remaining entries.
            boolean isFirst = true;

            // Each tap removes the head of atMeMsgList and jumps to that message's row. When
            // nothing is left, the tip slides out.
            @Override
            public void onClick(View v) {
                if (atMeMsgList != null && !atMeMsgList.isEmpty()) {
                    IMMessage atMeMsg = atMeMsgList.remove(0);
                    if (isFirst) {
                        isFirst = false;
                        scrollUpTo(mChatAdapter.findItemPosition(atMeMsg));
                    } else {
                        scrollDownTo(mChatAdapter.findItemPosition(atMeMsg));
                    }
                }
                if (atMeMsgList != null && atMeMsgList.isEmpty()) {
                    v.startAnimation(AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_out_right));
                    v.setVisibility(View.GONE);
                }
            }
        });

        // Jumps to the first unread row. Example: 70 rows and 40 unread give row 30; max(0, …)
        // keeps the position at 0 or above when there are more unread than loaded rows.
        chatUnreadLayout.setOnClickListener(v -> {
            scrollUpTo(Math.max(0, mChatAdapter.getItemCount() - getChatEnv().getUnReadCount()));
            hideUnreadTip();
        });

        chatNewMsgLayout.setOnClickListener(v -> {
            scrollToBottom();
            hideNewMsgTip();
        });

        // These listeners are registered only outside roaming and quote preview and are tied to
        // the fragment lifecycle. Each handler drops messages from other sessions.
        if (!getChatEnv().isRoaming() && !getChatEnv().isQuotePreview()) {
            MIMClient.registerListener(getLifecycle(), new NonTraceMessageListener() {
                @Override
                public void read(@NotNull IMMessage message) {
                    int position = mChatAdapter.findItemPositionFromEnd(message);
                    mChatAdapter.notifyItemChanged(position);
                    RecyclerView.ViewHolder holder = V5ChatFragment.this.chatListView.findViewHolderForAdapterPosition(position);
                    ImageView iv = holder == null ? null : (ImageView) holder.itemView.findViewById(com.branoro.oss.R.id.image);
                    if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE) {
                        ImageViewerActivity.previewImage(V5ChatFragment.this, iv, message, true);
                    }
                }
            });
            MIMClient.registerListener(getLifecycle(), new MessageListener() {
                // Null messages and messages with visible 0 are ignored. The adapter is touched
                // only on the UI thread: a known message is updated in place, an unknown one is
                // appended, and zoom meeting start or end also refreshes the zoom status.
                @Override
                public void sending(IMMessage msg) {
                    if (msg == null || msg.getVisible() == 0) {
                        return;
                    }
                    ImMessageFileHelper.serial(msg);
                    runOnUiThread(() -> {
                        if (TextUtils.equals(msg.getSId(), getChatEnv().getSid())) {
                            if (mChatAdapter.contains(msg)) {
                                mChatAdapter.update(msg);
                                if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START ||
                                        msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_END) {
                                    refreshZoomStatus();
                                }
                                MLog.d(msg);
                            } else {
                                mChatAdapter.add(msg);
                                MLog.d(msg);
                            }
                        }
                    });
                }

                // When the fragment is not resumed, the change is queued with batchUpdate and
                // applied by onResume's doBatchUpdate.
                @Override
                public void readStatusChange(IMMessage msg) {
                    if (msg == null || msg.getVisible() == 0) {
                        return;
                    }
                    ImMessageFileHelper.serial(msg);
                    runOnUiThread(() -> {
                        if (TextUtils.equals(msg.getSId(), getChatEnv().getSid())) {
                            if (isResumed()) {
                                mChatAdapter.updateReadStatus(msg);
                            } else {
                                mChatAdapter.batchUpdate(msg);
                            }
                        }
                    });
                }

                // A known message gets a partial update with payload 3 while resumed, and is
                // queued otherwise. An unknown one is appended.
                @Override
                public void sendSuccess(IMMessage msg) {
                    if (msg == null || msg.getVisible() == 0) {
                        return;
                    }
                    ImMessageFileHelper.serial(msg);
                    runOnUiThread(() -> {
                        if (getChatEnv() != null && TextUtils.equals(msg.getSId(), getChatEnv().getSid())) {
                            if (mChatAdapter.contains(msg)) {
                                if (isResumed()) {
                                    mChatAdapter.update(msg, 3);
                                } else {
                                    mChatAdapter.batchUpdate(msg);
                                }
                            } else {
                                mChatAdapter.add(msg);
                            }
                        }
                    });
                }

                // Both beforeSend and notify reuse the sending path, so they add or update rows
                // the same way.
                @Override
                public void beforeSend(IMMessage msg, Throwable error) {
                    sending(msg);
                }

                @Override
                public void notify(IMMessage msg) {
                    sending(msg);
                }

                // The session is checked before switching threads; only the send status of the row
                // is redrawn.
                @Override
                public void sendFailed(IMMessage msg, String statusCode, String errMsg) {
                    if (msg == null || msg.getVisible() == 0 || !TextUtils.equals(msg.getSId(), getChatEnv().getSid())) {
                        return;
                    }
                    ImMessageFileHelper.serial(msg);
                    runOnUiThread(() -> mChatAdapter.updateSendStatus(msg));
                }

                // Sorts every message of this session into the add or update batch, then flushes
                // both batches once on the UI thread. A batch of many messages therefore causes
                // one adapter pass instead of one per message.
                @Override
                public void received(List<IMMessage> msgList) {
                    for (IMMessage msg : msgList) {
                        if (msg == null || TextUtils.isEmpty(msg.getSId()) || !TextUtils.equals(msg.getSId(), getChatEnv().getSid())) {
                            continue;
                        }
                        ImMessageFileHelper.serial(msg);
                        if (!mChatAdapter.contains(msg)) {
                            // A member-info notice also reloads that member, local then remote, on
                            // the IO thread and updates the nickname in all of that member's rows.
                            if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_INFO_CHANGED) {
                                Observable.fromCallable(() -> GroupManagerProvider.get().
                                        getMember(getChatEnv().getSid(), msg.getFId(), msg.getfApp(), DataFetchType.LOCAL_REMOTE)).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .compose(bindToLifecycle())
                                        .doOnError(MLog::e)
                                        .subscribe(member ->
                                                mChatAdapter.updateNickName(member.getAccount(), member.getNick_in_team()));
                            }
                            mChatAdapter.batchAdd(msg);
                        } else {
                            mChatAdapter.batchUpdate(msg);
                        }
                        if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START ||
                                msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_END) {
                            refreshZoomStatus();
                        }
                    }
                    runOnUiThread(() -> {
                        mChatAdapter.doBatchAdd();
                        mChatAdapter.doBatchUpdate();
                    });
                }

                @Override
                public void onReceiveReplyStickerNotice(@NonNull IMMessage message) {
                    if (message.getVisible() == 0) {
                        return;
                    }
                    ImMessageFileHelper.serial(message);
                    runOnUiThread(() -> {
                        if (TextUtils.equals(message.getSId(), getChatEnv().getSid())) {
                            if (mChatAdapter.contains(message)) {
                                mChatAdapter.update(message, 1024);
                                if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START ||
                                        message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_END) {
                                    refreshZoomStatus();
                                }
                                MLog.d(message);
                            }
                        }
                    });
                }

                // Empties the adapter's list and redraws when this session is cleared.
                @Override
                public void clear(String sid) {
                    if (TextUtils.equals(sid, getChatEnv().getSid())) {
                        mChatAdapter.getMsgList().clear();
                        mChatAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void mineRead(String[] mids, String[] sids) {
                    if ((sids == null || sids.length == 0) && mids != null && mids.length > 0) {
                        for (IMMessage msg : mChatAdapter.getMsgList()) {
                            if (Arrays.asList(mids).contains(msg.getMid())) {
                                msg.setIsLocalRead(1);
                            }
                        }
                    } else if (sids != null && Arrays.asList(sids).contains(getChatEnv().getSid())) {
                        for (IMMessage msg : mChatAdapter.getMsgList()) {
                            msg.setIsLocalRead(1);
                        }
                    }
                }

                @Override
                public void roamingSyncDone() {
                    V5ChatFragment.this.roamingSyncDone();
                }

                @Override
                public void hasRead(String... mids) {
                }
            });

            MIMClient.registerListener(getLifecycle(), new TeamListener() {
                // Only acts when the current user owns the team. The join notice is then added or
                // updated like a sent message.
                @Override
                public void p2pJoined(TeamInfo teamInfo, IMMessage message) {
                    if (TextUtils.equals(teamInfo.getOwner(), MucSdk.uid())) {
                        if (message == null || message.getVisible() == 0) {
                            return;
                        }
                        ImMessageFileHelper.serial(message);
                        runOnUiThread(() -> {
                            if (TextUtils.equals(message.getSId(), getChatEnv().getSid())) {
                                if (mChatAdapter.contains(message)) {
                                    mChatAdapter.update(message);
                                } else {
                                    mChatAdapter.add(message);
                                }
                            }
                        });
                    }
                }
            });
            MIMClient.listener(new UserListener() {
                @Override
                public void avatarChange(String account) {
                    mChatAdapter.notifyItemRangeChanged(0, mChatAdapter.getItemCount(), 128);
                }
            }).lifecycle(getLifecycle()).register();

            // The sync tip fragment is capped at STARTED, so it is never resumed. Its visibility
            // is driven through setUserVisible instead.
            mSyncTipFragment = RoamingSyncTipFragment.newInstance(getChatEnv().getSid());
            requireFragmentManager().beginTransaction()
                    .add(R.id.chat_tooltips_layout, mSyncTipFragment)
                    .setMaxLifecycle(mSyncTipFragment, Lifecycle.State.STARTED)
                    .commit();

        }

        /*
        * 消息状态变更
        * */
        MIMClient.registerListener(getLifecycle(), new MessageListener() {
            // Registered in every mode. Recalled messages are queued for update, the whole visible
            // range is redrawn, and then the queued updates are applied.
            @Override
            public void recall(List<IMMessage> msgList) {
                for (IMMessage msg : msgList) {
                    mChatAdapter.batchUpdate(msg);
                }

                checkQuoteRecall();
                mChatAdapter.doBatchUpdate();
            }

            // Redraws the visible range. Example: rows 10 to 18 give notifyItemRangeChanged(10,
            // 9).
            private void checkQuoteRecall() {
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (firstPosition > -1) {
                    mChatAdapter.notifyItemRangeChanged(firstPosition, lastPosition - firstPosition + 1);
                }
            }
        });

        // The extra is reset to false before syncing, so the same intent does not start a second
        // remote sync when the fragment is created again. The first load then runs after the sync
        // instead of right away.
        if (getActivity().getIntent().getBooleanExtra("syncRemote", false)) {
            getActivity().getIntent().putExtra("syncRemote", false);
            syncRemoteMsg();
        } else {
            getIMMessageList(IDLE);
        }

        // File transfer progress arrives on an event bus and only applies to messages that are in
        // the list. Errors reset progress to 0, done sets it to 1, and otherwise the task's own
        // progress is used.
        EventBus2.getInstance().toObservable(IMFileEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(d -> {
                    if (!(d.getRequest().getTag() instanceof IMMessage)) {
                        return;
                    }
                    IMMessage msg = (IMMessage) d.getRequest().getTag();
                    // Image and non-trace image events are skipped unless the file is a local chat
                    // file.
                    if (!ImMessageFileHelper.isLocalChatFile(msg) && (msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_IMAGE
                            || msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE)) {
                        return;
                    }
                    if (mChatAdapter.contains(msg)) {
                        switch (d.getState()) {
                            case ERROR:
                                msg.setProcess(0);
                                mChatAdapter.updateProgress(msg);
                                break;
                            case DONE:
                                msg.setProcess(1);
                                mChatAdapter.updateProgress(msg);
                                break;
                            case PROCESS:
                                msg.setProcess(d.getImFileTask().getProcess());
                                mChatAdapter.updateProgress(msg);
                                break;
                        }
                    }
                }, MLog::e);

        // startTimer begins polling once the listeners are set up. The polling stops with the
        // fragment lifecycle.
        startTimer();
    }

    private void handleAudioPlay() {
        String modeStr = getString(R.string.p_session_chat_audio_tips_mode);
        String switchStr = getString(R.string.p_session_chat_audio_tips_switch);
        String speaker = getString(R.string.p_session_chat_audio_tips_speaker);
        String receiver = getString(R.string.p_session_chat_audio_tips_receiver);
        AudioManager audioManager = AudioPlayerManager.get();
        int playMode = audioManager.getPlayMode();
        View tips = LayoutInflater.from(getActivity()).inflate(R.layout.p_session_chat_audio_tips, null, false);
        tips.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView modeTv = tips.findViewById(R.id.p_session_audio_tip_mode);
        TextView switchModeTv = tips.findViewById(R.id.p_session_audio_tip_switch);
        ImageView closeIv = tips.findViewById(R.id.p_session_audio_tip_close);
        modeTv.setText(String.format(modeStr, playMode == 3 ? receiver : speaker));
        switchModeTv.setText(String.format(switchStr, playMode == 3 ? speaker : receiver));
        RxView.clicks(closeIv).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> tips.setVisibility(View.GONE));
        RxView.clicks(switchModeTv).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (audioManager.getPlayMode() == 3) {
                        audioManager.changeToSpeaker();
                    } else {
                        audioManager.changeToReceiver();
                    }
                    int mode = audioManager.getPlayMode();
                    modeTv.setText(String.format(modeStr, mode == 3 ? receiver : speaker));
                    switchModeTv.setText(String.format(switchStr, mode == 3 ? speaker : receiver));
                });
        chatLayout.addView(tips);
        tips.setVisibility(View.GONE);
        AudioManager.OnAudioListener audioListener = new AudioManager.OnAudioListener() {
            @Override
            public void onDestroy() {
                getChatEnv().getAudioManager().removeOnAudioModeChangeListener(this);
            }

            @Override
            public void onFinish() {
                tips.setVisibility(View.GONE);
            }

            @Override
            public void onChangeMode() {
                int mode = audioManager.getPlayMode();
                modeTv.setText(String.format(modeStr, mode == 3 ? receiver : speaker));
                switchModeTv.setText(String.format(switchStr, mode == 3 ? speaker : receiver));
            }

            @Override
            public void onPlay() {
                tips.setVisibility(View.VISIBLE);
            }
        };
        getLifecycle().addObserver(audioListener);
        getChatEnv().getAudioManager().addOnAudioModeChangeListener(audioListener);
    }

    /**
     * Sends a hidden non-trace notice for the message on the app pool. The result is ignored, and
     * the read state comes back through the NonTraceMessageListener.
     */
    private void requestReadNonTrace(IMMessage message) {
        Observable.fromCallable(new Callable<JsonObject>() {
            @Override
            public JsonObject call() throws Exception {
                MessageBuilder.notifyMsgBuilder().mids(message).visible(false)
                        .subType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE).buildAndSend();
                return new JsonObject();
            }
        }).subscribeOn(AppUtil.appPool()).subscribe();
    }

    /**
     * Resets both masks before reloading. Without the reset, a set IDLE bit in noMoreData would
     * block the new first load.
     */
    private void roamingSyncDone() {
        runOnUiThread(() -> {
            loadingMsgData = 0;
            noMoreData = 0;
            mChatAdapter.clear();
            getIMMessageList(IDLE);
        });
    }

    /**
     * Checks recalled text rows every 500 ms, starting at once, on the main thread, for as long as
     * the lifecycle binding lasts.
     */
    private void startTimer() {
        Observable.interval(0, 500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    checkReEditExpire();
                }, MLog::e);
    }


    /**
     * Fetches up to 100 roaming messages for this session. A failed fetch becomes an empty list,
     * so the session bookkeeping below still runs.
     */
    private void syncRemoteMsg() {
        MessageStore.get().syncRoamingMessage(getChatEnv().getSid(), null, 100, Roaming.getFilterSubType())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext((Function<Throwable, Observable<List<ImBizMessage>>>) throwable -> {
                    MLog.e(throwable);
                    return Observable.just(Collections.emptyList());
                })
                .doOnNext(messageList -> {
                    // lastTimestamp stays 0 for an empty result, so restoring then depends only on
                    // the session extra.
                    long lastTimestamp = 0;
                    if (!messageList.isEmpty()) {
                        lastTimestamp = messageList.get(messageList.size() - 1).getMillisTimestamp();
                    }

                    // Adds a sync notice with argument 1, clears session flag 4, and restores
                    // earlier messages when the newest synced one is at or after the session's
                    // last time, or when the session extra is in the local set.
                    Roaming.addLocalSyncNotification(getChatEnv().getSid(), 1);
                    IMSession session = SessionManager2.get().query(getChatEnv().getSid());
                    session.removeFlag(4);
                    session.update();
                    if (lastTimestamp >= session.getLast() || SessionInitExtraType.inLocalExtra(session.getExtra())) {
                        //恢复
                        SessionManager2.get().restorePreMessage(getChatEnv().getSid());
                    }
                })
                .compose(bindToLifecycle())
                .onErrorResumeNext((Function<Throwable, Observable<List<ImBizMessage>>>) throwable -> {
                    MLog.e(throwable);
                    IMSession session = SessionManager2.get().query(getChatEnv().getSid());
                    if ((session.getFlags() & 4) == 4) {
                        Roaming.addLocalSyncNotification(getChatEnv().getSid(), 0);
                        session.removeFlag(4);
                        session.update();
                    }
                    return Observable.just(Collections.emptyList());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    getIMMessageList(IDLE);
                });


    }

    /**
     * Refuses a type whose load is running or whose direction is exhausted. Example:
     * loadingMsgData 0 and UP_LOAD_MORE (2) passes; once getDataSource sets bit 2, a second call
     * returns until onFinal clears it.
     */
    private void getIMMessageList(int type) {
        if ((loadingMsgData & type) == type) {
            return;
        }
        if ((noMoreData & type) == type) {
            return;
        }

        // After a short first page, upward and downward paging are refused as well.
        if ((noMoreData & IDLE) == IDLE) {
            return;
        }

        // The query runs on the chat pool and is bound to the lifecycle. Results are handled on
        // the main thread, each message passing through ImMessageFileHelper.serial first.
        getDataSource(type)
                .doOnNext(iMMessages -> {
                    for (IMMessage m : iMMessages) {
                        ImMessageFileHelper.serial(m);
                    }
                })
                .subscribeOn(AppUtil.chatPool())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<List<IMMessage>>(getContext()) {
                    @Override
                    public void report(Context context, Throwable e) {

                    }

                    @Override
                    public void onSuccess(List<IMMessage> t) {
                        refreshMessageListUI(t, type);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // This clears this type's bit, which getDataSource set when its query
                        // began, so both places must agree on the same type value.
                        loadingMsgData = loadingMsgData & ~type;
                    }
                });
    }

    /**
     * Picks one of three sources. Roaming pages around the stored date or off the list edges;
     * quote preview turns the quoted message into a list; a live chat queries the local store.
     * Missing arguments give an empty stream in the first two cases, which completes without data.
     */
    private Observable<List<IMMessage>> getDataSource(int type) {
        if (getChatEnv().isRoaming()) {
            if (getArguments() == null) {
                return Observable.empty();
            }
            Date date = (Date) getArguments().getSerializable("date");
            return Observable.just(date)
                    .map(d -> {
                        // In roaming the loading bit is set inside map, so it is set only once the
                        // stream is subscribed.
                        loadingMsgData = loadingMsgData | type;
                        if (type == UP_LOAD_MORE) {
                            // Upward pages end at the first row's mid and downward pages begin at
                            // the last row's mid, so both need a non-empty list.
                            return MessageStore.get().
                                    getRoamingMessageByEndId(getChatEnv().getSid(), mChatAdapter.getItem(0).getMid(), PAGE_SIZE, Roaming.getFilterSubType());
                        } else if (type == DOWN_LOAD_MORE) {
                            return MessageStore.get().
                                    getRoamingMessageByBeginId(getChatEnv().getSid(), mChatAdapter.getItem(mChatAdapter.getItemCount() - 1).getMid(), PAGE_SIZE, Roaming.getFilterSubType());
                        } else {
                            // The first roaming page requests 30 messages around the date,
                            // converted from milliseconds to seconds.
                            return MessageStore.get().getRoamingMessage(getChatEnv().getSid(), date.getTime() / 1000, PAGE_SIZE * 2, Roaming.getFilterSubType());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .map(ArrayList::new);
        } else if (getChatEnv().isQuotePreview()) {
            if (getArguments() == null) {
                return Observable.empty();
            }
            return Observable.fromCallable(new Callable<List<IMMessage>>() {
                @Override
                public List<IMMessage> call() throws Exception {
                    IMMessage quote = (IMMessage) requireArguments().getSerializable("msg");
                    return QuoteTextKt.toQuoteMsgList(quote);
                }
            });
        }

        // Live chats set the loading bit inside the callable, so it is set when the query actually
        // starts on the chat pool.
        return Observable.fromCallable(() -> {
            loadingMsgData = loadingMsgData | type;
            long number = PAGE_SIZE;
            if (type == IDLE) {
                // The first load is large enough to cover unread messages and the jump target.
                // Example: with 40 unread and no target, max is 40 and number is 15 + 40 = 55. A
                // target at offset 80 raises max to 80.
                long max = Math.max(PAGE_SIZE, getChatEnv().getUnReadCount());
                if (getArguments() != null) {
                    locationMsg = (IMMessage) getArguments().getSerializable("msg");
                    ifContinueFetchAtMeAfterLocationMsg = getArguments().getBoolean("ifContinueFetchAtMeAfterLocationMsg");
                    if (locationMsg != null) {
                        long offset = getChatEnv().getMessageManager().getMsgOffset(getChatEnv().getSid(), locationMsg.getTimestamp());
                        max = Math.max(max, offset);
                    }
                }
                number = PAGE_SIZE + max;
            }

            // The current list size is the offset, so each page continues after the rows already
            // loaded.
            return getChatEnv().getMessageManager().queryChatList(getChatEnv().getSid(), number, mChatAdapter.getMsgList().size(), true);
        });
    }

    /**
     * A null list changes nothing. A page shorter than PAGE_SIZE marks its type exhausted, e.g. an
     * upward page of 9 sets bit 2 in noMoreData.
     */
    private void refreshMessageListUI(List<IMMessage> list, int type) {
        if (list != null) {
            if (list.size() < PAGE_SIZE) {
                noMoreData = noMoreData | type;
            }
            // Older pages are inserted at the top. Other pages are appended, and in a live chat
            // without a jump target the list moves to the bottom and the unread tip is checked.
            if (type == UP_LOAD_MORE) {
                mChatAdapter.addAll(0, list);
            } else {
                mChatAdapter.addAll(list);
                if (!getChatEnv().isRoaming() && !getChatEnv().isQuotePreview() && locationMsg == null) {
                    scrollToBottom();
                    showUnreadTip();
                }
            }
        }
    }

    /**
     * Roaming and quote preview pass the loaded, non-recalled image and rich text messages. A live
     * chat passes the session id and a callback that remaps the shared element on return.
     */
    private void previewImage(@NonNull View view, @NonNull String uri) {
        if (getChatEnv().isQuotePreview() || getChatEnv().isRoaming()) {
            ImageViewerActivity.previewImage(this, view, uri, CollectionsKt.filter(mChatAdapter.getMsgList(),
                    message -> !message.isRecalled() && (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_IMAGE
                            || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT)));
        } else {
            ImageViewerActivity.previewImage(this, view, getChatEnv().getSid(), uri, new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // If the viewer ended on a different image, the transition is redirected to
                    // the list view tagged with the end tag, when it is present. The saved state
                    // is used once and then cleared.
                    if (mReenterState != null) {
                        String startSharedElementTag = mReenterState.getString("start_share_element_id");
                        String finalSharedElementTag = mReenterState.getString("end_share_element_id");
                        if (!TextUtils.equals(startSharedElementTag, finalSharedElementTag)) {
                            View finalView = chatListView.findViewWithTag(finalSharedElementTag);
                            if (finalView != null) {
                                names.clear();
                                sharedElements.clear();
                                names.add(ViewCompat.getTransitionName(finalView));
                                sharedElements.put(ViewCompat.getTransitionName(finalView), finalView);
                            }
                        }
                        mReenterState = null;
                    }
                }
            });
        }
    }

    /**
     * Posts the update to the list so it runs on the main thread after any pending layout.
     */
    @Override
    public void notifyMsg(IMMessage message) {
        chatListView.post(() -> {
            mChatAdapter.update(message);
        });
    }


    /**
     * 向上滚动到指定位置
     *
     * @param position 实际item的position
     */
    public void scrollUpTo(final int position) {
        // Ignores calls before the view and adapter exist, and negative positions such as a
        // not-found -1.
        if (chatListView == null || mChatAdapter == null || position <= -1) {
            return;
        }
        runOnUiThread(() -> {
            int pos = position;
            // Setting this before scrolling stops the upward scroll from also starting an
            // older-page load.
            skipUpLoadMore = true;
            // Long jumps first snap close to the target. Example: first visible 100 and target 20
            // differ by 80, so the list snaps to 50 and then scrolls smoothly to 20.
            if (linearLayoutManager.findFirstVisibleItemPosition() - pos > 30) {
                chatListView.scrollToPosition(pos + 30);
                chatListView.post(() -> chatListView.smoothScrollToPosition(pos));
            } else {
                chatListView.smoothScrollToPosition(pos);
            }
        });
    }

    /**
     * 向下滚动到指定位置
     *
     * @param position 实际item的position
     */
    public void scrollDownTo(final int position) {
        // Same guard as scrollUpTo. Example: last visible 10 and target 90 differ by 80, so the
        // list snaps to 60 and then scrolls smoothly to 90.
        if (chatListView == null || mChatAdapter == null || position <= -1) {
            return;
        }
        runOnUiThread(() -> {
            int pos = position;
            if (pos - linearLayoutManager.findLastVisibleItemPosition() > 30) {
                chatListView.scrollToPosition(pos - 30);
                chatListView.post(() -> chatListView.smoothScrollToPosition(pos));
            } else {
                chatListView.smoothScrollToPosition(pos);
            }
        });
    }

    /**
     * More than 10 rows below the last visible one makes the list snap to 10 rows from the end
     * first. Example: 200 rows, last visible 50, snap to 190, then scroll smoothly to the end.
     */
    public void scrollToBottom() {
        if (chatListView == null || mChatAdapter == null) {
            return;
        }
        runOnUiThread(() -> {
            if (mChatAdapter.getItemCount() - linearLayoutManager.findLastVisibleItemPosition() > 10) {
                chatListView.scrollToPosition(mChatAdapter.getItemCount() - 10);
                chatListView.smoothScrollToPosition(mChatAdapter.getItemCount());
            } else {
                chatListView.smoothScrollToPosition(mChatAdapter.getItemCount());
            }
        });
    }

    /**
     * Casts the context, so this returns null while detached and throws ClassCastException if the
     * host is not a ChatEnv.
     */
    @Nullable
    @Override
    public ChatEnv getChatEnv() {
        return (ChatEnv) getContext();
    }

    /**
     * 显示@我的消息提示
     */
    private void showAtMsgTip() {
        // The tip is shown from an idle handler, and the list is checked again there because it
        // can be emptied before the queue goes idle.
        if (atMeMsgList != null && !atMeMsgList.isEmpty()) {
            Looper.myQueue().addIdleHandler(() -> {
                if (atMeMsgList != null && !atMeMsgList.isEmpty()) {
                    this.chatTipsLayout.setVisibility(View.VISIBLE);
                    IMMessage atMsg = atMeMsgList.get(0);
                    chatTipsLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_in_right));
                }
                return false;
            });
        }
    }

    private void hideAtMsgTip() {
        chatTipsLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_out_right));
        chatTipsLayout.setVisibility(View.GONE);
    }

    /**
     * The count is computed once the queue is idle and bindings have settled. Example: 30 rows,
     * last bound 25, gives 4. The slide-in runs only if the tip was hidden.
     */
    private void showNewMsgTip() {
        Looper.myQueue().addIdleHandler(() -> {
            int newMessageCount = mChatAdapter.getItemCount() - 1 - mChatAdapter.getLastBindPosition();
            if (newMessageCount > 0) {
                chatNewMsgTv.setText(newMessageCount > 99 ? "99+" : String.valueOf(newMessageCount));
                if (chatNewMsgLayout.getVisibility() != View.VISIBLE) {
                    chatNewMsgLayout.setVisibility(View.VISIBLE);
                    chatNewMsgLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_in_right));
                }
            }
            return false;
        });
    }

    private void hideNewMsgTip() {
        chatNewMsgLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_out_right));
        chatNewMsgLayout.setVisibility(View.GONE);
    }

    /**
     * Runs once the queue is idle. Example: 70 rows and 40 unread store row 30 as firstUnReadMsg
     * and show "40"; more than 99 unread shows "99+".
     */
    private void showUnreadTip() {
        Looper.myQueue().addIdleHandler(() -> {
            if (getChatEnv().getUnReadCount() > LAST_UNREAD_RECORD) {
                firstUnReadMsg = mChatAdapter.getItem(Math.max(0, mChatAdapter.getItemCount() - getChatEnv().getUnReadCount()));
                chatUnreadLayout.setVisibility(View.VISIBLE);
                chatUnreadTv.setText(getChatEnv().getUnReadCount() > 99 ? "99+" : String.valueOf(getChatEnv().getUnReadCount()));
                chatUnreadLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_in_right));
            }
            return false;
        });
    }

    private void hideUnreadTip() {
        chatUnreadLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_out_right));
        chatUnreadLayout.setVisibility(View.GONE);
    }

    @Nullable
    public V5ChatAdapter getChatAdapter() {
        return mChatAdapter;
    }

    public void setEditMode(boolean isItemMode) {
        if (mChatAdapter != null) {
            mChatAdapter.setEditMode(isItemMode);
        }
    }

    public void setShowLeftPlaceholder(boolean show) {
        if (mChatAdapter != null) {
            mChatAdapter.setShowLeftPlaceholder(show);
        }
    }

    public void setShowRightPlaceholder(boolean show) {
        if (mChatAdapter != null) {
            mChatAdapter.setShowRightPlaceholder(show);
        }
    }

    @Nullable
    public Set<IMMessage> getSelectedMessage() {
        if (mChatAdapter != null) {
            return mChatAdapter.getSelectedSet();
        }

        return null;
    }

    public boolean isEditMode() {
        return mChatAdapter != null && mChatAdapter.isEditMode();
    }

    /**
     * Drops messages that cannot be forwarded from the selected set. If nothing was dropped it
     * forwards at once; if everything was dropped it only explains; otherwise it asks before
     * forwarding the rest. Example: 5 selected with 2 unsupported asks about the remaining 3.
     */
    public void showTransferMsgPopup() {
        if (getSelectedMessage() == null) {
            return;
        }
        int originalSize = getSelectedMessage().size();
        Iterator<IMMessage> it = getSelectedMessage().iterator();
        while (it.hasNext()) {
            if (!ChatMessageHelper.canForward(it.next())) {
                it.remove();
            }
        }
        // A single message is forwarded directly. For several, an action sheet asks how; the first
        // option passes false and every other option passes true.
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (getSelectedMessage().size() == 1) {
                ChatMessageHelper.forwardMessages((BaseActivity) requireActivity(), getSelectedMessage(), false, getChatEnv().getName());
            } else {
                String[] stringArray = getResources().getStringArray(R.array.p_session_forward_option);
                McActionSheet.ListAdapter adapter = new McActionSheet.ListAdapter<>(stringArray);
                adapter.setOnItemClickListener((McActionSheet.OnItemClickListener<String>) (sheet, holder, item) -> {
                    if (getActivity() != null && getSelectedMessage() != null) {
                        ChatMessageHelper.forwardMessages((BaseActivity) requireActivity(), getSelectedMessage(), holder.getAdapterPosition() != 0,
                                getChatEnv().getName());
                    }
                });
                new McActionSheet.Builder()
                        .setAdapter(adapter)
                        .build()
                        .show(getFragmentManager());
            }
        };

        int selectedCount = getSelectedMessage() == null ? 0 : getSelectedMessage().size();
        if (originalSize == selectedCount) {
            listener.onClick(null, 0);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            if (selectedCount == 0) {
                builder.setMessage(R.string.p_session_cannot_forward_unsupported_msg)
                        .setPositiveButton(android.R.string.ok, null);
            } else {
                builder.setMessage(R.string.p_session_forward_contain_unsupported_msg_tip)
                        .setPositiveButton(R.string.p_session_forward_remaining_msg, listener)
                        .setNegativeButton(android.R.string.cancel, null);
            }
            // Either dialog refreshes every row's check state when dismissed.
            builder.setOnDismissListener(dialog -> mChatAdapter.notifyAllCheckState());
            builder.setCancelable(false);
            builder.show();
        }

    }

    /**
     * Follows the same three outcomes as showTransferMsgPopup, but filters by Favorites.canFav on
     * the subtype.
     */
    public void favMsg() {
        if (getSelectedMessage() == null) {
            return;
        }
        int originalSize = getSelectedMessage().size();
        Iterator<IMMessage> it = getSelectedMessage().iterator();
        while (it.hasNext()) {
            if (!Favorites.Companion.canFav(it.next().getMessageSubType())) {
                it.remove();
            }
        }

        DialogInterface.OnClickListener listener = (dialog, which) -> ChatMessageHelper.favMessages((BaseActivity) getActivity(), getSelectedMessage());

        int selectedCount = getSelectedMessage() == null ? 0 : getSelectedMessage().size();
        if (originalSize == selectedCount) {
            listener.onClick(null, 0);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            if (selectedCount == 0) {
                builder.setMessage(R.string.p_session_cannot_fav_unsupported_msg)
                        .setPositiveButton(android.R.string.ok, null);
            } else {
                builder.setMessage(R.string.p_session_fav_contain_unsupported_msg_tip)
                        .setPositiveButton(R.string.p_session_fav_remaining_msg, listener)
                        .setNegativeButton(android.R.string.cancel, null);
            }
            builder.setOnDismissListener(dialog -> mChatAdapter.notifyAllCheckState());
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Access changes only redraw the watermark for this session.
     */
    @Override
    public void refreshAccess() {
        addWaterMarkDrawable(chatLayout, getChatEnv().getSid(), getChatEnv().getName());
    }

    /**
     * Without watermark access the foreground is cleared. With access, the peer is looked up from
     * the session id, and a non-empty connect text built from both employee numbers becomes the
     * layout's foreground.
     */
    @McAspect
    private void addWaterMarkDrawable(FrameLayout frameLayout, String sid, String name) {
        if (UserAppAccess.hasBGWaterMark()) {
            SidManager sidManager = ChatSessionManager.get();
            Organization.getInstance(requireContext()).getUser(OrgRequestHeaderBuilder.min(), sidManager.getToId(sid, BuildConfigHelper.sidDelimiter()), sidManager.getCrossDomainAppkey(sid))
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrgObserver<OrganizationUser>(getContext()) {
                        @Override
                        public void onFailed(Throwable e) {
                            MLog.e(e);
                        }

                        @Override
                        public void onSuccess(OrganizationUser user) throws Exception {
                            if (user != null) {
                                String text = ConnectTextBuilder.buildContactConnectText(getContext(), sid, user.getEmployeenumber(), MucSdk.curUserInfo().getEmployeeNumber(), MucSdk.curUserInfo().getName(), name);
                                if (!TextUtils.isEmpty(text)) {
                                    frameLayout.setForeground(WaterContainer.getDefaultDrawable(getContext(), text));
                                }
                            }
                        }
                    });
        } else {
            frameLayout.setForeground(null);
        }
    }

    @McAspect
    public void clickZoomVideoItem(Activity activity, V5ChatCellHolder holder, IMMessage message) {

    }

    /**
     * 当会议或者其他需要刷新zoom状态的时候，会调用
     */
    public void refreshZoomStatus() {

    }

    /**
     * Only group chats outside roaming and quote preview fetch mentions. If the first mention lies
     * beyond the loaded rows, the missing older rows are loaded too, so the tip can jump to it.
     */
    private void fetchAtMsg() {
        if (!getChatEnv().isGroupChat() || getChatEnv().isRoaming() || getChatEnv().isQuotePreview()) {
            return;
        }
        hasFetchedUnreadAtMe = true;
        // While mentions are being fetched, the UP_LOAD_MORE bit is held so scroll-triggered
        // older-page loads are blocked. onFinal clears it again only if this fetch set it.
        final boolean heldUpLoad = (loadingMsgData & UP_LOAD_MORE) == 0;
        loadingMsgData = loadingMsgData | UP_LOAD_MORE;
        Observable.fromCallable(() -> {
            atMeMsgList = getChatEnv().getMessageManager().queryAtMsgList(getChatEnv().getSid(), true);
            if (!atMeMsgList.isEmpty()) {
                IMMessage msg = atMeMsgList.get(0);
                // Example: 40 rows loaded and the first mention 70 rows from the end gives a query
                // of 30 + 15 = 45 messages at offset 40. An empty list skips this, as does a
                // mention already inside the loaded range.
                long diff2CurPosition = getChatEnv().getMessageManager().queryMsgOffset(msg);
                List<IMMessage> chatList = mChatAdapter.getMsgList();
                if (diff2CurPosition > chatList.size() && !chatList.isEmpty()) {
                    List<IMMessage> appendList = getChatEnv().getMessageManager().queryChatList(getChatEnv().getSid(), (diff2CurPosition - chatList.size()) +
                            PAGE_SIZE, chatList.size(), true);
                    IMMessage currentFirst = chatList.get(0);
                    // Searches from the end for the current first row. If it is found at index k,
                    // only rows 0 to k - 1 are kept, so it is not inserted twice.
                    int dupIndex = appendList.size() - 1;
                    for (; dupIndex >= 0; dupIndex--) {
                        if (appendList.get(dupIndex).equals(currentFirst)) {
                            break;
                        }
                    }
                    if (dupIndex > -1) {
                        appendList = appendList.subList(0, dupIndex);
                    }
                    return appendList;
                }
            }

            return Collections.<IMMessage>emptyList();
        }).doOnNext(list -> {
            for (IMMessage msg : list) {
                ImMessageFileHelper.serial(msg);
            }
        }).subscribeOn(AppUtil.chatPool()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new McObserver<List<IMMessage>>(requireContext()) {
            @Override
            public void report(Context context, Throwable e) {

            }

            @Override
            public void onFailed(Throwable e) {
                MLog.e(e);
            }

            // Mentions already on screen are removed before the tip is shown, so it only offers
            // mentions off screen.
            @Override
            public void onFinal() {
                super.onFinal();
                if (atMeMsgList != null && !atMeMsgList.isEmpty()) {
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    List<IMMessage> visibleMsgList = mChatAdapter.getMsgList().subList(firstVisibleItemPosition, Math.min(mChatAdapter.getMsgList().size(), lastVisibleItemPosition + 1));
                    for (IMMessage visibleMsg : visibleMsgList) {
                        Iterator<IMMessage> it = atMeMsgList.iterator();
                        while (it.hasNext()) {
                            if (visibleMsg.equals(it.next())) {
                                it.remove();
                                break;
                            }
                        }
                    }
                    showAtMsgTip();
                }
                // This clears the UP_LOAD_MORE bit if this fetch set it on the main thread.
                if (heldUpLoad) {
                    loadingMsgData = loadingMsgData & ~UP_LOAD_MORE;
                }
            }

            // Extra rows are inserted at the top through refreshMessageListUI. A result shorter
            // than PAGE_SIZE therefore also marks upward paging as exhausted.
            @Override
            public void onSuccess(List<IMMessage> t) {
                if (!t.isEmpty()) {
                    refreshMessageListUI(t, UP_LOAD_MORE);
                }
            }
        });
    }

    /**
     * 设置消息已读
     */
    private void setMsgHasRead(final List<IMMessage> fittedList, boolean needCheckAtMeType) {
        // Does nothing in roaming, quote preview or while not resumed. onResume replays the idle
        // scroll state to catch up.
        if (getChatEnv().isRoaming() || getChatEnv().isQuotePreview() || !isResumed()) {
            return;
        }
        removeAtMsgTip(fittedList);
        for (IMMessage msg : fittedList) {
            // If any message here is still locally unread, one session-wide read notice is sent on
            // the chat pool, and then the loop stops.
            if (msg.getIsLocalRead() == 0) {
                Observable.fromCallable(MessageSender.get().hasMineRead(Collections.singleton(getChatEnv().getSid()), MucSdk.curUserInfo().getName()))
                        .subscribeOn(AppUtil.chatPool()).subscribe();
                break;
            }
        }
        Observable.fromIterable(fittedList)
                .subscribeOn(Schedulers.io())
                .filter(message -> !needCheckAtMeType || (message.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_AUDIO && message.getIsAtMe() != 0))
                .filter(message -> {
                    IMMessage.DeliveryState deliveryState = message.getDeliveryStateType();
                    return deliveryState == IMMessage.DeliveryState.MSG_SEND_SUCCESS || deliveryState == IMMessage.DeliveryState.FILE_DOWNLOADING;
                })
                .compose(bindToLifecycle())
                .subscribe(new McObserver<IMMessage>(requireContext()) {
                    @Override
                    public void report(Context context, Throwable e) {

                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    // Each message is reported read and its mention flag cleared. Audio messages
                    // are also stored as played; a failure there is only logged.
                    @Override
                    public void onSuccess(IMMessage message) {
                        String uName = MucSdk.curUserInfo().getName();
                        MessageSender.get().hasRead(message, uName, message.getfApp());
                        message.setIsAtMe(0);
                        try {
                            if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AUDIO) {
                                message.setLocalExtValue("extra_audio_played", "1");
                                message.update();
                            }
                        } catch (Exception e) {
                            MLog.e(e);
                        }
                    }
                });
    }

    /**
     * Removes mentions that are now visible and hides the tip once none remain. Messages without
     * the mention flag are skipped.
     */
    private void removeAtMsgTip(List<IMMessage> fittedList) {
        if (atMeMsgList == null || atMeMsgList.isEmpty()) {
            return;
        }

        for (IMMessage msg : fittedList) {
            if (msg.getIsAtMe() == 0) {
                continue;
            }
            Iterator<IMMessage> it = atMeMsgList.iterator();
            while (it.hasNext()) {
                IMMessage atMsg = it.next();
                if (msg.equals(atMsg)) {
                    it.remove();
                    break;
                }
            }
        }
        if (atMeMsgList.isEmpty()) {
            hideAtMsgTip();
        }

    }

    /**
     * 刷新可见区域内已超出重新编辑时限的撤回文本消息
     */
    private void checkReEditExpire() {
        // Runs every 500 ms from startTimer. Visible recalled text messages that are past the
        // re-edit time limit are redrawn by a posted notifyItemChanged.
        if (!isResumed() || getChatEnv().isRoaming() || getChatEnv().isQuotePreview()) {
            return;
        }

        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (firstVisibleItemPosition >= 0) {
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                IMMessage msg = mChatAdapter.getItem(i);
                if (msg != null && msg.isRecalled() && MessageType.isTextType(msg.getMessageSubType()) && !ChatMessageHelper.isInRecallTimeLimit(msg)) {
                    chatListView.post(() -> {
                        mChatAdapter.notifyItemChanged(mChatAdapter.findItemPosition(msg));
                    });
                }
            }
        }
    }

    /**
     * 刷新可见区域内的无痕消息
     */
    private void updateNonTrackMessage() {
        if (!isResumed()) {
            return;
        }

        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (firstVisibleItemPosition >= 0) {
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                IMMessage msg = mChatAdapter.getItem(i);
                if (msg != null && NonTraceManagerKt.isNonTrackMsg(msg)) {
                    int position = i;
                    chatListView.post(() -> mChatAdapter.notifyItemChanged(position));
                }
            }
        }
    }

    /**
     * Fades the bubble from 0.1 to full opacity for 300 ms, repeated 3 times in reverse, so four
     * passes take about 1.2 s. Holders that are not message cells do not flash.
     */
    private void flashMsg(RecyclerView.ViewHolder holder) {
        if (holder instanceof V5ChatCellHolder) {
            final View v = ((V5ChatCellHolder) holder).bubbleLayout;
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);//初始化透明度动画，即让透明度从什么変化到什么
            alphaAnimation.setDuration(300);//动画时间
            alphaAnimation.setRepeatCount(3);//设置动画循环的次数
            alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);//动画循环的模式，一半是RESTART，一半是REVERSE，唯一的区别就是一个是从头到尾重新启动，一个是来回启动
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (v != null) {
                        v.setAnimation(null);
                    }

                    // When the jump came with the continue flag, mentions are fetched after the
                    // flash unless a fetch has already started.
                    if (ifContinueFetchAtMeAfterLocationMsg && !hasFetchedUnreadAtMe) {
                        fetchAtMsg();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            v.startAnimation(alphaAnimation);//给控件设置动画
        }
    }

}
