package com.drarezo.mail.activity.setup;

/** The account setup's check of the server settings. */
public class AccountSetupCheckSettings {

    /** Which of the account's servers is checked: the one it reads mail from, or sends it through. */
    public enum CheckDirection {
        INCOMING,
        OUTGOING
    }
}
