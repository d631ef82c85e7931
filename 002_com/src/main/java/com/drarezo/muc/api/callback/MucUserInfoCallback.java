package com.drarezo.muc.api.callback;

import com.drarezo.muc.api.model.UserDetail;

/**
 * The outcome of fetching the signed-in user's details.
 */
public interface MucUserInfoCallback {

    void success(UserDetail userDetail);

    void error(Throwable throwable);
}
