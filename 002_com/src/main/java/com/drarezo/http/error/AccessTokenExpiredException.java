package com.drarezo.http.error;

/**
 * The server answered with one of the token-expiry codes: the user must log in again.
 */
public class AccessTokenExpiredException extends McHttpException {

    public AccessTokenExpiredException(int errorCode, String msg) {
        super(errorCode, msg);
    }
}
