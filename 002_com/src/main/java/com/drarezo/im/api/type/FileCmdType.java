/*
 * Numbers the file-transfer commands 1 to 8 as request/response pairs and converts each between
 * its enum constant and its numeric code.
 */
package com.drarezo.im.api.type;

public enum FileCmdType {
    IMSendFileReq(1),
    IMSendFileRsp(2),
    IMReceiveFileReq(3),
    IMReceiveFileRsp(4),
    IMFilePullDataReq(5),
    IMFilePullDataRsp(6),
    IMFileState(7),
    IMFileStateRsp(8),
    ;
    public int cmd;

    FileCmdType(int cmd) {
        this.cmd = cmd;
    }

    public byte value() {
        return (byte) cmd;
    }

    /**
     * Scans values() linearly; a code with no matching constant returns null, so callers must
     * check the result.
     */
    public static FileCmdType valueOf(int cmd) {
        FileCmdType[] fileCmdTypes = FileCmdType.values();
        for (FileCmdType value : fileCmdTypes) {
            if (value.cmd == cmd) {
                return value;
            }
        }
        return null;
    }
}
