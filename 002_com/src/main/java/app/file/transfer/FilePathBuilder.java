/*
 * Builds slash-separated storage keys and paths under the current FileSDK username for uploads and
 * copies, and adds thumbnail suffixes to keys.
 */
package app.file.transfer;

import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.utils.McFileMD5;

import java.io.File;

public class FilePathBuilder {

    /**
     * Same layout as buildUploadKey, but the caller supplies the time. Example: path "/d/pic.png",
     * time 5 and md5 "m" give /chat/a/<username>/5/<MD5 of "pic.png">/m.
     */
    public static String buildObjectKey(String filePath, long versionTime, String md5) {
        File file = new File(filePath);
        return "/chat/a/"
                + FileSDK.getUsername()
                + "/"
                + versionTime
                + "/"
                + McFileMD5.getStrMd5(file.getName())
                + "/"
                + md5;
    }

    public static String buildFormattedPath(String filePath, long delay, String pp, String name) {
        return String.format("%s/a/%s/%s/%s/%s", filePath, FileSDK.getUsername(), delay, pp, name);
    }

    public static String buildUploadKey(String filePath, String fileMd5){
        File file = new File(filePath);
        return "/chat/a/"
                + FileSDK.getUsername()
                + "/"
                + System.currentTimeMillis()
                + "/"
                + McFileMD5.getStrMd5(file.getName())
                + "/"
                + fileMd5;
    }

    /**
     * Example: ("k", 2) gives "k#tn2", while "k#tn2" with 2 is returned unchanged so the suffix is
     * never doubled; tn 0 means no suffix.
     */
    public static String appendThumbSuffix(String fileKey, int tn) {
        if (tn == 0) return fileKey;
        String suffix = "#tn" + tn;
        if (fileKey.endsWith(suffix)) return fileKey;
        return fileKey + suffix;
    }
}
