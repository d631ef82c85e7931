package com.drarezo.imfile.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request numbers of the file session: positive, going up, wrapping below 0x7fffffff.
 */
public final class ProfileUtil {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private ProfileUtil() {
    }

    public static int nextRequestId() {
        return SEQUENCE.incrementAndGet() & 0x7fffffff;
    }
}
