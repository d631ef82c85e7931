package com.branoro.utils;

import com.branoro.filepicker.utils.PickerUtil;

import java.util.Locale;

/**
 * File helpers of the app's lists.
 */
public class FileUtil {

    /** The icon of a file extension (any case; without the dot). */
    public static int getFileIcon(String ext) {
        return PickerUtil.getFileTypeIcon(ext == null ? "" : ext.toLowerCase(Locale.US));
    }

    /** The extension of a file name, without the dot; "" when it has none. */
    public static String getExtFromFilename(String fileName) {
        return com.drarezo.util.FileUtils.getFileExtension(fileName);
    }
}
