/*
 * Declares user-related calls that mix Observable results with blocking methods throwing
 * ImResponseException; unlike GroupManager and SettingManager, it has no static get().
 */
package com.drarezo.im.api.manager;

import com.google.gson.JsonElement;
import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.model.OnlineStatusUser;
import com.drarezo.im.api.model.UserCfgNetwork;
import com.drarezo.im.api.model.UserOnlineStatus;
import com.drarezo.im.rest.ImResult;

import io.reactivex.Observable;

public interface UserManager {
    Observable<ImResult<UserCfgNetwork>> checkCfgNetwork();

    boolean isPcOnline();

    UserOnlineStatus refreshOnlineStatus(String userToken, String appkey) throws ImResponseException;

    /**
     * Deprecated array overload that takes arrays of tokens and appkeys and returns an
     * OnlineStatusUser instead of a UserOnlineStatus.
     */
    @Deprecated
    OnlineStatusUser refreshOnlineStatus(String userTokens[], String appkeys[]) throws ImResponseException;

    Observable<JsonElement> getAccess();
}
