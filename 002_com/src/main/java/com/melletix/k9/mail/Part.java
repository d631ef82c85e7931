package com.melletix.k9.mail;

import java.io.IOException;
import java.io.OutputStream;

public interface Part {
    void addHeader(String name, String value);

    void setHeader(String name, String value);

    void removeHeader(String name);

    String[] getHeader(String name);

    Body getBody();

    void setBody(Body body);

    String getContentType();

    String getDisposition();

    String getContentId();

    String getMimeType();

    boolean isMimeType(String mimeType);

    void setEncoding(String encoding) throws MessagingException;

    void writeTo(OutputStream out) throws IOException, MessagingException;

    String getServerExtra();

    void setServerExtra(String serverExtra);
}
