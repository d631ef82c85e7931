package com.drarezo.im.api.listener;

import androidx.annotation.MainThread;

import com.google.gson.JsonElement;
import com.drarezo.im.api.model.UserCfgNetwork;

/**
 * 用户监听
 */

public interface UserListener extends ImListener {
    /**
     * Each callback is optional: a listener overrides those it wants.
     * Receives a Gson JsonElement, so the listener reads its structure itself. All callbacks here
     * run on the main thread.
     */
    @MainThread default void refreshAccess(JsonElement je) {
    }

    @MainThread default void avatarChange(String avatar) {
    }

    /**
     * 网络配置检查结果
     * @param cfg
     */
    @MainThread default void checkCfgNetwork(UserCfgNetwork cfg) {
    }
}
