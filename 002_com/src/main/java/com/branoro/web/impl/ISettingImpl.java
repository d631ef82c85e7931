/*
 * Exposes the app's message notification, sound and vibration switches and its lock-pattern state
 * to other processes through a binder stub. Every method reads or writes exactly one value on the
 * SettingBean singleton and adds no checks. Defaults, persistence and validation are therefore
 * whatever SettingBean does.
 */
package com.branoro.web.impl;

import android.os.RemoteException;

import com.branoro.bean.SettingBean;
import com.branoro.web.ISetting;

public class ISettingImpl extends ISetting.Stub {

    @Override
    public boolean isNotifyMessageEnable() throws RemoteException {
        // The three message switches are read through SettingBean's ByCacheInfo getters, while
        // their setters below call the plain set methods.
        return SettingBean.getInstance().isNotifyMessageEnableByCacheInfo();
    }

    @Override
    public boolean isMessageVoiceEnable() throws RemoteException {
        return SettingBean.getInstance().isMessageVoiceEnableByCacheInfo();
    }

    @Override
    public boolean isMessageVibrateEnable() throws RemoteException {
        return SettingBean.getInstance().isMessageVibrateEnableByCacheInfo();
    }

    @Override
    public void setMessageNotify(boolean isOpen) throws RemoteException {
        SettingBean.getInstance().setMessageNotify(isOpen);
    }

    @Override
    public void setMessageVoice(boolean isOpen) throws RemoteException {
        SettingBean.getInstance().setMessageVoice(isOpen);
    }

    @Override
    public void setMessageVibrate(boolean isOpen) throws RemoteException {
        SettingBean.getInstance().setMessageVibrate(isOpen);
    }

    @Override
    public String getLockPattern() throws RemoteException {
        // The stored pattern is returned exactly as SettingBean gives it, with no decoding or null
        // handling here.
        return SettingBean.getInstance().getLockPattern();
    }

    @Override
    public void setLockPattern(String pattern) throws RemoteException {
        SettingBean.getInstance().setLockPattern(pattern);
    }

    /**
     * Enabled and set are separate flags with separate setters. This class writes only the one
     * named, so keeping them consistent falls to callers or SettingBean.
     */
    @Override
    public void setLockPatternEnable(boolean enable) throws RemoteException {
        SettingBean.getInstance().setLockPatternEnable(enable);
    }

    @Override
    public void setLockPatternSet(boolean isSet) throws RemoteException {
        SettingBean.getInstance().setLockPatternSet(isSet);
    }

    @Override
    public boolean isVerifyPwdPattern5Times() throws RemoteException {
        return SettingBean.getInstance().isVerifyPwdPattern5Times();
    }

    @Override
    public void setVerifyPwdPattern(boolean enable) throws RemoteException {
        SettingBean.getInstance().setVerifyPwdPattern(enable);
    }

    @Override
    public boolean isSkipLockPattern() throws RemoteException {
        return SettingBean.getInstance().isSkipLockPattern();
    }

    @Override
    public void setSkipLockPattern(boolean isSkip) throws RemoteException {
        SettingBean.getInstance().setSkipLockPattern(isSkip);
    }

    @Override
    public boolean isLockPatternEnable() throws RemoteException {
        return SettingBean.getInstance().isLockPatternEnable();
    }

    @Override
    public boolean isLockPatternSet() throws RemoteException {
        return SettingBean.getInstance().isLockPatternSet();
    }
}
