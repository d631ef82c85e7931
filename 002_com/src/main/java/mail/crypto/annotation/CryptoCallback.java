/*
 * Callbacks for a crypto step: the finished annotation store, a status with an error type, and an
 * IntentSender to launch.
 */
package mail.crypto.annotation;

import android.content.Intent;
import android.content.IntentSender;

public interface CryptoCallback {
    void onCryptoComplete(CryptoAnnotationStore store);
    void onCryptoStatus(int status, int errorType);
    void startCryptoIntent(IntentSender sender, int requestCode, Intent fillIntent, int flagsMask, int flagValues, int extraFlags);
}
