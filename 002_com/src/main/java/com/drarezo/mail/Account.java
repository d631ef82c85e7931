package com.drarezo.mail;

import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.NetworkType;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.store.RemoteStore;
import com.melletix.k9.mail.store.StoreConfig;

import com.drarezo.mail.activity.setup.AccountSetupCheckSettings;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mail.util.AccountManager;
import mail.util.BaseAccount;
import com.drarezo.mail.mailstore.LocalStore;

/**
 * A mail account: its servers (as store and transport URIs), special folders and settings.
 * Kept by {@link AccountManager}.
 */
public class Account implements StoreConfig, BaseAccount, java.io.Serializable {

    /** Which folders are shown (display) or pushed, by their folder class. */
    public enum FolderMode {
        NONE,
        ALL,
        FIRST_CLASS,
        FIRST_AND_SECOND_CLASS,
        NOT_SECOND_CLASS
    }

    public enum DeletePolicy {
        NEVER,
        SEVEN_DAYS,
        ON_DELETE,
        MARK_AS_READ
    }

    private final String uuid;
    private String name;
    private String email;
    private String storeUri;
    private String transportUri;
    private String inboxFolderName;
    private String autoExpandFolderName;
    private String draftsFolderName;
    private String sentFolderName;
    private String trashFolderName;
    private String archiveFolderName;
    private String spamFolderName;
    private boolean syncRemoteDeletions = true;
    private boolean subscribedFoldersOnly;
    private DeletePolicy deletePolicy = DeletePolicy.NEVER;
    private int displayCount = 25;
    private final Map<NetworkType, Boolean> compression = new HashMap<>();
    private final Map<String, String> extras = new HashMap<>();
    private FolderMode folderDisplayMode = FolderMode.NOT_SECOND_CLASS;
    private FolderMode folderPushMode = FolderMode.FIRST_CLASS;
    private String description;
    private boolean notifyNewMail = true;
    private boolean showOngoing = true;
    /** Minutes between automatic mail checks; -1 checks only when asked. */
    private int automaticCheckIntervalMinutes = -1;
    private boolean valid;

    public Account() {
        this(UUID.randomUUID().toString());
    }

    public Account(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getStoreUri() {
        return storeUri;
    }

    public void setStoreUri(String storeUri) {
        this.storeUri = storeUri;
    }

    @Override
    public String getTransportUri() {
        return transportUri;
    }

    public void setTransportUri(String transportUri) {
        this.transportUri = transportUri;
    }

    @Override
    public String getInboxFolderName() {
        return inboxFolderName;
    }

    @Override
    public void setInboxFolderName(String name) {
        inboxFolderName = name;
    }

    public String getAutoExpandFolderName() {
        return autoExpandFolderName;
    }

    @Override
    public void setAutoExpandFolderName(String name) {
        autoExpandFolderName = name;
    }

    public String getDraftsFolderName() {
        return draftsFolderName;
    }

    public boolean hasDraftsFolder() {
        return draftsFolderName != null;
    }

    @Override
    public void setDraftsFolderName(String name) {
        draftsFolderName = name;
    }

    public String getSentFolderName() {
        return sentFolderName;
    }

    @Override
    public void setSentFolderName(String name) {
        sentFolderName = name;
    }

    public String getTrashFolderName() {
        return trashFolderName;
    }

    @Override
    public void setTrashFolderName(String name) {
        trashFolderName = name;
    }

    public void setArchiveFolderName(String name) {
        archiveFolderName = name;
    }

    public String getSpamFolderName() {
        return spamFolderName;
    }

    @Override
    public void setSpamFolderName(String name) {
        spamFolderName = name;
    }

    public void setSyncRemoteDeletions(boolean syncRemoteDeletions) {
        this.syncRemoteDeletions = syncRemoteDeletions;
    }

    public void setSubscribedFoldersOnly(boolean subscribedFoldersOnly) {
        this.subscribedFoldersOnly = subscribedFoldersOnly;
    }

    public void setDeletePolicy(DeletePolicy deletePolicy) {
        this.deletePolicy = deletePolicy;
    }

    public DeletePolicy getDeletePolicy() {
        return deletePolicy;
    }

    public void setCompression(NetworkType networkType, boolean useCompression) {
        compression.put(networkType, useCompression);
    }

    public void addExtra(String key, String value) {
        extras.put(key, value);
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public Store getRemoteStore() throws MessagingException {
        return RemoteStore.getInstance(this);
    }

    /** How many of a folder's newest messages are synchronized. */
    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    /** The copy of this account's mail kept on the device. */
    public LocalStore getLocalStore() {
        return LocalStore.getInstance(this, MailSDK.getContext());
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNotifyNewMail(boolean notifyNewMail) {
        this.notifyNewMail = notifyNewMail;
    }

    public void setShowOngoing(boolean showOngoing) {
        this.showOngoing = showOngoing;
    }

    public int getAutomaticCheckIntervalMinutes() {
        return automaticCheckIntervalMinutes;
    }

    public void setAutomaticCheckIntervalMinutes(int automaticCheckIntervalMinutes) {
        this.automaticCheckIntervalMinutes = automaticCheckIntervalMinutes;
    }

    public void setFolderPushMode(FolderMode folderPushMode) {
        this.folderPushMode = folderPushMode;
    }

    /** Marks the account as set up and checked. */
    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Keeps a server certificate that the user accepted for the incoming or outgoing server (as
     * base64 DER, under "certificate." and the direction).
     */
    public void addCertificate(AccountSetupCheckSettings.CheckDirection direction, X509Certificate certificate) {
        try {
            extras.put("certificate." + direction, android.util.Base64.encodeToString(certificate.getEncoded(), android.util.Base64.NO_WRAP));
        } catch (CertificateEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public FolderMode getFolderDisplayMode() {
        return folderDisplayMode;
    }

    /** Whether the account's mail can be read here: its local store opens. */
    public boolean isAvailable(android.content.Context context) {
        try {
            LocalStore.getInstance(this, context).getDatabase();
            return true;
        } catch (com.drarezo.mail.mailstore.UnavailableStorageException e) {
            return false;
        }
    }

    public void save(AccountManager accountManager) {
        accountManager.save(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Account && ((Account) o).uuid.equals(uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return email;
    }
}
