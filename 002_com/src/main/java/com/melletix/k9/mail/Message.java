package com.melletix.k9.mail;

import com.melletix.k9.mail.internet.MessageExtractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * A mail message held in a folder, known by its uid there.
 */
public abstract class Message implements Part, Body {

    public enum RecipientType {
        TO, CC, BCC
    }

    protected String mUid;
    protected Folder mFolder;
    private final Set<Flag> mFlags = EnumSet.noneOf(Flag.class);

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public Folder getFolder() {
        return mFolder;
    }

    /** The server folder that holds the message. */
    public void setFolder(Folder folder) {
        mFolder = folder;
    }

    public abstract String getSubject();

    public abstract void setSubject(String subject);

    public abstract Date getSentDate();

    public abstract Address[] getFrom();

    public abstract void setFrom(Address from);

    public abstract Address[] getRecipients(RecipientType type);

    public abstract void setRecipients(RecipientType type, Address[] addresses);

    public abstract Address[] getReplyTo();

    public abstract String getMessageId();

    public abstract long getSize();

    public Set<Flag> getFlags() {
        return Collections.unmodifiableSet(mFlags);
    }

    public void setFlag(Flag flag, boolean set) throws MessagingException {
        if (set) {
            mFlags.add(flag);
        } else {
            mFlags.remove(flag);
        }
    }

    public void setFlags(Set<Flag> flags, boolean set) throws MessagingException {
        for (Flag flag : flags) {
            setFlag(flag, set);
        }
    }

    /** The parts of the message that are attachments rather than shown text. */
    public int getAttachmentCount() {
        List<Part> attachments = new ArrayList<>();
        try {
            MessageExtractor.findViewablesAndAttachments(this, null, attachments);
        } catch (MessagingException e) {
            return 0;
        }
        return attachments.size();
    }

    public boolean hasAttachments() {
        return getAttachmentCount() > 0;
    }

    public boolean isSet(Flag flag) {
        return mFlags.contains(flag);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Message)) {
            return false;
        }
        Message other = (Message) o;
        return mUid != null && mUid.equals(other.mUid)
                && (mFolder == null ? other.mFolder == null
                : other.mFolder != null && mFolder.getName().equals(other.mFolder.getName()));
    }

    @Override
    public int hashCode() {
        return (mFolder == null ? 0 : mFolder.getName().hashCode()) * 31 + (mUid == null ? 0 : mUid.hashCode());
    }
}
