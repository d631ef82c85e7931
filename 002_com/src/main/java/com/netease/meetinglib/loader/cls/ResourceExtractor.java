package com.netease.meetinglib.loader.cls;

import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.netease.meetinglib.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies the named assets (the runtime archive) into the private data directory on a background
 * thread; waitForCompletion blocks until the copy has ended. An asset already copied is copied
 * again only when the app was updated after it.
 */
public class ResourceExtractor {
    private static final String TAG = "ResourceExtractor";

    private final String dataDirPath;
    private final String packageName;
    private final PackageManager packageManager;
    private final AssetManager assetManager;
    private final List<String> resources = new ArrayList<>();
    private Thread task;

    public ResourceExtractor(String dataDirPath, String packageName, PackageManager packageManager,
                             AssetManager assetManager) {
        this.dataDirPath = dataDirPath;
        this.packageName = packageName;
        this.packageManager = packageManager;
        this.assetManager = assetManager;
    }

    public ResourceExtractor addResource(String resource) {
        resources.add(resource);
        return this;
    }

    public ResourceExtractor start() {
        task = new Thread(this::extract, "meeting-resource-extractor");
        task.start();
        return this;
    }

    public void waitForCompletion() {
        if (task == null) {
            return;
        }
        try {
            task.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void extract() {
        long updateTime = 0;
        try {
            updateTime = packageManager.getPackageInfo(packageName, 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "no package info for " + packageName, e);
        }
        File dataDir = new File(dataDirPath);
        dataDir.mkdirs();
        byte[] buffer = new byte[16 * 1024];
        for (String resource : resources) {
            File output = new File(dataDir, resource);
            if (output.exists() && output.lastModified() >= updateTime) {
                continue;
            }
            try (InputStream is = assetManager.open(resource);
                 OutputStream os = new FileOutputStream(output)) {
                int count;
                while ((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
                LogUtils.i(TAG, "extracted " + resource);
            } catch (IOException e) {
                LogUtils.e(TAG, "cannot extract " + resource, e);
                output.delete();
            }
        }
    }
}
