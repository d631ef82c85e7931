package com.branoro.bean;

import android.text.TextUtils;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;

/**
 * The file servers the IM client knows (the 4.0 and 5.0 servers of MIMClient's builder), and the
 * file server a message is bound to, kept in the message's local ext.
 */
public class MucServerListBean {

    static final String EXTRA_FILE_SERVER = "extra_file_server";

    /** True when the message's file server, or else the current one, is a known file server. */
    public static boolean isVaild(IMMessage message) {
        String server = message.getLocalExtValue(EXTRA_FILE_SERVER);
        if (TextUtils.isEmpty(server)) {
            server = currentServer();
        }
        MIMClient.Builder builder = MIMClient.getBuilder();
        return !TextUtils.isEmpty(server)
                && (TextUtils.equals(server, builder.fileServerV5) || TextUtils.equals(server, builder.fileServer));
    }

    /** Binds the message to the current file server, when one is known. */
    public static void putFileServerToMessage(IMMessage message) {
        String server = currentServer();
        if (!TextUtils.isEmpty(server)) {
            message.setLocalExtValue(EXTRA_FILE_SERVER, server);
        }
    }

    private static String currentServer() {
        MIMClient.Builder builder = MIMClient.getBuilder();
        return TextUtils.isEmpty(builder.fileServerV5) ? builder.fileServer : builder.fileServerV5;
    }
}
