package k.a.a.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File helpers of the VPN client's log.
 */
public class a {

    /**
     * Writes text to the file name in folder dir, in the given charset, appending or replacing;
     * creates the folder when missing. Returns whether the text was written.
     */
    public static boolean i(String dir, String name, String text, String charset, boolean append) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(new File(folder, name), append)) {
            out.write(text.getBytes(charset));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
