/*
 * Implements NEMeetingSDK by forwarding every call to a replaceable delegation. With no delegate,
 * the service getters return null, adding or removing auth listeners does nothing, and
 * isInitialized is false. Each callback-taking method then immediately reports SDK_UN_INITIALIZE
 * instead. setDelegation can swap the target at any time, so a reference to the mediator keeps
 * working after the real SDK is installed.
 */
package com.netease.meetinglib.loader.cls;

import android.content.Context;

import com.netease.meetinglib.sdk.NEAccountService;
import com.netease.meetinglib.sdk.NEAuthListener;
import com.netease.meetinglib.sdk.NECallback;
import com.netease.meetinglib.sdk.NEMeetingSDK;
import com.netease.meetinglib.sdk.NEMeetingSDKConfig;
import com.netease.meetinglib.sdk.NEMeetingService;
import com.netease.meetinglib.sdk.NEPreMeetingService;
import com.netease.meetinglib.sdk.NESettingsService;
import com.netease.meetinglib.sdk.control.NEControlService;
import com.netease.meetinglib.sdk.NEMeetingError;

public class MeetingSDKMediator implements NEMeetingSDK {


    /**
     * Null until setDelegation is called; every method checks it before forwarding.
     */
    public NEMeetingSDK delegation;


    @Override
    public void addAuthListener(NEAuthListener listener) {
        // Listeners added before a delegate exists are dropped, not queued, so they must be added
        // again after initialization.
        if (delegation != null) {
            this.delegation.addAuthListener(listener);
        }
    }

    @Override
    public NEAccountService getAccountService() {
        // Before a delegate is set, callers get null rather than an error.
        return delegation != null ? delegation.getAccountService() : null;
    }

    @Override
    public NEControlService getControlService() {
        return delegation != null ? delegation.getControlService() : null;
    }

    @Override
    public NEMeetingService getMeetingService() {
        return delegation != null ? delegation.getMeetingService() : null;
    }

    @Override
    public NEPreMeetingService getPreMeetingService() {
        return delegation != null ? delegation.getPreMeetingService() : null;
    }

    @Override
    public NESettingsService getSettingsService() {
        return delegation != null ? delegation.getSettingsService() : null;
    }

    @Override
    public void initialize(Context context, NEMeetingSDKConfig config, NECallback<Void> callback) {
        // Without a delegate the callback reports SDK_UN_INITIALIZE.
        if (delegation != null) {
            this.delegation.initialize(context, config, callback);
        } else {
            unInitializedError(callback);
        }
    }

    @Override
    public boolean isInitialized() {
        // True only when a delegate exists and itself reports that it is initialized.
        return delegation != null && this.delegation.isInitialized();
    }

    @Override
    public void login(String username, String token, NECallback<Void> callback) {
        if (delegation != null) {
            this.delegation.login(username, token, callback);
        } else {
            unInitializedError(callback);
        }
    }

    @Override
    public void loginWithNEMeeting(String username, String token, NECallback<Void> callback) {
        if (delegation != null) {
            this.delegation.loginWithNEMeeting(username, token, callback);
        } else {
            unInitializedError(callback);
        }
    }

    @Override
    public void loginWithSSOToken(String ssoToken, NECallback<Void> callback) {
        if (delegation != null) {
            this.delegation.loginWithSSOToken(ssoToken, callback);
        } else {
            unInitializedError(callback);
        }
    }

    @Override
    public void logout(NECallback<Void> callBack) {
        if (delegation != null) {
            this.delegation.logout(callBack);
        } else {
            unInitializedError(callBack);
        }
    }

    @Override
    public void removeAuthListener(NEAuthListener listener) {
        if (delegation != null) {
            this.delegation.removeAuthListener(listener);
        }
    }

    @Override
    public void tryAutoLogin(NECallback<Void> callback) {
        if (delegation != null) {
            this.delegation.tryAutoLogin(callback);
        } else {
            unInitializedError(callback);
        }
    }

    /**
     * Replaces any earlier delegate; passing null returns the mediator to its uninitialized
     * behavior.
     */
    public void setDelegation(NEMeetingSDK sdk) {
        this.delegation = sdk;
    }

    /**
     * Invokes the callback synchronously on the caller's thread, so the callback must not be null.
     */
    private <T> void unInitializedError(NECallback<T> callback) {
        callback.onResult(NEMeetingError.ERROR_CODE_SDK_UNINITIALIZE, "SDK_UN_INITIALIZE", null);
    }
}
