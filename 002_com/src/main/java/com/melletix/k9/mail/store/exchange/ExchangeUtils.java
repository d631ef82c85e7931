/*
 * Renders a throwable's full stack trace as a string by printing it into an in-memory byte stream,
 * for logging.
 */
package com.melletix.k9.mail.store.exchange;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ExchangeUtils {
    public static String processException(Throwable ex) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream pstream = new PrintStream(out);
        ex.printStackTrace(pstream);
        pstream.close();
        return out.toString();
    }
}
