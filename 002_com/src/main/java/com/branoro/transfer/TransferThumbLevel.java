package com.branoro.transfer;

/**
 * The thumbnail a download asks for (SizeThumbLevel gives it by size).
 */
public interface TransferThumbLevel {
    boolean needThumb();
}
