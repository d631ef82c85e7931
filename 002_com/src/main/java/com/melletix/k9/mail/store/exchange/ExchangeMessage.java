/*
 * Adapts a message fetched from the Exchange server into a MIME message the mail library can
 * handle. parse resets the inherited header and address fields, writes headers from the server's
 * id, subject and recipient data, and builds a multipart body: one text/html part from the server
 * body, then one part per attachment. Recipient headers come from transferAddress, which prefers
 * the structured address list and falls back to splitting the raw string. The sent date is parsed
 * from the server's timestamp on first request and cached until the next parse.
 */
package com.melletix.k9.mail.store.exchange;

import android.text.TextUtils;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.BoundaryGenerator;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeBodyPart;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.MimeMultipart;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.internet.TextBody;
import com.melletix.k9.mail.store.exchange.model.ExAddress;
import com.melletix.k9.mail.store.exchange.model.ExAttachment;
import com.melletix.k9.mail.store.exchange.model.ExMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.james.mime4j.codec.EncoderUtil;

public class ExchangeMessage extends MimeMessage {

    /**
     * Server message last passed to parse; getSentDate and addAttachmentsToMessage read from it,
     * so parse must run before either.
     */
    public ExMessage mExMessage;

    public Date mSentDate;
    public SimpleDateFormat mDateFormat;

    public ExchangeMessage(String uid, Folder folder) {
        this.mUid = uid;
        this.mFolder = folder;

        // Used by getSentDate to read the server's sent timestamp: a date, a literal T, a time,
        // then a time zone.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sszzz", Locale.getDefault());
    }

    /**
     * Each part streams its content through an ExAttachmentBody, which needs the store, so mFolder
     * must be an ExchangeFolder or the cast fails.
     */
    private void addAttachmentsToMessage(final MimeMultipart mp) throws MessagingException {
        for (ExAttachment att : mExMessage.getAttachments()) {
            ExAttachmentBody ab = new ExAttachmentBody(((ExchangeFolder) mFolder).getStore(), att);
            MimeBodyPart bp = new MimeBodyPart(ab);

            // Non-inline attachments are labelled as generic binary; inline ones get a type
            // guessed from the extension of their name.
            String mimeType = "application/octet-stream";
            if (att.isInline()) {
                mimeType = MimeUtility.getMimeTypeByExtension(att.getName());
            }

            // The name parameter is MIME-encoded only when it holds characters that cannot appear
            // as they are.
            bp.addHeader("Content-Type", String.format("%s;\r\n name=\"%s\"", mimeType,
                    EncoderUtil.encodeIfNecessary(att.getName(), EncoderUtil.Usage.WORD_ENTITY, 7)));

            bp.setEncoding(MimeUtility.getEncodingforType(mimeType));

            // Regular attachments get a filename and byte size; inline ones instead get a
            // Content-ID in angle brackets so the HTML body can refer to them.
            if (!att.isInline()) {
                bp.addHeader("Content-Disposition", String.format(Locale.US, "attachment;\r\n filename=\"%s\";\r\n size=%d",
                        EncoderUtil.encodeEncodedWord(att.getName(), null), att.getSize()));
            } else {
                bp.addHeader("Content-ID", String.format(Locale.US, "<%s>", att.getContentId()));
            }

            bp.setServerExtra(att.getLink());

            mp.addBodyPart(bp);
        }
    }

    /**
     * Builds an encoded address list. Uses {@code emails} when it has entries, otherwise
     * splits {@code addr} on commas. Returns {@code addr} unchanged if encoding fails.
     */
    private String transferAddress(String addr, List<ExAddress> emails) {
        String address = null;
        // An empty or null raw string yields null even when the structured list has entries.
        if (!TextUtils.isEmpty(addr)) {
            try {
                List<Address> addresses = new ArrayList<>();
                if (emails == null || emails.size() <= 0) {
                    for (String a : addr.split(",")) {
                        if (!TextUtils.isEmpty(a) && a.contains("@")) {
                            addresses.add(new Address(a, a.split("@")[0]));
                        }
                    }
                } else {
                    for (ExAddress e : emails) {
                        Address address2 = new Address(e.getMail(), e.getDisplayName());
                        addresses.add(address2);
                    }
                }
                address = Address.toEncodedString(addresses.toArray(new Address[]{}));
            } catch (Exception e) {
                address = addr;
            }
        }

        return address;
    }

    @Override
    public Date getSentDate() {
        // If the timestamp is missing or unparsable, the current time is used and cached like a
        // parsed date.
        if (mSentDate == null) {
            try {
                mSentDate = mDateFormat.parse(mExMessage.getDateTimeSent());
            } catch (Exception e) {
                mSentDate = new Date();
            }
        }

        return mSentDate;
    }

    public void parse(ExMessage message) throws MessagingException {
        // Clears state from any earlier parse so one object can be reused for another server
        // message.
        mHeader.clear();

        mFrom = null;
        mTo = null;
        mCc = null;
        mBcc = null;
        mReplyTo = null;
        mMessageId = null;
        mReferences = null;
        mInReplyTo = null;

        mSentDate = null;
        mBody = null;

        mExMessage = message;

        this.addHeader("Content-Type", "multipart/alternative");
        this.addHeader("Message-ID", message.getItemId());
        this.addHeader("Subject", message.getSubject());
        this.addHeader("From", transferAddress(message.getSender(), Collections.singletonList(message.getMailSender())));
        this.addHeader("To", transferAddress(message.getToRecipients(), message.getMailToRecipients()));
        this.addHeader("CC", transferAddress(message.getCcRecipients(), message.getMailCcRecipients()));
        this.addHeader("BCC", transferAddress(message.getBccRecipients(), message.getMailBccRecipients()));

        // Size is the character length of the body text alone; with an empty body mSize is left as
        // it was.
        if (!TextUtils.isEmpty(message.getBody())) {
            mSize = message.getBody().length();
        }

        BoundaryGenerator bg = BoundaryGenerator.getInstance();
        // A fresh boundary per message; the HTML body is the first part and attachments follow it.
        final MimeMultipart mp = new MimeMultipart(bg.generateBoundary());
        MimeBodyPart bp = new MimeBodyPart(new TextBody(mExMessage.getBody()), "text/html");
        mp.addBodyPart(bp);
        if (mExMessage.getAttachments() != null) {
            addAttachmentsToMessage(mp);
        }

        this.mBody = mp;
    }

    public void setFlagInternal(Flag flag, boolean set) throws MessagingException {
        super.setFlag(flag, set);
    }
}
