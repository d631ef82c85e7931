/*
 * A cache key made of "mail_" followed by the MD5 string of the id.
 */
package mail.util2;

import com.drarezo.util.EncryptUtils;

public class MailCacheKeys {

    public static String buildCacheKey(String id) {
        return "mail_" + EncryptUtils.encryptMD5ToString(id);
    }

}
