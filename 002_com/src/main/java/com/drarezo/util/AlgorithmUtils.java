package com.drarezo.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The ciphers the app sends passwords and keys with, and file digests.
 */
public final class AlgorithmUtils {

    private AlgorithmUtils() {
    }

    /** DES/CBC with PKCS5 padding, the result in Base64; the key's first 8 bytes are the key. */
    public static final class DES {

        private DES() {
        }

        public static String encryptString(String key, String text) {
            return encryptString(key, key.getBytes(StandardCharsets.UTF_8), text);
        }

        public static String encryptString(String key, byte[] iv, String text) {
            try {
                byte[] keyBytes = eight(key.getBytes(StandardCharsets.UTF_8));
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE,
                        SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                        new IvParameterSpec(eight(iv)));
                return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
            } catch (Exception e) {
                throw new IllegalStateException("DES encryption failed", e);
            }
        }

        public static String decryptString(String key, String base64) {
            try {
                byte[] keyBytes = eight(key.getBytes(StandardCharsets.UTF_8));
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE,
                        SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                        new IvParameterSpec(keyBytes));
                return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IllegalStateException("DES decryption failed", e);
            }
        }

        private static byte[] eight(byte[] bytes) {
            byte[] out = new byte[8];
            System.arraycopy(bytes, 0, out, 0, Math.min(8, bytes.length));
            return out;
        }
    }

    /** The reversible encoding of values kept on the device (Base64 of their UTF-8). */
    public static final class MdCipher {

        private MdCipher() {
        }

        public static String encryptString(String text) {
            return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }

        public static String decryptString(String encoded) {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        }
    }

    /** MD5 digests as lower-case hex. */
    public static final class MD5 {

        private MD5() {
        }

        public static String getMd5(String text) {
            try {
                return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public static String getMd5(File file) {
            try (InputStream in = new FileInputStream(file)) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, n);
                }
                return hex(digest.digest());
            } catch (Exception e) {
                return "";
            }
        }

        private static String hex(byte[] bytes) {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
    }
}
