package com.branoro.filepicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.branoro.filepicker.R;
import com.branoro.filepicker.type.CategoryType;
import com.branoro.filepicker.type.SortType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * File listing, sizes, types and icons for the file picker.
 */
public class PickerUtil {

    private static final String[] DOCUMENT_EXTS = {"txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "wps"};
    private static final String[] ARCHIVE_EXTS = {"zip", "rar", "7z"};

    /** Size in B, KB, MB or GB with up to two decimals, e.g. 1536 gives "1.5KB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String text = String.format(Locale.US, "%.2f", value).replaceAll("\\.?0+$", "");
        return text + units[unit];
    }

    /** The short size text of a list row. */
    public static String getShortSize(long size) {
        return formatFileSize(size);
    }

    /** The file's type: its extension in lower case, or "" when it has none. */
    public static String getFileType(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /** The icon of a file type. */
    public static int getFileTypeIcon(String type) {
        switch (type) {
            case "doc":
            case "docx":
            case "wps":
                return R.drawable.mc_file_word;
            case "xls":
            case "xlsx":
                return R.drawable.mc_file_excel;
            case "ppt":
            case "pptx":
                return R.drawable.mc_file_ppt;
            case "pdf":
                return R.drawable.mc_file_pdf;
            case "txt":
                return R.drawable.mc_file_txt;
            case "zip":
                return R.drawable.mc_file_zip;
            case "rar":
                return R.drawable.mc_file_rar;
            case "7z":
                return R.drawable.mc_file_7z;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
                return R.drawable.mc_file_img;
            default:
                return R.drawable.mc_file_unknown;
        }
    }

    private static List<File> list(String path, boolean showHidden, Comparator<File> order) {
        File[] files = new File(path).listFiles();
        List<File> result = new ArrayList<>();
        if (files == null) {
            return result;
        }
        for (File f : files) {
            if (showHidden || !f.getName().startsWith(".")) {
                result.add(f);
            }
        }
        // Folders come before files; each group in the given order.
        Collections.sort(result, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : order.compare(a, b));
        return result;
    }

    public static List<File> getFilesByName(String path, boolean showHidden) {
        return list(path, showHidden, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
    }

    /** Largest first. */
    public static List<File> getFilesBySize(String path, boolean showHidden) {
        return list(path, showHidden, (a, b) -> Long.compare(b.length(), a.length()));
    }

    /** Newest first. */
    public static List<File> getFilesByTime(String path, boolean showHidden) {
        return list(path, showHidden, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
    }

    /**
     * Queries the media store for the files of a category, with the columns the category list
     * reads (_id, _data, _size, date_modified).
     */
    public static Cursor queryCategoryFiles(Context context, CategoryType type, SortType sortType) {
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED};
        String selection;
        String[] args;
        switch (type) {
            case PICTURE:
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
                args = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
                break;
            case VIDEO:
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
                args = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
                break;
            case AUDIO:
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
                args = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO)};
                break;
            case OTHERS:
                selection = extensionSelection(ARCHIVE_EXTS.length);
                args = likeArgs(ARCHIVE_EXTS);
                break;
            case DOCUMENT:
            default:
                selection = extensionSelection(DOCUMENT_EXTS.length);
                args = likeArgs(DOCUMENT_EXTS);
                break;
        }
        String order;
        if (sortType == SortType.NAME) {
            order = MediaStore.MediaColumns.DATA + " ASC";
        } else if (sortType == SortType.SIZE) {
            order = MediaStore.MediaColumns.SIZE + " DESC";
        } else {
            order = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";
        }
        return context.getContentResolver().query(uri, projection, selection, args, order);
    }

    private static String extensionSelection(int count) {
        String[] likes = new String[count];
        Arrays.fill(likes, MediaStore.MediaColumns.DATA + " LIKE ?");
        return String.join(" OR ", likes);
    }

    private static String[] likeArgs(String[] exts) {
        String[] args = new String[exts.length];
        for (int i = 0; i < exts.length; i++) {
            args[i] = "%." + exts[i];
        }
        return args;
    }
}
