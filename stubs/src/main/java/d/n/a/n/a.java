// Stand-in for the OPPO (HeyTap) push SDK, which no reachable registry serves; the SDK ships obfuscated,
// so its classes keep the names the app imports.
// A message that the push service delivers: its id, the app's package and its content.
package d.n.a.n;

import java.io.Serializable;

public class a implements Serializable {
    private final String messageId;
    private final String content;

    public a(String messageId, String content) {
        this.messageId = messageId;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }
}
