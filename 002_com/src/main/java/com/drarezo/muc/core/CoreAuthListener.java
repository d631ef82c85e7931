/*
 * Built-in auth listener that MucCoreImpl adds in its constructor, tying login events to MucStore.
 * A successful login stores its LoginInfo, the listed server failures clear the stored password
 * and login info, and logout clears only the password.
 */
package com.drarezo.muc.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.http.error.McHttpException;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.callback.MucAuthListener;
import com.drarezo.muc.api.model.LoginInfo;

public class CoreAuthListener implements MucAuthListener {
  
  @Override
  public void onStartLogin(boolean isUserPwd) {
    MucAuthListener.super.onStartLogin(isUserPwd);
  }
  
  @Override
  public void onLoginSuccess(LoginInfo loginInfo) {
    MucStore.storeLoginInfo(loginInfo);
  }
  
  @Override
  public void onLoginFail(Throwable throwable) {
    // Only McHttpException carries a server code; other failures, such as network errors, leave
    // stored data untouched.
    if (throwable instanceof McHttpException) {
      McHttpException ex = (McHttpException) throwable;
      // these server error codes invalidate the stored password and login info
      switch (ex.getErrorCode()) {
        case 61003:
        case 61008:
        case 61012:
        case 61014:
        case 61016:
        case 61017:
        case 61018:
          MucStore.clearPW();
          MucStore.clearLoginInfo();
          break;
      }
    }
  }
  
  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void remove() {
    MucAuthListener.super.remove();
  }
  
  @Override
  public void onLogout() {
    MLog.i("onLogout");
    MucStore.clearPW();
  }
}
