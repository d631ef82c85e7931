package com.melletix.k9.mail.internet;

import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Part;

import org.apache.james.mime4j.util.MimeUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A multipart body: its parts, written between boundary lines.
 */
public class MimeMultipart implements Body {
    private final String mBoundary;
    private String mMimeType = "multipart/mixed";
    private final List<Part> mParts = new ArrayList<>();

    public MimeMultipart(String boundary) {
        if (boundary == null) {
            throw new IllegalArgumentException("boundary can't be null");
        }
        this.mBoundary = boundary;
    }

    public String getBoundary() {
        return mBoundary;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setSubType(String subType) {
        mMimeType = "multipart/" + subType;
    }

    public void addBodyPart(Part part) {
        mParts.add(part);
    }

    public List<Part> getBodyParts() {
        return Collections.unmodifiableList(mParts);
    }

    public Part getBodyPart(int index) {
        return mParts.get(index);
    }

    public int getCount() {
        return mParts.size();
    }

    @Override
    public InputStream getInputStream() throws MessagingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            throw new MessagingException("Unable to write multipart", e);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void setEncoding(String encoding) throws MessagingException {
        if (!MimeUtil.ENC_7BIT.equalsIgnoreCase(encoding) && !MimeUtil.ENC_8BIT.equalsIgnoreCase(encoding)) {
            throw new MessagingException("Incompatible content-transfer-encoding for a multipart/* body");
        }
    }

    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        for (Part part : mParts) {
            out.write(("--" + mBoundary + "\r\n").getBytes(StandardCharsets.US_ASCII));
            part.writeTo(out);
            out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        }
        out.write(("--" + mBoundary + "--\r\n").getBytes(StandardCharsets.US_ASCII));
    }
}
