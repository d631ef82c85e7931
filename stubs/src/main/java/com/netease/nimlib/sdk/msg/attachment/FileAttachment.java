// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/** A local file sent in a message: its path, shown name, size and the upload scene. */
public class FileAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;
    private final long size;
    private final String nosTokenSceneKey;

    public FileAttachment(File file, String displayName, String nosTokenSceneKey) {
        this.path = file.getAbsolutePath();
        this.displayName = displayName == null || displayName.isEmpty() ? file.getName() : displayName;
        this.size = file.length();
        this.nosTokenSceneKey = nosTokenSceneKey;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONObject json = new JSONObject().put("name", displayName).put("size", size).put("sen", nosTokenSceneKey);
            if (!send) {
                json.put("path", path);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
