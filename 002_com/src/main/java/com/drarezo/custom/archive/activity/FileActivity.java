/*
 * Browses one directory. onCreate reads the start path and title from intent extras. Once read
 * permission is granted, it lists the directory on an IO thread and hands the result to
 * FileItemAdapter on the main thread. Tapping a folder opens a new instance of this activity for
 * that folder, so going back pops one level off the activity stack. Tapping a file starts an
 * activity found by an action name built from the package name. mCurFileInfoList is shared by the
 * loader and the click handler, which indexes it by adapter position.
 */
package com.drarezo.custom.archive.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;
import com.drarezo.custom.archive.adapter.FileItemAdapter;
import com.branoro.activity.McBaseActivity;

import app.archive.model.FileItem;
import app.archive.util.FileUtils2;

import app.core.common.AppContextHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileActivity extends McBaseActivity implements FileItemAdapter.FileItemClickListener {
    /**
     * request code for read external storage
     */
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 1;

    public RecyclerView fileStorageList;

    public FileItemAdapter fileItemAdapter;

    /**
     * Current listing; each load replaces the list, and the adapter receives this same list, so
     * click positions map straight onto it.
     */
    public List<FileItem> mCurFileInfoList;

    public String filePath;
    public String displayName;


    private void afterView() {
        fileStorageList = (RecyclerView) findViewById(R.id.file_storage_list);
        fileStorageList.setLayoutManager(new LinearLayoutManager(this) );
        fileItemAdapter = new FileItemAdapter(this, this);
        fileStorageList.setAdapter(fileItemAdapter);
    }


    private void initData() {
        mCurFileInfoList = new ArrayList<>();
        // getExtras() is used directly, so the starting intent must carry extras; without
        // FILE_PATH the external storage root is browsed.
        filePath = getIntent().getExtras().getString("FILE_PATH", Environment.getExternalStorageDirectory().getAbsolutePath());
        displayName = getIntent().getExtras().getString("DISPLAY_NAME", "");
    }

    private void initView() {
        setTitle(displayName);
    }


    private void loadPathInfo(final String path) {
        mCurFileInfoList.clear();
        Observable.create(new ObservableOnSubscribe<List<FileItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FileItem>> emitter) throws Exception {
                // Runs on the IO thread; the field is reassigned here and read back in accept,
                // which uses the field rather than the emitted value.
                mCurFileInfoList= FileUtils2.listFileItems(path);
                emitter.onNext(mCurFileInfoList);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FileItem>>() {
                    @Override
                    public void accept(List<FileItem> stringList) throws Exception {
                        fileItemAdapter.setFileInfos(mCurFileInfoList);
                        // Jump back to the first row because the whole list content has just been
                        // replaced.
                        fileStorageList.smoothScrollToPosition(0);
                    }
                });
    }

    @Override
    public void fileItemOnClickListener(int position, View v) {
        FileItem fileItem = mCurFileInfoList.get(position);
        if (!fileItem.isFolder()) {
            String fileAbsolutePath = fileItem.getRawPath();
            // The target is resolved by action name, e.g. package com.x gives action
            // com.x.FileEntryActivity; it reads the extras "path" and "name".
            String activityName = getPackageName() + ".FileEntryActivity";
            Intent intent = new Intent(activityName);
            intent.putExtra("path", fileAbsolutePath);
            intent.putExtra("name", fileItem.getName());
            startActivity(intent);
        } else {
            // Uses the same FILE_PATH and DISPLAY_NAME keys that initData reads, so each folder
            // level becomes its own activity.
            startActivity(new Intent(AppContextHolder.getContext(), FileActivity.class).putExtra("FILE_PATH", fileItem.getPath()).putExtra("DISPLAY_NAME", fileItem.getName()));
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        // Order matters: afterView creates the adapter that loadPathInfo uses, and initData sets
        // filePath before it is read below.
        afterView();
        initData();
        initView();
        setToolbarTitle(new File(filePath).getName());
        // Loading starts when read permission is already granted. On M and above, the
        // permission is requested first and loading follows once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // already have permissions
            loadPathInfo(filePath);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked since a single permission is requested; if it is
        // denied, nothing loads and the list stays empty.
        if (requestCode == REQUEST_READ_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPathInfo(filePath);
        }
    }


}
