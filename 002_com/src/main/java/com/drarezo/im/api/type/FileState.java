package com.drarezo.im.api.type;

/**
 * 消息文件的传输状态
 */
public enum FileState {
    NONE,
    WAITING,
    PROCESS,
    DONE,
    ERROR,
    ERROR_EXPIRE,
    ERROR_BUCKET
}
