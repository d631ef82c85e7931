/*
 * Extracts zip archives with zip4j, asking for a password through a dialog when the archive is
 * encrypted. extract picks a file-name charset, then either extracts at once or posts
 * ZipExtractTask to the UI thread, whose ZipPasswordCallback later calls extractEntries with the
 * typed password. extractEntries unpacks on an io thread, skips entries that resolve outside the
 * destination, and reports back on the main thread.
 */
package app.archive;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.gedc.waychat.R;

import app.archive.model.FileItem;
import app.archive.util.FileUtils3;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class JavaZipExtractor extends ArchiveExtractor {
    public Activity activity;
    /**
     * Set by ZipExtractTask when the password dialog is created; it is dismissed after a
     * successful extraction but not cleared.
     */
    public Dialog dialog;
    /**
     * Stored by extract and called with onEndArchive only on success.
     */
    public ArchiveCallback listener;

    public JavaZipExtractor(Activity activity) {
        this.activity = activity;
    }

    public static Activity getActivity(JavaZipExtractor extractor) {
        return extractor.activity;
    }

    public static void runExtract(JavaZipExtractor extractor, ZipFile zipFile, String unzipFolderPath, Activity activity, String pwd) {
        extractor.extractEntries(zipFile, unzipFolderPath, activity, pwd);
    }

    public static Dialog setDialog(JavaZipExtractor extractor, Dialog dialog) {
        extractor.dialog = dialog;
        return dialog;
    }

    //获取本地压缩文件编码格式
    private String detectCharset(String filepath) throws Exception {
        ZipFile zf = new ZipFile(filepath);
        //默认先用gb码解码，若有乱码， 再用utf-8解码
        String charset = "GBK";
        zf.setFileNameCharset(charset);
        List<FileHeader> fhs = zf.getFileHeaders();
        for (int i = 0; i < fhs.size(); i++) {
            FileHeader fh = fhs.get(i);
            if (containsReplacementChar(fh.getFileName())) {
                charset = "UTF-8";
                break;
            }
        }
        return charset;
    }

    private boolean isInsideFolder(String folderPath, String entryName) throws IOException {
        File base = new File(folderPath).getCanonicalFile();
        // Canonical paths resolve ".." segments, so for folder "/sdcard/out" the entry "../x"
        // becomes "/sdcard/x" and is rejected, while "a/b.txt" becomes "/sdcard/out/a/b.txt" and
        // passes.
        File target = new File(base, entryName).getCanonicalFile();
        String basePath = base.getPath();
        if (!basePath.endsWith(File.separator)) {
            // The trailing separator stops a sibling such as "/sdcard/out2/f" from matching the
            // prefix "/sdcard/out".
            basePath += File.separator;
        }
        return target.equals(base) || target.getPath().startsWith(basePath);
    }

    /**
     * 判断汉字乱码
     */
    private boolean containsReplacementChar(String s) {
        // Scans every char; an empty string returns false.
        String replacementChar = "\uFFFD";
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == replacementChar.charAt(0)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void extract(FileItem path, String password, ArchiveCallback listener) {
        // The raw path names the archive and the title names the destination folder; the listener
        // is stored before the checks, and an empty value or a missing archive file ends the call
        // with no callback.
        String fileFullPath = path.getRawPath();
        String unzipFolderPath = path.getTitle();
        this.listener = listener;
        if (TextUtils.isEmpty(fileFullPath) || TextUtils.isEmpty(unzipFolderPath)) {
            return;
        }
        File file = new File(fileFullPath);
        if (file.exists()) {
            String zipFileName = file.getName();

            // Stays "utf-8" only if detectCharset throws, for example when zip4j cannot read the
            // headers.
            String charset = "utf-8";
            try {
                charset = detectCharset(fileFullPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ZipFile zipFile = new ZipFile(fileFullPath);
                zipFile.setFileNameCharset(charset);
                File destDir = new File(unzipFolderPath);
                if (destDir.isDirectory() && !destDir.exists()) {
                    destDir.mkdir();
                }
                if (zipFile.isEncrypted()) {
                    // extract normally runs on ArchiveManager's executor thread, and the dialog
                    // has to be built on the UI thread.
                    activity.runOnUiThread(new ZipExtractTask(this, zipFile, unzipFolderPath));
                } else {
                    // An empty password tells extractEntries not to set one.
                    extractEntries(zipFile, unzipFolderPath, activity, "");
                }
            } catch (ZipException e) {
                // A ZipException here, from opening the file, setting the charset or checking
                // encryption, ends with no callback and no toast.
                e.printStackTrace();
                return;
            }
        }
    }

    private void extractEntries(ZipFile zipFile, String unzipFolderPath, Activity activity, String pwd) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                if (!TextUtils.isEmpty(pwd)) {
                    zipFile.setPassword(pwd);
                }

                // Headers are fetched again on each pass; a zip with no entries still emits 0 and
                // reports the end.
                for (int i = 0; i < zipFile.getFileHeaders().size(); i++) {
                    FileHeader entry = (FileHeader) zipFile.getFileHeaders().get(i);
                    String fileName = "";
                    if (entry.isEncrypted()) {
                        fileName = entry.getFileName().trim();
                    } else {
                        fileName = entry.getFileName().trim();
                    }
                    // Backslash separators become slashes, so an entry stored as dir\a.txt is
                    // checked as dir/a.txt.
                    fileName = fileName.replaceAll("\\\\", "/");

                    if (!isInsideFolder(unzipFolderPath, fileName)) {
                        Log.w(logTag, "skip entry outside destination :" + fileName);
                        continue;
                    }

                    // This File is built only for the log line; zip4j writes the entry under
                    // unzipFolderPath itself.
                    File file = new File(unzipFolderPath + fileName);
                    Log.d(logTag, "unrar entry file :" + file.getPath());
                    zipFile.extractFile(entry, unzipFolderPath);
                }
                // Emitted once, after every entry has been handled; an exception from any entry
                // skips this and goes to the error consumer.
                emitter.onNext(0);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer success) throws Exception {
                if (dialog != null) {
                    dialog.dismiss();
                }
                listener.onEndArchive();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A wrong password is detected only by zip4j's message text ("Wrong password!",
                // "Wrong Password for file", "... - Wrong Password?"), and other errors show no toast.
                if (throwable.getMessage() != null && throwable.getMessage().toLowerCase().contains("wrong password")) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.archive_pwd_error), Toast.LENGTH_SHORT).show();
                }
                // Any failure removes the destination folder when it exists, including entries
                // already written in this run.
                if (new File(unzipFolderPath).exists()) {
                    FileUtils3.delete(new File(unzipFolderPath));
                }
            }
        });
    }

    @Override
    public void extractFiles(File[] inFiles, String password) {

    }
}
