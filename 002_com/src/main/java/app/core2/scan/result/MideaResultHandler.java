package app.core2.scan.result;

import android.app.Activity;

import com.branoro.brcode.result.ParsedResult;

/**
 * The ResultHandler of a scanned app link or app JSON.
 */
public class MideaResultHandler extends ResultHandler {

    public MideaResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }
}
