// Stand-in for the OPPO (HeyTap) push SDK, which no reachable registry serves; the SDK ships obfuscated,
// so its classes keep the names the app imports.
// One entry of a tag, alias or account list that the push service reports.
package d.n.a.n;

import java.io.Serializable;

public class i_2 implements Serializable {
    private final String content;

    public i_2(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
