// Stand-in for the OPPO (HeyTap) push SDK, which no reachable registry serves; the SDK ships obfuscated,
// so its classes keep the names the app imports.
// A message that the app's own server sent through the push service.
package d.n.a.n;

public class b_2 extends a {
    public b_2(String messageId, String content) {
        super(messageId, content);
    }
}
