package mail.util.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.app.mail.controller.MailEvents;
import com.app.mail.controller.MailNotifier;
import com.drarezo.mail.AccountStats;
import com.drarezo.mail.activity.setup.AccountSetupCheckSettings;

import androidx.core.app.NotificationManagerCompat;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.mailstore.LocalFolder;
import com.drarezo.mail.mailstore.LocalStore;
import com.melletix.k9.mail.AuthenticationFailedException;
import com.melletix.k9.mail.FetchProfile;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;

import java.util.ArrayList;

import app.mail.view.SelectionState;
import mail.util.AccountManager;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the mail commands (list folders, synchronize a folder) one after another on a background
 * thread, between the account's server and its local store, and tells the listeners how they go.
 */
public class MailManager {
    private static MailManager instance;

    private final Context context;
    private final Set<MessagingListener> listeners = new CopyOnWriteArraySet<>();
    private final ExecutorService commands = Executors.newSingleThreadExecutor();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    /** Whole messages (with their bodies) fetched from the server, by account, folder and uid. */
    private final Map<String, Message> loadedMessages = new ConcurrentHashMap<>();
    /** How many of a folder's newest messages it shows, by account and folder (the account's display count at first). */
    private final Map<String, Integer> visibleLimits = new ConcurrentHashMap<>();

    public static synchronized MailManager getInstance(Context context) {
        if (instance == null) {
            instance = new MailManager(context.getApplicationContext());
        }
        return instance;
    }

    private MailManager(Context context) {
        this.context = context;
    }

    public void addListener(MessagingListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MessagingListener listener) {
        listeners.remove(listener);
    }

    /** Stops telling this listener (registered while its list showed) about the commands. */
    public void removeListFoldersListener(MessagingListener listener) {
        listeners.remove(listener);
    }

    /** Counts the account's unread and flagged mail on the device; the listener hears the stats. */
    public void loadAccountStats(final Context context, final Account account, final MessagingListener listener) {
        commands.execute(() -> {
            AccountStats stats = account.getLocalStore().getAccountStats();
            stats.available = account.isAvailable(context);
            for (MessagingListener l : listeners(listener)) {
                l.accountStatusChanged(account, stats);
            }
        });
    }

    /** Makes the local store hold the account's special folders, as far as their names are known. */
    public void prepareAccount(final Account account) {
        commands.execute(() -> {
            for (String name : new String[]{account.getInboxFolderName(), account.getDraftsFolderName(),
                    account.getSentFolderName(), account.getTrashFolderName(), account.getSpamFolderName()}) {
                if (name != null) {
                    account.getLocalStore().getFolder(name).create();
                }
            }
        });
    }

    /** Takes down the notice that the account's server certificate (in this direction) was refused. */
    public void clearCertificateErrorNotifications(Account account, AccountSetupCheckSettings.CheckDirection direction) {
        NotificationManagerCompat.from(context).cancel("certificate." + direction, account.getUuid().hashCode());
    }

    /** Checks the account's inbox for new mail. */
    public void startAccountSync(Account account, MessagingListener listener) {
        if (account.getInboxFolderName() != null) {
            synchronizeMailbox(account, account.getInboxFolderName(), listener, null);
        }
    }

    /** A server that refuses the account's login asks the screens for it again (MailEvents.LoginRequired). */
    private static void loginRefused(Account account, Exception e) {
        if (e instanceof AuthenticationFailedException) {
            MailNotifier.getInstance().post(new MailEvents.LoginRequired(account));
        }
    }

    /** The registered listeners and the one given for this command. */
    private Set<MessagingListener> listeners(MessagingListener listener) {
        Set<MessagingListener> all = new java.util.LinkedHashSet<>(listeners);
        if (listener != null) {
            all.add(listener);
        }
        return all;
    }

