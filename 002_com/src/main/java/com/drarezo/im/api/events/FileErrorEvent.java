/*
 * Carries a failed file transfer: an error code, a flag for whether the file server reported it,
 * and the task id, file state and message inherited from FileEvent. Server codes run from 0x4651
 * to 0x4660 and map to fixed Chinese texts in REMOTE_ERROR_DES. Any other code is treated as a
 * local string resource id and resolved through AppConfig. A new Builder owns one event instance,
 * and each of its build methods fills that same instance and returns it, so one Builder should
 * produce only one event.
 */
package com.drarezo.im.api.events;

import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;

import app.eventbus.im.core.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class FileErrorEvent extends FileEvent {
    public static final int ERROR_UNKOWN = 0x4651;//未知错误
    public static final int ERROR_TASK_NOT_FOUND = 0x4652;//任务不在任务列表中
    public static final int ERROR_USER_INVALID = 0x4653;//用户非法
    public static final int ERROR_CREATE_TASK_FAIL = 0x4654;//创建任务失败
    public static final int ERROR_OPEN_FILE_FAIL = 0x4655;//打开文件失败
    public static final int ERROR_MEM_ALLOC_FAIL = 0x4656;//内存分配失败
    public static final int ERROR_TASK_IS_RUNNING = 0x4657;//任务正在运行
    public static final int ERROR_TASK_NOT_IN_DB = 0x4658;//文件不在数据库中
    public static final int ERROR_TASK_PREUPLOAD_FAIL = 0x4659;//上传分包失败
    public static final int ERROR_FILE_SEEK_FAIL = 0x465A;//文件查找失败
    public static final int ERROR_PB_FORMAT_INVILIDATE = 0x465B;//PB格式错误
    public static final int ERROR_TASK_UPLOADING = 0x465C;//任务正在上传，不能下载
    public static final int ERROR_FILE_SIZE_ZERO = 0x465D;//文件大小为空
    public static final int ERROR_DISK_NOT_ENOUGH = 0x465E;//磁盘空间不足
    public static final int ERROR_FILE_SERV_CONNECT_TIMEOUT = 0x465F;//文件服务器连接超时
    public static final int ERROR_FILE_EXPIRE = 0x4660;//文件过期


    /**
     * Keyed by error code, and it also holds 0x0 for success. getDes reads it for remote texts,
     * and buildAutoError uses membership in it to choose remote or local, so adding a key here
     * changes how that code is classified.
     */
    public static final Map<Integer, String> REMOTE_ERROR_DES = new HashMap<>();

    static {
        REMOTE_ERROR_DES.put(0x0, "成功");
        REMOTE_ERROR_DES.put(ERROR_UNKOWN, "未知错误");
        REMOTE_ERROR_DES.put(ERROR_TASK_NOT_FOUND, "任务不在任务列表中");
        REMOTE_ERROR_DES.put(ERROR_USER_INVALID, "用户非法");
        REMOTE_ERROR_DES.put(ERROR_CREATE_TASK_FAIL, "创建任务失败");
        REMOTE_ERROR_DES.put(ERROR_OPEN_FILE_FAIL, "打开文件失败");
        REMOTE_ERROR_DES.put(ERROR_MEM_ALLOC_FAIL, "内存分配失败");
        REMOTE_ERROR_DES.put(ERROR_TASK_IS_RUNNING, "任务正在运行");
        REMOTE_ERROR_DES.put(ERROR_TASK_NOT_IN_DB, "文件/图片已过期");
        REMOTE_ERROR_DES.put(ERROR_TASK_PREUPLOAD_FAIL, "上传分包失败");
        REMOTE_ERROR_DES.put(ERROR_FILE_SEEK_FAIL, "文件查找失败");
        REMOTE_ERROR_DES.put(ERROR_PB_FORMAT_INVILIDATE, "PB格式错误");
        REMOTE_ERROR_DES.put(ERROR_TASK_UPLOADING, "任务正在上传，不能下载");
        REMOTE_ERROR_DES.put(ERROR_FILE_SIZE_ZERO, "文件大小为空");
        REMOTE_ERROR_DES.put(ERROR_DISK_NOT_ENOUGH, "磁盘空间不足");
        REMOTE_ERROR_DES.put(ERROR_FILE_SERV_CONNECT_TIMEOUT, "文件服务器连接失败");
        REMOTE_ERROR_DES.put(ERROR_FILE_EXPIRE, "文件过期");
    }

    public int code;
    public boolean isRemote;

    public int getCode() {
        return code;
    }

    /**
     * Joins a prefix, the text and the decimal code; for example a remote 0x465E gives
     * "服务器错误:磁盘空间不足:==18014==".
     */
    public String getDes() {
        String tempDes = "";
        try {
            if (isRemote) {
                tempDes = REMOTE_ERROR_DES.get(code);
            } else {
                // For a local error the code itself is the resource id, with no format arguments.
                tempDes = AppConfig.getInstance().string(code, new Object[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tempDes = "未知错误";
        }
        return (isRemote ? "服务器错误" : "本地错误") + ":" + tempDes + ":" + "==" + code + "==";
    }


    public boolean isRemote() {
        return isRemote;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setRemote(boolean remote) {
        isRemote = remote;
    }

    /**
     * Holds a single event that is built up through chained calls; taskId() and fileInfo() should
     * come before the build call that returns it.
     */
    public static class Builder {
        public FileErrorEvent fileErrorEvent = new FileErrorEvent();

        public Builder() {
        }

        public Builder fileInfo(FileStateInfo fileStateInfo) {
            fileErrorEvent.setFileStateInfo(fileStateInfo);
            return this;
        }

        public Builder taskId(String taskId) {
            fileErrorEvent.setTaskId(taskId);
            return this;
        }

        /**
         * Sets the remote flag from table membership: 0x465E becomes remote, 0x0 is also counted
         * as remote, and a code outside the table becomes local. The task id is not set here.
         */
        public FileEvent buildAutoError(int errorCode, IMMessage imMessage) {
            fileErrorEvent.setCode(errorCode);
            fileErrorEvent.setMessage(imMessage);
            fileErrorEvent.setRemote(REMOTE_ERROR_DES.containsKey(errorCode));
            return fileErrorEvent;
        }

        /**
         * Fixes the event as local regardless of the code, and takes the task id explicitly.
         */
        public FileErrorEvent buildLocalError(int errorCode, IMMessage imMessage, String taskId) {
            fileErrorEvent.setRemote(false);
            fileErrorEvent.setCode(errorCode);
            fileErrorEvent.setMessage(imMessage);
            fileErrorEvent.setTaskId(taskId);
            return fileErrorEvent;
        }

        /**
         * Calls serial on the message before reading its id, and uses that id as the task id.
         */
        public FileErrorEvent buildLocalError(int errorCode, IMMessage imMessage) {
            fileErrorEvent.setRemote(false);
            fileErrorEvent.setCode(errorCode);
            fileErrorEvent.setMessage(imMessage);
            ImMessageFileHelper.serial(imMessage);
            fileErrorEvent.setTaskId(ImMessageFileHelper.id(imMessage));
            return fileErrorEvent;
        }

        /**
         * Leaves the task id as whatever taskId() set earlier, or null if it was never called.
         */
        public FileErrorEvent buildRemoteError(int errorCode, IMMessage imMessage) {
            fileErrorEvent.setRemote(true);
            fileErrorEvent.setCode(errorCode);
            fileErrorEvent.setMessage(imMessage);
            return fileErrorEvent;
        }

        /**
         * Same as the three-argument local form, except that the error is marked as remote.
         */
        public FileErrorEvent buildRemoteError(int errorCode, IMMessage imMessage, String taskId) {
            fileErrorEvent.setRemote(true);
            fileErrorEvent.setCode(errorCode);
            fileErrorEvent.setMessage(imMessage);
            fileErrorEvent.setTaskId(taskId);
            return fileErrorEvent;
        }
    }
}
