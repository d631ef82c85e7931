package com.melletix.k9.mail.store.exchange;

/**
 * The names of folders on Exchange server.
 */

public class ExchangeConstants {
    // Standard mail folders
    public static final String Exchange_MAIL_INBOX_FOLDER = "INBOX";
    /**
     * Values are kept exactly as written as folder names, including spaces, case and the hyphen in
     * "Junk E-mail".
     */
    public static final String Exchange_MAIL_SENT_FOLDER = "Sent Items";
    public static final String Exchange_MAIL_DRAFTS_FOLDER = "Drafts";
    public static final String Exchange_MAIL_TRASH_FOLDER = "Trash";

    //Another standard folders
    public static final String Exchange_MAIL_ARCHIVE_FOLDER = "Archive";
    public static final String Exchange_MAIL_SPAM_FOLDER = "Junk E-mail";
    public static final String Exchange_MAIL_OUTBOX_FOLDER = "outbox";
}
