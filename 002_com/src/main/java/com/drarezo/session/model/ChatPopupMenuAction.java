package com.drarezo.session.model;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.drarezo.base.BaseActivity;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.session.chat.ChatEnv;
import com.drarezo.session.chat.V5ChatCellHolder;

/**
 * One entry of a chat message's long-press menu: its id is the menu item id and its label's string
 * resource; suit decides whether it is offered for a message.
 */
public interface ChatPopupMenuAction {

    int id();

    Drawable getDrawable();

    boolean suit(ChatEnv env, IMMessage message, int position);

    void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position);
}
