package app.im.impl;

import com.google.gson.JsonElement;
import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.manager.UserManager;
import com.drarezo.im.api.model.OnlineStatusUser;
import com.drarezo.im.api.model.UserCfgNetwork;
import com.drarezo.im.api.model.UserOnlineStatus;
import com.drarezo.im.network.ImRequest;
import com.drarezo.im.rest.ImRestHelper;
import com.drarezo.im.rest.ImResult;

import app.im.notice.LoginCache;
import io.reactivex.Observable;

/**
 * The IM SDK's user manager: the desktop login state kept from the login responses, users' online
 * status asked over the long connection, and the user's network and app access over REST.
 */
public class UserManagerImpl implements UserManager {

    @Override
    public Observable<ImResult<UserCfgNetwork>> checkCfgNetwork() {
        return ImRestHelper.getInstance().getCfgNetwork();
    }

    @Override
    public boolean isPcOnline() {
        return LoginCache.hasLoginPorts();
    }

    @Override
    public UserOnlineStatus refreshOnlineStatus(String userToken, String appkey) throws ImResponseException {
        OnlineStatusUser statusUser = refreshOnlineStatus(new String[]{userToken}, new String[]{appkey});
        return statusUser == null || statusUser.getUsers().isEmpty() ? null : statusUser.getUsers().get(0);
    }

    @Override
    public OnlineStatusUser refreshOnlineStatus(String[] userTokens, String[] appkeys) throws ImResponseException {
        return ImRequest.prepareRefreshOnlineStatus(userTokens, appkeys).executeAs(OnlineStatusUser.class);
    }

    @Override
    public Observable<JsonElement> getAccess() {
        return ImRestHelper.getInstance().getAppAccess();
    }
}
