package com.drarezo.imfile.api.request;

/**
 * 文件所属的业务，每个业务有自己的存储桶
 */
public enum From {
    IM
}
