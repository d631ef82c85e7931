package com.drarezo.imfile.type;

/**
 * Direction of a file transfer of the file SDK.
 */
public enum TranMethod {
    UPLOAD, DOWNLOAD
}
