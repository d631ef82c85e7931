/*
 * Encrypts and decrypts byte arrays with AES in CBC mode over a fixed IV, and derives the per-user
 * database file name and password. The password comes from a local cache keyed by the current
 * employee id; when that is empty it is a salted MD5 of the id. Dev builds get an empty password
 * and an empty package name, and a builder flag or a package-name suffix marks a build as dev.
 */
package app.im.notice;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.api.utils.Md5Util;

import app.eventbus.im.core.util.AppConfig;
import app.eventbus.im.api.manager.LocalCache;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DbCrypto {
    /**
     * Used by both encrypt and decrypt, so data encrypted here only decrypts with this same
     * 16-byte value.
     */
    public static final byte[] iv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * The UTF-8 bytes of the key string must be 16, 24 or 32 long or init throws. With NoPadding,
     * the output keeps the zero bytes that encrypt appended, and a ciphertext whose length is not
     * a multiple of 16 makes doFinal throw.
     */
    public static byte[] decrypt(byte[] ciphertext, String key) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher aesCipher = Cipher.getInstance("AES/CBC/NoPadding");
        aesCipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
        return aesCipher.doFinal(ciphertext);
    }

    public static byte[] decryptWithDefaultKey(byte[] ciphertext) throws Exception {
        return decrypt(ciphertext, AppConfig.getInstance().emk());
    }

    public static byte[] encrypt(byte[] cleartext, String key) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher aesCipher = Cipher.getInstance("AES/CBC/NoPadding");
        aesCipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
        // Rounds up to the next block and always adds room: 20 bytes give (1+1)*16 = 32, and
        // exactly 16 bytes also give 32, not 16; the unused tail stays zero.
        byte[] encrypted = new byte[((cleartext.length / 16) + 1) * 16];
        System.arraycopy(cleartext, 0, encrypted, 0, cleartext.length);
        return aesCipher.doFinal(encrypted);
    }

    public static byte[] encryptWithDefaultKey(byte[] cleartext) throws Exception {
        return encrypt(cleartext, AppConfig.getInstance().emk());
    }

    public static String getSafePackageName() {
        return sanitizeForProd(AppConfig.getInstance().packageName());
    }

    public static String sanitizeForProd(String pkg) {
        return isDevPackage(pkg) ? "" : pkg;
    }

    public static String hashWithSalt(String password) {
        // The salt is appended after the input before hashing, so the same id always yields the
        // same digest.
        return Md5Util.getMd5(password + AppConfig.getInstance().passwordSalt());
    }

    public static String getDbFileName() {
        return String.format("im_%s.db", MIMClient.getEmpId());
    }

    public static String getDbPassword() {
        // A cached value under a per-employee key wins; when it is empty, the password is rebuilt
        // from the same employee id and the app package name.
        String cached = LocalCache.getInstance().getLocalCommon(String.format(Locale.getDefault(), "common_user_db_pwd_%s", MIMClient.getEmpId()));
        return ImTextUtils.isEmpty(cached) ? buildPassword(MIMClient.getEmpId(), AppConfig.getInstance().packageName()) : cached;
    }

    public static String buildPassword(String empId, String packageName) {
        return isDevPackage(packageName) ? "" : hashWithSalt(empId);
    }

    public static boolean isDevPackage(String packageName) {
        // A dev flag set on the client builder decides on its own, so package suffixes are checked
        // only when that flag is absent.
        if (MIMClient.getBuilder() != null && MIMClient.getBuilder().isDevVersion != null) {
            return MIMClient.getBuilder().isDevVersion;
        }
        if (ImTextUtils.isEmpty(packageName)) {
            return false;
        }
        String pkg = packageName.toLowerCase(Locale.getDefault());
        // Matched against the lower-cased name, so "com.app.DemoUAT" counts; "test5" needs its own
        // check because it does not end in "test".
        return pkg.endsWith("test") || pkg.endsWith("uat") || pkg.endsWith("poc") || pkg.endsWith("demo")
                || pkg.endsWith("dev") || pkg.endsWith("sit") || pkg.endsWith("test5");
    }
}
