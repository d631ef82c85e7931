/*
 * Waits for an organization-user lookup and, once it succeeds, redials the call described by the
 * stored message, using the message's session and recipient IDs, the chat type and the looked-up
 * user's employee number. A failed lookup is only logged, and no call is made.
 */
package com.drarezo.session.chat;

import android.content.Context;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.log.MLog;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.result.OrgObserver;
import com.branoro.utils.AvChatUtil;

public class ChatRedialObserver extends OrgObserver<OrganizationUser> {
    public final V5ChatAdapter chatAdapter;
    public final IMMessage message;
    public final int chatType;
    public ChatRedialObserver(V5ChatAdapter chatAdapter, Context context, IMMessage message, int chatType) {
        super(context);
        this.chatAdapter = chatAdapter;
        this.message = message;
        this.chatType = chatType;
    }

    @Override
    public void onFailed(Throwable e) {
        MLog.e(e);
    }

    @Override
    public void onSuccess(OrganizationUser organizationUser) {
        // Only the employee number comes from the lookup result; the other redial arguments were
        // fixed when this observer was built.
        AvChatUtil.redial(message.getSId(), message.getToId(), chatType, organizationUser.getEmployeenumber());
    }
}
