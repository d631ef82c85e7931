/*
 * Unchecked exception carrying a numeric file error code. The constructor marks the error remote
 * when the code is a key in REMOTE_ERROR_DES (0x0 to 0xA and 0xC). Otherwise getDes treats the
 * code as an AppConfig string resource id. The description format matches FileErrorEvent, but the
 * server codes here are the small values, not the 0x465x range.
 */
package com.drarezo.im.api.exception;

import app.eventbus.im.core.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class FileLocalException extends RuntimeException {
    /**
     * Equals key 0x8 in the table, so an exception built with it is classed as remote.
     */
    public static final int ERROR_TASK_NOT_IN_DB = 0x8;
    public static final Map<Integer, String> REMOTE_ERROR_DES = new HashMap<>();

    static {
        REMOTE_ERROR_DES.put(0x0, "成功");
        REMOTE_ERROR_DES.put(0x1, "未知错误");
        REMOTE_ERROR_DES.put(0x2, "任务不在任务列表中");
        REMOTE_ERROR_DES.put(0x3, "用户非法");
        REMOTE_ERROR_DES.put(0x4, "创建任务失败");
        REMOTE_ERROR_DES.put(0x5, "打开文件失败");
        REMOTE_ERROR_DES.put(0x6, "内存分配失败");
        REMOTE_ERROR_DES.put(0x7, "任务正在运行");
        REMOTE_ERROR_DES.put(0x8, "文件/图片已过期");
        REMOTE_ERROR_DES.put(0x9, "上传分包失败");
        REMOTE_ERROR_DES.put(0xA, "文件查找失败");
        REMOTE_ERROR_DES.put(0xC, "任务正在上传，不能下载");
    }

    public int errorCode;
    public boolean remote;

    /**
     * For example, 0xB is absent from the table, so remote is false and getDes looks up resource
     * id 11.
     */
    public FileLocalException(int errorCode) {
        this.errorCode = errorCode;
        this.remote = REMOTE_ERROR_DES.containsKey(errorCode);
    }


    /**
     * Returns "服务器错误:<text>:==<code>==" or "本地错误:...", and falls back to the unknown-error text if
     * the lookup throws.
     */
    public String getDes() {
        String tempDes = "";
        try {
            if (isRemote()) {
                tempDes = REMOTE_ERROR_DES.get(errorCode);
            } else {
                tempDes = AppConfig.getInstance().string(errorCode, new Object[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tempDes = "未知错误";
        }
        return (isRemote() ? "服务器错误" : "本地错误") + ":" + tempDes + ":" + "==" + errorCode + "==";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isRemote() {
        return remote;
    }
}
