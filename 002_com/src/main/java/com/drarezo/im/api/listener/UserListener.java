package com.drarezo.im.api.listener;

import androidx.annotation.MainThread;

import com.google.gson.JsonElement;
import com.drarezo.im.api.model.UserCfgNetwork;

/**
 * 用户监听
 */

public interface UserListener extends ImListener {
    /**
     * Receives a Gson JsonElement, so the listener reads its structure itself. All callbacks here
     * run on the main thread.
     */
    @MainThread void refreshAccess(JsonElement je);

    @MainThread void  avatarChange(String avatar);

    /**
     * 网络配置检查结果
     * @param cfg
     */
    @MainThread void checkCfgNetwork(UserCfgNetwork cfg);
}
