package com.drarezo.mail;

/**
 * Thrown when a mail job needs the signed-in account and there is none; code is the error code
 * that the web pages get.
 */
public class MailAuthException extends RuntimeException {
    public static final int CODE_NOT_LOGIN = 401;

    private final int code;

    public MailAuthException(String message) {
        super(message);
        this.code = CODE_NOT_LOGIN;
    }

    public int getCode() {
        return code;
    }
}
