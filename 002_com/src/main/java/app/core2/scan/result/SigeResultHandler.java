package app.core2.scan.result;

import android.app.Activity;

import com.branoro.brcode.result.ParsedResult;

/**
 * The ResultHandler of a scanned Sige link or JSON.
 */
public class SigeResultHandler extends ResultHandler {

    public SigeResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }
}
