package app.core2.file.util;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * The storage roots the file picker starts from: the phone's shared storage when it is mounted.
 */
public class RootPaths {

    public static List<String> getRoots() {
        List<String> roots = new ArrayList<>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return roots;
    }
}
