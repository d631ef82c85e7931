package com.branoro.transfer;

import java.io.InputStream;

/**
 * A download that can also hand its content over as a stream (Transfer.openInputStream).
 */
public interface DownloadTask extends TransferTask {
    InputStream inputStream() throws Exception;
}
