package com.melletix.k9.mail.internet;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A message made of RFC 822 header fields and a (possibly multipart) body.
 */
public class MimeMessage extends Message {
    protected MimeHeader mHeader = new MimeHeader();
    protected Address[] mFrom;
    protected Address[] mTo;
    protected Address[] mCc;
    protected Address[] mBcc;
    protected Address[] mReplyTo;
    protected String mMessageId;
    protected String[] mReferences;
    protected String[] mInReplyTo;
    protected Body mBody;
    protected int mSize;
    private String mServerExtra;

    @Override
    public void addHeader(String name, String value) {
        mHeader.addHeader(name, value);
    }

    @Override
    public void setHeader(String name, String value) {
        mHeader.setHeader(name, value);
    }

    @Override
    public void removeHeader(String name) {
        mHeader.removeHeader(name);
    }

    @Override
    public String[] getHeader(String name) {
        return mHeader.getHeader(name);
    }

    @Override
    public String getSubject() {
        return MimeUtility.unfoldAndDecode(mHeader.getFirstHeader("Subject"));
    }

    @Override
    public void setSubject(String subject) {
        setHeader("Subject", subject);
    }

    @Override
    public Date getSentDate() {
        String date = mHeader.getFirstHeader("Date");
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(MimeUtility.unfold(date));
        } catch (ParseException e) {
            return null;
        }
    }

    public void setSentDate(Date sentDate) {
        setHeader("Date", new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(sentDate));
    }

    @Override
    public Address[] getFrom() {
        if (mFrom == null) {
            mFrom = Address.parse(MimeUtility.unfold(mHeader.getFirstHeader("From")));
        }
        return mFrom;
    }

    @Override
    public void setFrom(Address from) {
        if (from != null) {
            setHeader("From", from.toEncodedString());
            mFrom = new Address[]{from};
        } else {
            mFrom = null;
        }
    }

    @Override
    public Address[] getRecipients(RecipientType type) {
        switch (type) {
            case TO:
                if (mTo == null) {
                    mTo = Address.parse(MimeUtility.unfold(mHeader.getFirstHeader("To")));
                }
                return mTo;
            case CC:
                if (mCc == null) {
                    mCc = Address.parse(MimeUtility.unfold(mHeader.getFirstHeader("CC")));
                }
                return mCc;
            case BCC:
                if (mBcc == null) {
                    mBcc = Address.parse(MimeUtility.unfold(mHeader.getFirstHeader("BCC")));
                }
                return mBcc;
            default:
                throw new IllegalArgumentException("Unrecognized recipient type.");
        }
    }

    @Override
    public void setRecipients(RecipientType type, Address[] addresses) {
        String name = type == RecipientType.TO ? "To" : type == RecipientType.CC ? "CC" : "BCC";
        if (addresses == null || addresses.length == 0) {
            removeHeader(name);
        } else {
            setHeader(name, Address.toEncodedString(addresses));
        }
        if (type == RecipientType.TO) {
            mTo = addresses;
        } else if (type == RecipientType.CC) {
            mCc = addresses;
        } else {
            mBcc = addresses;
        }
    }

    @Override
    public Address[] getReplyTo() {
        if (mReplyTo == null) {
            mReplyTo = Address.parse(MimeUtility.unfold(mHeader.getFirstHeader("Reply-to")));
        }
        return mReplyTo;
    }

    @Override
    public String getMessageId() {
        if (mMessageId == null) {
            mMessageId = mHeader.getFirstHeader("Message-ID");
        }
        return mMessageId;
    }

    @Override
    public long getSize() {
        return mSize;
    }

    @Override
    public Body getBody() {
        return mBody;
    }

    @Override
    public void setBody(Body body) {
        this.mBody = body;
    }

    @Override
    public String getContentType() {
        String contentType = mHeader.getFirstHeader(MimeHeader.HEADER_CONTENT_TYPE);
        return contentType == null ? "text/plain" : MimeUtility.unfoldAndDecode(contentType);
    }

    @Override
    public String getDisposition() {
        return MimeUtility.unfoldAndDecode(mHeader.getFirstHeader(MimeHeader.HEADER_CONTENT_DISPOSITION));
    }

    @Override
    public String getContentId() {
        return null;
    }

    @Override
    public String getMimeType() {
        return MimeUtility.getHeaderParameter(getContentType(), null);
    }

    @Override
    public boolean isMimeType(String mimeType) {
        return MimeUtility.isSameMimeType(getMimeType(), mimeType);
    }

    @Override
    public void setEncoding(String encoding) throws MessagingException {
        if (mBody != null) {
            mBody.setEncoding(encoding);
        }
        setHeader(MimeHeader.HEADER_CONTENT_TRANSFER_ENCODING, encoding);
    }

    @Override
    public InputStream getInputStream() throws MessagingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            throw new MessagingException("Unable to write message", e);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        mHeader.writeTo(out);
        out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        if (mBody != null) {
            mBody.writeTo(out);
        }
    }

    @Override
    public String getServerExtra() {
        return mServerExtra;
    }

    @Override
    public void setServerExtra(String serverExtra) {
        this.mServerExtra = serverExtra;
    }
}
