package mail.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drarezo.mail.Account;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mail accounts of this device, kept as JSON in shared preferences.
 */
public class AccountManager {
    private static final String PREFS = "mail_accounts";
    private static final String DEFAULT_ACCOUNT = "default_account";
    private static AccountManager sInstance;

    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();
    private final Map<String, Account> mAccounts = new LinkedHashMap<>();

    private AccountManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            if (entry.getKey().startsWith("account.")) {
                Account account = mGson.fromJson((String) entry.getValue(), Account.class);
                mAccounts.put(account.getUuid(), account);
            }
        }
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccountManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized List<Account> getAccounts() {
        return new ArrayList<>(mAccounts.values());
    }

    public synchronized Account getAccount(String uuid) {
        return mAccounts.get(uuid);
    }

    /**
     * The account of this address; an address not set up yet gets a new account, kept once saved.
     */
    public synchronized Account getAccountByEmail(String email) {
        for (Account account : mAccounts.values()) {
            if (TextUtils.equals(account.getEmail(), email)) {
                return account;
            }
        }
        Account account = new Account();
        account.setEmail(email);
        return account;
    }

    /** The account the mail entries open, null until one is set up. */
    public synchronized Account getDefaultAccount() {
        Account account = mAccounts.get(mPrefs.getString(DEFAULT_ACCOUNT, null));
        if (account == null && !mAccounts.isEmpty()) {
            account = mAccounts.values().iterator().next();
        }
        return account;
    }

    /** The account the mail screens show: the default one. */
    public synchronized Account getCurrentAccount() {
        return getDefaultAccount();
    }

    public synchronized void setDefaultAccount(Account account) {
        mPrefs.edit().putString(DEFAULT_ACCOUNT, account.getUuid()).apply();
    }

    public synchronized void delete(String uuid) {
        mAccounts.remove(uuid);
        mPrefs.edit().remove("account." + uuid).apply();
    }

    /** Forgets every account, as on sign-out. */
    public synchronized void clear() {
        mAccounts.clear();
        mPrefs.edit().clear().apply();
    }

    public synchronized void save(Account account) {
        mAccounts.put(account.getUuid(), account);
        mPrefs.edit().putString("account." + account.getUuid(), mGson.toJson(account)).apply();
    }
}
