package com.drarezo.im.api.exception;

import androidx.annotation.StringRes;

/**
 * 文件业务校验失败：带一条给用户看的提示文字
 */
public class FileBisException extends RuntimeException {
    @StringRes
    private final int tipRes;

    public FileBisException(@StringRes int tipRes, String message) {
        super(message);
        this.tipRes = tipRes;
    }

    @StringRes
    public int getTipRes() {
        return tipRes;
    }
}
