package com.melletix.k9.mail.internet;

import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.MessagingException;

import org.apache.james.mime4j.codec.QuotedPrintableOutputStream;
import org.apache.james.mime4j.util.MimeUtil;

import com.melletix.k9.mail.filter.Base64OutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A text body held as a string, written in its transfer encoding.
 */
public class TextBody implements Body, SizeAware {
    private final String mText;
    private String mEncoding;

    public TextBody(String text) {
        this.mText = text == null ? "" : text;
    }

    public String getText() {
        return mText;
    }

    public String getEncoding() {
        return mEncoding;
    }

    @Override
    public InputStream getInputStream() {
        return new ByteArrayInputStream(mText.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void setEncoding(String encoding) {
        mEncoding = encoding;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        byte[] bytes = mText.getBytes(StandardCharsets.UTF_8);
        OutputStream encoder = null;
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        if (MimeUtil.isQuotedPrintableEncoded(mEncoding)) {
            encoder = new QuotedPrintableOutputStream(encoded, false);
        } else if (MimeUtil.isBase64Encoding(mEncoding)) {
            encoder = new Base64OutputStream(encoded);
        }
        if (encoder == null) {
            out.write(bytes);
        } else {
            // closing the encoder writes its tail into the buffer, not the caller's stream
            encoder.write(bytes);
            encoder.close();
            out.write(encoded.toByteArray());
        }
    }

    @Override
    public long getSize() {
        return mText.getBytes(StandardCharsets.UTF_8).length;
    }
}
