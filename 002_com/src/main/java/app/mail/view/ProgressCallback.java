/*
 * Receives running byte counts from the stream whose tag equals getTag.
 */
package app.mail.view;

public interface ProgressCallback {
    String getTag();
    void onProgress(long newBytes);
}
