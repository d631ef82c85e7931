package com.drarezo.im.api.model;

/**
 * <pre>
 *      文件传输的类型与状态常量
 * </pre>
 */
public final class IMFile {

    private IMFile() {
    }

    /**
     * 文件发送方式
     */
    public static final class FileType {
        /**
         * 离线文件：先传到文件服务器，对方再下载
         */
        public static final int FILE_TYPE_OFFLINE = 0;
        /**
         * 在线文件：双方在线直传
         */
        public static final int FILE_TYPE_ONLINE = 1;

        private FileType() {
        }
    }

    /**
     * 一次传输的结果
     */
    public enum IMFileState {
        SUCCESS,
        FAILED,
        CANCELED
    }
}
