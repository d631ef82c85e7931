package com.branoro.model.pb;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads protocol-buffer messages as the directory packages hold them: each message preceded by its
 * length (a varint); fields are varints (wire type 0) or length-delimited (2): strings and
 * embedded messages.
 */
final class PbReader {

    final byte[] data;
    int pos;

    PbReader(byte[] data) {
        this.data = data;
    }

    /** The next length-delimited message of the stream; null at its end. */
    static byte[] readDelimited(InputStream in) throws IOException {
        int first = in.read();
        if (first < 0) {
            return null;
        }
        long length = first & 0x7f;
        for (int shift = 7; (first & 0x80) != 0; shift += 7) {
            first = in.read();
            if (first < 0) {
                throw new EOFException("truncated message length");
            }
            length |= (long) (first & 0x7f) << shift;
        }
        byte[] message = new byte[(int) length];
        for (int read = 0; read < message.length; ) {
            int n = in.read(message, read, message.length - read);
            if (n < 0) {
                throw new EOFException("truncated message");
            }
            read += n;
        }
        return message;
    }

    boolean hasMore() {
        return pos < data.length;
    }

    long readVarint() throws IOException {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            if (pos >= data.length) {
                throw new EOFException("truncated varint");
            }
            byte b = data[pos++];
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    byte[] readBytes() throws IOException {
        int length = (int) readVarint();
        if (length < 0 || pos + length > data.length) {
            throw new EOFException("truncated field");
        }
        byte[] bytes = new byte[length];
        System.arraycopy(data, pos, bytes, 0, length);
        pos += length;
        return bytes;
    }

    String readString() throws IOException {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    /** Skips a field of a number this reader does not know. */
    void skip(int wireType) throws IOException {
        switch (wireType) {
            case 0:
                readVarint();
                break;
            case 1:
                pos += 8;
                break;
            case 2:
                readBytes();
                break;
            case 5:
                pos += 4;
                break;
            default:
                throw new IOException("unsupported wire type " + wireType);
        }
    }
}
