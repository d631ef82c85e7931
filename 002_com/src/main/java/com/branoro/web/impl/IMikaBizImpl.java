/*
 * Forwards a string received from another process unchanged to MikaSceneBizKt.notifyResponse.
 */
package com.branoro.web.impl;

import android.os.RemoteException;

import com.drarezo.mika.IMikaBiz;
import com.branoro.mika.biz.MikaSceneBizKt;

public class IMikaBizImpl extends IMikaBiz.Stub {
    @Override
    public void sendMessage(String s) throws RemoteException {
        MikaSceneBizKt.notifyResponse(s);
    }
}
