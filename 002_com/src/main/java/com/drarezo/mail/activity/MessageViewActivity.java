/*
 * Shows one mail message: a header with subject, sender, recipients, cc, date and flag, an HTML
 * body in a web view built at runtime, an attachment grid, and a bottom quick-reply bar. onCreate
 * parses the serialized reference from the intent and tries a local load on an IO thread, falling
 * back to a server fetch. Both paths end in MessageLoaderHelper reloading the message and passing
 * the result through its callbacks to showMessage. showMessage stores curMessage, which quick
 * reply, the receiver-switch sheet and createMessageBuilder all read, so those features only work
 * once a load has finished. Quick reply builds a MimeMessage with createMessageBuilder and hands
 * it to SendMailTask, and a MessagingListener registered in onCreate turns send progress into
 * dialogs and tips.
 */
package com.drarezo.mail.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeHeader;
import com.melletix.k9.mail.internet.MimeMessage;
import com.google.android.material.appbar.AppBarLayout;
import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.R;
import com.drarezo.mail.adapter.AttachmentAdapter;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.controller.NewAttachmentController;
import com.drarezo.mail.fragment.MailDetailActionMoreFragment;
import com.drarezo.mail.view.MailAttachmentDevider;
import com.drarezo.mail.view.MessageWebView;
import com.drarezo.mail.view.MultiAddressLayout;
import com.drarezo.mail.view.NonLockingScrollView;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.ScreenUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.drarezo.widget.kpswitch.util.KeyboardUtil;

import mail.util.AccountManager;
import app.base.mail.builder.MessageComposer;
import mail.util.manager.MailManager;
import app.base.mail.controller.SendMailTask;
import app.base.mail.event.AttachmentDownloadedEvent;
import app.base.mail.event.AttachmentProgressEvent;
import app.base.mail.event.MessageViewCloseEvent;
import app.base.mail.helper.AddressFormatter;
import app.base.mail.helper.PreferencesProvider;
import app.base.mail.helper.ReplyComposerFactory;
import app.base.mail.helper.ReplyToParser;
import app.base.mail.helper.TextSanitizer;
import app.mail.common.MessageReference;
import app.base.mail.message.compose.MessageNavigator;
import app.base.mail.message.compose.SaveDraftTask;
import app.mail.core.view.Attachment;
import app.mail.view.AttachmentInfo;
import app.mail.view.AttachmentUriResolver;
import app.mail.view.MessageViewResult;
import app.mail.view.SelectionState;
import com.drarezo.statusbar.StatusBarHelper;
import com.drarezo.base.TipsDialogDelegate;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on inherited helpers (showLoading, hideTipsDialog, showTips, getNavigationButton,
 * bindToLifecycle) for dialogs, the toolbar button and Rx lifecycle binding; EventBus handlers
 * below receive attachment and close events on the main thread.
 */
public class MessageViewActivity extends BaseMailActivity {
    @BindView(4582)
    public TextView title;
    @BindView(4523)
    public ImageView stateFlagged;
    @BindView(3965)
    public TextView date;
    @BindView(3762)
    public TextView actionMore;
    @BindView(4392)
    public View replay_send_btn;
    @BindView(4031)
    public EditText et_replay_content;
    @BindView(4454)
    public TextView sender;
    @BindView(4455)
    public MultiAddressLayout senderAddress;
    @BindView(3864)
    public MultiAddressLayout ccAddress;
    @BindView(3847)
    public View bottom_edit_bar;

    @BindView(4079)
    public View forward_btn;

    @BindView(4136)
    public View input_maximize_btn;
    /**
     * 右上角收件人
     */
    @BindView(4377)
    public TextView receiver;
    @BindView(4378)
    public MultiAddressLayout receiverAddress;
    @BindView(4149)
    public TextView labelCopy;

    /**
     * Intent extra keys: intent() writes both extras and onCreate reads them back, so the two
     * sides must keep using these constants.
     */
    public static final String ARG_REFERENCE = "reference";
    public static final String ARG_UNREAD = "unread";
    /**
     * Codes for mHandler; only MSG_SAVED_DRAFT changes state, the other known codes are consumed
     * without effect.
     */
    public static final int MSG_PROGRESS_ON = 1;
    public static final int MSG_PROGRESS_OFF = 2;
    public static final int MSG_SAVED_DRAFT = 4;//草稿保存成功
    public static final int MSG_DISCARDED_DRAFT = 5;//草稿删除
    /**
     * Bit mask OR'd into request codes forwarded from the loader helper, e.g. helper code 3
     * becomes 256 | 3 = 259, so results can be routed back by testing this bit.
     */
    public static final int REQUEST_MASK_LOADER_HELPER = 1 << 8;
    public static final int REQUEST_MASK_CRYPTO_PRESENTER = 1 << 9;
    public static final int ACTIVITY_CHOOSE_FOLDER_MOVE = 1;
    public static final int ACTIVITY_CHOOSE_FOLDER_COPY = 2;
    public static final int ACTIVITY_CHOOSE_DIRECTORY = 3;
    public MailManager mController;
    public MessageWebView mMessageContentView;
    @BindView(4312)
    public NonLockingScrollView nonLockingScrollView;
    @BindView(3819)
    public TextView attachment;
    @BindView(4620)
    public View attachmentLayout;
    @BindView(3984)
    public View detailHeader;
    @BindView(3815)
    public AppBarLayout appbar;
    @BindView(3927)
    public LinearLayout container;

