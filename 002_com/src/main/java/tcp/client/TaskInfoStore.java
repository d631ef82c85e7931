package tcp.client;

import com.drarezo.imfile.api.model.FileTaskInfoV5;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The V5 transfers of this session by file key (uploads by their key once known): waiting,
 * running, or done with their local file.
 */
public final class TaskInfoStore {
    private static final Map<String, FileTaskInfoV5> TASKS = new ConcurrentHashMap<>();

    private TaskInfoStore() {
    }

    public static void putTask(FileTaskInfoV5 task) {
        TASKS.put(task.getFileKey(), task);
    }

    public static void removeTask(String fileKey) {
        TASKS.remove(fileKey);
    }

    public static FileTaskInfoV5 getTask(String fileKey) {
        return fileKey == null ? null : TASKS.get(fileKey);
    }

    public static boolean isProcessing(String fileKey) {
        FileTaskInfoV5 task = getTask(fileKey);
        return task != null && task.getState() == FileTaskInfoV5.State.PROCESS;
    }

    public static boolean isWaiting(String fileKey) {
        FileTaskInfoV5 task = getTask(fileKey);
        return task != null && task.getState() == FileTaskInfoV5.State.WAITING;
    }
}
