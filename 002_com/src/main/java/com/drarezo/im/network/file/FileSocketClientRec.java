package com.drarezo.im.network.file;

/**
 * The V4 file socket that receives files (thumbnails and downloads).
 */
public class FileSocketClientRec extends FileSocketClient {
    public FileSocketClientRec(String host, int port) {
        super(host, port);
    }
}
