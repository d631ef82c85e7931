package com.drarezo.imfile.utils;

import com.drarezo.im.api.utils.Md5Util;

import java.io.File;

import app.upload.key.FileKeyCalculator;

/**
 * MD5 of a text or of a file's bytes, in lowercase hex.
 */
public final class McFileMD5 {
    private McFileMD5() {
    }

    public static String getStrMd5(String text) {
        return Md5Util.getMd5(text);
    }

    public static String fileMd5(File file) {
        return FileKeyCalculator.calculate(file.getPath());
    }
}
