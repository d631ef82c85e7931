package app.im.impl;

import com.drarezo.im.api.manager.FileManager;
import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.network.file.FileSocketClient;
import com.drarezo.im.network.file.FileSocketClientRec;
import com.drarezo.im.network.file.FileTaskHelper;
import com.drarezo.imfile.FileSDK;

import java.io.File;

import app.db.DatabaseManager;
import app.eventbus.im.core.util.AppConfig;
import app.eventbus.im.core.util.AppLogger;
import tcp.client.TcpSessionManager;

/**
 * <pre>
 *      消息文件（V4）的传输管理：传输记录按任务号存在 FileStateInfo 表，接收文件在 recFileDir
 * </pre>
 * A V4 transfer is queued in FileTaskHelper under its task id (or file path) for the V4 file
 * socket (FileSDK.HOST, FileSDK.PORT). This program holds no client that speaks that socket's
 * frames (see TcpClientHandler in excluded-sources.txt), so the queued tasks fail as on a failed
 * connection: their records are marked failed and the messages get the network error. V5
 * transfers (FileSDK.getImFileManagerV5) run over HTTP and only read the records here.
 */
public class ImFileManager implements FileManager {

    @Override
    public void downloadFile(IMMessage message, String taskId) {
        FileTaskHelper.addDownFileQueue(taskId, message);
        record(taskId, FileStateInfo.TRANS_STATE.WAITING);
        runV4(new FileSocketClientRec(FileSDK.HOST, FileSDK.PORT));
    }

    @Override
    public void downloadThum(IMMessage message, String taskId) {
        FileTaskHelper.addThumbQueue(taskId, message);
        record(taskId, FileStateInfo.TRANS_STATE.WAITING);
        runV4(new FileSocketClientRec(FileSDK.HOST, FileSDK.PORT));
    }

    @Override
    public void sendFileReq(String toId, String filePath, int fileType, int thumb, IMMessage message) {
        FileTaskHelper.addUploadQueue(filePath, message);
        runV4(new FileSocketClient(FileSDK.HOST, FileSDK.PORT));
    }

    /**
     * Stops the task's running transfer and keeps its record as paused.
     */
    @Override
    public void pause(String taskId, IMMessage message) {
        TcpSessionManager.cancel(taskId);
        record(taskId, FileStateInfo.TRANS_STATE.PAUSE);
    }

    @Override
    public FileStateInfo fetchFileInfoByTaskId(String taskId) {
        try {
            return DatabaseManager.getInstance().getFileTaskDao().queryForId(taskId);
        } catch (Exception e) {
            AppLogger.getInstance().e(e);
            return null;
        }
    }

    /**
     * Deletes the received files and the transfer records.
     */
    @Override
    public void clearFileCache() {
        delete(new File(AppConfig.getInstance().recFileDir()));
        try {
            DatabaseManager.getInstance().getFileTaskDao().deleteAll();
        } catch (Exception e) {
            AppLogger.getInstance().e(e);
        }
    }

    private void record(String taskId, FileStateInfo.TRANS_STATE state) {
        try {
            FileStateInfo info = fetchFileInfoByTaskId(taskId);
            if (info == null) {
                info = new FileStateInfo();
                info.setTaskId(taskId);
            }
            info.setTransState(state);
            DatabaseManager.getInstance().getFileTaskDao().createOrUpdate(info);
        } catch (Exception e) {
            AppLogger.getInstance().e(e);
        }
    }

    private static void runV4(FileSocketClient client) {
        AppConfig.getInstance().io().scheduleDirect(() -> FileTaskHelper.onConnectFail(client));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
