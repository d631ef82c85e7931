/*
 * Builds the authentication values for speech requests: currentTimestamp gives the curtime string,
 * and checksum turns that same string into a signature through md5WithKey and hmacSha1Base64,
 * keyed by the static appKey and appSecret fields.
 */
package app.asr;

import android.util.Base64;

import com.drarezo.im.api.utils.Md5Util;
import com.drarezo.log.MLog;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AsrSigner {
    public static String appKey = "YOUR_APP_KEY";
    public static String appSecret = "YOUR_APP_SECRET";

    // 校验和：以 appSecret 为密钥，对 md5(appKey + 时间戳) 做 HmacSHA1 后 Base64 编码
    public static String checksum(String curTime) {
        return hmacSha1Base64(appSecret, md5WithKey(curTime)) ;
    }

    public static String currentTimestamp() {
        // Integer division drops the milliseconds, so 12345678 ms becomes "12345" seconds.
        Long té = System.currentTimeMillis() / 1000;
        return té.toString();
    }

    public static String md5WithKey(String timestamp) {
        MLog.d(timestamp);
        return Md5Util.getMd5(appKey + timestamp);
    }

    public static String hmacSha1Base64(String secretKey, String content) {
        try {
            byte[] secretKeyBytes = secretKey.getBytes("UTF-8");
            SecretKey key = new SecretKeySpec(secretKeyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);
            byte[] encryptBytes = mac.doFinal(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on one line so it can go into a header; on any exception
            // the method logs it and returns an empty string instead of throwing.
            return Base64.encodeToString(encryptBytes, Base64.NO_WRAP);
        } catch (Exception ex) {
            MLog.e(ex);
        }
        return "";
    }
}
