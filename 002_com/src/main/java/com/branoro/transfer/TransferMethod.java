/*
 * Names the two directions a transfer can take: upload or download.
 */
package com.branoro.transfer;

public enum TransferMethod {
    UPLOAD, DOWNLOAD
}
