package com.drarezo.util;

import java.io.IOException;

/**
 * Files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Sets a file's mode (e.g. "604"); false when it could not be set. */
    public static boolean chmod(String mode, String path) {
        try {
            return Runtime.getRuntime().exec(new String[]{"chmod", mode, path}).waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    /** Deletes everything inside dir, keeping dir itself; false when something could not go. */
    public static boolean deleteAllInDir(java.io.File dir) {
        java.io.File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return dir != null && dir.isDirectory();
        }
        boolean ok = true;
        for (java.io.File f : files) {
            if (f.isDirectory()) {
                ok &= deleteAllInDir(f);
            }
            ok &= f.delete();
        }
        return ok;
    }

    /** Whether the file's content is a GIF image (it starts with "GIF8"), whatever its name. */
    /** Whether a file or directory is at the path; false for a null path. */
    public static boolean isFileExists(String path) {
        return path != null && new java.io.File(path).exists();
    }

    /** Makes the file at path (and its folder) unless it exists; false when it cannot be made. */
    public static boolean createOrExistsFile(String path) {
        java.io.File file = new java.io.File(path);
        if (file.exists()) {
            return file.isFile();
        }
        java.io.File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public static boolean isGif(String path) {
        byte[] head = new byte[4];
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            return in.read(head) == 4 && "GIF8".equals(new String(head, java.nio.charset.StandardCharsets.US_ASCII));
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteAllInDir(String dirPath) {
        return deleteAllInDir(dirPath == null ? null : new java.io.File(dirPath));
    }

    /** Copies an asset to destPath; null when the asset is missing or could not be copied. */
    public static java.io.File getAssetsFile(android.content.Context context, String assetName, String destPath) {
        java.io.File dest = new java.io.File(destPath);
        try (java.io.InputStream in = context.getAssets().open(assetName)) {
            java.io.File parent = dest.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (java.io.OutputStream out = new java.io.FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return dest;
        } catch (IOException e) {
            dest.delete();
            return null;
        }
    }

    /** A byte count in the largest unit that keeps it at least 1, with up to two decimals: 1536 gives "1.5KB". */
    public static String byte2FitMemorySize(long byteNum) {
        if (byteNum < 0) {
            return "";
        }
        String[] units = {"B", "KB", "MB", "GB"};
        double size = byteNum;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new java.text.DecimalFormat("#.##").format(size) + units[unit];
    }

    /**
     * Size of the file in bytes, 0 when it is missing.
     */
    public static long getFileLength(String path) {
        return path == null ? 0 : new java.io.File(path).length();
    }

    /** The file's size as text, in the largest fitting unit ("1.5KB"). */
    public static String getFileSize(String path) {
        return byte2FitMemorySize(getFileLength(path));
    }

    /** The file name without the directory and without the extension after its last dot. */
    public static String getFileNameNoExtension(String path) {
        String name = new java.io.File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * Extension after the last dot of the file name, without the dot; "" when there is none.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = new java.io.File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** Deletes the entries of the folder at dirPath that the filter accepts. */
    public static boolean deleteFilesInDirWithFilter(String dirPath, java.io.FileFilter filter) {
        return dirPath != null && deleteFilesInDirWithFilter(new java.io.File(dirPath), filter);
    }

    /** Bytes of all files under the folder at dirPath; 0 when there is none. */
    public static long getDirLength(String dirPath) {
        return dirPath == null ? 0 : getDirLength(new java.io.File(dirPath));
    }

    /** Bytes of all files under dir, its sub-folders included; 0 when it is no folder. */
    public static long getDirLength(java.io.File dir) {
        java.io.File[] files = dir == null ? null : dir.listFiles();
        long length = 0;
        if (files != null) {
            for (java.io.File f : files) {
                length += f.isDirectory() ? getDirLength(f) : f.length();
            }
        }
        return length;
    }

    /** Deletes the entries of dir that the filter accepts (folders with all they hold); false when one could not go. */
    public static boolean deleteFilesInDirWithFilter(java.io.File dir, java.io.FileFilter filter) {
        java.io.File[] files = dir == null ? null : dir.listFiles(filter);
        if (files == null) {
            return dir != null && dir.isDirectory();
        }
        boolean ok = true;
        for (java.io.File f : files) {
            if (f.isDirectory()) {
                ok &= deleteAllInDir(f);
            }
            ok &= f.delete();
        }
        return ok;
    }

    public static String getFileExtension(java.io.File file) {
        return file == null ? "" : getFileExtension(file.getPath());
    }

    /** Asked when the copy's target exists: true replaces it, false keeps it and skips the copy. */
    public interface OnReplaceListener {
        boolean onReplace();
    }

    /** Copies src to dest (making dest's folder); false when nothing was copied. */
    public static boolean copyFile(java.io.File src, java.io.File dest, OnReplaceListener listener) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        if (dest.exists() && (listener == null || !listener.onReplace())) {
            return false;
        }
        java.io.File parent = dest.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (java.io.InputStream in = new java.io.FileInputStream(src);
             java.io.OutputStream out = new java.io.FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Moves src to dest: a rename, or a copy then delete across file systems; false when not moved. */
    public static boolean moveFile(String srcPath, String destPath, OnReplaceListener listener) {
        java.io.File src = new java.io.File(srcPath);
        java.io.File dest = new java.io.File(destPath);
        if (!src.isFile() || (dest.exists() && (listener == null || !listener.onReplace()))) {
            return false;
        }
        if ((!dest.exists() || dest.delete()) && src.renameTo(dest)) {
            return true;
        }
        return copyFile(src, dest, () -> true) && src.delete();
    }
}
