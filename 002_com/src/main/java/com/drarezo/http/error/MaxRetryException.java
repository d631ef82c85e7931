/*
 * Keeps only the given throwable's message, not the throwable as cause.
 */
package com.drarezo.http.error;

public class MaxRetryException extends McException {

    public MaxRetryException(Throwable throwable) {
        super(throwable.getMessage());
    }
}
