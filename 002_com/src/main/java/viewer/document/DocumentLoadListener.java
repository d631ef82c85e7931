package viewer.document;

import java.io.File;

/**
 * What a document page (com.drarezo.viewer.DocumentFragment) reports to its screen: that the
 * document is shown, with its page count, or that it cannot be opened.
 */
public interface DocumentLoadListener {
    void onDocumentLoaded(int pageCount);

    void onError(File file, String message, Throwable error);
}
