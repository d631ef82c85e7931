/*
 * Dispatches each extract request to a zip or 7z extractor chosen by the archive's extension, and
 * runs that extractor on a single background thread. It is used as a process-wide instance
 * obtained from getDefault. setActivity must run before extract, because each new extractor is
 * built with the activity held at that moment.
 */
package app.archive;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.archive.model.FileItem;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ArchiveManager extends ArchiveExtractor  {
    /**
     * One worker thread, so submitted extractions run one after another in submission order.
     */
    public Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Replaced on every extract call; the submitted task reads this field at the moment it runs.
     */
    public app.archive.ArchiveExtractor delegate;
    public Activity activity;

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which the JVM does at most once.
         */
        public static ArchiveManager instance = new ArchiveManager();
        public static ArchiveManager getInstance() {
            return instance;
        }
    }

    public static class ArchiveExtensions {
        public final static String zipExt = "zip";
        public final static String rarExt = "rar";
        public final static String sevenZipExt = "7z";
    }

    /**
     * Rar and 7z both go to SevenZipExtractor. Any other extension returns null; getFileType
     * gives the extension in lower case, so "ZIP" is a zip.
     */
    private app.archive.ArchiveExtractor createExtractor(String type) {
        switch (type) {
            case ArchiveExtensions.zipExt:
                return new JavaZipExtractor(activity);

            case ArchiveExtensions.rarExt:
            case ArchiveExtensions.sevenZipExt:
                return new SevenZipExtractor(activity);
        }
        return null;
    }

    /**
     * Returns the text after the last dot in lower case, so "/a/b.tar.ZIP" gives "zip". A name with
     * no dot returns the whole path.
     */
    private String getFileType(String fileFullPath) {
        Log.i(logTag, "getFileType: " + fileFullPath);
        if (TextUtils.isEmpty(fileFullPath)) {
            return null;
        } else {
            String[] fileNames = fileFullPath.split("\\.");
            return  fileNames[fileNames.length - 1].toLowerCase(Locale.ROOT);
        }
    }

    public static ArchiveManager getDefault() {
        return InstanceHolder.getInstance();
    }

    @Override
    public synchronized void extract(FileItem path, String password, ArchiveCallback listener) {
        // For path "/sdcard/Download" and name "a.ZIP" the joined text gives type "zip" and a
        // JavaZipExtractor; the extractors themselves read getRawPath and getTitle, not this
        // joined text.
        delegate = createExtractor(getFileType(path.getPath() + "/" + path.getName()));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delegate.extract(path, password, listener);
            }
        });
    }

    @Override
    public void extractFiles(File[] inFiles, String password) {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
