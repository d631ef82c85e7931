/*
 * Defines the mail-event callbacks that a listener held by MailManager receives. They cover mail
 * checks, pending commands and outgoing sends, local message listing, mailbox sync, attachment
 * loads, folder listing, remote search, and account or folder status. A subclass overrides only
 * the events it needs. As a LifecycleObserver, it can be tied to an activity or fragment so that
 * the owner's destruction takes it out of MailManager.
 */
package com.drarezo.mail.controller;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Part;
import com.drarezo.mail.Account;
import com.drarezo.mail.AccountStats;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.mailstore.LocalFolder;

import mail.util.BaseAccount;
import mail.util.manager.MailManager;
import app.mail.view.SelectionState;

import java.util.List;
import java.util.Map;

/**
 * Callbacks for mail events; every callback does nothing unless overridden.
 * The listener unregisters itself when its lifecycle owner is destroyed.
 */
public class MessagingListener implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy(){
        // The manager is found through MailSDK's context, so no owner context is needed. The
        // annotation fires only after this object has been added as an observer of a Lifecycle.
        MailManager.getInstance(MailSDK.getContext()).removeListener(this);
    }

    public void checkMailStarted(Context context, Account account) {
    }

    public void checkMailFinished(Context context, Account account) {
    }

    public void pendingCommandCompleted(Account account, String command) {
    }

    public void pendingCommandsFinished(Account account) {
    }

    public void pendingCommandStarted(Account account, String command) {
    }

    public void pendingCommandsProcessing(Account account) {
    }

    public void sendPendingMessagesCompleted(Account account) {
    }

    public void sendPendingMessagesStarted(Account account) {
    }

    public void sendPendingMessagesSuccess(Account account) {

    }

    public void sendPendingMessagesFailed(Account account) {
    }

    /**
     * This forwards to the one-argument form, so a subclass that overrides only that form still
     * hears failures reported with a cause. A subclass that needs the Throwable overrides this
     * form.
     */
    public void sendPendingMessagesFailed(Account account, Throwable t) {
        sendPendingMessagesFailed(account);
    }

    public void systemStatusChanged() {
    }

    public void listLocalMessagesStarted(Account account, String folder) {
    }

    /**
     * Added messages come as SelectionState items, while the update and remove callbacks below
     * pass Message objects.
     */
    public void listLocalMessagesAddMessages(Account account, String folder, List<SelectionState> messages) {
    }

    public void listLocalMessagesUpdateMessage(Account account, String folder, Message message) {
    }

    public void listLocalMessagesRemoveMessage(Account account, String folder, Message message) {
    }

    public void listLocalMessagesFinished(Account account, String folder) {
    }

    public void listLocalMessagesFailed(Account account, String folder, String message) {
    }

    public void loadMessageRemoteFinished(Account account, String folder, String uid) {
    }

    public void loadMessageRemoteFailed(Account account, String folder, String uid, Throwable t) {
    }

    public void synchronizeMailboxStarted(Account account, String folder) {
    }


    public void synchronizeMailboxAddOrUpdateMessage(Account account, String folder, Message message) {
    }

    public void synchronizeMailboxProgress(Account account, String folder, int processed, int todo) {
    }

    public void synchronizeMailboxHeadersProgress(Account account, String folder, int processed, int todo) {
    }

    public void synchronizeMailboxHeadersStarted(Account account, String folder) {
    }

    public void synchronizeMailboxHeadersFinished(Account account, String folder, int total, int completed) {
    }

    public void synchronizeMailboxFinished(Account account, String folder, int total, int todo) {
    }

    /**
     * The finished, failed and canceled attachment callbacks all take the same message and part,
     * so a subclass can match each outcome to its load by those two values.
     */
    public void loadAttachmentFinished(Account account, Message message, Part part) {
    }

    public void loadAttachmentFailed(Account account, Message message, Part part, String reason) {
    }

    public void loadAttachmentCanceled(Account account, Message message, Part part) {
    }

    public void synchronizeMailboxNewMessage(Account account,
                                             String folder, Message message) {
    }

    public void synchronizeMailboxRemovedMessage(Account account,
                                                 String folder, Message message) {
    }

    /**
     * This callback receives stats with no account, unlike accountStatusChanged.
     */
    public void searchStats(AccountStats stats) {
    }

    public void accountSizeChanged(Account account, long oldSize, long newSize) {
    }

    public void listFoldersStarted(Account account) {
    }


    public void listFolders(Account account, List<LocalFolder> folders) {
    }

    public void listFoldersFailed(Account account, String message) {
    }

    public void listFoldersFinished(Account account) {
    }

    public void checkMailFailed(Context context, Account account, String reason) {
    }

    public void setPushActive(Account account, String folderName, boolean enabled) {
    }

    public void enableProgressIndicator(boolean enable) {
    }

    /**
     * This reports only whether a refresh is needed, with no account or folder attached.
     */
    public void controllerCommandCompleted(boolean needsRefresh) {
    }

    /**
     * Both uids are passed, so a subclass that keys messages by the old uid can swap in the new
     * one.
     */
    public void messageUidChanged(Account account, String folder, String oldUid, String newUid) {
    }

    /**
     * The remote search callbacks carry a search tag instead of an account, so a subclass tells
     * concurrent searches apart by that tag.
     */
    public void remoteSearchStarted(String searchTag) {
    }

    public void remoteSearchFailed(String searchTag, String reason) {
    }

    public void remoteSearchFinished(String searchTag, int numResults, int serverExtraResults,
                                     Map<String, List<Message>> extraResults) {
    }

    public void remoteSearchServerQueryComplete(String searchTag, int numResults, int serverLimit) {

    }

    public void remoteSearchAddMessage(String searchTag, Message message, int numSoFar, int limit) {
    }

    public void folderStatusChanged(Account account, String folderName, int unreadMessageCount) {
    }

    /**
     * This is the only callback here that takes the wider BaseAccount type; the other account
     * callbacks take Account.
     */
    public void accountStatusChanged(BaseAccount account, AccountStats stats) {
    }

    public void synchronizeMailboxFailed(Account account, String folderName, String message) {

    }

    public void messageDeleted(Account account, String folder, Message message) {

    }

    public void emptyTrashCompleted(Account account) {
    }
}
