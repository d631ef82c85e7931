package com.drarezo.im.api.utils;

import com.drarezo.im.api.manager.FileManager;
import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.FileState;
import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.model.Bucket;
import com.drarezo.imfile.api.request.From;
import com.drarezo.im.model.IMElementFile;

import java.io.File;

import app.eventbus.im.api.manager.FileManagerProvider;
import app.eventbus.im.core.util.AppConfig;

/**
 * <pre>
 *      文件类消息的工具：解析消息体里的文件信息、本地文件路径
 * </pre>
 */
public final class ImMessageFileHelper {

    private ImMessageFileHelper() {
    }

    /**
     * 解析消息体（结果缓存在消息上）
     */
    public static void serial(IMMessage message) {
        message.serial();
    }

    /**
     * 消息体中的文件信息；消息体不是文件时按 json 读出（富文本的元素列表不是文件：空的文件信息）
     */
    public static IMElementFile elementFile(IMMessage message) {
        Object element = message.getBodyElement();
        if (element instanceof IMElementFile) {
            return (IMElementFile) element;
        }
        if (message.getBody() != null && message.getBody().trim().startsWith("[")) {
            return new IMElementFile();
        }
        return IMMessage.getGson().fromJson(message.getBody(), IMElementFile.class);
    }

    /**
     * 音视频文件的时长（毫秒），消息体没有文件信息时为 0
     */
    public static long getDuration(IMMessage message) {
        IMElementFile file = elementFile(message);
        return file == null ? 0 : file.getDuration();
    }

    /**
     * 文件的传输任务号：taskId，没有时用 fileKey
     */
    public static String id(IMMessage message) {
        IMElementFile file = elementFile(message);
        if (file == null) {
            return null;
        }
        return ImTextUtils.isEmpty(file.taskId) ? file.fileKey : file.taskId;
    }

    /**
     * 任务号对应的本地文件路径
     */
    public static String filePath(String taskId) {
        return new File(AppConfig.getInstance().recFileDir(), taskId).getAbsolutePath();
    }

    public static String filePath(IMMessage message) {
        return filePath(id(message));
    }

    /**
     * 消息的文件已在本地
     */
    public static boolean isLocalChatFile(IMMessage message) {
        String id = id(message);
        return !ImTextUtils.isEmpty(id) && new File(filePath(id)).exists();
    }

    /**
     * 任务号对应的文件已下载完成
     */
    public static boolean isOk(String taskId) {
        return !ImTextUtils.isEmpty(taskId) && new File(filePath(taskId)).length() > 0;
    }

    public static float getDownloadProcess(IMMessage message) {
        return message.getProcess();
    }

    /**
     * 传输记录（V4）的状态；已在本地的文件为 DONE，无记录为 NONE
     */
    public static FileState getFileState(IMMessage message) {
        if (isLocalChatFile(message)) {
            return FileState.DONE;
        }
        FileStateInfo info = stateInfo(message);
        if (info == null) {
            return FileState.NONE;
        }
        switch (info.getTransState()) {
            case WAITING:
                return FileState.WAITING;
            case PROCESS:
                return FileState.PROCESS;
            case DONE:
                return FileState.DONE;
            case ERROR:
                return FileState.ERROR;
            default:
                return FileState.NONE;
        }
    }

    /**
     * 传输记录中的错误码，无记录为 0
     */
    public static int getError(IMMessage message) {
        FileStateInfo info = stateInfo(message);
        return info == null ? 0 : info.getErrorCode();
    }

    private static FileStateInfo stateInfo(IMMessage message) {
        String id = id(message);
        FileManager manager = FileManagerProvider.getInstance();
        return id == null || manager == null ? null : manager.fetchFileInfoByTaskId(id);
    }

    /**
     * 文件所在的存储桶：IM 桶，或同角色下消息里记的另一个桶
     */
    public static Bucket getBucket(String bucketId) {
        Bucket im = FileSDK.getBucket(From.IM);
        if (ImTextUtils.isEmpty(bucketId) || bucketId.equals(im.id)) {
            return im;
        }
        return new Bucket(bucketId, im.role, im.salt);
    }

    public static Bucket getBucket(IMMessage message) {
        IMElementFile file = elementFile(message);
        return getBucket(file == null ? null : file.bucketId);
    }
}
