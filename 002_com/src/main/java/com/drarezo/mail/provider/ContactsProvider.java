/*
 * Serves read-only contact lookups for an account through a content URI of the form
 * account/<accountUuid>/<address|name|all>/<term>. query matches the URI to a type code, resolves
 * the account and its local database, then runs a LIKE search on the contacts table and returns
 * the cursor. onCreate must run before query, because it builds the authority and registers the
 * three routes on the shared static matcher. saveAddressToContacts is the static write path that
 * other code calls with an open database to fill that table.
 */
package com.drarezo.mail.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.MessagingException;
import com.drarezo.mail.Account;
import com.drarezo.mail.mailstore.LocalStore;
import com.drarezo.mail.mailstore.LockableDatabase;
import com.drarezo.mail.mailstore.UnavailableStorageException;

import mail.util.AccountManager;

import java.util.List;

public class ContactsProvider extends ContentProvider {
    public static final String TAG = ContactsProvider.class.getSimpleName();
    /**
     * These codes are both the UriMatcher results registered in onCreate and the keys of the
     * switch in getContacts, so the two must stay in step.
     */
    public static final int Contacts_BASE = 0;
    public static final int Contacts_ADDRESS = Contacts_BASE;
    public static final int Contacts_NAME = Contacts_BASE + 1;
    public static final int Contacts_ALL = Contacts_BASE + 2;
    /**
     * Set only in onCreate from the package name, so they are null until the provider has been
     * created.
     */
    public static String AUTHORITY;
    public static Uri CONTENT_URI;
    public static final UriMatcher mUriMatcher;
    public AccountManager mPreferences;

    /**
     * Creates the account manager lazily on first use and fails with IllegalArgumentException for
     * an unknown UUID instead of returning null.
     */
    private Account getAccount(String accountUuid) {
        if(mPreferences==null)
        mPreferences = AccountManager.getInstance(getContext().getApplicationContext());
        Account account = mPreferences.getAccount(accountUuid);
        if(null == account) {
            throw new IllegalArgumentException("Unknown account: " + accountUuid);
        }
        return account;
    }

    // Path: account/<accountUuid>/<type>/<search term>
    private Cursor getContacts(List<String> pathSegments, final int type) {
        Account account = getAccount(pathSegments.get(1));
        LockableDatabase db = getDatabase(account);
        // Segment 1 is the account UUID and segment 3 is the search term. For the path
        // account/abc/name/ann, the segments are [account, abc, name, ann] and the argument
        // becomes %ann%, a substring match.
        final String argument = '%' + pathSegments.get(3) + '%';
        try {
            return db.execute(false, new LockableDatabase.DbCallback<Cursor>() {
                @Override
                public Cursor doDbWork(SQLiteDatabase db) throws LockableDatabase.WrappedException, MessagingException {
                    switch (type) {
                        case Contacts_ADDRESS:
                            return db.rawQuery("SELECT * FROM contacts WHERE address LIKE ? ", new String[]{argument});
                        case Contacts_NAME:
                            return db.rawQuery("SELECT * FROM contacts WHERE name LIKE ? ", new String[]{argument});
                        case Contacts_ALL:
                            // The same bound argument is passed twice, once for each placeholder.
                            return db.rawQuery("SELECT * FROM contacts WHERE address LIKE ? OR name LIKE ? ", new String[]{argument, argument});
                    }

                    // Reached only for a type other than the three codes; query passes only
                    // matched codes.
                    return null;
                }
            });
        } catch (UnavailableStorageException e) {
            // Checked storage and messaging failures are rethrown unchecked because query cannot
            // declare them.
            throw new RuntimeException("Storage not available", e);
        } catch (MessagingException e) {
            throw new RuntimeException("messaging exception", e);
        }
    }

    private LockableDatabase getDatabase(Account account) {
        try {
            LocalStore localStore = account.getLocalStore();
            return localStore.getDatabase();
        } catch (MessagingException e) {
            throw new RuntimeException("Couldn't get LocalStore", e);
        }
    }

    /**
     * The single ContentValues is reused for each address, which is safe because both keys are
     * overwritten on every pass. Addresses with an empty address string are skipped.
     */
    public static void saveAddressToContacts(SQLiteDatabase db, Address[] addresses) {
        ContentValues cv = new ContentValues();
        for (Address address : addresses) {
            if (!TextUtils.isEmpty(address.getAddress())) {
                cv.put("address", address.getAddress());
                // Without a personal part the name falls back to the address itself, so an address
                // with no display name is also findable by a name search.
                cv.put("name", TextUtils.isEmpty(address.getPersonal()) ? address.getAddress() : address.getPersonal());
                // replace inserts the row or, on a constraint conflict, replaces the existing one.
                db.replace("contacts", null, cv);
            }
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new RuntimeException("not implemented yet");
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new RuntimeException("not implemented yet");
    }

    @Override
    public boolean onCreate() {
        AUTHORITY = getContext().getPackageName() + ".provider.contacts";
        CONTENT_URI = Uri.parse("content://" + AUTHORITY);
        mUriMatcher.addURI(AUTHORITY, "account/*/address/*", Contacts_ADDRESS);
        mUriMatcher.addURI(AUTHORITY, "account/*/name/*", Contacts_NAME);
        mUriMatcher.addURI(AUTHORITY, "account/*/all/*", Contacts_ALL);
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // The matcher was built with NO_MATCH, so an unregistered URI yields a negative code, and
        // query then returns a null cursor.
        int matchedUri = mUriMatcher.match(uri);
        if (matchedUri < 0) {
            return null;
        }
        return getContacts(uri.getPathSegments(), matchedUri);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new RuntimeException("not implemented yet");
    }

    static {
        // Only the empty matcher is created here; routes depend on the package name and are
        // therefore added in onCreate.
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }
}
