package com.melletix.k9.mail.filter;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes every line end (CR, LF or CRLF) as CRLF.
 */
public class EOLConvertingOutputStream extends FilterOutputStream {
    private static final int CR = '\r';
    private static final int LF = '\n';
    private int lastChar;
    private boolean ignoreLf = false;

    public EOLConvertingOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void write(int oneByte) throws IOException {
        if (oneByte == LF && ignoreLf) {
            ignoreLf = false;
            return;
        }
        if (oneByte == LF && lastChar != CR) {
            out.write(CR);
        } else if (oneByte != LF && lastChar == CR) {
            out.write(LF);
        }
        out.write(oneByte);
        lastChar = oneByte;
        ignoreLf = false;
    }

    @Override
    public void flush() throws IOException {
        if (lastChar == CR) {
            out.write(LF);
            // the next byte may be the LF of this CRLF
            ignoreLf = true;
        }
        lastChar = 0;
        out.flush();
    }
}
