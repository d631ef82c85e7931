/*
 * Holds app-wide static storage paths and server URL templates that the rest of the code reads
 * directly. init(Context) fills the paths and initUrl(String) fills the server URLs. The
 * module-path helpers build on PACKAGE_PATH and getDownloadUrl formats into FILES, so they only
 * give usable results after the matching setup call has run. init uses external storage only when
 * the caller allows it and it is mounted, otherwise app-internal storage. It also creates temp
 * subfolders under the cache and empties the crop-image folder on each run.
 */
package com.branoro.common.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.drarezo.log.MLog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.Arrays;

public class URL {

    public static String APP_VERSION;
    public static String APP_PACKAGE_NAME;
    public static int APP_BUILD;
    public static String PACKAGE_PATH;
    public static String WWW_PATH;
    public static String CORDOVA_PATH;
    public static String DOWNLOAD_FILES_PATH;
    public static String CHAT_SEND_TEMP_FILE;
    public static String CACHE_PATH;
    public static String TEMP_FOLDER = "temp";
    public static String ROOT_URL;
    public static String FILES;
    public static String CROP_IMAGES_PATH;
    public static String EDIT_IMAGES_PATH;


    /**
     * Module folder inside the www tree: PACKAGE_PATH "/data/x" and id "m1" give "/data/x/www/m1".
     */
    public static String getModulePath(String moduleId) {
        return PACKAGE_PATH + "/www/" + moduleId;
    }

    /**
     * For id "m1" and version "2.0" this gives PACKAGE_PATH + "/m1_2.0.apk".
     */
    public static String getModuleNativePath(String moduleId, String version) {
        return PACKAGE_PATH + "/" + moduleId + "_" + version + ".apk";
    }

    /**
     * Same naming as getModuleNativePath but with .zip, so both package kinds of one version sit
     * side by side in PACKAGE_PATH.
     */
    public static String getModuleZipPath(String moduleId, String version) {
        return PACKAGE_PATH + "/" + moduleId + "_" + version + ".zip";
    }

    public static String getSDFile(String moduleInfo) {
        String modulePath = getModulePath(moduleInfo);
        String indexFile = "file://" + modulePath + "/index.html";
        MLog.i("getSDFile", indexFile);
        return indexFile;
    }

    /**
     * Null or empty gives "". Anything starting with "http" (https too) is returned unchanged.
     * Otherwise it is treated as a file id, so "abc" becomes ROOT_URL +
     * "/mapservice/files/down/abc".
     */
    public static String getDownloadUrl(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return "";
        }
        if (downloadUrl.startsWith("http")) {
            return downloadUrl;
        }
        return String.format(FILES, downloadUrl);
    }

    /**
     * Defaults to allowing external storage.
     */
    public static void init(Context context) {
        init(context, true);
    }

    /**
     * FILES keeps a %s placeholder that getDownloadUrl fills with the file id.
     */
    public static void initUrl(String rootUrl) {
        URL.ROOT_URL = rootUrl;
        URL.FILES = URL.ROOT_URL + "/mapservice/files/down/%s";
    }

    /**
     * A null context leaves every field unchanged.
     */
    public static void init(Context context, boolean isExternalExist) {
        if (context == null) {
            return;
        }

        APP_PACKAGE_NAME = context.getPackageName();
        APP_VERSION = SystemUtil.getVersionName(context);
        APP_BUILD = SystemUtil.getVersionCode(context);

        // External storage counts only when the caller allows it and its state is MEDIA_MOUNTED.
        boolean flag = isExternalExist && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // files-dir file content
        File parentDir = null;
        // cache-dir temp file content
        File cacheDir = null;
        try {
            if (flag) {
                // getExternalFilesDir can return null, which the internal fallback below covers.
                parentDir = context.getExternalFilesDir(null);
                File externalCacheDir = context.getExternalCacheDir();
                // The temp folder goes under external cache, or under internal cache when external
                // cache is null.
                cacheDir = new File((externalCacheDir != null ? externalCacheDir : context.getCacheDir())
                        + File.separator + TEMP_FOLDER);
                if (parentDir == null) {
                    parentDir = context.getFilesDir();
                }
            } else {
                parentDir = context.getFilesDir();
                cacheDir = new File(context.getCacheDir() + File.separator + TEMP_FOLDER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Setting PACKAGE_PATH in finally keeps it set even when the directory lookups threw.
            if (parentDir != null) {
                PACKAGE_PATH = parentDir.getPath();
            } else {
                PACKAGE_PATH = context.getFilesDir().getPath();
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }


            DOWNLOAD_FILES_PATH = cacheDir.getPath();

            File dir = new File(DOWNLOAD_FILES_PATH, "chatTemp");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // An existing crop folder is emptied, so crops from an earlier run do not survive a
            // new init.
            File cropDir = new File(DOWNLOAD_FILES_PATH, "cropImages");
            if (!cropDir.exists()) {
                cropDir.mkdirs();
            } else {
                delCropImage(cropDir);
            }

            File editDir = new File(DOWNLOAD_FILES_PATH, "editImages");
            if (!editDir.exists()) {
                editDir.mkdirs();
            }

            CHAT_SEND_TEMP_FILE = dir.getPath();

        }

        File cacheFileDir;
        // CACHE_PATH is the cache root itself, without the temp subfolder, picked with the same
        // flag.
        if (flag && null != context.getExternalCacheDir()) {
            cacheFileDir = context.getExternalCacheDir();
        } else {
            cacheFileDir = context.getCacheDir();
        }
        CACHE_PATH = cacheFileDir.getPath();
        // WWW_PATH matches the prefix getModulePath uses.
        WWW_PATH = PACKAGE_PATH + "/www";
        CORDOVA_PATH = PACKAGE_PATH + "/www/www";

        File cropDir = new File(DOWNLOAD_FILES_PATH, "cropImages");
        CROP_IMAGES_PATH = cropDir.getPath();

        File editDir = new File(DOWNLOAD_FILES_PATH, "editImages");
        EDIT_IMAGES_PATH = editDir.getPath();

    }

    /**
     * Deletes the direct children of the folder on the calling thread, since the chain has no
     * scheduler; failed deletes are ignored.
     */
    public static void delCropImage(File cropDir) {
        if (cropDir == null || cropDir.listFiles() == null) {
            return;
        }
        Observable.fromIterable(Arrays.asList(cropDir.listFiles())).filter(new Predicate<File>() {
            @Override
            public boolean test(File file) throws Exception {
                return file != null && file.exists();
            }
        }).doOnNext(new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                file.delete();
            }
        }).subscribe();
    }

}
