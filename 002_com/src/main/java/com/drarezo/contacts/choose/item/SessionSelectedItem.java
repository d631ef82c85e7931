package com.drarezo.contacts.choose.item;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.SidType;

import app.eventbus.im.api.manager.ChatSessionManager;

/**
 * A recent chat. A group chat's key is its sid and its avatar the TeamInfo it is tagged with; a
 * one-to-one chat stands for the other user, whose uid is its avatar key.
 */
public class SessionSelectedItem implements SelectedItem {
    public final IMSession session;
    @Nullable
    public transient Object tag;

    public SessionSelectedItem(IMSession session) {
        this.session = session;
        this.tag = session.getTag();
    }

    public IMSession getSession() {
        return session;
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    public void setTag(@Nullable Object tag) {
        this.tag = tag;
    }

    public boolean isGroup() {
        return ChatSessionManager.sidManager().getType(session.getSid()) == SidType.GROUPCHAT;
    }

    @Override
    public String name() {
        return session.getName();
    }

    @Override
    public String uniqueKey() {
        return isGroup() ? session.getSid() : session.getUid();
    }

    @Override
    public Object avatarKey() {
        return session.getTag() instanceof TeamInfo ? session.getTag() : session.getUid();
    }

    @Override
    public String appkey() {
        return session.getAppkey();
    }

    @Override
    public boolean isUser() {
        return !isGroup();
    }

    @Override
    public int getGroupType() {
        return GROUP_TYPE_SESSION;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SelectedItem && TextUtils.equals(uniqueKey(), ((SelectedItem) o).uniqueKey());
    }

    @Override
    public int hashCode() {
        return uniqueKey() == null ? 0 : uniqueKey().hashCode();
    }
}
