/*
 * Forwards H5 usage reports from other processes to the MopManager singleton through a binder
 * stub.
 */
package com.branoro.web.impl;

import android.os.RemoteException;

import app.base.mop.core.MopManager;

import com.drarezo.mop.api.model.H5ActionMsg;
import com.branoro.web.IMop;

public class IMopImpl extends IMop.Stub{
    @Override
    public void h5Action(String appKey, String service, String opName, String ver,
                         boolean stageEnd) throws RemoteException {
        // Arguments are renamed on the way: service becomes the identifier, opName the widget
        // name, ver the widget version and stageEnd the new-user flag.
        MopManager.getInstance().onH5Report(new H5ActionMsg.H5ActionBuilder(appKey)
                .setIdentifier(service)
                .setNewUser(stageEnd)
                .setWidgetName(opName)
                .setWidgetVersion(ver));
    }

    @Override
    public void h5ExtraAction(String message) throws RemoteException {
        MopManager.getInstance().onCustomReport(message);
    }


}
