package com.drarezo.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Ciphers the servers expect.
 */
public final class AlgorithmUtils {

    private AlgorithmUtils() {
    }

    /** DES (ECB, PKCS5 padding) keyed by the first 8 bytes of a key, as Base64 text. */
    public static final class DES {

        private DES() {
        }

        public static String encryptString(String key, String plain) {
            try {
                byte[] keyBytes = new byte[8];
                byte[] given = key.getBytes(StandardCharsets.UTF_8);
                System.arraycopy(given, 0, keyBytes, 0, Math.min(given.length, keyBytes.length));
                Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE,
                        SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
                byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
                return Base64.encodeToString(encrypted, Base64.NO_WRAP);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** MD5 digests as lower-case hex. */
    public static final class MD5 {

        private MD5() {
        }

        public static String getMd5(java.io.File file) throws java.io.IOException {
            try (java.io.InputStream in = new java.io.FileInputStream(file)) {
                java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    digest.update(buffer, 0, n);
                }
                StringBuilder hex = new StringBuilder();
                for (byte b : digest.digest()) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
