package com.drarezo.im.api.type;

/**
 * 数据获取方式：本地、远端、先本地后远端、仅内存缓存
 */
public enum DataFetchType {
    LOCAL,
    REMOTE,
    LOCAL_REMOTE,
    MEMORY
}
