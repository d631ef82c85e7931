package com.drarezo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs and unpacks zip files.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    public static void unzipFile(String zipFile, String destDir) throws IOException {
        unzipFile(new File(zipFile), new File(destDir));
    }

    /** Entries that would land outside destDir are refused. */
    public static void unzipFile(File zipFile, File destDir) throws IOException {
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        String root = destDir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(destDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(in, os, buffer);
                }
            }
        }
    }

    /** Packs a file, or a folder with all it holds (paths relative to it), into zipFile. */
    public static void zipFile(File src, File zipFile) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            zip(src, src.isDirectory() ? "" : src.getName(), out, new byte[8192]);
        }
    }

    private static void zip(File file, String name, ZipOutputStream out, byte[] buffer) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                zip(child, name.isEmpty() ? child.getName() : name + "/" + child.getName(), out, buffer);
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out, buffer);
        }
        out.closeEntry();
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
