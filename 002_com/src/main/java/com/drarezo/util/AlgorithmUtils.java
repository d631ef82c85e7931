package com.drarezo.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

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

        /** DES (CBC, PKCS5 padding) with the given IV, as Base64 text in lines. */
        public static String encryptString(String key, byte[] iv, String plain) {
            try {
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                        .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))),
                        new IvParameterSpec(iv, 0, 8));
                return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The form in which the app hands the login password to its web pages: AES (ECB, PKCS5
     * padding) under this app's own key, as Base64 text. The same password gives the same text,
     * so two can be compared in this form. Empty stays empty.
     */
    public static final class MdCipher {
        private static final byte[] KEY = "waychat.MdCipher".getBytes(StandardCharsets.UTF_8);

        private MdCipher() {
        }

        public static String encryptString(String plain) {
            if (plain == null || plain.isEmpty()) {
                return "";
            }
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
                return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The plain text, or "" when the text is not in this form (e.g. already plain). */
        public static String decryptString(String encrypted) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
                return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                return "";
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
