package com.drarezo.mail;

import android.content.Context;

import com.branoro.commonui.CommonApplication;

/**
 * The mail module's entry: the application context that the mail classes work in.
 */
public class MailSDK {

    private MailSDK() {
    }

    public static Context getContext() {
        return CommonApplication.getApp();
    }
}