    /**
     * Set once inline attachments have been seen, so later showMessage calls do not start a second
     * inline image download.
     */
    public boolean hasLoaded = false;
    public AttachmentAdapter mAttachmentAdapter;
    /**
     * Labels for the discard sheet, read by MailComposeCancelAdapter; index 0 saves a draft, index
     * 1 discards, and the item count is this array's length.
     */
    public String[] composeArray;
    public RecyclerView.Adapter<McActionSheet.ItemHolder> cancelAdapter;
    public McActionSheet cancelSheet;
    /**
     * Recomputed by refreshQuickReply from curMessage; createMessageBuilder picks between these
     * two sets according to isReplyAllMode.
     */
    public ReplyToParser.ReplyAddresses replyToAddressesAll;
    public ReplyToParser.ReplyAddresses replyToAddresses;
    public ReplyToParser replyToParser = new ReplyToParser();
    /**
     * Set by onMessageLoaded and used by the menu actions (flag, read, delete); it stays null
     * until the loader delivers, which is why showBottomSheet returns early.
     */
    public SelectionState mMessage;//可能是远程消息、也可能是本地消息，看具体的请求
    /**
     * Starts in reply-all mode; only the receiver-switch sheet changes it, and every change is
     * followed by refreshQuickReply.
     */
    public boolean isReplyAllMode = true;
    public Account mAccount;
    public MessageReference mMessageReference;
    public com.melletix.k9.mail.Message curMessage;
    public MessageLoaderHelper messageLoaderHelper;
    public int unreadMessageCount;
    @BindView(3754)
    public TextView actionHide;
    @BindView(4488)
    public View simpleHeader;
    @BindView(4395)
    public TextView reply_receivers;
    @BindView(4396)
    public TextView reply_text;
    @BindView(4207)
    public View mail_switch_receiver_label;
    @BindView(4206)
    public View mail_switch_receiver;
    @BindView(4607)
    public View unRead;
    /**
     * Stays -1 until SaveDraftTask reports a saved draft through mHandler; a later save passes the
     * stored id back to SaveDraftTask.
     */
    public long mDraftId = -1;//草稿邮件的id，在保存草稿的时候会用到
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS_ON:
                case MSG_PROGRESS_OFF:
                    break;
                case MSG_SAVED_DRAFT:
                    // The message object is unboxed from Long, so a draft-saved message must carry
                    // a non-null Long id.
                    mDraftId = (Long) msg.obj;
                    break;
                case MSG_DISCARDED_DRAFT:
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Bridges MessageLoaderHelper to this screen: local and remote results both go to showMessage,
     * and loading/finished map to the inherited dialog helpers.
     */
    public MessageLoaderHelper.Callbacks messageLoaderCallbacks = new MessageLoaderHelper.Callbacks() {
        @Override
        public void onMessageLoaded(SelectionState message) {
            // Keeps the loaded state for the more-actions sheet and delete; this is a separate
            // field from curMessage, which showMessage sets.
            mMessage = message;
        }

        @Override
        public void onLoadError() {
            Toast.makeText(getApplicationContext(), R.string.status_loading_error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onLoadFinished() {
            getActivity().hideTipsDialog();
        }

        @Override
        public void showLoading() {
            getActivity().showLoading();
        }

        @Override
        public void onProgress(int progress, int max) {
        }

        @Override
        public void onLocalMessageLoaded(MessageViewResult result) {
            showMessage(result);
        }

        @Override
        public void onRemoteMessageLoaded(MessageViewResult result) {
            showMessage(result);
        }

        @Override
        public void onLoadCancelled() {
        }

        @Override
        public void onStartIntentSender(IntentSender intentSender, int requestCode, Intent fillIntent,
                                        int flagsMask, int flagValues, int extraFlags) {
            // Marks the request code with the loader-helper mask before starting the sender so the
            // result can be told apart from this activity's own requests.
            try {
                startIntentSenderForResult(
                        intentSender, REQUEST_MASK_LOADER_HELPER | requestCode, fillIntent,
                        flagsMask, flagValues, extraFlags);
            } catch (IntentSender.SendIntentException e) {
                // A failing PendingIntent is only logged; the loader gets no callback about it.
                Log.e("MailSDK", "Irrecoverable error calling PendingIntent!", e);
            }
        }

        @Override
        public void onReady() {
        }
    };

    public static Intent intent(Context context, MessageReference messageReference, int unreadMessageCount) {
        // The reference travels as its serialized string form and is rebuilt with
        // MessageReference.parse in onCreate.
        Intent intent = new Intent(context, MessageViewActivity.class);
        intent.putExtra(ARG_REFERENCE, messageReference.serialize());
        intent.putExtra(ARG_UNREAD, unreadMessageCount);
        return intent;
    }

    public static void start(Context context, MessageReference ref, int unread) {
        Intent intent = intent(context, ref, unread);
        // Starting an activity from a non-Activity context (for example the application context)
        // requires FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    public void initWebView() {
        // Built in code rather than bound, then inserted at index 0 of container so it stays above
        // the attachment list that displayMessageViewContainer appends later; that method's
        // child-count check depends on the web view being the first child.
        mMessageContentView = new MessageWebView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(mMessageContentView, 0, layoutParams);
        mMessageContentView.configure();
        afterCreateView(mMessageContentView);
    }

    /**
     * 更新未读数
     */
    private void setLeftUnread(int unreadMessageCount) {
        // Shows the count on the navigation button: 150 becomes "(99+)", 7 becomes "(7)", and zero
        // or negative clears the text.
        if (unreadMessageCount > 0) {
            String unread;
            if (unreadMessageCount > 99) {
                unread = "(99+)";
            } else {
                unread = String.format(Locale.getDefault(), "(%d)", unreadMessageCount);
            }
            getNavigationButton().setText(unread);
        } else {
            getNavigationButton().setText(null);
        }
    }

    @Override
    public void onBackPressed() {
        // With unsent quick-reply text, back opens the save/discard sheet instead of closing; the
        // adapter is reused while the sheet is rebuilt each time and kept in cancelSheet so the
        // adapter can dismiss it.
        if (et_replay_content.getText().length() > 0) {
            if (cancelAdapter == null) {
                cancelAdapter = new MailComposeCancelAdapter();
            }
            cancelSheet = new McActionSheet.Builder()
                    .setAdapter(cancelAdapter)
                    .build();
            cancelSheet.show(getSupportFragmentManager());
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_view);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because initWebView adds the web view to the bound
        // container.
        initWebView();
        //初始化Header
        ccAddress.setOnItemClickListener((id, address) -> {
            // The "more" item opens the full cc list, titled with the cc header string minus its
            // final character.
            if (id == R.id.action_more)
                AddressListActivity.start(this, getString(R.string.message_compose_quote_header_cc).substring(0, getString(R.string.message_compose_quote_header_cc).length() - 1), ccAddress.getAddresses());
        });
        mController = MailManager.getInstance(getContext());
        messageLoaderHelper = new MessageLoaderHelper(getContext(), getSupportLoaderManager(),
                getSupportFragmentManager(), messageLoaderCallbacks);
        mMessageReference = MessageReference.parse(getIntent().getStringExtra(ARG_REFERENCE));
        // The account is looked up by the UUID carried in the reference; later loads, sends and
        // flag changes all use this account.
        mAccount = AccountManager.getInstance(getApplicationContext()).getAccount(mMessageReference.getAccountUuid());
        // Local load runs on the IO scheduler; on success refreshDetail has the helper reload and
        // render it. If loadMessage throws, or returns null (which RxJava 2 rejects in map), the
        // error branch fetches the message from the server instead.
        Observable.just(mMessageReference)
                .map(messageReference -> mController.loadMessage(mAccount, mMessageReference.getFolderName(), mMessageReference.getUid()))
                .subscribeOn(Schedulers.io())
                .subscribe(messageRemote -> {
                    refreshDetail();
                }, throwable -> {
                    loadRemote(mAccount, mMessageReference);
                });

        // Stores the unread count passed by the caller and shows it on the navigation button in
        // one step; onRead later adjusts this field.
        setLeftUnread(unreadMessageCount = getIntent().getIntExtra(ARG_UNREAD, 0));
        composeArray = getResources().getStringArray(R.array.mail_compose_cancel_sheet);

        // Only shown when the reply-all set holds more than one address (see refreshQuickReply).
        mail_switch_receiver.setOnClickListener(v -> {
            showSwitchReceiverSheet();
        });

        reply_text.setOnClickListener(v -> {
            // Tapping the reply preview opens the edit bar, focuses the input and recomputes
            // recipients from curMessage.
            bottom_edit_bar.setVisibility(View.VISIBLE);
            showSoftInput(et_replay_content);
            refreshQuickReply(curMessage);
        });
        forward_btn.setOnClickListener(v -> {
            // Forwarding goes to the full composer; the quick-reply text is not passed along.
            MessageNavigator.startForward(this, mMessageReference, null);
        });
        input_maximize_btn.setOnClickListener(v -> {
            // Opens the full reply composer with focus position 5 and the typed text; null lets
            // reply use the current isReplyAllMode.
            reply(5, null);
        });
        // Send starts disabled; afterTextChanged below re-enables it whenever the input is
        // non-empty.
        replay_send_btn.setEnabled(false);
        et_replay_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the input into the collapsed preview so the typed text stays visible
                // after the edit bar hides.
                reply_text.setText(s);
                replay_send_btn.setEnabled(s.length() > 0);
            }
        });
        replay_send_btn.setOnClickListener(v -> {
            sendReply();
        });

