/*
 * Exception type for a missing page, with an optional detail message passed to McException.
 */
package com.branoro.rest.error;

import com.drarezo.http.error.McException;

public class PageNotFoundException extends McException {
    public PageNotFoundException() {
    }

    public PageNotFoundException(String detailMessage) {
        super(detailMessage);
    }
}
