package app.core2.scan.result;

import android.app.Activity;

import com.branoro.brcode.result.ParsedResult;

/**
 * The ResultHandler of a scanned contact card.
 */
public class AddressBookResultHandler extends ResultHandler {

    public AddressBookResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }
}
