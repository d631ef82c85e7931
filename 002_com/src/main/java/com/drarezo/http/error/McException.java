package com.drarezo.http.error;

/**
 * The base of the errors that the HTTP layer raises for a request the server refused or that
 * could not be made.
 */
public class McException extends Exception {

    public McException() {
    }

    public McException(String message) {
        super(message);
    }
}
