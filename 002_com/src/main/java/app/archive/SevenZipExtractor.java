/*
 * Extracts 7z and rar archives by running a command string through P7ZipApi on an io thread and
 * handing the result code to ExtractSubscriber on the main thread. A password retry, through
 * ExtractPasswordCallback, calls runExtract to build and run the command again. The static
 * accessors give ExtractSubscriber and that callback access to the activity, the shared dialog
 * field and the stored listener.
 */
package app.archive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;

import com.hzy.libp7zip.P7ZipApi;

import app.archive.command.SevenZipCommands;
import app.archive.model.FileItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class SevenZipExtractor extends ArchiveExtractor {
    public Activity activity;
    /**
     * Holds the open password dialog; ExtractSubscriber sets it and clears it on success.
     */
    public Dialog dialog = null;
    public ArchiveCallback listener;

    public SevenZipExtractor(Activity activity) {
        this.activity = activity;
    }

    public static Activity getActivity(SevenZipExtractor extractor) {
        return extractor.activity;
    }

    public static Dialog getDialog(SevenZipExtractor extractor) {
        return extractor.dialog;
    }

    public static Dialog setDialog(SevenZipExtractor extractor, Dialog dialog) {
        extractor.dialog = dialog;
        return dialog;
    }

    public static ArchiveCallback getListener(SevenZipExtractor extractor) {
        return extractor.listener;
    }

    public static void runExtract(SevenZipExtractor extractor, String archivePath, String unzipFolderPath, String password) {
        extractor.extractArchive(archivePath, unzipFolderPath, password);
    }

    /**
     * The Disposable returned by subscribe is not kept, which this lint check would flag.
     */
    @SuppressLint("CheckResult")
    private void extractArchive(String archivePath, String unzipFolderPath, String password) {
        // Built before the Observable, so each attempt uses the password given for that attempt.
        final String command = SevenZipCommands.buildEncryptedExtractCommand(archivePath, unzipFolderPath, password);
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // A missing archive emits -1 rather than an error, so ExtractSubscriber shows its
                // not-found toast.
                if (new File(archivePath).exists()) {
                    int result = P7ZipApi.executeCommand(command);
                    emitter.onNext(result);
                } else {
                    emitter.onNext(-1);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ExtractSubscriber(this, unzipFolderPath, archivePath));
    }

    @Override
    public void extract(FileItem path, String password, ArchiveCallback listener) {
        // The listener is kept for ExtractSubscriber, which calls onEndArchive on code 0.
        this.listener = listener;
        extractArchive(path.getRawPath(), path.getTitle(), password);
    }

    @Override
    public void extractFiles(File[] inFiles, String password) {

    }
}
