package com.drarezo.util;

import java.io.IOException;

/**
 * Files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Sets a file's mode (e.g. "604"); false when it could not be set. */
    public static boolean chmod(String mode, String path) {
        try {
            return Runtime.getRuntime().exec(new String[]{"chmod", mode, path}).waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }
}
