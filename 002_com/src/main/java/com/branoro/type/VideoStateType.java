package com.branoro.type;

/**
 * Where a video message's file stands, as ChatBean.getVideoState reports it: kept locally, being
 * downloaded, refused by its bucket, expired, or not fetched yet.
 */
public enum VideoStateType {
    EXIST,
    DOWNLOAD,
    FILE_NO_PERMISSION,
    OUT_OF_DATE,
    NO_EXIST
}
