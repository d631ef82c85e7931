package com.drarezo.muc.api.error;

/** The server no longer accepts the user's authentication; the user has to sign in again. */
public class MucAuthException extends RuntimeException {
    public MucAuthException(String message) {
        super(message);
    }
}
