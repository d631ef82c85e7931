package com.drarezo.mail.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.melletix.k9.mail.Message;

import app.mail.common.MessageReference;
import app.mail.view.MessageContentExtractor;
import app.mail.view.MessageViewResult;
import app.mail.view.SelectionState;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import mail.util.AccountManager;
import mail.util.manager.MailManager;

/**
 * Loads a message for its screen in the background: its stored envelope and flags, then the whole
 * message (the copy fetched before, or from the server) parsed into what the screen shows.
 */
public class MessageLoaderHelper {
    private final Context context;
    private Callbacks callbacks;
    private Disposable loading;
    private Message message;
    private boolean fromServer;

    public MessageLoaderHelper(Context context, LoaderManager loaderManager, FragmentManager fragmentManager,
                               Callbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /** Loads the message anew; cachedDecryptionResult is not used by this store. */
    public void reloadMessage(final MessageReference reference, Parcelable cachedDecryptionResult) {
        cancel();
        callbacks.showLoading();
        final Account account = AccountManager.getInstance(context).getAccount(reference.getAccountUuid());
        final MailManager mailManager = MailManager.getInstance(context);
        loading = Observable.fromCallable(() -> {
            SelectionState stored = mailManager.loadMessage(account, reference.getFolderName(), reference.getUid());
            stored.setFolder(account.getRemoteStore().getFolder(reference.getFolderName()));
            fromServer = !mailManager.isLoaded(account, reference.getFolderName(), reference.getUid());
            message = mailManager.loadFullMessage(account, reference.getFolderName(), reference.getUid());
            return new Object[]{stored, parse()};
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    callbacks.onMessageLoaded((SelectionState) loaded[0]);
                    deliver((MessageViewResult) loaded[1]);
                    callbacks.onLoadFinished();
                }, throwable -> {
                    MLog.e(throwable);
                    callbacks.onLoadError();
                    callbacks.onLoadFinished();
                });
    }

    private MessageViewResult parse() throws Exception {
        return MessageContentExtractor.create().parseMessage(message, null);
    }

    private void deliver(MessageViewResult result) {
        if (fromServer) {
            callbacks.onRemoteMessageLoaded(result);
        } else {
            callbacks.onLocalMessageLoaded(result);
        }
    }

    /** The inline images are saved now: the message is shown again to show them. */
    public void onImagesLoaded() {
        if (message == null || callbacks == null) {
            return;
        }
        loading = Observable.fromCallable(this::parse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    fromServer = false;
                    deliver(result);
                }, MLog::e);
    }

    private void cancel() {
        if (loading != null) {
            loading.dispose();
        }
    }

    public void onDestroy() {
        cancel();
        callbacks = null;
    }

    /** The screen is recreated: what is loading is dropped, the new screen loads again. */
    public void onDestroyChangingConfigurations() {
        onDestroy();
    }

    public interface Callbacks {
        void onMessageLoaded(SelectionState message);

        void onLoadError();

        void onLoadFinished();

        void showLoading();

        void onProgress(int progress, int max);

        void onLocalMessageLoaded(MessageViewResult result);

        void onRemoteMessageLoaded(MessageViewResult result);

        void onLoadCancelled();

        void onStartIntentSender(IntentSender intentSender, int requestCode, Intent fillIntent,
                                 int flagsMask, int flagValues, int extraFlags);

        void onReady();
    }
}
