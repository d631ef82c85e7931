package com.drarezo.todo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a chat at a message from a screen, with the parameters that {@link MessageJump}'s keys
 * name (session, message row id, source); every parameter also travels on the chat's intent.
 */
public class Router {
    private final Activity activity;
    private final Bundle params = new Bundle();

    private Router(Activity activity) {
        this.activity = activity;
    }

    public static Router from(Activity activity) {
        return new Router(activity);
    }

    public Router add(String key, String value) {
        params.putString(key, value);
        return this;
    }

    public Router add(String key, int value) {
        params.putInt(key, value);
        return this;
    }

    /** Opens the chat from this router's screen; nothing opens when the message is gone. */
    public void transferFrom() {
        MessageJump jump = new MessageJump();
        jump.setSessionId(params.getString(MessageJump.SESSION_ID));
        jump.setMid(params.getInt(MessageJump.DST_MSG_ID));
        jump.setType(params.getInt(MessageJump.FROM));
        Intent intent = JumpServiceManager.getInstance().intent(activity, jump);
        if (intent != null) {
            activity.startActivity(intent.putExtras(params));
        }
    }
}
