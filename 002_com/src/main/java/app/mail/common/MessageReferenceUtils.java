/*
 * Converts lists of serialized reference strings to MessageReference objects and back.
 */
package app.mail.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MessageReferenceUtils {
    public static List<MessageReference> parseReferences(List<String> messageRefStrings) {
        // Strings that fail to parse are logged and skipped, so the result can be shorter than the
        // input; an empty input gives an empty list.
        List<MessageReference> result = new ArrayList<MessageReference>(messageRefStrings.size());
        for (String ms : messageRefStrings) {
            MessageReference ref = MessageReference.parse(ms);
            if (ref != null) {
                result.add(ref);
            } else {
                Log.w("MailSDK", "Invalid message reference: " + ms);
            }
        }
        return result;
    }

    /**
     * References are serialized in order, so output index i matches input index i.
     */
    public static ArrayList<String> serializeReferences(List<MessageReference> messageRefs) {
        ArrayList<String> res = new ArrayList<String>(messageRefs.size());
        for (MessageReference m : messageRefs) {
            res.add(m.serialize());
        }
        return res;
    }

}
