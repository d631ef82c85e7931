package com.branoro.bean;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

/**
 * Contacts: the address of the organization (imm) service, set once at start, and saving a phone
 * number into the phone's address book, as a new contact or into an existing one.
 */
public class ContactBean {

    private static String immApi;

    public static void init(String api) {
        immApi = api;
    }

    public static String getImmApi() {
        return immApi;
    }

    public static void save(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        activity.startActivity(intent);
    }

    public static void saveExist(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        activity.startActivity(intent);
    }
}