    /**
     * Lists the account's folders: from the server into the local store when refreshRemote is
     * set, then those the local store holds.
     */
    public void listFolders(final Account account, final boolean refreshRemote, final MessagingListener listener) {
        commands.execute(() -> {
            for (MessagingListener l : listeners(listener)) {
                l.listFoldersStarted(account);
            }
            LocalStore localStore = account.getLocalStore();
            try {
                if (refreshRemote || localStore.getPersonalNamespaces().isEmpty()) {
                    for (Folder<?> remote : account.getRemoteStore().getPersonalNamespaces(false)) {
                        localStore.getFolder(remote.getName()).create();
                    }
                }
            } catch (MessagingException | RuntimeException e) {
                loginRefused(account, e);
                for (MessagingListener l : listeners(listener)) {
                    l.listFoldersFailed(account, e.getMessage());
                }
                return;
            }
            List<LocalFolder> folders = localStore.getPersonalNamespaces();
            for (MessagingListener l : listeners(listener)) {
                l.listFolders(account, folders);
            }
            for (MessagingListener l : listeners(listener)) {
                l.listFoldersFinished(account);
            }
        });
    }

    /**
     * Brings a folder's newest messages (envelopes and flags) from the server into the local
     * store. providedRemoteFolder, when given, is the server folder to read.
     */
    public void synchronizeMailbox(final Account account, final String folder, final MessagingListener listener,
                                   final Folder providedRemoteFolder) {
        commands.execute(() -> synchronizeMailboxSynchronous(account, folder, listener, providedRemoteFolder));
    }

    @SuppressWarnings("unchecked")
    private void synchronizeMailboxSynchronous(Account account, String folder, MessagingListener listener,
                                               Folder providedRemoteFolder) {
        for (MessagingListener l : listeners(listener)) {
            l.synchronizeMailboxStarted(account, folder);
        }
        Folder<Message> remoteFolder = providedRemoteFolder;
        try {
            if (remoteFolder == null) {
                remoteFolder = account.getRemoteStore().getFolder(folder);
            }
            remoteFolder.open(Folder.OPEN_MODE_RO);
            int count = remoteFolder.getMessageCount();
            List<Message> remoteMessages = count == 0 ? new ArrayList<>()
                    : remoteFolder.getMessages(Math.max(0, count - getVisibleLimit(account, folder)), count, null, null);
            FetchProfile fp = new FetchProfile();
            fp.add(FetchProfile.Item.ENVELOPE);
            fp.add(FetchProfile.Item.FLAGS);
            remoteFolder.fetch(remoteMessages, fp, null);
            LocalFolder localFolder = account.getLocalStore().getFolder(folder);
            List<Message> added = localFolder.storeMessages(remoteMessages);
            for (Message message : remoteMessages) {
                for (MessagingListener l : listeners(listener)) {
                    if (added.contains(message)) {
                        l.synchronizeMailboxNewMessage(account, folder, message);
                    }
                    l.synchronizeMailboxAddOrUpdateMessage(account, folder, message);
                }
            }
            for (MessagingListener l : listeners(listener)) {
                l.synchronizeMailboxFinished(account, folder, count, added.size());
                l.folderStatusChanged(account, folder, localFolder.getUnreadMessageCount());
            }
        } catch (MessagingException | RuntimeException e) {
            loginRefused(account, e);
            for (MessagingListener l : listeners(listener)) {
                l.synchronizeMailboxFailed(account, folder, e.getMessage());
            }
        } finally {
            if (remoteFolder != null && providedRemoteFolder == null) {
                remoteFolder.close();
            }
        }
    }

    /** How many of the folder's newest messages are brought from the server. */
    public int getVisibleLimit(Account account, String folder) {
        Integer limit = visibleLimits.get(account.getUuid() + ":" + folder);
        return limit == null ? account.getDisplayCount() : limit;
    }

    /** Brings the folder's next page of older messages (the account's display count more) from the server. */
    public void loadMoreMessages(Account account, String folder, MessagingListener listener) {
        visibleLimits.put(account.getUuid() + ":" + folder, getVisibleLimit(account, folder) + account.getDisplayCount());
        synchronizeMailbox(account, folder, listener, null);
    }

