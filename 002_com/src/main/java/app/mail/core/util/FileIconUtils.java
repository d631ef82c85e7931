package app.mail.core.util;

import com.branoro.filepicker.utils.PickerUtil;

import java.util.Locale;

/** The file-type icon of a file, by the extension of its name. */
public final class FileIconUtils {

    private FileIconUtils() {
    }

    public static int getIconRes(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return PickerUtil.getFileTypeIcon(dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
