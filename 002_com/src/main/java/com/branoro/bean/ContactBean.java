package com.branoro.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.model.OrganizationUser;
import com.drarezo.log.MLog;

import java.sql.SQLException;

import io.reactivex.Observable;

/**
 * Contacts: the address of the organization (imm) service, set once at start, and saving a phone
 * number into the phone's address book, as a new contact or into an existing one.
 */
public class ContactBean {

    private static String immApi;
    private static ContactBean instance;

    private final Context context;

    private ContactBean(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The user's contacts (the colleagues in the user's contact groups). */
    public static synchronized ContactBean getInstance(Context context) {
        if (instance == null) {
            instance = new ContactBean(context);
        }
        return instance;
    }

    /** Whether the colleague is one of the user's contacts. */
    public boolean isFriend(String uid, String appkey) {
        try {
            return OrgDaoFactory.getContactUserMapDao(context).exists(uid, appkey);
        } catch (SQLException e) {
            MLog.e(e);
            return false;
        }
    }

    /** Takes the colleague out of the user's contacts on this phone. */
    public void removeContact(String uid, String appkey) {
        try {
            OrgDaoFactory.getContactUserMapDao(context).delete(uid, appkey);
        } catch (SQLException e) {
            MLog.e(e);
        }
    }

    /** The phone's "new contact" screen, filled with the colleague's name, mail and the number. */
    public static Observable<Intent> addContacts(Context context, OrganizationUser user, String phone) {
        return Observable.fromCallable(() -> {
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, user.getName());
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, user.getMail());
            return intent;
        });
    }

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

    public static void saveExist(Context activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        activity.startActivity(intent);
    }
}
