package com.drarezo.mail.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.drarezo.mail.Account;
import com.drarezo.mail.controller.MessagingListener;

/**
 * What a mail list shows of the mail commands running for it: the folder being synchronized and
 * how far it has come, and the remote search under way.
 */
public class ActivityListener extends MessagingListener {
    public final Fragment fragment;
    private String synchronizingFolder;
    private int completed;
    private int total;
    private String searchingFolder;

    /** While the list shows, each minute's tick tells it that its status text (times) may change. */
    private final BroadcastReceiver tick = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyStatusChanged();
        }
    };

    public ActivityListener(Fragment fragment) {
        this.fragment = fragment;
    }

    public void onResume(Context context) {
        context.registerReceiver(tick, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    public void onPause(Context context) {
        context.unregisterReceiver(tick);
    }

    /** The status that the list shows (progress, times) has changed; a list overrides this to show it. */
    public void notifyStatusChanged() {
    }

    /** Runs the action on the main thread: at once when called there, else posted. */
    public void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    /** The folder being synchronized, or null. */
    public synchronized String getSynchronizingFolder() {
        return synchronizingFolder;
    }

    /** The progress of the synchronization, as {completed, total}. */
    public synchronized int[] getProgress() {
        return new int[]{completed, total};
    }

    public synchronized String getSearchingFolder() {
        return searchingFolder;
    }

    @Override
    public synchronized void synchronizeMailboxStarted(Account account, String folder) {
        synchronizingFolder = folder;
        completed = 0;
        total = 0;
    }

    @Override
    public synchronized void synchronizeMailboxProgress(Account account, String folder, int processed, int todo) {
        completed = processed;
        total = todo;
    }

    @Override
    public synchronized void synchronizeMailboxFinished(Account account, String folder, int total, int todo) {
        synchronizingFolder = null;
    }

    @Override
    public synchronized void synchronizeMailboxFailed(Account account, String folderName, String message) {
        synchronizingFolder = null;
    }

    @Override
    public synchronized void remoteSearchStarted(String searchTag) {
        searchingFolder = searchTag;
    }

    @Override
    public synchronized void remoteSearchFinished(String searchTag, int numResults, int serverExtraResults, java.util.Map<String, java.util.List<com.melletix.k9.mail.Message>> extraResults) {
        searchingFolder = null;
    }

    @Override
    public synchronized void remoteSearchFailed(String searchTag, String reason) {
        searchingFolder = null;
    }
}
