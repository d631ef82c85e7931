/*
 * Parses a join-mode string case-insensitively by substring, checking noverify, then needverify,
 * then rejectall, and falls back to NEED_VERIFY when none matches.
 */
package com.drarezo.im.api.type;

public enum TeamJoinMode {
    NO_VERIFY,
    NEED_VERIFY,
    REJECT_ALL,;

    public static TeamJoinMode getType(String randomModeType) {
        String random = randomModeType.toLowerCase();
        if (random.contains("noverify")) {
            return NO_VERIFY;
        }
        if (random.contains("needverify")) {
            return NEED_VERIFY;
        }
        if (random.contains("rejectall")) {
            return REJECT_ALL;
        }
        return NEED_VERIFY;
    }
}
