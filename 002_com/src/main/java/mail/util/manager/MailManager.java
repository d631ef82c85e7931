package mail.util.manager;

import android.content.Context;

import com.drarezo.mail.Account;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.mailstore.LocalFolder;
import com.drarezo.mail.mailstore.LocalStore;
import com.melletix.k9.mail.FetchProfile;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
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
                    : remoteFolder.getMessages(Math.max(0, count - account.getDisplayCount()), count, null, null);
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
                l.synchronizeMailboxFinished(account, folder, remoteMessages.size(), added.size());
                l.folderStatusChanged(account, folder, localFolder.getUnreadMessageCount());
            }
        } catch (MessagingException | RuntimeException e) {
            for (MessagingListener l : listeners(listener)) {
                l.synchronizeMailboxFailed(account, folder, e.getMessage());
            }
        } finally {
            if (remoteFolder != null && providedRemoteFolder == null) {
                remoteFolder.close();
            }
        }
    }
}
