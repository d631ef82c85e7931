/*
 * Handles, on the main thread, the integer each 7z or rar extraction emits: either the value from
 * P7ZipApi.executeCommand, or -1 when the archive file is missing. It keeps the extractor, output
 * folder and archive path so a password retry can rerun the same extraction.
 */
package app.archive;

import android.widget.Toast;

import com.gedc.waychat.R;

import app.archive.dialog.PasswordDialog;

import io.reactivex.functions.Consumer;

public class ExtractSubscriber implements Consumer<Integer> {
    public final SevenZipExtractor extractor;
    public final String outputDir;
    public final String archivePath;

    public ExtractSubscriber(SevenZipExtractor extractor, String outputDir, String archivePath) {
        this.extractor = extractor;
        this.outputDir = outputDir;
        this.archivePath = archivePath;
    }

    @Override
    public void accept(Integer integer) throws Exception {
        switch (integer) {
            case 0:
                // Success closes any password dialog and clears the stored reference, so a later
                // code 2 opens a fresh dialog instead of showing the error toast.
                if (SevenZipExtractor.getDialog(extractor) != null) {
                    SevenZipExtractor.getDialog(extractor).dismiss();
                    SevenZipExtractor.setDialog(extractor, null);
                }
                SevenZipExtractor.getListener(extractor).onEndArchive();
                break;
            case 1:
                break;
            case 2:
                // The first code 2 opens the password dialog; a code 2 that arrives while a dialog
                // is still stored gets the password-error toast instead.
                if (SevenZipExtractor.getDialog(extractor) == null) {
                    PasswordDialog passwordDialog = new PasswordDialog(SevenZipExtractor.getActivity(extractor), new ExtractPasswordCallback(this));
                    SevenZipExtractor.setDialog(extractor, passwordDialog.createDialog());
                } else {
                    Toast.makeText(SevenZipExtractor.getActivity(extractor), SevenZipExtractor.getActivity(extractor).getResources().getString(R.string.archive_pwd_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case -1:
                Toast.makeText(SevenZipExtractor.getActivity(extractor), SevenZipExtractor.getActivity(extractor).getResources().getString(R.string.file_err_not_found), Toast.LENGTH_SHORT).show();
                break;

        }
    }
}
