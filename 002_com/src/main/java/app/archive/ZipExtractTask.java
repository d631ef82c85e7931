/*
 * Runnable posted to the UI thread for an encrypted zip: it opens the password dialog and stores
 * it on the extractor. It holds the ZipFile and destination so ZipPasswordCallback can extract
 * them with the typed password.
 */
package app.archive;

import app.archive.dialog.PasswordDialog;

import net.lingala.zip4j.core.ZipFile;

public class ZipExtractTask implements Runnable {
    public final JavaZipExtractor extractor;
    public final ZipFile zipFile;
    public final String unzipFolderPath;

    public ZipExtractTask(JavaZipExtractor extractor, ZipFile zipFile, String unzipFolderPath) {
        this.extractor = extractor;
        this.zipFile = zipFile;
        this.unzipFolderPath = unzipFolderPath;
    }

    @Override
    public void run() {
        PasswordDialog passwordDialog = new PasswordDialog(JavaZipExtractor.getActivity(extractor), new ZipPasswordCallback(this));
        JavaZipExtractor.setDialog(extractor, passwordDialog.createDialog());
    }
}
