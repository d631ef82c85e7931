package com.app.mail.controller;

import com.drarezo.mail.Account;

/** The events that MailNotifier hands to the mail screens. */
public final class MailEvents {
    private MailEvents() {
    }

    /** An account is set up and its mail can be shown. */
    public static class AccountReady {
        public final Account account;

        public AccountReady(Account account) {
            this.account = account;
        }
    }

    /** The server refused the account's login: it must be entered again. */
    public static class LoginRequired {
        public final Account account;

        public LoginRequired(Account account) {
            this.account = account;
        }
    }
}
