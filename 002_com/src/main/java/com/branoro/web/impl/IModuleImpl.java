/*
 * Exposes module (widget) operations to other processes through a binder stub, handing almost
 * every call to the ModuleBean, ModuleDao and ModuleHistoryDao singletons obtained from the
 * application context. getWidget blocks the binder thread for at most three seconds on a remote
 * lookup and falls back to the local database through queryForIdentifier. The widget list
 * refreshes run asynchronously and report back through the IAfterGetWidgets callback. Other
 * components learn of changes through events on the default EventBus: a click event after each
 * count increase and a refresh event for a non-null module. login stores the user name, then
 * connects the messaging client on a pool thread.
 */
package com.branoro.web.impl;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.drarezo.http.error.AccessTokenExpiredException;
import com.drarezo.http.error.ErrorHandler;
import com.drarezo.http.result.Result;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.ToastUtils;
import com.branoro.bean.ConfigBean;
import com.branoro.common.sdk.util.URL;
import com.branoro.events.ModuleClickEvent;
import com.branoro.events.RefreshModuleTaskCountEvent;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.database.dao.ModuleHistoryDao;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.utils.AppUtil;
import com.branoro.web.IModule;
import com.branoro.web.cb.IAfterGetWidgets;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class IModuleImpl extends IModule.Stub {
    /**
     * Application context, so this long-lived binder does not hold on to whichever component
     * created it.
     */
    public Context appContext;

    public IModuleImpl(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void add(ModuleInfo moduleInfo) throws RemoteException {
        ModuleBean.getInstance(appContext).addFavorite(moduleInfo);
    }

    @Override
    public String getModulePath(String moduleName) throws RemoteException {
        return URL.getModulePath(moduleName);
    }

    @Override
    public String getSDFile(String fileName) throws RemoteException {
        return URL.getSDFile(fileName);
    }

    @Override
    public String getSDFile2(String moduleName, String fileName) throws RemoteException {
        if (TextUtils.isEmpty(fileName)) {
            return getSDFile(moduleName);
        }
        return "file://" + URL.getModulePath(moduleName) + fileName;
    }

    @Override
    @Nullable
    public ModuleInfo getWidget(String identifier) throws RemoteException {
        // Waits at most 3000 ms on the binder thread for the remote widget. An error result parsed
        // into an AccessTokenExpiredException is thrown into the catch below, so a timeout, a
        // token error or any other failure all end in the local database lookup instead of
        // reaching the caller.
        try {
            Result<ModuleInfo> result = ModuleBean.getInstance(appContext).getWidget(identifier).toFuture().get(3000, TimeUnit.MILLISECONDS);
            AccessTokenExpiredException re = ErrorHandler.parseResult(result);
            if (re != null) {
                throw re;
            }
            return result.getData();
        } catch (Exception e) {
            MLog.e(e);
            return queryForIdentifier(identifier);
        }
    }

    @Override
    public void getWidgetDetail(String groupIdentifier, IAfterGetWidgets widgets) throws RemoteException {
        // doOnTerminate fires on both completion and error, so the callback learns the refresh
        // ended either way; the result itself is ignored and errors are only logged.
        ModuleBean.getInstance(appContext).getWidgetDetail(groupIdentifier).doOnTerminate(() -> {
            if (widgets != null) {
                widgets.doAfter();
            }
        }).subscribe(result -> {
        }, e -> MLog.e(e));
    }

    @Override
    public void getWidgets(IAfterGetWidgets widgets, boolean force) throws RemoteException {
        // The completion runnable catches a RemoteException from a failing client, so it never
        // propagates into ModuleBean; force is passed through unchanged.
        ModuleBean.getInstance(appContext).getWidgets(() -> {
            try {
                if (widgets != null) {
                    widgets.doAfter();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }, force);
    }

    @Override
    public void getWidgetsWithoutToken(IAfterGetWidgets widgets, boolean force) throws RemoteException {
        // Same callback handling as getWidgets, using ModuleBean's token-less request.
        ModuleBean.getInstance(appContext).getWidgetsWithoutToken(() -> {
            try {
                if (widgets != null) {
                    widgets.doAfter();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }, force);
    }

    @Override
    public int increaseCount(ModuleInfo module) throws RemoteException {
        // A SQLException is rethrown as a RemoteException carrying only its message, which reaches
        // the caller. The finally block posts the click event whether or not the count update
        // succeeded.
        try {
            return ModuleHistoryDao.getInstance(appContext).increaseCount(module);
        } catch (SQLException e) {
            throw new RemoteException(e.getMessage());
        } finally {
            EventBus.getDefault().post(new ModuleClickEvent(module));
        }
    }

    @Override
    public boolean isExits(ModuleInfo moduleInfo) throws RemoteException {
        return ModuleBean.getInstance(appContext).isExits(moduleInfo);
    }

    @Override
    public void login(String username, String pwd) throws RemoteException {
        // Both fields must be non-empty; otherwise nothing is stored and only a toast is shown.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
            ConfigBean.getInstance().config("sys_last_login_page_username", username);
            ConfigBean.getInstance().config("sys_login_from_h5", true);
            MamSdk.refreshUid(username);
            // Observable.empty completes at once on the appPool thread, so doOnTerminate runs the
            // connection there and login returns without waiting. The employee id and access token
            // are read from MucSdk at that moment, and connection errors are only logged.
            Observable.empty().subscribeOn(AppUtil.appPool()).doOnTerminate(() -> {
                try {
                    MIMClient.connect(MIMSdkOption.builder()
                            .username(username)
                            .empId(MucSdk.empId())
                            .accessToken(MucSdk.accessToken())
                            .build());
                } catch (Exception e) {
                    MLog.e(e.getMessage());
                }
            }).subscribe();
        } else {
            ToastUtils.showShort(appContext, "username password can't be null");
        }
    }

    @Override
    public ModuleInfo queryForIdentifier(String identifier) throws RemoteException {
        // A SQLException yields null, which getWidget then returns as its fallback result.
        try {
            return ModuleDao.getInstance(appContext).queryForIdentifier(identifier);
        } catch (SQLException e) {
            MLog.e(e);
            return null;
        }
    }

    @Override
    public void refreshModule(ModuleInfo moduleInfo) throws RemoteException {
        // A null module is ignored; for any other module the event is posted without any field
        // taken from moduleInfo.
        if (moduleInfo == null) {
            return;
        }
        EventBus.getDefault().post(new RefreshModuleTaskCountEvent(""));
    }

    @Override
    public void update(ModuleInfo moduleInfo) throws RemoteException {
        ModuleBean.getInstance(appContext).update(moduleInfo);
    }

    @Override
    public void pwdLogin(String username, String pwd) throws RemoteException {
    }
}
