package com.drarezo.im.api.utils;

import java.io.File;

/**
 * 文件工具
 */
public final class FileUtil {
    private FileUtil() {
    }

    /**
     * 路径非空且文件存在
     */
    public static boolean isExist(String path) {
        return !ImTextUtils.isEmpty(path) && new File(path).exists();
    }
}
