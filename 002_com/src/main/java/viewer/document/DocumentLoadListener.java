package viewer.document;

import android.view.View;

import java.io.File;

/**
 * What a document page (com.drarezo.viewer.DocumentFragment) reports to its screen: that the
 * document is shown, with its page count, or that it cannot be opened.
 */
public interface DocumentLoadListener {
    /** The page's document view exists: the file may be fetched and opened now. */
    void onDocumentViewCreated(View view);

    void onDocumentLoaded(int pageCount);

    void onPageChange(int page, int pageCount);

    void onProgressChanged(int progress);

    void onWrongPassword();

    void onError(File file, String message, Throwable error);
}
