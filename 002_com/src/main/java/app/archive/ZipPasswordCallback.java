/*
 * Passes the typed password to extractEntries for the same ZipFile and folder; unlike the 7z
 * callback it deletes nothing before the retry.
 */
package app.archive;

import app.archive.dialog.PasswordDialog;

public class ZipPasswordCallback implements PasswordDialog.PasswordListener {
    public final ZipExtractTask task;

    public ZipPasswordCallback(ZipExtractTask task) {
        this.task = task;
    }

    @Override
    public void onPasswordEntered(String password) {
        JavaZipExtractor.runExtract(task.extractor, task.zipFile, task.unzipFolderPath, JavaZipExtractor.getActivity(task.extractor), password);
    }
}
