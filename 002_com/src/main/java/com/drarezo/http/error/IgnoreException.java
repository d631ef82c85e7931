package com.drarezo.http.error;

/**
 * Ends a request whose result is to be ignored (Result.STATE_IGNORE) without an error shown.
 */
public class IgnoreException extends McException {
}
