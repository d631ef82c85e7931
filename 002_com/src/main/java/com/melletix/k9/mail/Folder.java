package com.melletix.k9.mail;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A folder of a mail store; subclasses talk to the server.
 */
public abstract class Folder<T extends Message> {
    public static final int OPEN_MODE_RW = 0;
    public static final int OPEN_MODE_RO = 1;

    public enum FolderType {
        HOLDS_FOLDERS,
        HOLDS_MESSAGES
    }

    /** How prominently a folder is shown: the account's folder display mode picks by it. */
    public enum FolderClass {
        NO_CLASS,
        INHERITED,
        FIRST_CLASS,
        SECOND_CLASS
    }

    public enum SearchCondition {
        NONE,
        TEXT,
        FROM,
        TO,
        SUBJECT
    }

    public abstract void open(int mode) throws MessagingException;

    public abstract void close();

    public abstract boolean isOpen();

    public abstract int getMode();

    public abstract boolean create(FolderType type) throws MessagingException;

    public abstract boolean exists() throws MessagingException;

    public abstract int getMessageCount() throws MessagingException;

    public abstract int getUnreadMessageCount() throws MessagingException;

    public abstract int getFlaggedMessageCount() throws MessagingException;

    public int getUnreadFlaggedMessageCount() throws MessagingException {
        return -1;
    }

    public abstract T getMessage(String uid) throws MessagingException;

    public abstract List<T> getMessages(int start, int end, Date earliestDate, MessageRetrievalListener<T> listener)
            throws MessagingException;

    public abstract boolean areMoreMessagesAvailable(int indexOfOldestMessage, Date earliestDate)
            throws IOException, MessagingException;

    /**
     * @return uid of each appended message's old uid, or null when the store does not tell.
     */
    public abstract Map<String, String> appendMessages(List<? extends Message> messages) throws MessagingException;

    /**
     * @return the new uids by old uid, or null when the store does not tell.
     */
    public Map<String, String> copyMessages(List<? extends Message> messages, Folder folder) throws MessagingException {
        return null;
    }

    public Map<String, String> moveMessages(List<? extends Message> messages, Folder folder) throws MessagingException {
        return null;
    }

    public void delete(List<? extends Message> messages, String trashFolderName) throws MessagingException {
        for (Message message : messages) {
            message.setFlag(Flag.DELETED, true);
        }
    }

    public abstract void delete(boolean recurse) throws MessagingException;

    public abstract void setFlags(List<? extends Message> messages, Set<Flag> flags, boolean value)
            throws MessagingException;

    public abstract void setFlags(Set<Flag> flags, boolean value) throws MessagingException;

    public abstract String getUidFromMessageId(Message message) throws MessagingException;

    public abstract void fetch(List<T> messages, FetchProfile fp, MessageRetrievalListener<T> listener)
            throws MessagingException;

    public void fetchPart(Message message, Part part, MessageRetrievalListener<Message> listener)
            throws MessagingException {
        throw new MessagingException("fetchPart() not supported by " + getClass().getSimpleName());
    }

    public abstract String getName();

    public String getParent() {
        return null;
    }

    public List<T> search(String queryString, SearchCondition searchCondition, Set<Flag> requiredFlags,
                          Set<Flag> forbiddenFlags) throws MessagingException {
        throw new MessagingException("This store does not support searches.");
    }

    @Override
    public String toString() {
        return getName();
    }
}
