package com.drarezo.session.chat;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.drarezo.im.api.model.IMMessage;

import java.io.Serializable;

/**
 * The chat screen of one session (a person, a group or a service number): it hosts V5ChatFragment,
 * which reads the session from the extras that {@link IntentBuilder} puts in (the same keys as the
 * "&lt;package&gt;.chat" action that web pages start).
 */
public class V5ChatActivity extends AppCompatActivity {

    public static final String EXTRA_SID = "sid";
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_APPKEY = "appkey";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_ROLLBACK = "rollback";
    public static final String EXTRA_LAST_UNREAD = "lastUnread";

    /** The message that the next message sent quotes, as the message menu's reply picks it. */
    private IMMessage replyMessage;

    /** The session this chat shows, as the intent names it. */
    public String getSid() {
        return getIntent().getStringExtra(EXTRA_SID);
    }

    public void reply(IMMessage message) {
        replyMessage = message;
    }

    /** Shows a changed message again in this chat's list, which the hosted chat fragment draws. */
    public void notifyMsg(IMMessage message) {
        // No message list is hosted here yet, so there is no row to redraw.
    }

    public IMMessage getReplyMessage() {
        return replyMessage;
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static class IntentBuilder {

        public final Context context;
        public final Intent intent;

        private IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, V5ChatActivity.class);
        }

        public Intent get() {
            return intent;
        }

        public IntentBuilder sid(String sid) {
            intent.putExtra(EXTRA_SID, sid);
            return this;
        }

        public IntentBuilder uid(String uid) {
            intent.putExtra(EXTRA_UID, uid);
            return this;
        }

        public IntentBuilder appkey(String appkey) {
            intent.putExtra(EXTRA_APPKEY, appkey);
            return this;
        }

        public IntentBuilder name(String name) {
            intent.putExtra(EXTRA_NAME, name);
            return this;
        }

        /**
         * The message to show: the chat opens around it.
         */
        public IntentBuilder msg(IMMessage msg) {
            intent.putExtra(EXTRA_MSG, (Serializable) msg);
            return this;
        }

        /**
         * How many screens the back action goes back.
         */
        public IntentBuilder rollback(int rollback) {
            intent.putExtra(EXTRA_ROLLBACK, rollback);
            return this;
        }

        /** The session's unread count when it was opened, from which the chat shows the unread tip. */
        public IntentBuilder lastUnread(int lastUnread) {
            intent.putExtra(EXTRA_LAST_UNREAD, lastUnread);
            return this;
        }

        public IntentBuilder disableFindInChat(boolean disable) {
            intent.putExtra("disableFindInChat", disable);
            return this;
        }

        public IntentBuilder ifContinueFetchAtMeAfterLocationMsg(boolean fetch) {
            intent.putExtra("ifContinueFetchAtMeAfterLocationMsg", fetch);
            return this;
        }

        public IntentBuilder extraMsg(String key, boolean value) {
            intent.putExtra(key, value);
            return this;
        }

        public IntentBuilder flags(int flags) {
            intent.setFlags(flags);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }
    }
}
