package com.drarezo.todo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.branoro.commonui.CommonApplication;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.log.MLog;
import com.drarezo.session.chat.V5ChatActivity;

import app.eventbus.im.api.manager.ChatSessionManager;
import app.eventbus.im.api.manager.MessageStore;

/**
 * Carries out a {@link MessageJump}: opens the chat of the jump's session at its message.
 */
public class JumpServiceManager {
    private static final JumpServiceManager INSTANCE = new JumpServiceManager();

    public static JumpServiceManager getInstance() {
        return INSTANCE;
    }

    /** Opens the chat from the application, as a new task. */
    public void jump(MessageJump jump) {
        Context context = CommonApplication.getAppContext();
        Intent intent = intent(context, jump);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The chat's intent for the jump, or null when its message is no longer stored or belongs to
     * another session. The chat's peer is the group for a group chat, else the other side.
     */
    @Nullable
    public Intent intent(Context context, MessageJump jump) {
        IMMessage message;
        try {
            message = MessageStore.get().queryById(jump.getMid());
        } catch (Exception e) {
            MLog.e(e);
            return null;
        }
        if (message == null || TextUtils.isEmpty(jump.getSessionId()) || !jump.getSessionId().equals(message.sId)) {
            MLog.w("JumpServiceManager: no message " + jump.getMid() + " in " + jump.getSessionId());
            return null;
        }
        String uid = ChatSessionManager.get().isGroupChat(message.sId) ? message.sId
                : message.isSender() ? message.getToId() : message.fId;
        Intent intent = V5ChatActivity.intent(context)
                .sid(message.sId)
                .uid(uid)
                .appkey(message.isSender() ? message.app_key : message.getfApp())
                .msg(message)
                .get();
        intent.putExtra(MessageJump.FROM, jump.getType());
        intent.putExtra(MessageJump.DAY_FLAG, jump.isDayFlag());
        return intent;
    }
}
