/*
 * Wraps a ready attach string as a message attachment; toJson returns it unchanged, whatever the
 * flag.
 */
package im.netease.nim.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class CustomAttachment implements MsgAttachment {
    private String attach;

    public CustomAttachment(String attach) {
        this.attach = attach;
    }

    @Override
    public String toJson(boolean b) {
        return attach;
    }
}
