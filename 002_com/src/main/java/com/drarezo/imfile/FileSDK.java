package com.drarezo.imfile;

import com.drarezo.imfile.api.IHttpDownloader;
import com.drarezo.imfile.api.IHttpUploader;
import com.drarezo.imfile.api.IMFileManagerV5;
import com.drarezo.imfile.api.IMFileOption;
import com.drarezo.imfile.api.logger.FileLog;
import com.drarezo.imfile.api.logger.LogPrinter;
import com.drarezo.imfile.api.model.Bucket;
import com.drarezo.imfile.api.request.From;

import com.drarezo.imfile.db.IMFileStateInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import app.db.DatabaseManager;
import app.file.transfer.FileManagerImpl;
import app.file.transfer.HttpTransfer;
import internal.lib.imfile.adapter.FileSdkAdapter;

/**
 * <pre>
 *      文件 SDK 入口：服务器地址、选项、账号与存储桶
 * </pre>
 */
public final class FileSDK {
    public static String HOST;
    public static int PORT;
    public static String HTTP_HOST;
    public static Boolean debug;

    private static FileSdkAdapter adapter;
    private static IMFileOption option = new IMFileOption();
    private static boolean v5Sender = true;
    private static String username;
    private static IMFileManagerV5 imFileManagerV5;
    private static Dao<IMFileStateInfo, String> dbHelper;
    private static HttpTransfer httpTransfer;

    private FileSDK() {
    }

    public static void init(FileSdkAdapter fileSdkAdapter) {
        adapter = fileSdkAdapter;
    }

    public static void useV5Sender(Boolean use) {
        v5Sender = Boolean.TRUE.equals(use);
    }

    public static boolean isV5Sender() {
        return v5Sender;
    }

    public static void setPrinter(LogPrinter printer) {
        FileLog.setPrinter(printer);
    }

    public static void setOption(IMFileOption fileOption) {
        option = fileOption;
    }

    public static IMFileOption getOption() {
        return option;
    }

    public static void setUsername(String name) {
        username = name;
    }

    /**
     * 显式设置的账号优先，否则取 IM 当前账号
     */
    public static String getUsername() {
        if (username != null) {
            return username;
        }
        return adapter == null ? null : adapter.getUsername();
    }

    public static Bucket getBucket(From from) {
        if (adapter == null) {
            throw new IllegalStateException("FileSDK.init has not been called");
        }
        return adapter.getBucket(from);
    }

    public static void setImFileManagerV5(IMFileManagerV5 manager) {
        imFileManagerV5 = manager;
    }

    public static synchronized IMFileManagerV5 getImFileManagerV5() {
        if (imFileManagerV5 == null) {
            imFileManagerV5 = new FileManagerImpl();
        }
        return imFileManagerV5;
    }

    /**
     * 已下载文件的记录表（在 IM 数据库里）
     */
    public static synchronized Dao<IMFileStateInfo, String> getDBHelper() throws SQLException {
        // the table of the database open now (a released database, another user's, is closed)
        if (dbHelper == null || dbHelper.getConnectionSource() != DatabaseManager.getHelper().getConnectionSource()) {
            TableUtils.createTableIfNotExists(DatabaseManager.getHelper().getConnectionSource(), IMFileStateInfo.class);
            dbHelper = DaoManager.createDao(DatabaseManager.getHelper().getConnectionSource(), IMFileStateInfo.class);
        }
        return dbHelper;
    }

    public static synchronized IHttpUploader getHttpUploader() {
        if (httpTransfer == null) {
            httpTransfer = new HttpTransfer();
        }
        return httpTransfer;
    }

    public static IHttpDownloader getHttpDownloader() {
        return (IHttpDownloader) getHttpUploader();
    }
}
