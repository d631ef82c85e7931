/*
 * Callback set for login start, success, failure and logout. As a LifecycleObserver it removes
 * itself from MucSdk's listener collection on ON_DESTROY, which needs init to have run.
 */
package com.drarezo.muc.api.callback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.LoginInfo;

public interface MucAuthListener extends LifecycleObserver {

    void onLoginSuccess(LoginInfo loginInfo);

    void onLoginFail(Throwable throwable);

    void onLogout();

    default void onStartLogin(boolean autoLogin) {
    }

    // 生命周期结束时移除监听
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    default void remove() {
        MucSdk.getInstance().getAuthListener().remove(this);
    }
}
