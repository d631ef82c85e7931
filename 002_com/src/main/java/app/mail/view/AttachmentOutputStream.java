/*
 * Writes a file like FileOutputStream while reporting how many bytes have gone out so far.
 * Callbacks wait in a static list shared by every stream. The constructor binds the first callback
 * whose tag equals its own, and does so only for tags starting with "attachment", so a callback
 * must be added before the stream opens. Each write then reports the running total, and close
 * drops the bound callback from the list.
 */
package app.mail.view;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class AttachmentOutputStream extends FileOutputStream {

    public static List<ProgressCallback> listeners = new Vector<>();
    public long bytesWritten = 0;
    public ProgressCallback progressCallback = null;
    public final boolean isAttachment;
    public String tag;

    public AttachmentOutputStream(String tag, @NonNull File file) throws FileNotFoundException {
        super(file);
        this.tag = tag;
        isAttachment = !TextUtils.isEmpty(this.tag) && this.tag.startsWith("attachment");
        if (isAttachment) {
            for (ProgressCallback listener : listeners) {
                if (TextUtils.equals(listener.getTag(), this.tag)) {
                    progressCallback = listener;
                    break;
                }
            }
        }
    }

    public static void addListener(ProgressCallback listener) {
        listeners.add(listener);
    }

    public static void removeListener(ProgressCallback listener) {
        listeners.remove(listener);
    }

    @Override
    public void close() throws IOException {
        if (progressCallback != null) {
            listeners.remove(progressCallback);
        }
        super.close();
    }

    @Override
    public void write(@NonNull byte[] buff, int off, int len) throws IOException {
        super.write(buff, off, len);
        if (progressCallback != null) {
            // Counts len, not the buffer size, so writing 100 bytes at an offset of a larger array
            // adds 100.
            bytesWritten += len;
            progressCallback.onProgress(bytesWritten);
        }
    }
}
