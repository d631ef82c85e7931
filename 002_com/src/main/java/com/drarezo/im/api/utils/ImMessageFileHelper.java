package com.drarezo.im.api.utils;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.model.IMElementFile;

import java.io.File;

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
     * 消息体中的文件信息；消息体不是文件时按 json 读出
     */
    public static IMElementFile elementFile(IMMessage message) {
        Object element = message.getBodyElement();
        if (element instanceof IMElementFile) {
            return (IMElementFile) element;
        }
        IMElementFile file = IMMessage.getGson().fromJson(message.getBody(), IMElementFile.class);
        if (file != null) {
            message.setBodyElement(file);
        }
        return file;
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
}
