package data.tools.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.melletix.k9.mail.Address;
import com.drarezo.mail.Account;
import com.drarezo.mail.provider.ContactsProvider;

import java.util.ArrayList;
import java.util.List;

import mail.util.AccountManager;

/**
 * The addresses mail has been exchanged with, read from the mail contacts provider: of one
 * account (all accounts when none is given), whose name or address holds the keyword (all when none).
 */
public class AddressSource {

    private AddressSource() {
    }

    public static List<Address> load(Context context, String accountUuid, String keyword) {
        List<Address> addresses = new ArrayList<>();
        if (ContactsProvider.CONTENT_URI == null) {
            return addresses;
        }
        for (Account account : AccountManager.getInstance(context).getAccounts()) {
            if (accountUuid != null && !accountUuid.equals(account.getUuid())) {
                continue;
            }
            Uri uri = ContactsProvider.CONTENT_URI.buildUpon().appendPath("account").appendPath(account.getUuid())
                    .appendPath("all").appendPath(keyword == null ? "" : keyword).build();
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    addresses.add(new Address(cursor.getString(cursor.getColumnIndexOrThrow("address")),
                            cursor.getString(cursor.getColumnIndexOrThrow("name"))));
                }
            }
        }
        return addresses;
    }
}
