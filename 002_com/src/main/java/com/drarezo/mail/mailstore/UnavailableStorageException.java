package com.drarezo.mail.mailstore;

import com.melletix.k9.mail.MessagingException;

/**
 * The local store's database can't be opened (the storage it lives on is not there).
 */
public class UnavailableStorageException extends MessagingException {
    public UnavailableStorageException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
