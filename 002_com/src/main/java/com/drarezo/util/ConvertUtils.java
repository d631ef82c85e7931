package com.drarezo.util;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Conversions of files and pictures for the web pages' plugins. */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /** The file's bytes as Base64 text (no line breaks). */
    public static String file2Base64(File file) throws IOException {
        return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
    }
}
