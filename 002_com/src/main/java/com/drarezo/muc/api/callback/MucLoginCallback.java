package com.drarezo.muc.api.callback;

import com.drarezo.muc.api.model.LoginInfo;

/**
 * The outcome of one login.
 */
public interface MucLoginCallback {

    void success(LoginInfo loginInfo);

    void error(Throwable throwable);
}