    private static String messageKey(Account account, String folder, String uid) {
        return account.getUuid() + ":" + folder + ":" + uid;
    }

    /** The stored envelope of a message; MessagingException when the device does not hold it. */
    public SelectionState loadMessage(Account account, String folder, String uid) throws MessagingException {
        SelectionState message = account.getLocalStore().getFolder(folder).getMessage(uid);
        if (message == null) {
            throw new MessagingException("message " + uid + " is not stored in " + folder);
        }
        return message;
    }

    /**
     * The whole message with its body: the one fetched before, or fetched now from the server
     * (blocking) and kept for the next time.
     */
    @SuppressWarnings("unchecked")
    public Message loadFullMessage(Account account, String folder, String uid) throws MessagingException {
        String key = messageKey(account, folder, uid);
        Message message = loadedMessages.get(key);
        if (message != null) {
            return message;
        }
        Folder<Message> remoteFolder = account.getRemoteStore().getFolder(folder);
        try {
            remoteFolder.open(Folder.OPEN_MODE_RO);
            message = remoteFolder.getMessage(uid);
            FetchProfile fp = new FetchProfile();
            fp.add(FetchProfile.Item.ENVELOPE);
            fp.add(FetchProfile.Item.BODY);
            remoteFolder.fetch(Collections.singletonList(message), fp, null);
            message.setFlag(Flag.X_DOWNLOADED_FULL, true);
        } finally {
            remoteFolder.close();
        }
        putLoadedMessage(account, folder, message);
        return message;
    }

    /** Whether the whole message has been fetched before. */
    public boolean isLoaded(Account account, String folder, String uid) {
        return loadedMessages.containsKey(messageKey(account, folder, uid));
    }

    /** Keeps a whole message for the screens that show it, and its envelope in the local store. */
    public void putLoadedMessage(Account account, String folder, Message message) {
        loadedMessages.put(messageKey(account, folder, message.getUid()), message);
        account.getLocalStore().getFolder(folder).storeMessages(Collections.singletonList(message));
    }

    /**
     * Fetches a message from the server in the background; the listeners hear how it went on the
     * main thread, as the screens that asked for it show the result.
     */
    public void loadMessageRemote(final Account account, final String folder, final String uid, final MessagingListener listener) {
        commands.execute(() -> {
            MessagingException failure = null;
            try {
                loadFullMessage(account, folder, uid);
            } catch (MessagingException e) {
                failure = e;
            } catch (RuntimeException e) {
                failure = new MessagingException("cannot load " + uid, e);
            }
            final MessagingException error = failure;
            mainThread.post(() -> {
                for (MessagingListener l : listeners(listener)) {
                    if (error == null) {
                        l.loadMessageRemoteFinished(account, folder, uid);
                    } else {
                        l.loadMessageRemoteFailed(account, folder, uid, error);
                    }
                }
            });
        });
    }

    /** Sets or clears a flag on the messages, here at once and on the server in the background. */
    @SuppressWarnings("unchecked")
    public void setMessagesFlag(final Account account, final String folder, final List<? extends Message> messages,
                                final Flag flag, final boolean value) {
        for (Message message : messages) {
            try {
                message.setFlag(flag, value);
            } catch (MessagingException e) {
                MLog.e(e);
            }
        }
        account.getLocalStore().getFolder(folder).setFlag(messages, flag, value);
        commands.execute(() -> {
            Folder<Message> remoteFolder = null;
            try {
                remoteFolder = account.getRemoteStore().getFolder(folder);
                List<Message> remoteMessages = new ArrayList<>();
                for (Message message : messages) {
                    remoteMessages.add(remoteFolder.getMessage(message.getUid()));
                }
                remoteFolder.setFlags(remoteMessages, Collections.singleton(flag), value);
            } catch (MessagingException | RuntimeException e) {
                MLog.e(e);
            } finally {
                if (remoteFolder != null) {
                    remoteFolder.close();
                }
            }
        });
    }

