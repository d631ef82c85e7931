// Stand-in for the OPPO (HeyTap) push SDK, which no reachable registry serves; the SDK ships obfuscated,
// so its classes keep the names the app imports.
// A pass-through (command) message: j() its content, k() its extra text.
package d.n.a.n;

public class h_2 extends a {
    private final String extra;

    public h_2(String messageId, String content, String extra) {
        super(messageId, content);
        this.extra = extra;
    }

    public String j() {
        return getContent();
    }

    public String k() {
        return extra;
    }
}
