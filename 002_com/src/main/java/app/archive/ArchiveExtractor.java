/*
 * Base for archive extractors: extract takes an archive item, an optional password and a callback,
 * and extractFiles takes files and a password. The handler adds nothing to Handler's default
 * message handling.
 */
package app.archive;

import android.os.Handler;
import android.os.Message;

import app.archive.model.FileItem;

import java.io.File;

public abstract class ArchiveExtractor {
    public String logTag = getClass().getSimpleName();
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public abstract void extract(FileItem path, String password, ArchiveCallback listener);
    public abstract void extractFiles(File[] inFiles, String password);
}
