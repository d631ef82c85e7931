/*
 * Receives a broadcast that carries an integer action and a task id. For the finish action it
 * passes the task id to TaskFinisher, and it ignores any other action.
 */
package com.drarezo.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.eventbus.task.TaskFinisher;

/**
 * ActivityManager 广播接收程序，对外提供某些必要的调用入口
 * */
public class AppManagerReceiver extends BroadcastReceiver {
    
    public static final int ACTION_FINISH_BY_TASK_ID = 0x01;

    @Override
    public void onReceive(Context context, Intent intent) {
        
        // Both extras default to -1 when absent, so a missing task id is caught by the check below
        // and nothing is finished.
        int action = intent.getIntExtra("action", -1);
        int taskId = intent.getIntExtra("taskId", -1);
        if (action == ACTION_FINISH_BY_TASK_ID){
            if (taskId == -1)
                return;
            
            TaskFinisher.finishByTaskId(taskId);
        }
    }
}
