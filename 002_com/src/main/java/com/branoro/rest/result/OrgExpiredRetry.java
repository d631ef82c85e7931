package com.branoro.rest.result;

import androidx.annotation.NonNull;

import com.drarezo.http.result.Result;
import com.drarezo.http.rx.ExpiredRetry;
import com.branoro.IOrgContext;

/**
 * Retries a directory request once the org context's re-login function has refreshed an expired
 * access token.
 */
public class OrgExpiredRetry<T> extends ExpiredRetry<Result<T>> {

    public OrgExpiredRetry(@NonNull IOrgContext context) {
        super(context.getReLoginFunction());
    }
}
