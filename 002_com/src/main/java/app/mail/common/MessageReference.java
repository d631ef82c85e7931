/*
 * Identifies one message by account UUID, folder name and uid, with an optional Flag, and converts
 * it to and from a single string. serialize writes the prefix, a separator, the three parts
 * Base64-encoded and, when set, the flag name, all joined by ':'; parse reverses this and returns
 * null for malformed input. Equality and hashing use only the three identifying parts, so
 * references that differ only in flag are equal.
 */
package app.mail.common;

import androidx.annotation.Nullable;

import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.filter.Base64;

import app.mail.util.TextEscaper;

import java.util.StringTokenizer;

/**
 * This class contains all information necessary to uniquely identify a message
 */
public class MessageReference {
    public static final String SEPARATOR = ":";
    public static final char PREFIX = '!';

    public final String accountUuid;
    public final String folderName;
    public final String uid;
    public final Flag flag;

    /**
     * This method creates an instance of this class from a flattened string.
     */
    @Nullable
    public static MessageReference parse(String ref) {
        // Format: !:accountUuid:folderName:messageUid:flag (the first three Base64-encoded)

        if (ref == null || ref.length() < 1 || ref.charAt(0) != PREFIX) {
            return null;
        }

        // substring(2) skips the prefix and the separator after it. Standard Base64 output
        // contains no ':', so splitting on ':' cannot cut an encoded part.
        StringTokenizer st = new StringTokenizer(ref.substring(2), SEPARATOR, false);
        // Exactly three tokens means a reference without a flag; fewer means an identifying part
        // is missing.
        if (st.countTokens() < 3)  // Flag value is optional
        {
            return null;
        }

        String accountUuid = Base64.decode(st.nextToken());
        String folderName = Base64.decode(st.nextToken());
        String uid = Base64.decode(st.nextToken());
        if (!st.hasMoreTokens()) {
            return new MessageReference(accountUuid, folderName, uid, null);
        }

        // An unknown flag name makes valueOf throw, and the whole reference is then rejected
        // instead of being kept without a flag.
        Flag flag;
        try {
            flag = Flag.valueOf(st.nextToken());
        } catch (IllegalArgumentException e) {
            return null;
        }
        return new MessageReference(accountUuid, folderName, uid, flag);
    }


    /**
     * Create a new message reference from its constituent parts.
     */
    public MessageReference(String accountUuid, String folderName, String uid, Flag flag) {
        this.accountUuid = accountUuid;
        this.folderName = folderName;
        this.uid = uid;
        this.flag = flag;
    }

    public boolean matches(String accountUuid, String folderName, String uid) {
        return (this.accountUuid.equals(accountUuid) && this.folderName.equals(folderName) && this.uid.equals(uid));
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public Flag getFlag() {
        return flag;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getUid() {
        return uid;
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof MessageReference == false) {
            return false;
        }
        MessageReference other = (MessageReference) o;
        // Delegates to matches, so the flag is ignored; hashCode likewise skips the flag, keeping
        // the two consistent.
        return this.matches(other.accountUuid, other.folderName, other.uid);
    }

    public String serialize() {
        StringBuilder refString = new StringBuilder();
        refString
                .append(PREFIX)
                .append(SEPARATOR)
                .append(Base64.encode(accountUuid))
                .append(SEPARATOR)
                .append(Base64.encode(folderName))
                .append(SEPARATOR)
                .append(Base64.encode(uid));
        if (flag != null) {
            refString
                    .append(SEPARATOR)
                    .append(flag.name());
        }
        return refString.toString();
    }

    /**
     * All fields are final, so changing the flag or uid always yields a new instance.
     */
    public MessageReference withFlag(Flag flag) {
        return new MessageReference(accountUuid, folderName, uid, flag);
    }

    @Override
    public int hashCode() {
        int result = 31 + accountUuid.hashCode();
        result = 31 * result + folderName.hashCode();
        result = 31 * result + uid.hashCode();
        return result;
    }

    public MessageReference withUid(String uid) {
        return new MessageReference(accountUuid, folderName, uid, flag);
    }

    @Override
    public String toString() {
        return "MessageReference{" +
                "accountUuid='" + accountUuid + '\'' +
                ", folderName='" + folderName + '\'' +
                ", uid='" + uid + '\'' +
                ", flag=" + flag +
                '}';
    }
}