        // Closing the keyboard also hides the edit bar; the typed text is kept, so onBackPressed
        // can still offer to save it.
        KeyboardUtil.attach(this, (isShowKeyboard) -> {
            if (!isShowKeyboard) {
                hideEditPanel();//键盘隐藏的时候隐藏编辑栏
            }
        });
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
            }
        });
        // Any scroll of the message body hides the edit bar as well.
        nonLockingScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                hideEditPanel();//滚动列表时隐藏编辑栏
            }
        });
        MessagingListener messagingListener = new MessagingListener() {
            // Marks that a send start was seen by this listener, so the success callback only acts
            // on sends it watched begin.
            public boolean pendingSend = false;

            @Override
            public void sendPendingMessagesStarted(Account account) {
                MLog.d("Message Send Listener:" + "Started");

                showLoading();
                pendingSend = true;
            }

            @Override
            public void sendPendingMessagesCompleted(Account account) {
                MLog.d("Message Send Listener:" + "Completed");
                hideTipsDialog();
            }

            @Override
            public void sendPendingMessagesSuccess(Account account) {
                MLog.d("Message Send Listener:" + "Success");
                // A success with no matching start is ignored, so the edit bar and text are not
                // cleared for it.
                if (!pendingSend) {
                    return;
                }
                onSendSuccess();
                pendingSend = false;
            }

            @Override
            public void sendPendingMessagesFailed(Account account, Throwable throwable) {
                MLog.d("Message Send Listener:" + "Failed");
                hideTipsDialog();
                // Failure clears pendingSend, so a later success without a new start does nothing.
                showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.mail_action_send_fail), 1000L);
                pendingSend = false;
            }
        };
        // Registered both with the lifecycle and with MailManager, so the listener is tied to this
        // activity's lifecycle as well as receiving send events.
        getLifecycle().addObserver(messagingListener);
        MailManager.getInstance(this).addListener(messagingListener);
    }

    /**
     * 隐藏编辑框
     */
    private void hideEditPanel() {
        bottom_edit_bar.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(et_replay_content);
    }

    private void onSendSuccess() {
        // Wrapped in runOnUiThread so the send listener can call it from a non-UI thread; it
        // clears the input after hiding the panel and keyboard.
        runOnUiThread(() -> {
            hideTipsDialog();
            hideEditPanel();
            KeyboardUtil.hideKeyboard(et_replay_content);
            et_replay_content.setText("");
            showTips(TipsDialogDelegate.TYPE_SUCCESS, getString(R.string.mail_action_send_success));
        });
    }

    private void checkToSaveDraftAndSave() {
        // Without a drafts folder nothing is built, and the activity stays open.
        if (!mAccount.hasDraftsFolder()) {
            Toast.makeText(this, R.string.compose_error_no_draft_folder, Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds the reply as a draft from the current recipients and text; on success
        // SaveDraftTask receives mHandler and mDraftId so the new draft id flows back into
        // mDraftId.
        createMessageBuilder(true).build(new MessageComposer.BuildCallback() {
            @Override
            public void onMessageBuildSuccess(MimeMessage message, boolean previousDraftDeleted) {
                new SaveDraftTask(getApplicationContext(), mAccount, PreferencesProvider.of(MessageViewActivity.this), mHandler, message, mDraftId, true).execute();
                showTips(TipsDialogDelegate.TYPE_SUCCESS, getString(R.string.mail_save_draft_success), 1000L);
                // The activity closes 1000 ms later, the same duration the success tip is shown
                // for.
                new Handler().postDelayed(() -> {
                    finish();
                }, 1000);
            }

            @Override
            public void onMessageBuildCancel() {
                showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.mail_send_cancel), 1000L);
            }

            @Override
            public void onMessageBuildException(MessagingException me) {
                showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.mail_action_send_fail), 1000L);

            }

            @Override
            public void onMessageBuildReturnPendingIntent(PendingIntent pendingIntent, int requestCode) {
            }
        });
    }

    /**
     * 刷新快捷回复相关UI
     */
    private void refreshQuickReply(com.melletix.k9.mail.Message message) {
        // Recomputed on each call because isReplyAllMode or curMessage may have changed since the
        // last time.
        replyToAddressesAll = replyToParser.parseReplyAll(message, mAccount);
        replyToAddresses = replyToParser.parseReply(message, mAccount);
        // Total reply-all recipients, e.g. 1 To plus 2 Cc gives 3, which selects reply-all text; 1
        // To and no Cc falls through to the single-reply text.
        int allAddress = replyToAddressesAll.to.length + replyToAddressesAll.cc.length;
        if (allAddress > 1 && isReplyAllMode) {
            reply_text.setHint(R.string.reply_all_action);

            // A width of 0 means the view has not been laid out yet; a one-shot global layout
            // listener, which removes itself, waits for a real width before ellipsizing names.
            if (reply_receivers.getWidth() == 0) {
                reply_receivers.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        reply_receivers.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        MLog.d("onGlobalLayout width=" + reply_receivers.getWidth() + " height=" + reply_receivers.getHeight());
                        MessageViewActivity.this.refreshReplyAllReplyText();
                    }
                });
            } else {
                refreshReplyAllReplyText();
            }
        } else {
            // Names the first reply recipient; the catch also covers an empty To array, where
            // index 0 throws and the hint is left as it was.
            try {
                String replyToHint = getString(R.string.mail_action_reply_someone, getAddressName(replyToAddresses.to[0]));
                reply_text.setHint(replyToHint);
                reply_receivers.setText(replyToHint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Opens the full composer with focus position 1, replying to all only when there are
        // several recipients and reply-all mode is on.
        reply_receivers.setOnClickListener(v -> {
            reply(1, allAddress > 1 && isReplyAllMode);
        });

        // Switching between reply and reply-all is only offered when there is more than one
        // recipient.
        if (allAddress > 1) {
            mail_switch_receiver.setVisibility(View.VISIBLE);
            mail_switch_receiver_label.setVisibility(View.VISIBLE);
        } else {
            mail_switch_receiver.setVisibility(View.GONE);
            mail_switch_receiver_label.setVisibility(View.GONE);
        }
    }

    private String getAddressName(Address address) {
        // Prefers the display name and falls back to the bare address; a null address gives null.
        if (address==null) return null;
        if (address.getPersonal() != null) {
            return address.getPersonal();
        }
        return address.getAddress();
    }

    /**
     * 定义为全回复模式下的回复文字
     */
    private void refreshReplyAllReplyText() {
        try {
            int width = reply_receivers.getWidth();
            // ellipsize needs a measured width, so before layout this returns and waits for the
            // global layout callback.
            if (width == 0) {
                return;
            }
            replyToAddressesAll = replyToParser.parseReplyAll(curMessage, mAccount);
            // Lists at most 5 names, To first then Cc, each followed by "、". Example: 4 To and 3
            // Cc gives all 4 To names plus the first Cc name.
            int right = 5;
            Address address;
            int i = 0, j = 0;
            String who = "";
            while (right > 0 && i < replyToAddressesAll.to.length) {
                address = replyToAddressesAll.to[i];
                who += getAddressName(address) + "、";
                i++;
                right--;
            }
            while (right > 0 && j < replyToAddressesAll.cc.length) {
                address = replyToAddressesAll.cc[j];
                who += getAddressName(address) + "、";
                j++;
                right--;
            }
            // The summary counts every recipient, not only the listed ones, so the 7 from the
            // example above is still shown.
            int allCount = replyToAddressesAll.to.length + replyToAddressesAll.cc.length;
            String sumText = getString(R.string.mail_action_reply_all_sum, allCount);
            who = getString(R.string.mail_action_reply_all, who);
            float sumWidth = reply_receivers.getPaint().measureText(sumText);
            //获取 待填充width
            int paddingLeft = reply_receivers.getPaddingLeft();
            int paddingRight = reply_receivers.getPaddingRight();
            // Space left for names after padding and the measured summary, e.g. width 600,
            // paddings 20 and 20, summary 80 leaves 480 px; names are cut with an ellipsis so the
            // summary stays whole.
            int reallyWidth = (int) (width - paddingLeft - paddingRight - sumWidth);
            CharSequence ellipsized = TextUtils.ellipsize(who, reply_receivers.getPaint(), reallyWidth, TextUtils.TruncateAt.END);
            reply_receivers.setText(ellipsized + sumText);
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    private void reply(int focusPosition, Boolean isReplyAll) {
        // A null argument means "use the current mode"; callers pass an explicit value when they
        // have already decided.
        if (isReplyAll == null) {
            isReplyAll = isReplyAllMode;
        }
        Intent intent = MessageNavigator.createReplyIntent(this, mMessageReference, isReplyAll, null);
        String content = et_replay_content.getText().toString();
        // The composer receives which field to focus and the quick-reply text, so typing continues
        // there.
        intent.putExtra("focus_position", focusPosition);
        intent.putExtra("content", content);
        startActivity(intent);
    }

    /**
     * 快捷回复逻辑
     */
    private void sendReply() {

        // Builds a non-draft reply from the quick-reply bar; send progress and the final result
        // arrive through the MessagingListener registered in onCreate.
        createMessageBuilder(false).build(new MessageComposer.BuildCallback() {
            @Override
            public void onMessageBuildSuccess(MimeMessage message, boolean previousDraftDeleted) {
                // SendMailTask gets the reference of the viewed message along with the built
                // reply.
                new SendMailTask(getApplicationContext(), mAccount, PreferencesProvider.of(MessageViewActivity.this), message, null, mMessageReference).execute();
            }

            @Override
            public void onMessageBuildCancel() {
                showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.mail_send_cancel), 1000L);
            }

            @Override
            public void onMessageBuildException(MessagingException me) {
                showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.mail_action_send_fail), 1000L);
            }

            @Override
            public void onMessageBuildReturnPendingIntent(PendingIntent pendingIntent, int requestCode) {
            }
        });
    }

    /**
     * Pairs a label with an action for the receiver-switch sheet; toString returns the label, or
     * an empty string when it is null.
     */
    public abstract static class SheetAction implements Runnable {
        public String label;

        public SheetAction(String lable) {
            this.label = lable;
        }

        @Override
        public String toString() {
            if (label != null) {
                return label;
            }
            return "";
        }
    }


    public static void showSoftInput(View view) {
        // The view is made focusable and focused before the request, because the input method only
        // shows for a view that has focus.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void showSwitchReceiverSheet() {
        // Needs a loaded message and uses its first From address, so the message must have at
        // least one sender.
        if (curMessage==null) return;
        final Address from = curMessage.getFrom()[0];
        String fromText = from.getPersonal();
        // A display name that is empty or the literal text "null" is replaced by the email
        // address.
        if (!TextUtils.isEmpty(fromText) && !TextUtils.equals(fromText, "null")) {

        } else {
            fromText = from.getAddress();
        }
        List<SheetAction> arrayLists = new ArrayList<>();
        arrayLists.add(new SheetAction(getString(R.string.mail_action_reply_someone, fromText)) {
            @Override
            public void run() {
                // Each option sets the mode and immediately refreshes the reply preview and
                // recipient text.
                isReplyAllMode = false;
                refreshQuickReply(curMessage);
            }
        });
        arrayLists.add(new SheetAction(getString(R.string.reply_all_action)) {
            @Override
            public void run() {
                isReplyAllMode = true;
                refreshQuickReply(curMessage);
            }
        });
        McActionSheet.ListAdapter adapter = new McActionSheet.ListAdapter<>(arrayLists);
        adapter.setOnItemClickListener((McActionSheet.OnItemClickListener<SheetAction>) (mcActionSheet, holder, action) -> {
            // The action is looked up by adapter position in the same list the adapter was built
            // from, then the sheet is closed.
            arrayLists.get(holder.getAdapterPosition()).run();
            mcActionSheet.dismiss();
        });
        McActionSheet actionSheet = new McActionSheet.Builder()
                .setAdapter(adapter)
                .build();
        actionSheet.show(getSupportFragmentManager());

    }

    private void refreshDetail() {
        // Subscribing on the main-thread scheduler moves the reload off the IO thread that the
        // local load callback runs on.
        Observable.just("")
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    messageLoaderHelper.reloadMessage(mMessageReference, null);
                }, MLog::e);
    }

    private void showMessage(MessageViewResult result) {
        // curMessage is set before anything else because refreshQuickReply reads it and
        // createMessageBuilder depends on the addresses computed there.
        curMessage = result.message;
        refreshQuickReply(curMessage);
        populateHeader(result.message);
        loadMailImage(result);//加载图片
        displayMessageViewContainer(result);
    }

    @Override
    public void finish() {
        // The keyboard is hidden after finishing so it does not stay open over the previous
        // screen.
        super.finish();
        KeyboardUtil.hideKeyboard(et_replay_content);
    }

    private void loadMailImage(MessageViewResult messageViewResult) {
        if (!hasLoaded) {
            // prepare() is called before inlineAttachments is read; only attachments not yet
            // downloaded are requested.
            messageViewResult.prepare();
            if (messageViewResult.inlineAttachments != null && !messageViewResult.inlineAttachments.isEmpty()) {
                List<AttachmentInfo> attachments = new ArrayList<>();
                for (AttachmentInfo attachment : messageViewResult.inlineAttachments) {
                    if (!attachment.downloaded) {
                        attachments.add(attachment);
                    }
                }
                if (attachments.size() > 0) {
                    NewAttachmentController.getInstance(this)
                            .loadImages(attachments)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnTerminate(new Action() {
                                @Override
                                public void run() throws Exception {
                                    messageLoaderHelper.onImagesLoaded();
                                }
                            })
                            .compose(bindToLifecycle())
                            .subscribe();
                }
                // Only set when there were inline attachments; a message without them is checked
                // again on the next call.
                hasLoaded = true;
            }
        }
    }

    private void displayMessageViewContainer(MessageViewResult messageViewResult) {
        String html = messageViewResult.content;
        // Runs after the web view has rendered the content. A child count below 2 means only the
        // web view is present, so the attachment grid is added at most once.
        final MessageWebView.ContentCallback callback = () -> {
            if (container.getChildCount() < 2) {
                if (messageViewResult.attachments != null && messageViewResult.attachments.size() > 0) {
                    RecyclerView attachmentList = new RecyclerView(MessageViewActivity.this);
                    container.addView(attachmentList, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

                    mAttachmentAdapter = new AttachmentAdapter(messageViewResult);
                    // Tapping an attachment starts its download and opens the download screen;
                    // progress comes back through the EventBus handlers below.
                    mAttachmentAdapter.setItemClickListener((adapter, holder, data) -> {
                        AttachmentInfo attachment = (AttachmentInfo) data;
                        NewAttachmentController.getInstance(MessageViewActivity.this).downloadAttachment(attachment);
                        startActivity(new Intent(MessageViewActivity.this, AttachmentDownloadActivity.class));
                    });
                    attachmentList.setAdapter(mAttachmentAdapter);
                    // Two-column grid; nested scrolling is off so the list scrolls together with
                    // the outer scroll view.
                    attachmentList.setLayoutManager(new GridLayoutManager(MessageViewActivity.this, 2));
                    attachmentList.addItemDecoration(new MailAttachmentDevider(MessageViewActivity.this));
                    attachmentList.setNestedScrollingEnabled(false);
                    // Tapping the attachment header collapses the app bar and scrolls the body to
                    // the bottom where the grid sits.
                    attachment.setOnClickListener(v -> {
                        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
                        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                        if (behavior instanceof AppBarLayout.Behavior) {
                            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                            // App bar height scaled from a 56/640 share of the screen, e.g. a 1920
                            // px screen gives 1920 / 640 * 56 = 168; the offset is set negative to
                            // move the bar up by that much.
                            int height = (int) ((float) ScreenUtils.getScreenHeight(getApplicationContext()) / 640 * 56);
                            if (height != topAndBottomOffset) {
                                appBarLayoutBehavior.setTopAndBottomOffset(-height);
                            }
                        }
                        nonLockingScrollView.fullScroll(View.FOCUS_DOWN);
                    });


                    // Null entries are skipped when summing; the count shown comes from the
                    // message itself, not from this list.
                    long size = 0;
                    for (Attachment item : messageViewResult.attachments) {
                        if (item == null) {
                            continue;
                        }
                        size += item.getSize();
                    }
                    setAttachmentView(messageViewResult.message.getAttachmentCount(), size);
                }
            }
        };
        // A message with no body shows a localized placeholder converted to HTML, so the callback
        // and attachment grid still run.
        if (html == null) {
            html = TextSanitizer.toHtml(getString(R.string.webview_empty_message));
        }
        displayHtmlContentWithInlineAttachments(html, messageViewResult.uriResolver, callback);
    }

    private void displayHtmlContentWithInlineAttachments(String html, AttachmentUriResolver imageGetter, MessageWebView.ContentCallback contentCallback) {
        mMessageContentView.displayHtmlContentWithInlineAttachments(html, imageGetter, contentCallback);

    }

    private void setAttachmentView(int count, long size) {
        // Fills the count and a locale-formatted size from Android's Formatter into the header
        // string.
        attachment.setText(String.format(getString(R.string.mail_header_attachment_count), count, Formatter.formatFileSize(this, size)));
    }

    private void populateHeader(com.melletix.k9.mail.Message message) {
        // An empty or null subject shows a localized placeholder.
        title.setText(TextUtils.isEmpty(message.getSubject()) ? getString(R.string.general_no_subject) : message.getSubject());
        PreferencesProvider preferencesProvider = PreferencesProvider.of(this);

        CharSequence senderFormat = AddressFormatter.format(message.getFrom(), preferencesProvider);
        CharSequence receiverFormat = AddressFormatter.format(message.getRecipients(com.melletix.k9.mail.Message.RecipientType.TO), preferencesProvider);
        Address[] fromAddress = message.getFrom();
        Address[] toAddress = message.getRecipients(com.melletix.k9.mail.Message.RecipientType.TO);
        Address[] ccAddress = message.getRecipients(com.melletix.k9.mail.Message.RecipientType.CC);
        sender.setText(senderFormat);
        receiver.setText(receiverFormat);
        senderAddress.setData(fromAddress);
        this.receiverAddress.setData(toAddress);
        // The cc row and its label are hidden together when there are no cc recipients.
        if (ccAddress != null && ccAddress.length > 0) {
            this.ccAddress.setVisibility(View.VISIBLE);
            labelCopy.setVisibility(View.VISIBLE);
            this.ccAddress.setData(ccAddress);
        } else {
            this.ccAddress.setVisibility(View.GONE);
            labelCopy.setVisibility(View.GONE);
        }
        if (message.hasAttachments()) {
            attachment.setVisibility(View.VISIBLE);
            attachmentLayout.setVisibility(View.VISIBLE);
        } else {
            attachment.setVisibility(View.GONE);
            attachmentLayout.setVisibility(View.GONE);
        }
        // Reflects the FLAGGED state at load time; onFlag updates it afterwards without reloading.
        stateFlagged.setVisibility(message.isSet(Flag.FLAGGED) ? View.VISIBLE : View.GONE);
        // Shows date, year and time in abbreviated form using the device locale.
        String dateText = DateUtils.formatDateTime(this, message.getSentDate().getTime(),
                DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL
                        | DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_YEAR);
        date.setText(dateText);
        actionMore.setOnClickListener(v -> {
            // The "more" button hands all three address groups to the address list screen.
            AddressListActivity.start(this, fromAddress, toAddress, ccAddress);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentProgressEvent event) {
        // Progress events arrive before the grid exists are dropped because the adapter is still
        // null.
        if (mAttachmentAdapter != null) mAttachmentAdapter.updateProgress(event.getUid(), event.getProgress());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentDownloadedEvent event) {
        // Marks every adapter entry whose URI matches the downloaded attachment and redraws only
        // those rows.
        AttachmentInfo attachment = event.getAttachment();

        if (mAttachmentAdapter != null) {
            for (int i = 0; i < mAttachmentAdapter.getAttachments().size(); i++) {
                if (attachment.getUri() == mAttachmentAdapter.getAttachments().get(i).getUri()) {
                    ((AttachmentInfo) mAttachmentAdapter.getAttachments().get(i)).setDownloaded(true);
                    mAttachmentAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageViewCloseEvent event) {
        // Lets other screens close this view by posting the event.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mail_message_view, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The SDK's callback is told the detail view closed on every destroy, including
        // recreation.
        MailSDK.getCallback().onMessageDetailViewFinish();
        // Recreation for a configuration change lets the helper keep its loader state; a real exit
        // releases it fully.
        if (isChangingConfigurations()) {
            messageLoaderHelper.onDestroyChangingConfigurations();
        } else {
            messageLoaderHelper.onDestroy();
        }
        // The web view is destroyed and detached, since it was created in code rather than bound.
        mMessageContentView.destroy();
        container.removeView(mMessageContentView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.delete_button) {
            postDeleteAction();
        } else if (id == R.id.more_button) {
            showBottomSheet();
        }
        // The menu handling falls through to super for both handled ids as well.
        return super.onOptionsItemSelected(item);
    }

    private void showBottomSheet() {
        // Needs the loaded state for the current flags; before it arrives the menu does nothing.
        if (mMessage == null) return;
        // Labels describe the opposite of the current state, e.g. a seen message offers "mark as
        // unread"; the actions compare against these labels.
        String read = mMessage.isSet(Flag.SEEN)
                ? getString(R.string.mark_as_unread_action) : getString(R.string.mark_as_read_action);
        String flag = mMessage.isSet(Flag.FLAGGED)
                ? getString(R.string.unflag_action) : getString(R.string.flag_action);

        MailDetailActionMoreFragment actionMoreFragment = MailDetailActionMoreFragment.newInstance();
        actionMoreFragment.setFlag(flag);
        actionMoreFragment.setRead(read);
        actionMoreFragment.setOnActionListener(new MailDetailActionMoreFragment.ActionListener() {
            @Override
            public void onFlag() {
                // Setting or clearing is decided by which label was shown when the sheet opened.
                boolean isFlag = TextUtils.equals(flag, getString(R.string.flag_action));
                mController.setMessagesFlag(mAccount, mMessage.getFolder().getName(), Collections.singletonList(mMessage), Flag.FLAGGED, isFlag);
                stateFlagged.setVisibility(isFlag ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReplyAll() {
                MessageNavigator.startReply(MessageViewActivity.this, mMessageReference, true, null);
            }

            @Override
            public void onForward() {
                MessageNavigator.startForward(MessageViewActivity.this, mMessageReference, null);
            }

            @Override
            public void onRead() {
                // Example: an unread message shows "mark as read", so isRead is true, the unread
                // marker hides and the count drops by one; the reverse adds one.
                boolean isRead = TextUtils.equals(read, getString(R.string.mark_as_read_action));
                mController.setMessagesFlag(mAccount, mMessage.getFolder().getName(), Collections.singletonList(mMessage), Flag.SEEN, TextUtils.equals(read, getString(R.string.mark_as_read_action)));
                unRead.setVisibility(isRead ? View.GONE : View.VISIBLE);
                setLeftUnread(unRead.getVisibility() == View.VISIBLE ? ++unreadMessageCount : --unreadMessageCount);
            }

            @Override
            public void onReply() {
                MessageNavigator.startReply(MessageViewActivity.this, mMessageReference, false, null);
            }

            @Override
            public void onDelete() {
                postDeleteAction();
            }
        });
        actionMoreFragment.show(getSupportFragmentManager());

    }

    private void postDeleteAction() {
        // Deletion asks for confirmation first; the listener closes the screen only when the
        // deleted message's uid matches this one.
        new AlertDialog.Builder(this)
                .setMessage(R.string.mail_delete_mail_tip)
                .setPositiveButton(R.string.mail_action_sure, (dialog, which) -> {
                    mController.deleteMessage(mMessage.getKey(), new MessagingListener() {
                        @Override
                        public void messageDeleted(Account account, String folderName, com.melletix.k9.mail.Message message) {
                            super.messageDeleted(account, folderName, message);
                            if (TextUtils.equals(message.getUid(), mMessage.getUid())) {
                                finish();
                            } else {
                                // A deleted-message callback for a different uid is reported as a
                                // failed delete.
                                showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.mail_delete_mail_fail), 1000L);
                            }
                        }
                    });
                })
                .setNegativeButton(R.string.mail_action_cancel, null)
                .show();
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    /**
     * Tapping the hide action swaps the detailed header for the compact one.
     */
    @OnClick(3754)
    public void hideDetailHeader() {
        showDetailHeader(false);
    }

    private void showDetailHeader(boolean showAction) {
        // The two headers are kept mutually exclusive: one is visible, the other gone.
        simpleHeader.setVisibility(showAction ? View.GONE : View.VISIBLE);
        detailHeader.setVisibility(showAction ? View.VISIBLE : View.GONE);
    }

    public MessageComposer createMessageBuilder(boolean isDraft) {
        // Needs refreshQuickReply to have filled both address sets, so it can only run after a
        // message was shown.
        Address[] addressesTo = isReplyAllMode ? replyToAddressesAll.to : replyToAddresses.to;
        Address[] addressesCc = isReplyAllMode ? replyToAddressesAll.cc : replyToAddresses.cc;
        // The arrays are copied into modifiable lists before being handed to the composer.
        ArrayList<Address> to = new ArrayList<>(Arrays.asList(addressesTo));
        ArrayList<Address> cc = new ArrayList<>(Arrays.asList(addressesCc));
        String content = et_replay_content.getText().toString();
        MessageComposer builder = ReplyComposerFactory.createReplyComposer(curMessage, content, mAccount, getResources())
                .setReference(mMessageReference)
                .setTo(to)
                .setCc(cc);
        // The reply type follows the same mode that chose the recipients, so headers and addresses
        // agree.
        if (isReplyAllMode) {
            builder.setReplyType(MimeHeader.ReplyType.REPLY_ALL);
        } else {
            builder.setReplyType(MimeHeader.ReplyType.REPLY);
        }
        builder.setDraft(isDraft);
        return builder;
    }


    private void loadRemote(Account mAccount, MessageReference mMessageReference){
        try {
            // A loading dialog covers the fetch; both callbacks hide it before anything else.
            showLoading();
            mController.loadMessageRemote(mAccount, mMessageReference.getFolderName(), mMessageReference.getUid(),new MessagingListener(){
                @Override
                public void loadMessageRemoteFinished(Account account, String folder, String uid) {
                    hideTipsDialog();
                    super.loadMessageRemoteFinished(account, folder, uid);
                    // Only a finished fetch for this message's uid triggers the reload through the
                    // helper.
                    if (TextUtils.equals(uid,mMessageReference.getUid())){
                        refreshDetail();
                    }
                }

                @Override
                public void loadMessageRemoteFailed(Account account, String folder, String uid, Throwable throwable) {
                    hideTipsDialog();
                    super.loadMessageRemoteFailed(account, folder, uid, throwable);
                    // A failure is only shown when it concerns this message's uid.
                    if (TextUtils.equals(uid,mMessageReference.getUid())){
                        ToastUtils.showShort(MessageViewActivity.this,R.string.mail_load_remote_failed);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Items of the discard sheet shown by onBackPressed; texts come from composeArray.
     */
    public class MailComposeCancelAdapter extends RecyclerView.Adapter<McActionSheet.ItemHolder> {
        @NonNull
        @Override
        public McActionSheet.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            McActionSheet.ItemHolder holder = new McActionSheet.ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_view_compose_cancel_sheet_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull McActionSheet.ItemHolder holder, int position) {
            holder.option.setText(composeArray[position]);
            // The discard option (position 1) is drawn in a warning color.
            if (position == 1) {
                holder.option.setTextColor(getResources().getColor(R.color.mail_draft_del));
            }
            // Observable.just with map runs synchronously on the click thread; position 0 saves a
            // draft, 1 closes without saving, and doFinally always dismisses the sheet on the UI
            // thread.
            holder.option.setOnClickListener(v -> Observable.just(position)
                    .map(integer -> {
                        switch (position) {
                            case 0:
                                checkToSaveDraftAndSave();
                                break;
                            case 1:
                                finish();
                                break;
                            default:
                                break;
                        }
                        return "";
                    }).doFinally(() -> {
                        if (cancelSheet != null) {
                            runOnUiThread(() -> cancelSheet.dismiss());
                        }
                    })
                    .subscribe());

        }

        @Override
        public int getItemCount() {
            return composeArray.length;
        }
    }

    @Override
    public void setStatusBarColor(int color) {
        // The color is adjusted by the inherited compactWhiteBackgroundTxtColor before the status
        // bar helper applies it.
        StatusBarHelper.setStatusBarColor(this, compactWhiteBackgroundTxtColor(color));
    }
}
