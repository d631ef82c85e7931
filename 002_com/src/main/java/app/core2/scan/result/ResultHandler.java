package app.core2.scan.result;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import com.branoro.brcode.result.ParsedResult;
import com.branoro.brcode.result.ParsedResultType;

/**
 * Acts on a scanned result: shows its text, or hands a contact card to the contacts app.
 */
public class ResultHandler {
    private final Activity activity;
    private final ParsedResult result;

    public ResultHandler(Activity activity, ParsedResult result) {
        this.activity = activity;
        this.result = result;
    }

    public ParsedResult getResult() {
        return result;
    }

    public ParsedResultType getType() {
        return result.getType();
    }

    public CharSequence getDisplayContents() {
        return result.getDisplayResult();
    }

    /** Opens the contacts app's "insert contact" screen filled with the card's fields. */
    public final void addContact(String[] names, String[] nicknames, String pronunciation,
                                 String[] phoneNumbers, String[] phoneTypes, String[] emails,
                                 String[] emailTypes, String note, String instantMessenger,
                                 String address, String addressType, String org, String title,
                                 String[] urls, String birthday, String[] geo) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        putExtra(intent, ContactsContract.Intents.Insert.NAME, first(names));
        putExtra(intent, ContactsContract.Intents.Insert.PHONETIC_NAME, pronunciation);
        putExtra(intent, ContactsContract.Intents.Insert.PHONE, first(phoneNumbers));
        putExtra(intent, ContactsContract.Intents.Insert.EMAIL, first(emails));
        putExtra(intent, ContactsContract.Intents.Insert.IM_HANDLE, instantMessenger);
        putExtra(intent, ContactsContract.Intents.Insert.POSTAL, address);
        putExtra(intent, ContactsContract.Intents.Insert.COMPANY, org);
        putExtra(intent, ContactsContract.Intents.Insert.JOB_TITLE, title);
        StringBuilder notes = new StringBuilder();
        for (String part : new String[]{note, first(nicknames), first(urls), birthday}) {
            if (part != null && !part.isEmpty()) {
                notes.append(notes.length() > 0 ? "\n" : "").append(part);
            }
        }
        if (geo != null && geo.length > 0) {
            notes.append(notes.length() > 0 ? "\n" : "").append(String.join(",", geo));
        }
        putExtra(intent, ContactsContract.Intents.Insert.NOTES, notes.toString());
        activity.startActivity(intent);
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    private static void putExtra(Intent intent, String key, String value) {
        if (value != null && !value.isEmpty()) {
            intent.putExtra(key, value);
        }
    }
}
