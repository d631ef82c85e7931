/*
 * Mail body whose content is downloaded over HTTP only when read, then written in the encoding set
 * on it. getInputStream fetches the attachment's link through the store's HTTP client, and writeTo
 * calls it, wraps the output in a base64 or quoted-printable encoder, copies, then closes both.
 * The size comes from the attachment's metadata, not from a download.
 */
package com.melletix.k9.mail.store.exchange;

import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.filter.Base64OutputStream;
import com.melletix.k9.mail.internet.SizeAware;
import com.melletix.k9.mail.store.exchange.model.ExAttachment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;
import org.apache.james.mime4j.codec.QuotedPrintableOutputStream;
import org.apache.james.mime4j.util.MimeUtil;

public class ExAttachmentBody implements Body, SizeAware {
    public ExAttachment mAttachment;
    public String mEncoding = MimeUtil.ENC_BASE64;
    public ExchangeStore mStore;
    /**
     * Only stored and returned by isPartial; the two-argument constructor sets it to true.
     */
    public boolean partial;

    public ExAttachmentBody(ExchangeStore store, ExAttachment attachment) {
        this.mAttachment = attachment;
        this.mStore = store;
        this.partial = true;
    }

    public ExAttachmentBody(ExchangeStore store, ExAttachment attachment, boolean partial) {
        this.mAttachment = attachment;
        this.mStore = store;
        this.partial = partial;
    }

    /**
     * Downloads the attachment; returns null if the request fails.
     */
    @Override
    public InputStream getInputStream() {
        InputStream inputStream = null;
        try {
            Response response = mStore.getHttpClient().executeOverride(
                    new Request.Builder().get().url(mAttachment.getLink()));
            // A non-success status throws into the catch below, so every failure ends as a null
            // return; callers must check for null, as writeTo does.
            if (response.isSuccessful()) {
                inputStream = response.body().byteStream();
            } else {
                throw new Exception("HTTP " + response.code() + " " + response.message());
            }
        } catch (Exception e) {
            inputStream = null;
        }
        return inputStream;
    }

    @Override
    public long getSize() {
        // The raw size; base64 output from writeTo is larger, e.g. 300 bytes become 400 characters
        // before line breaks.
        return mAttachment.getSize();
    }

    public boolean isPartial() {
        return this.partial;
    }

    @Override
    public void setEncoding(String mEncoding) throws MessagingException {
        this.mEncoding = mEncoding;
    }

    @Override
    public void writeTo(OutputStream output) throws IOException, MessagingException {
        InputStream tempInputStream = getInputStream();
        if (tempInputStream == null) {
            throw new IOException("Unable to download attachment");
        }
        try {
            OutputStream out = output;
            boolean closeOutput = false;
            // Any other encoding, such as 8bit or binary, copies the raw bytes straight to the
            // caller's stream.
            if (MimeUtil.isBase64Encoding(mEncoding)) {
                out = new Base64OutputStream(out);
                closeOutput = true;
            } else if (MimeUtil.isQuotedPrintableEncoded(mEncoding)) {
                out = new QuotedPrintableOutputStream(out, false);
                closeOutput = true;
            }
            try {
                IOUtils.copy(tempInputStream, out);
            } finally {
                // Only the encoding wrapper is closed, never the caller's stream
                if (closeOutput) {
                    // Closing the encoder flushes its buffered tail, such as base64 padding;
                    // without this the last bytes would be lost.
                    out.close();
                }
            }
        } finally {
            // Runs even if the copy or encoder fails, so the HTTP response stream is always
            // released.
            tempInputStream.close();
        }
    }
}
