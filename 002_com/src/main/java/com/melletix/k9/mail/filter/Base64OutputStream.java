package com.melletix.k9.mail.filter;

import java.io.OutputStream;

/**
 * Base64 with 76 character lines, as mail bodies want it (mime4j's encoder).
 */
public class Base64OutputStream extends org.apache.james.mime4j.codec.Base64OutputStream {
    public Base64OutputStream(OutputStream out) {
        super(out);
    }
}
