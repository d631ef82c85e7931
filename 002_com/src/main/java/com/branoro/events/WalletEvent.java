package com.branoro.events;

import com.branoro.commonui.model.H5WalletInfo;

/**
 * Posted once for each wallet sign-in that WalletNewBean makes: the wallet page to open, or why
 * there is none.
 */
public class WalletEvent {
    public H5WalletInfo h5WalletInfo;
    public String error;
}
