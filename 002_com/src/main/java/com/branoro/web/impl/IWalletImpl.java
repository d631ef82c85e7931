/*
 * Serves wallet calls from other processes through a binder stub. Card URL, charging and
 * pay-channel selection are handed to the WalletNewBean singleton. wxpay reaches a third-party pay
 * class only by reflection. postPayEvent turns a JSON pay result into an LmPayEvent on the default
 * EventBus for in-process subscribers.
 */
package com.branoro.web.impl;

import android.content.Context;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.drarezo.log.MLog;
import com.branoro.bean.WalletNewBean;
import com.branoro.luckymoney.event.LmPayEvent;
import com.branoro.type.PayChannelType;
import com.branoro.web.IWallet;
import com.branoro.web.plugin.MideaWalletPlugin;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class IWalletImpl extends IWallet.Stub {
    public Context appContext;

    public IWalletImpl(Context context) {
        this.appContext = context.getApplicationContext();
    }


    @Override
    public String getPayEcardUrl() throws RemoteException {
        return WalletNewBean.getInstance(appContext).getPayEcardUrl();
    }

    @Override
    public void doWalletCharge(String accesstoken, long amount) throws RemoteException {
        WalletNewBean.getInstance(appContext).doWalletCharge(accesstoken, amount);
    }

    @Override
    public void setPayChannel(PayChannelType type) throws RemoteException {
        WalletNewBean.getInstance(appContext).setPayChannel(type);
    }

    @Override
    public PayChannelType getPayChannel() throws RemoteException {
        return WalletNewBean.getInstance(appContext).getPayChannel();
    }

    @Override
    public void wxpay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue, String sign) throws RemoteException {
        // Looked up reflectively so the third-party pay module stays optional
        try {
            Class cls = Class.forName("com.drarezo.thirdpay.ThirdPayBean");
            Method method = cls.getMethod("wxPay", String.class, String.class, String.class, String.class, String.class, String.class, String.class);
            // invoke with a null target calls a static wxPay taking seven Strings in this order. A
            // missing class, a different signature or an exception inside the call is only logged,
            // and the caller is not told.
            method.invoke(null, appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign);
        } catch (Exception e) {
            MLog.e("wxpay error:" + e.getMessage());
        }
    }

    @Override
    public void postPayEvent(String payResult) throws RemoteException {
        Gson gson = new Gson();
        MideaWalletPlugin.PayResult result = gson.fromJson(payResult, MideaWalletPlugin.PayResult.class);
        LmPayEvent payEvent = new LmPayEvent();
        payEvent.setResult(result.getResult());
        payEvent.setRetinfo(result.getRetinfo());
        payEvent.setSuccess(result.isSuccess());
        // The error message puts the result code in brackets before the return info, so result "1"
        // and retinfo "done" give "[1]done". It is set for successful results too.
        payEvent.setErrMsg(String.format("[%s]%s", result.getResult(), result.getRetinfo()));
        EventBus.getDefault().post(payEvent);
    }
}
