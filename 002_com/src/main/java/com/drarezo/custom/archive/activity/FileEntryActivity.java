package com.drarezo.custom.archive.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.drarezo.session.viewer.DocumentViewerActivity;
import com.drarezo.util.FileProvider7;
import com.drarezo.util.FileUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.gedc.waychat.R;

import java.io.File;
import java.util.Locale;

import app.archive.ArchiveCallback;
import app.archive.ArchiveManager;
import app.archive.model.FileItem;

/**
 * Opens a file on this device (extras "path" and "name"; the action is the package name plus
 * ".FileEntryActivity"). A zip, 7z or rar is extracted by ArchiveManager, which asks for the
 * password of an encrypted one, and FileActivity then lists what came out. With "useForeign" the
 * file goes to another app; any other file opens in the document viewer, which offers another app
 * for a type that it can't show. The caller's other extras (find-in-chat, the chat's name) go on.
 */
public class FileEntryActivity extends ArchiveBaseActivity implements ArchiveCallback {

    private String path;
    private String name;
    private String outputDir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            ToastUtils.showShort(this, R.string.file_err_not_found);
            finish();
            return;
        }
        name = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(name)) {
            name = new File(path).getName();
        }
        setToolbarTitle(name);
        TextView textView = new TextView(this);
        int padding = SizeUtils.dp2px(this, 16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(name);
        setContentView(textView);

        String ext = FileUtils.getFileExtension(name).toLowerCase(Locale.ROOT);
        if (getIntent().getBooleanExtra("useForeign", false)) {
            openForeign();
        } else if (ArchiveManager.ArchiveExtensions.zipExt.equals(ext)
                || ArchiveManager.ArchiveExtensions.sevenZipExt.equals(ext)
                || ArchiveManager.ArchiveExtensions.rarExt.equals(ext)) {
            extract();
        } else {
            Intent intent = new Intent(this, DocumentViewerActivity.class);
            intent.putExtras(getIntent());
            // the file is on this device: the viewer opens it from its path, not from the message
            intent.removeExtra(DocumentViewerActivity.SCHEME_IM_FILE);
            intent.putExtra(DocumentViewerActivity.EXTRA_TITLE, name);
            intent.putExtra(DocumentViewerActivity.EXTRA_PATH, path);
            intent.putExtra(DocumentViewerActivity.EXTRA_TYPE, ext);
            intent.putExtra(DocumentViewerActivity.EXTRA_ENABLE_FOREIGN, true);
            startActivity(intent);
            finish();
        }
    }

    /** Extracts into a folder of the cache named after the archive; the password dialog comes from the extractor. */
    private void extract() {
        File dir = new File(getCacheDir(), "archive" + File.separator + FileUtils.getFileNameNoExtension(name));
        dir.mkdirs();
        outputDir = dir.getPath() + File.separator;
        File archive = new File(path);
        // ArchiveManager reads the type from the item's folder and name (the file's own name: a
        // downloaded file is kept under its key); the extractors read the archive from the raw
        // path and write into the title.
        FileItem item = new FileItem(name, archive.getParent(), false, null);
        item.setRawPath(path);
        item.setTitle(outputDir);
        ArchiveManager manager = ArchiveManager.getDefault();
        manager.setActivity(this);
        manager.extract(item, null, this);
    }

    private void openForeign() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(FileProvider7.getUriForFile(this, new File(path)), "*/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(this, R.string.file_picker_can_not_open_this_file);
        }
        finish();
    }

    @Override
    public void onStartArchive() {
    }

    @Override
    public void onProgressArchive(int done, int total) {
    }

    @Override
    public void onEndArchive() {
        startActivity(new Intent(this, FileActivity.class)
                .putExtra("FILE_PATH", outputDir)
                .putExtra("DISPLAY_NAME", name));
        finish();
    }
}
