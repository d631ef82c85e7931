package com.drarezo.imfile.error;

/**
 * The file server's refusal of a transfer, with the server's error code and message.
 */
public class IMFileRemoteException extends Exception {

    private final int code;

    public IMFileRemoteException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
