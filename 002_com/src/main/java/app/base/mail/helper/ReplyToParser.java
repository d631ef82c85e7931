package app.base.mail.helper;

import com.drarezo.mail.Account;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Who a reply goes to: the message's Reply-To (its sender when it has none); a reply to all adds
 * its other To and Cc recipients. The account's own address is never among them.
 */
public class ReplyToParser {

    public ReplyAddresses parseReply(Message message, Account account) {
        List<Address> to = new ArrayList<>();
        if (message != null) {
            addAll(to, replyTo(message), account, null);
        }
        return new ReplyAddresses(to, new ArrayList<>());
    }

    public ReplyAddresses parseReplyAll(Message message, Account account) {
        List<Address> to = new ArrayList<>();
        List<Address> cc = new ArrayList<>();
        if (message != null) {
            addAll(to, replyTo(message), account, null);
            addAll(to, message.getRecipients(Message.RecipientType.TO), account, null);
            addAll(cc, message.getRecipients(Message.RecipientType.CC), account, to);
        }
        return new ReplyAddresses(to, cc);
    }

    private static Address[] replyTo(Message message) {
        Address[] replyTo = message.getReplyTo();
        return replyTo != null && replyTo.length > 0 ? replyTo : message.getFrom();
    }

    private static void addAll(List<Address> out, Address[] addresses, Account account, List<Address> taken) {
        if (addresses == null) {
            return;
        }
        for (Address address : addresses) {
            if (address.getAddress().equalsIgnoreCase(String.valueOf(account.getEmail()))
                    || contains(out, address) || (taken != null && contains(taken, address))) {
                continue;
            }
            out.add(address);
        }
    }

    private static boolean contains(List<Address> list, Address address) {
        for (Address item : list) {
            if (item.getAddress().equalsIgnoreCase(address.getAddress())) {
                return true;
            }
        }
        return false;
    }

    public static class ReplyAddresses {
        public final Address[] to;
        public final Address[] cc;

        public ReplyAddresses(List<Address> to, List<Address> cc) {
            this.to = to.toArray(new Address[0]);
            this.cc = cc.toArray(new Address[0]);
        }
    }
}
