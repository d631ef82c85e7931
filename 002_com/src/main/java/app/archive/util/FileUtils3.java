package app.archive.util;

import java.io.File;

public class FileUtils3 {

    /**
     * Deletes a file, or a folder with everything in it. Returns whether the path is gone.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
