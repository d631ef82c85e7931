package app.base.mail.helper;

import android.text.TextUtils;

import com.melletix.k9.mail.Address;

/** Addresses as a header line shows them: names (or addresses) separated by commas. */
public class AddressFormatter {

    private AddressFormatter() {
    }

    public static CharSequence format(Address[] addresses, PreferencesProvider preferences) {
        StringBuilder text = new StringBuilder();
        if (addresses == null) {
            return text;
        }
        for (Address address : addresses) {
            if (text.length() > 0) {
                text.append(", ");
            }
            String personal = address.getPersonal();
            text.append(preferences.isShowCorrespondentNames() && !TextUtils.isEmpty(personal) ? personal : address.getAddress());
        }
        return text;
    }
}