    /**
     * Deletes the stored message of this row key: on the server (into the trash folder), then
     * here; the listener hears messageDeleted.
     */
    @SuppressWarnings("unchecked")
    public void deleteMessage(final long key, final MessagingListener listener) {
        commands.execute(() -> {
            for (Account account : AccountManager.getInstance(context).getAccounts()) {
                String folder = account.getLocalStore().getFolderNameOfMessage(key);
                if (folder == null) {
                    continue;
                }
                Folder<Message> remoteFolder = null;
                try {
                    remoteFolder = account.getRemoteStore().getFolder(folder);
                    SelectionState message = null;
                    for (SelectionState stored : account.getLocalStore().getFolder(folder).getMessages()) {
                        if (stored.getKey() == key) {
                            message = stored;
                        }
                    }
                    remoteFolder.delete(Collections.singletonList(remoteFolder.getMessage(message.getUid())),
                            account.getTrashFolderName());
                    account.getLocalStore().deleteMessage(key);
                    loadedMessages.remove(messageKey(account, folder, message.getUid()));
                    for (MessagingListener l : listeners(listener)) {
                        l.messageDeleted(account, folder, message);
                    }
                } catch (MessagingException | RuntimeException e) {
                    MLog.e(e);
                } finally {
                    if (remoteFolder != null) {
                        remoteFolder.close();
                    }
                }
                return;
            }
        });
    }

    /** Drops the whole messages kept since they were fetched. */
    public void clearCache() {
        loadedMessages.clear();
    }

    /**
     * Sends the message through the account's server in the background (a sent draft leaves the
     * drafts); the listeners hear it start, succeed or fail, then complete.
     */
    @SuppressWarnings("unchecked")
    public void sendMessage(final Account account, final Message message, final long draftId) {
        commands.execute(() -> {
            for (MessagingListener l : listeners(null)) {
                l.sendPendingMessagesStarted(account);
            }
            try {
                Folder<Message> sent = account.getRemoteStore().getFolder(account.getSentFolderName());
                message.setFolder(sent);
                sent.appendMessages(Collections.singletonList(message));
                if (draftId != -1) {
                    account.getLocalStore().deleteMessage(draftId);
                }
                for (MessagingListener l : listeners(null)) {
                    l.sendPendingMessagesSuccess(account);
                }
            } catch (MessagingException | RuntimeException e) {
                for (MessagingListener l : listeners(null)) {
                    l.sendPendingMessagesFailed(account, e);
                }
            }
            for (MessagingListener l : listeners(null)) {
                l.sendPendingMessagesCompleted(account);
            }
        });
    }

    /**
     * Keeps the message in the drafts folder in place of the draft of draftId (-1 for none), on
     * the server too when saveRemotely; onSaved gets the new draft's id.
     */
    @SuppressWarnings("unchecked")
    public void saveDraft(final Account account, final Message message, final long draftId, final boolean saveRemotely,
                          final io.reactivex.functions.Consumer<Long> onSaved) {
        commands.execute(() -> {
            String folder = account.getDraftsFolderName();
            if (message.getUid() == null) {
                message.setUid("draft:" + java.util.UUID.randomUUID());
            }
            LocalFolder drafts = account.getLocalStore().getFolder(folder);
            if (draftId != -1) {
                account.getLocalStore().deleteMessage(draftId);
            }
            drafts.storeMessages(Collections.singletonList(message));
            if (saveRemotely) {
                try {
                    Folder<Message> remote = account.getRemoteStore().getFolder(folder);
                    message.setFolder(remote);
                    remote.appendMessages(Collections.singletonList(message));
                } catch (MessagingException | RuntimeException e) {
                    MLog.e(e);
                }
            }
            try {
                onSaved.accept(drafts.getMessage(message.getUid()).getKey());
            } catch (Exception e) {
                MLog.e(e);
            }
        });
    }
}
