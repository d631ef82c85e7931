/*
 * Callback an extractor uses to report when extraction starts, advances and ends.
 */
package app.archive;

public interface ArchiveCallback {
    void onStartArchive();
    void onEndArchive();
    void onProgressArchive(int done, int total);

}
