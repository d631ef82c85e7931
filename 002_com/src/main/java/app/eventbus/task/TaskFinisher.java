package app.eventbus.task;

import android.app.Activity;

import app.eventbus.stack.ActivityStack;

/**
 * Finishes the app's open activities that belong to one task (AppManagerReceiver's
 * ACTION_FINISH_BY_TASK_ID).
 */
public final class TaskFinisher {

    private TaskFinisher() {
    }

    public static void finishByTaskId(int taskId) {
        for (Activity activity : ActivityStack.getActivities()) {
            if (activity.getTaskId() == taskId) {
                activity.finish();
            }
        }
    }
}
