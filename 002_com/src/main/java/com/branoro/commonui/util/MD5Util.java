package com.branoro.commonui.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of texts.
 */
public final class MD5Util {

    private MD5Util() {
    }

    /** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits. */
    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The wallet server's digest of a sign source: its MD5 in upper-case hex. */
    public static String getWalletMd5(String signSource) {
        return getMd5(signSource).toUpperCase(java.util.Locale.ROOT);
    }
}
