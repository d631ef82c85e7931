package mail.crypto.annotation;

import com.melletix.k9.mail.Part;
import com.drarezo.mail.mailstore.CryptoResultAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each message part to its crypto result annotation, keyed by the part itself.
 */
public class CryptoAnnotationStore {

    public HashMap<Part, CryptoResultAnnotation> annotations = new HashMap<Part, CryptoResultAnnotation>();

    /**
     * Finds the stored part whose annotation carries the given part as its replacement data.
     * @return The original Part. Null if not found.
     */
    public Part findPart(Part part) {
        for (Map.Entry<Part, CryptoResultAnnotation> entry : annotations.entrySet()) {
            // Matches by identity, not equals(), so only the exact replacement Part instance is
            // found. If several annotations share it, which key comes back depends on HashMap
            // order.
            if (part == entry.getValue().getReplacementData()) {
                return entry.getKey();
            }
        }
        return null;
    }

    public CryptoResultAnnotation getAnnotation(Part part) {
        return annotations.get(part);
    }

    public boolean containsPart(Part part) {
        return annotations.containsKey(part);
    }

    public boolean isEmpty() {
        return annotations.isEmpty();
    }

    public void addAnnotation(Part part, CryptoResultAnnotation annotation) {
        annotations.put(part, annotation);
    }

}
