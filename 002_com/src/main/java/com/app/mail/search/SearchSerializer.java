package com.app.mail.search;

import com.drarezo.mail.search.LocalSearch;

import sdk.mail.core.util.ParcelUtils;

/** A search as the bytes the message list's intent carries (read back with ParcelUtils.unmarshall). */
public final class SearchSerializer {
    private SearchSerializer() {
    }

    public static byte[] serialize(LocalSearch search) {
        return ParcelUtils.marshall(search);
    }
}
