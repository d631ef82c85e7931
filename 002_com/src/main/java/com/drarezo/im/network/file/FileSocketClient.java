package com.drarezo.im.network.file;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A socket to the V4 file service. When it can't connect, the tasks waiting on it fail
 * (FileTaskHelper.onConnectFail): a FileSocketClientRec fails the downloads, any other the uploads.
 */
public class FileSocketClient {
    protected final String host;
    protected final int port;
    protected Socket socket;

    public FileSocketClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public boolean connect(int timeoutMillis) {
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(host, port), timeoutMillis);
            socket = s;
            return true;
        } catch (IOException e) {
            FileTaskHelper.onConnectFail(this);
            return false;
        }
    }
}
