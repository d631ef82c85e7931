/*
 * Declares what a chat screen's host supplies to IChatFragment pages: the session identity (sid,
 * uid and app keys), the managers for messages, users, groups and audio, and chat-wide state such
 * as non-trace mode, roaming and group status. ChatPhotoFragment reaches it by casting its
 * context, so that hosting context has to implement this interface.
 */
package com.drarezo.session.chat;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.drarezo.im.api.manager.AudioManager;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.UserManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;

import app.eventbus.provider.ChatProvider;

/**
 * chat环境.将Activity的通用能力提供给{@link IChatFragment}使用
 */
public interface ChatEnv {
    @Nullable
    String getAppkey();

    @Nullable
    String getToAppkey();

    @Nullable
    String getName();

    AudioManager getAudioManager();

    /**
     * 是否开启非追溯模式
     */
    boolean isNonTraceMode();

    /**
     * 切换非追溯模式
     */
    void toggleNonTraceMode();

    void selectMessage(@NonNull IMMessage imMessage);

    boolean isRoaming();

    int getUnReadCount();

    boolean isFileTransfer();

    boolean enableFindInChat();

    void notifyMsg(IMMessage message);

    void addRemind(@NonNull String sid, @NonNull String uid, @Nullable String quoteId);

    void reEdit(IMMessage imMessage);

    Context getContext();

    boolean isGroupChat();

    @Nullable
    LiveData<Member> getMemberLiveData();

    /**
     * 是否是引用预览状态
     */
    boolean isQuotePreview();

    ChatProvider getLifecycleProvider();

    /**
     * Never null; ChatPhotoFragment passes it together with getSid to address every image and
     * video it sends.
     */
    @NonNull
    String getUid();

    @NonNull
    String getSid();

    MessageManager getMessageManager();

    UserManager getUserManager();

    GroupManager getGroupChatManager();

    ExtBubbleStateHelper getExtBubbleStateHelper();

    void hidePanelAndKeyboard();
}
