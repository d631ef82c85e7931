package com.drarezo.mail.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.R;
import com.drarezo.mail.activity.compose.RecipientMvpView;
import com.drarezo.mail.activity.compose.RecipientPresenter;
import com.drarezo.base.TipsDialogDelegate;
import com.google.gson.Gson;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeHeader;
import com.melletix.k9.mail.internet.MimeMessage;

import app.base.mail.builder.MessageComposer;
import app.base.mail.controller.SendMailTask;
import app.base.mail.helper.PreferencesProvider;
import app.base.mail.helper.ReplyComposerFactory;
import app.base.mail.message.compose.MessageNavigator;
import app.mail.common.MessageReference;
import app.mail.core.helper.HtmlConverter;
import app.mail.view.SelectionState;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mail.util.AccountManager;
import mail.util.manager.MailManager;

/**
 * Writes a mail (the screen of MessageNavigator's action): a new one, to the addresses it is given;
 * a reply, a reply to all or a forward of the message it names (the server quotes that message);
 * or a draft, written on again. RecipientMvpView binds its fields, RecipientPresenter fills and
 * checks the recipients; the send item sends the mail through the account's server.
 */
public class MessageCompose extends BaseMailActivity {
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_FOCUS_POSITION = "focus_position";

    public RecipientMvpView recipientMvpView;
    public RecipientPresenter recipientPresenter;
    private Account account;
    private String action;
    private MessageReference reference;
    /** The message answered or forwarded, once loaded. */
    private Message original;
    /** The draft written on, -1 for none. */
    private long draftId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_compose);
        Intent intent = getIntent();
        action = intent.getStringExtra(MessageNavigator.EXTRA_ACTION);
        if (action == null) {
            action = MessageNavigator.ACTION_COMPOSE;
        }
        String serialized = intent.getStringExtra(MessageNavigator.EXTRA_MESSAGE_REFERENCE);
        reference = serialized == null ? null : MessageReference.parse(serialized);
        AccountManager accounts = AccountManager.getInstance(this);
        String uuid = reference != null ? reference.getAccountUuid() : intent.getStringExtra(MessageNavigator.EXTRA_ACCOUNT);
        account = uuid == null ? accounts.getDefaultAccount() : accounts.getAccount(uuid);
        if (account == null) {
            finish();
            return;
        }
        recipientMvpView = new RecipientMvpView(this);
        recipientPresenter = new RecipientPresenter(recipientMvpView, account);
        setToolbarTitle(titleOf(action));
        recipientMvpView.setMessageContent(intent.getStringExtra(EXTRA_CONTENT));
        String addresses = intent.getStringExtra(MessageNavigator.EXTRA_ADDRESSES);
        if (addresses != null) {
            recipientPresenter.addToAddresses(new Gson().fromJson(addresses, Address[].class));
        }
        recipientMvpView.requestFocusForField(intent.getIntExtra(EXTRA_FOCUS_POSITION,
                addresses == null && reference == null ? RecipientMvpView.FOCUS_TO : RecipientMvpView.FOCUS_MESSAGE));
        if (reference != null) {
            loadReferencedMessage();
        }
    }

    private static int titleOf(String action) {
        switch (action) {
            case MessageNavigator.ACTION_REPLY:
                return R.string.compose_title_reply;
            case MessageNavigator.ACTION_REPLY_ALL:
                return R.string.compose_title_reply_all;
            case MessageNavigator.ACTION_FORWARD:
                return R.string.compose_title_forward;
            default:
                return R.string.compose_title_compose;
        }
    }

    /** The message answered or forwarded comes whole (from the server, unless shown before); a draft from the device. */
    private void loadReferencedMessage() {
        MailManager manager = MailManager.getInstance(this);
        boolean draft = MessageNavigator.ACTION_EDIT_DRAFT.equals(action);
        Observable.fromCallable(() -> draft
                        ? manager.loadMessage(account, reference.getFolderName(), reference.getUid())
                        : manager.loadFullMessage(account, reference.getFolderName(), reference.getUid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Message>bindToLifecycle())
                .subscribe(this::referencedMessageLoaded, throwable -> {
                    MLog.e(throwable);
                    showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.mail_load_remote_failed), 1000L);
                });
    }

    private void referencedMessageLoaded(Message message) {
        original = message;
        String subject = message.getSubject() == null ? "" : message.getSubject();
        switch (action) {
            case MessageNavigator.ACTION_REPLY:
            case MessageNavigator.ACTION_REPLY_ALL:
                recipientPresenter.initFromReplyToMessage(message, MessageNavigator.ACTION_REPLY_ALL.equals(action));
                recipientMvpView.setSubject(getString(R.string.mail_reply_prefix) + subject);
                break;
            case MessageNavigator.ACTION_FORWARD:
                recipientMvpView.setSubject(getString(R.string.mail_forward_prefix) + subject);
                break;
            case MessageNavigator.ACTION_EDIT_DRAFT:
                draftId = ((SelectionState) message).getKey();
                recipientPresenter.initFromDraftMessage(message);
                recipientMvpView.setSubject(subject);
                recipientMvpView.setMessageContent(((SelectionState) message).getPreview());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.message_compose_option, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.send) {
            send();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Sends once the recipients are addresses and the message answered is here. */
    private void send() {
        if (!recipientPresenter.checkRecipientsOkForSending()) {
            return;
        }
        boolean answering = reference != null && !MessageNavigator.ACTION_EDIT_DRAFT.equals(action);
        if (answering && original == null) {
            showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.status_loading_more), 1000L);
            return;
        }
        String content = recipientMvpView.messageContentView.getText().toString();
        MessageComposer composer;
        if (MessageNavigator.ACTION_REPLY.equals(action) || MessageNavigator.ACTION_REPLY_ALL.equals(action)) {
            composer = ReplyComposerFactory.createReplyComposer(original, content, account, getResources())
                    .setReplyType(MessageNavigator.ACTION_REPLY_ALL.equals(action)
                            ? MimeHeader.ReplyType.REPLY_ALL : MimeHeader.ReplyType.REPLY);
        } else {
            composer = new MessageComposer(account).setHtml(HtmlConverter.textToHtml(content));
            if (answering) {
                composer.setInReplyTo(original.getUid()).setReplyType(MimeHeader.ReplyType.FORWARD);
            }
        }
        composer.setSubject(recipientMvpView.subjectView.getText().toString())
                .setReference(reference)
                .setTo(recipientMvpView.getToAddresses())
                .setCc(recipientMvpView.getCcAddresses())
                .setBcc(recipientMvpView.getBccAddresses())
                .build(new MessageComposer.BuildCallback() {
                    @Override
                    public void onMessageBuildSuccess(MimeMessage message, boolean previousDraftDeleted) {
                        new SendMailTask(getApplicationContext(), account, PreferencesProvider.of(MessageCompose.this),
                                message, draftId == -1 ? null : draftId, reference).execute();
                        finish();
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
                        launchUserInteractionPendingIntent(pendingIntent, requestCode);
                    }
                });
    }

    /**
     * Opens the contacts to pick people whose addresses join the field of the request code; the
     * chooser's mail handler (action type 8) answers with the people picked.
     */
    public void showContactPicker(int requestCode) {
        startActivityForResult(new Intent(getPackageName() + ".choose").setPackage(getPackageName())
                .putExtra("actionType", 8), requestCode);
    }

    /** Starts what a pending intent asks of the user; its result comes back under the request code. */
    public void launchUserInteractionPendingIntent(PendingIntent pendingIntent, int requestCode) {
        try {
            startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            MLog.e(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        recipientPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
