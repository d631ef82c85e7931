package com.melletix.k9.mail;

import android.content.Context;

/**
 * Holds the application context that the mail library's stores use.
 */
public class K9MailLib {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
