/*
 * Receives the password typed for a 7z or rar archive and runs that archive's extraction again
 * with it.
 */
package app.archive;

import java.io.File;

import app.archive.dialog.PasswordDialog;
import app.archive.util.FileUtils3;

public class ExtractPasswordCallback implements PasswordDialog.PasswordListener {
    public final ExtractSubscriber subscriber;

    public ExtractPasswordCallback(ExtractSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onPasswordEntered(String password) {
        // Clears the output of the earlier attempt before the retry writes to the same folder.
        FileUtils3.delete(new File(subscriber.outputDir));
        SevenZipExtractor.runExtract(subscriber.extractor, subscriber.archivePath, subscriber.outputDir, password);
    }
}
