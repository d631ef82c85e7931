package com.drarezo.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream-to-file writing (the chat's video thumbnails).
 */
public final class FileIOUtils {

    private FileIOUtils() {
    }

    /**
     * Writes the whole stream into the file, replacing it, and closes the stream. False when the
     * stream is null or the write fails.
     */
    public static boolean writeFileFromIS(File file, InputStream is) {
        if (is == null || file == null) {
            return false;
        }
        try (InputStream in = is; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
