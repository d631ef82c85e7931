/*
 * Keeps four static registries, each keyed by file path, that hold the set of chat messages
 * waiting on that file: pending uploads, thumbnails, downloads and uploads. The add methods
 * register messages, the contains and hasTask checks query the registries, and the pop methods
 * remove a path's entries and hand its messages back. When a socket connection fails,
 * onConnectFail drains the matching registries and posts a network error for every message on two
 * event buses, one FileErrorEvent and one IMFileEvent each. The popSyn lock is shared by the
 * pending-upload add and the two pop methods.
 */
package com.drarezo.im.network.file;

import com.drarezo.im.api.events.FileErrorEvent;
import com.drarezo.im.api.exception.FileLocalException;
import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.imfile.api.IMFileEvent;

import app.db.DatabaseManager;
import app.eventbus.im.core.util.AppConfig;
import app.file.EventBus2;
import app.im.impl.FileEventFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class FileTaskHelper {

    /**
     * Pending uploads per file path; its sets are concurrent sets created under popSyn, and it is
     * drained by popUploadMessagesByFilepath or by postErrorInFilePath.
     */
    public static Map<String, Set<IMMessage>> waitingUploadTaskCache = new ConcurrentHashMap<>();

    /**
     * containsThum tests only whether a key is present here, so a path whose set is empty still
     * counts as having a thumbnail task.
     */
    public static Map<String, Set<IMMessage>> thumTaskCache = new ConcurrentHashMap<>();

    public static Map<String, Set<IMMessage>> downLoadFileTaskCache = new ConcurrentHashMap<>();

    public static Map<String, Set<IMMessage>> uploadFileTaskCache = new ConcurrentHashMap<>();

    /**
     * Because addUploadQueue looks up a set and then adds to it inside this lock, and
     * popUploadMessagesByFilepath removes under the same lock, a new message lands either in the
     * set that gets popped or in a fresh set, never in one already handed out.
     */
    public static final Object popSyn = new Object();


    /**
     * Gets or creates the path's set and then adds the message, so registering the same message
     * twice for one path keeps a single entry.
     */
    public static void addDownFileQueue(String filePath, IMMessage message) {
        // A path that ImTextUtils.isEmpty reports as empty is rejected with a RuntimeException
        // before any map is touched.
        if(ImTextUtils.isEmpty(filePath))
            throw  new  RuntimeException("taskId can't be null;");

        Set<IMMessage> list = downLoadFileTaskCache.get(filePath);
        if (list == null) {
            list = new HashSet<>();
            downLoadFileTaskCache.put(filePath, list);
        }
        list.add(message);
    }

    public static void addThumbQueue(String filePath, IMMessage message) {
        if(ImTextUtils.isEmpty(filePath))
            throw  new  RuntimeException("taskId can't be null;");
        Set<IMMessage> list = thumTaskCache.get(filePath);
        if (list == null) {
            list = new HashSet<>();
            thumTaskCache.put(filePath, list);
        }
        list.add(message);
    }

    /**
     * Merges the whole set into the path's entry; an empty set still creates the key, so hasTask
     * turns true while containsFile stays false for that path.
     */
    public static void addUploadFileQueue(String filePath, Set<IMMessage> messages) {
        if(ImTextUtils.isEmpty(filePath))
            throw  new  RuntimeException("taskId can't be null;");
        if(messages ==null)
            throw  new  RuntimeException("message can't be null;");

        Set<IMMessage> list = uploadFileTaskCache.get(filePath);
        if (list == null) {
            list = new HashSet<>();
            uploadFileTaskCache.put(filePath, list);
        }
        list.addAll(messages);
    }

    public static void addUploadQueue(String filePath, IMMessage message) {
        if(ImTextUtils.isEmpty(filePath))
            throw  new  RuntimeException("taskId can't be null;");
        if(message ==null)
            throw  new  RuntimeException("message can't be null;");

        synchronized (popSyn) {
            Set<IMMessage> list = waitingUploadTaskCache.get(filePath);
            if (list == null) {
                // A concurrent set, unlike the plain HashSets of the other registries.
                list = Collections.newSetFromMap(new ConcurrentHashMap<IMMessage, Boolean>());
                waitingUploadTaskCache.put(filePath, list);
            }
            list.add(message);
        }
    }



    /**
     * The event comes from FileEventFactory and is then marked ERROR with a FileLocalException
     * carrying the given code; it is returned as Object for EventBus2.post.
     */
    public static Object buildErrorlEventV4(String filePath,FileStateInfo fileTask, IMMessage message,int code) {
        IMFileEvent event = FileEventFactory.createFileEvent(filePath, fileTask, message);

        event.setState( IMFileEvent.STATE.ERROR );
        event.setThrowable(new FileLocalException(code));
        return event;
    }




    /**
     * True only when the upload or download set for the path holds at least one message; an empty
     * set left under a key does not count.
     */
    public static boolean containsFile(String filePath) {
        boolean containsUpload = uploadFileTaskCache.containsKey(filePath) && uploadFileTaskCache.get(filePath) != null && uploadFileTaskCache.get(filePath).size() > 0;
        boolean containsDownLoad = downLoadFileTaskCache.containsKey(filePath) && downLoadFileTaskCache.get(filePath) != null && downLoadFileTaskCache.get(filePath).size() > 0;
        return containsUpload || containsDownLoad;
    }

    public static boolean containsThum(String filePath) {
       return thumTaskCache.containsKey(filePath);
    }

    public static boolean containsUpload(String filePath) {
        return waitingUploadTaskCache.containsKey(filePath) && waitingUploadTaskCache.get(filePath) != null && waitingUploadTaskCache.get(filePath).size() > 0;
    }

    /**
     * Builds a union without removing anything; pending uploads are not included, and a message
     * registered in several registries appears once.
     */
    public static Set<IMMessage> getAllMessagesByTaskId(String filePath) {
        Set<IMMessage> result = new HashSet<>(5);
        Set<IMMessage> thum = thumTaskCache.get(filePath);
        Set<IMMessage> down = downLoadFileTaskCache.get(filePath);
        Set<IMMessage> up = uploadFileTaskCache.get(filePath);
        if (thum != null) result.addAll(thum);
        if (down != null) result.addAll(down);
        if (up != null) result.addAll(up);
        return result;
    }

    /**
     * Any key present counts, even one whose set is empty.
     */
    public static boolean hasTask(){
        return !waitingUploadTaskCache.isEmpty() || !thumTaskCache.isEmpty() ||!uploadFileTaskCache.isEmpty()|| !downLoadFileTaskCache.isEmpty() ;
    }

    /**
     * A plain substring test on the message's local extension text.
     */
    public static boolean isLocalChatFile(IMMessage imMessage ){
        return (imMessage.getMsgLocalExt() != null && imMessage.getMsgLocalExt().contains("extra_file_path"));
    }

    // A receiving client fails its thumbnail and download tasks, any other client its upload tasks
    public static void onConnectFail(FileSocketClient client) {
        if (client instanceof FileSocketClientRec) {
            postErrorInTask(thumTaskCache);
            postErrorInTask(downLoadFileTaskCache);
        } else {
            postErrorInFilePath(waitingUploadTaskCache);
            postErrorInTask(uploadFileTaskCache);
        }
    }


    /**
     * Removes the path from the thumbnail, upload and download registries in one locked step and
     * returns the union, which is empty when none held it; pending uploads stay untouched.
     */
    public static Set<IMMessage> popAllMessagesByTaskId(String filePath) {
        synchronized (popSyn) {
            Set<IMMessage> result = new HashSet<>( 5);

            Set<IMMessage> thum = thumTaskCache.remove(filePath);
            if (thum!=null && thum.size() > 0) result.addAll(thum);

            Set<IMMessage> up = uploadFileTaskCache.remove(filePath);
            if (up!=null && up.size() > 0) result.addAll(up);

            Set<IMMessage> down = downLoadFileTaskCache.remove(filePath);
            if (down!=null && down.size() > 0) result.addAll(down);

            return result;
        }
    }

    /**
     * Returns null when no pending upload is registered for the path.
     */
    public static Set<IMMessage> popUploadMessagesByFilepath(String filePath){
        synchronized (popSyn) {
            return waitingUploadTaskCache.remove(filePath);
        }
    }


    /**
     * Unlike postErrorInTask, this clears entries without marking anything failed in the database.
     */
    public static void postErrorInFilePath(Map<String, Set<IMMessage>> taskCache) {
        if (taskCache != null) {
            for (String key : taskCache.keySet()) {
                // Iterating the key set while removing is allowed by ConcurrentHashMap; a null
                // here means another thread already removed the key, so it is skipped.
                Set<IMMessage> messageList = taskCache.remove(key);
                if(messageList == null){
                    continue;
                }
                for (IMMessage imMessage : messageList) {

                    EventBus.getDefault().post(new FileErrorEvent.Builder().buildLocalError(AppConfig.getInstance().stringId("file_err_network_exception"),imMessage));
                    EventBus2.getInstance().post(buildErrorlEventV4(key,null, imMessage, AppConfig.getInstance().stringId("file_err_network_exception")));
                }
            }
        }

    }

    /**
     * For each key the stored task is first marked failed in the database, then its messages are
     * removed and each gets both error events.
     */
    public static void postErrorInTask(Map<String, Set<IMMessage>> taskCache) {
        if (taskCache != null) {
            for (String key : taskCache.keySet()) {

                try {
                    // Each key costs a 500 ms pause before the database update, so clearing three
                    // keys blocks the calling thread for at least 1.5 seconds.
                    Thread.sleep(500);
                    DatabaseManager.getInstance().getFileTaskDao().markTaskFailed(key);
                }catch (Exception e){
                    e.printStackTrace();
                }

                Set<IMMessage> messageList = taskCache.remove(key);
                if(messageList == null){
                    continue;
                }

                for (IMMessage imMessage : messageList) {

                    EventBus.getDefault().post(new FileErrorEvent.Builder().buildLocalError(AppConfig.getInstance().stringId("file_err_network_exception"),imMessage));
                    EventBus2.getInstance().post(buildErrorlEventV4(key,null, imMessage, AppConfig.getInstance().stringId("file_err_network_exception")));
                }
            }
        }

    }

}
