/*
 * Finds the crypto annotation for a message's primary part and returns it with the part to show
 * and the parts list. getLookupResult gets the primary part from MessageParts.findPrimaryPart,
 * passing a fresh list that is then exposed in the result, and looks that part up in the store.
 * LookupResult holds the three values.
 */
package mail.crypto.annotation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Part;
import com.drarezo.mail.mailstore.CryptoResultAnnotation;
import mail.util.MessageParts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CryptoAnnotationLookup {

    @Nullable
    public static LookupResult getLookupResult(@NonNull Message message, @Nullable CryptoAnnotationStore store) {
        if (store == null) {
            return null;
        }
        List<Part> parts = new ArrayList<Part>();
        Part primaryPart = MessageParts.findPrimaryPart(message, parts);
        // A missing store and a primary part with no annotation both yield null, so callers treat
        // null as "no crypto result".
        if (!store.containsPart(primaryPart)) {
            return null;
        }
        CryptoResultAnnotation annotation = store.getAnnotation(primaryPart);
        // When the annotation carries replacement data, that part is returned in place of the
        // primary part.
        Part part = annotation.hasReplacementData() ? annotation.getReplacementData() : primaryPart;
        return new LookupResult(part, annotation, parts);
    }

    public static class LookupResult {
        public final Part part;
        public final CryptoResultAnnotation annotation;
        public final List<Part> parts;

        public LookupResult(Part part, CryptoResultAnnotation annotation, List<Part> parts) {
            this.part = part;
            this.annotation = annotation;
            this.parts = Collections.unmodifiableList(parts);
        }

    }

}
