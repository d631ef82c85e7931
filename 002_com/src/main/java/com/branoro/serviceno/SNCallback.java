/*
 * Single-method callback that hands a TransferInfo to onOpenMailNotify.
 */
package com.branoro.serviceno;

import app.transfer.TransferInfo;

public interface SNCallback {
    void onOpenMailNotify(final TransferInfo info);
}
