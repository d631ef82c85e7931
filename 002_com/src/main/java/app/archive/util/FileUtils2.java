/*
 * Lists a directory as FileItem objects for a file browser. listFileItems sorts the entries with
 * FileSortComparator, which ranks them by computeSortFlags and then by name, and turns each one
 * into an item through buildFileItem. buildFileItem marks directories empty or full by their child
 * count. It picks a file's kind from findSupportedExtension, whose result must appear in
 * SUPPORTED_EXTENSIONS.
 */
package app.archive.util;

import android.app.Activity;
import android.text.TextUtils;

import app.archive.model.FileItem;

import com.drarezo.custom.archive.bean.FileType;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FileUtils2 {

    /**
     * All entries are lowercase; a file's extension is lowercased before it is matched against
     * this list.
     */
    public static final String[] SUPPORTED_EXTENSIONS = {
            "rar", "zip", "7z", "txt", "xlsx", "xls", "docx", "doc", "pdf", "pptx", "ppt",
            "jpg", "png", "jpeg", "bmp"
    };

    public static class FileSortComparator implements Comparator<File> {

        public FileSortComparator() {
        }

        @Override
        public int compare(File f1, File f2) {
            // The flags are read swapped, so the entry with more flags sorts first. A visible
            // directory (17) against a visible file (1) gives 1 - 17 = -16, so the directory
            // leads.
            int flags1 = getSortFlags(f2);
            int flags2 = getSortFlags(f1);
            int result = flags1 - flags2;
            if (result != 0) {
                return result;
            }

            // Entries with equal flags fall back to case-insensitive name order, so "b" and "A"
            // come out as A, then b.
            return f1.getName().compareToIgnoreCase(f2.getName());
        }
    }

    public static int getSortFlags(File f) {
        int result = 0;
        result = computeSortFlags(f);
        return result;
    }

    public static void openFile(String rawPath, String title, Activity activity) {
    }

    public static FileItem buildFileItem(String rawPath) {
        FileItem item = new FileItem();
        File rawFile = new File(rawPath);
        item.setName(rawFile.getName());
        item.setPath(rawFile.getAbsolutePath());
        // Default for files whose extension is not supported.
        item.setType(FileType.fileunknown);

        if (rawFile.isDirectory()) {
            item.setFolder(true);
            item.setType(FileType.folderEmpty);
            // list() returns null for an unreadable directory, which then stays folderEmpty with a
            // child count of 0.
            String[] exts = rawFile.list();
            if (exts != null && exts.length > 0) {
                item.setChildCount(exts.length);
                item.setType(FileType.folderFull);
            }
        } else {
            item.setSize(rawFile.length());
            String extension = findSupportedExtension(rawFile);
            // A String switch throws on null, so unsupported extensions are kept out here.
            if (!TextUtils.isEmpty(extension)) {
                item.setType(FileType.filearchive);
                switch (extension) {
                    case "7z":
                        item.setType(FileType.file7z);
                        break;
                    case "rar":
                        item.setType(FileType.filerar);
                        break;
                    case "zip":
                        item.setType(FileType.filezip);
                        break;
                    case "txt":
                        item.setType(FileType.filetxt);
                        break;
                    case "xls":
                    case "xlsx":
                        item.setType(FileType.fileexcel);
                        break;
                    case "doc":
                    case "docx":
                        item.setType(FileType.fileword);
                        break;
                    case "pdf":
                        item.setType(FileType.filepdf);
                        break;
                    case "ppt":
                    case "pptx":
                        item.setType(FileType.fileppt);
                        break;
                    case "jpg":
                    case "bmp":
                    case "jpeg":
                    case "png":
                        item.setType(FileType.fileimg);
                        break;
                }
            }

            item.setRawPath(rawPath);
            // Strips ".ext" from the raw path; for example, "/sd/Report.pdf" becomes "/sd/Report".
            String titleName = rawPath.replace("." + extension, "");
            try {
                // Turns %xx sequences into characters and keeps '+' as is. A malformed % sequence
                // leaves the title undecoded.
                titleName = URLDecoder.decode(titleName.replace("+", "%2B"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            item.setTitle(titleName);
        }
        return item;
    }

    // Directories rank above files, visible entries above hidden ones.
    public static int computeSortFlags(File f) {
        int flags = 0;
        // 0x10 outweighs 0x01, so any directory, hidden or not (16 or 17), ranks above any file (0
        // or 1).
        flags |= f.isDirectory() ? 0x10 : 0;
        flags |= !f.isHidden() ? 0x01 : 0;
        return flags;
    }

    public static List<FileItem> listFileItems(String dirPath) {
        List<FileItem> itemList = new ArrayList<>();
        File dirRawFile = new File(dirPath);
        // Missing paths, non-directories and unreadable directories all yield an empty list rather
        // than null.
        if (dirRawFile.exists() && dirRawFile.isDirectory() && dirRawFile.canRead()) {
            File[] files = dirRawFile.listFiles();
            if (files != null) {
                Arrays.sort(files, new FileSortComparator());

                for (File f : files) {
                    FileItem fileItem = buildFileItem(f.getPath());
                    itemList.add(fileItem);
                }
            }
        }
        return itemList;
    }

    public static String findSupportedExtension(File rawFile) {
        String path = rawFile.getName();
        // With no dot, lastIndexOf gives -1, so the whole name is taken. "Photo.JPG" gives "jpg",
        // but a file named just "zip" also counts as zip.
        String ext = path.substring(path.lastIndexOf(".") + 1);
        ext = ext.toLowerCase();
        for (String type : SUPPORTED_EXTENSIONS) {
            if (ext.equals(type)) {
                return type;
            }
        }
        // Null for any extension outside the list, which buildFileItem treats as an unknown file.
        return null;
    }
}
