/*
 * Lets other processes fetch the subscribed service info for a user id through a binder stub,
 * relaying ServiceBean's asynchronous answer to a remote callback.
 */
package com.branoro.web.impl;

import android.os.RemoteException;

import com.drarezo.http.result.Result;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.web.IServiceNo;
import com.branoro.web.cb.IGetServiceInfoCallBack;

public class IServiceNoImpl extends IServiceNo.Stub {

    @Override
    public void fetchSubscribe(String uid, IGetServiceInfoCallBack getServiceInfoCallBack) throws RemoteException {
        ServiceBean.getInstance().fetchSubscribe(uid, new ServiceBean.GetServiceInfoCallBack() {
            @Override
            public void callBack(ServiceInfo info, Result result) {
                // Only the ServiceInfo reaches the caller and the Result is dropped. A null
                // callback or a failed remote call is tolerated.
                if (getServiceInfoCallBack != null) {
                    try {
                        getServiceInfoCallBack.callBack(info);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, false);
    }
}
