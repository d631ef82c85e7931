package com.melletix.k9.mail;

import android.text.TextUtils;

import org.apache.james.mime4j.codec.DecodeMonitor;
import org.apache.james.mime4j.codec.EncoderUtil;
import org.apache.james.mime4j.dom.address.Mailbox;
import org.apache.james.mime4j.dom.address.MailboxList;
import org.apache.james.mime4j.field.address.DefaultAddressParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A mail address with its display name; parsing and encoding are done by mime4j.
 */
public class Address {
    private final String mAddress;
    private final String mPersonal;

    public Address(String address, String personal) {
        this.mAddress = address;
        this.mPersonal = TextUtils.isEmpty(personal) ? null : personal;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getPersonal() {
        return mPersonal;
    }

    public String getHostname() {
        int at = mAddress == null ? -1 : mAddress.lastIndexOf('@');
        return at < 0 ? null : mAddress.substring(at + 1);
    }

    /**
     * Parses a header value of comma separated addresses (encoded words are decoded); an invalid
     * list gives an empty array.
     */
    public static Address[] parse(String addressList) {
        if (TextUtils.isEmpty(addressList)) {
            return new Address[0];
        }
        List<Address> addresses = new ArrayList<>();
        try {
            MailboxList mailboxes = DefaultAddressParser.DEFAULT
                    .parseAddressList(addressList, DecodeMonitor.SILENT).flatten();
            for (Mailbox mailbox : mailboxes) {
                addresses.add(new Address(mailbox.getAddress(), mailbox.getName()));
            }
        } catch (Exception e) {
            return new Address[0];
        }
        return addresses.toArray(new Address[0]);
    }

    public String toEncodedString() {
        if (mPersonal == null) {
            return mAddress;
        }
        return EncoderUtil.encodeAddressDisplayName(mPersonal) + " <" + mAddress + ">";
    }

    public static String toEncodedString(Address[] addresses) {
        if (addresses == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < addresses.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(addresses[i].toEncodedString());
        }
        return sb.toString();
    }

    public static String toString(Address[] addresses) {
        if (addresses == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < addresses.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(addresses[i].toString());
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return mPersonal == null ? mAddress : mPersonal + " <" + mAddress + ">";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Address)) {
            return false;
        }
        Address other = (Address) o;
        return TextUtils.equals(mAddress, other.mAddress) && TextUtils.equals(mPersonal, other.mPersonal);
    }

    @Override
    public int hashCode() {
        return (mAddress == null ? 0 : mAddress.hashCode()) * 31 + (mPersonal == null ? 0 : mPersonal.hashCode());
    }
}
