package com.branoro.transfer;

/**
 * State of one transfer as listeners see it: where the file is, how far it has gone and the
 * object of the transfer engine it wraps.
 */
public interface TransferStateInfo {
    String getFilePath();

    /** Fraction done, from 0 to 1. */
    float getProcess();

    long getOffset();

    long getTotalSize();

    /** The engine's own state object (FileStateInfo, IMFileTask, UploadRecord ...). */
    Object getOrgStateInfo();
}
