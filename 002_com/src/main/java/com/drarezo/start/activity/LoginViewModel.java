/*
 * Holds the login screen's VPN state as LiveData kept for the activity's lifetime across
 * configuration changes. It stores the account and password to use, a trigger to start the VPN
 * login, a trigger to disconnect and a success flag. LoginActivity observes vpnLogin and
 * disConnectVPN and posts vpnSuccess. Each holder starts with a null value.
 */
package com.drarezo.start.activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LoginViewModel extends ViewModel {
    public MutableLiveData<Boolean> vpnLogin = new MutableLiveData<>();
    public MutableLiveData<Boolean> vpnSuccess = new MutableLiveData<>();
    public MutableLiveData<String> account = new MutableLiveData<>();
    public MutableLiveData<String> password = new MutableLiveData<>();
    public MutableLiveData<Boolean> disConnectVPN = new MutableLiveData<>();

    public MutableLiveData<String> getAccount() {
        return account;
    }

    public MutableLiveData<Boolean> getDisConnectVPN() {
        return disConnectVPN;
    }

    public MutableLiveData<String> getPassword() {
        return password;
    }

    public MutableLiveData<Boolean> getVpnLogin() {
        return vpnLogin;
    }

    public MutableLiveData<Boolean> getVpnSuccess() {
        return vpnSuccess;
    }
}
