package com.branoro.web.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.drarezo.hybird.CookieExtBean;
import com.drarezo.im.api.MIMClient;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.util.LocaleHelper;
import com.branoro.ConnectApplication;
import com.branoro.IApplication;
import com.branoro.common.sdk.util.URL;
import com.branoro.commonui.CommonApplication;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.map.sdk.event.LogoutEvent;
import com.branoro.map.sdk.event.UpdateAppEvent;
import com.branoro.map.sdk.model.VersionInfo;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;

import app.eventbus.config.ConfigManager;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IApplicationImpl extends IApplication.Stub {

    public Context appContext;

    public IApplicationImpl(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public String getOrgUserExtras5(String accountId) {
        String extras = "";
        try {
            BaseOrganizationUser user = OrgDaoFactory.getUserDao(appContext).searchUserByEmpId(accountId, MIMClient.getAppKey(), null, OrgRequestHeaderBuilder.max());
            if(user == null){
                user = Organization.getInstance(CommonApplication.getApp()).getUser5(OrgRequestHeaderBuilder.max().setExpireTime(21600000L), accountId, MIMClient.getAppKey(), null).blockingFirst();
            }
            if(user != null && user.getExtras() != null){
                extras = new org.json.JSONObject(user.getExtras()).toString();
            }
        }catch (Exception ignored){}
        return extras;
    }

    @Override
    public void logout() {
        ((ConnectApplication) this.appContext).logout().doFinally(() -> EventBus.getDefault().post(new LogoutEvent())).subscribe();
    }

    @Override
    public String getAppName() {
        String appName = "";
        try {
            PackageManager packageManager = appContext.getPackageManager();
            appName = packageManager.getPackageInfo(appContext.getPackageName(), 0).applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    @Override
    public String getAppkey() {
        return ((ConnectApplication) this.appContext).getBaseAppKey();
    }

    @Override
    public String getMapUid() throws RemoteException {
        return MucSdk.uid();
    }

    @Override
    public String getLastName() {
        return ((ConnectApplication) this.appContext).getLastName();
    }

    @Override
    public String getAppVersion() {
        return URL.APP_VERSION;
    }

    @Override
    public int getAppBuild() {
        return URL.APP_BUILD;
    }

    @Override
    public String getAvatar(String uid, String appKey) {
        String avatar = "";
        BaseOrganizationUser user = OrgDaoFactory.getUserDao(appContext).getUserFromCache(uid, appKey);
        if (user != null) {
            avatar = user.getPhoto();
        }
        return avatar;
    }

    @Override
    public String getLastUid() {
        return ((ConnectApplication) this.appContext).getLastUid();
    }

    @Override
    public String getUserPassword() {
        return MucSdk.getInstance().lastPassword();
    }


    @Override
    public String getDownloadUrl(String fId) {
        return URL.getDownloadUrl(fId);
    }

    @Override
    public boolean isMapLogin() {
        return MucSdk.curUserInfo() != null;
    }

    @Override
    public Map getCookies() throws RemoteException {
        return CookieExtBean.getCookies();
    }

    @Override
    public String getExtraToken() {
        return MucSdk.getInstance().idmToken();
    }

    @Override
    public String getAccessToken() {
        return MucSdk.accessToken();
    }

    @Override
    public LoginInfo getCurrentUser5() {
        return MucSdk.getInstance().getLoginInfo();
    }

    @Override
    public void postUpdateAppEvent() {
        EventBus.getDefault().post(new UpdateAppEvent());
    }

    @Override
    public String getLanguage() {
        return LocaleHelper.getLanguage(appContext);
    }

    @Override
    public String getSysConfigValue(String key, String def) throws RemoteException {
        return ConfigManager.getInstance().getValue(key, def);
    }

    @Override
    public void doWebFinish() {

    }

    @Override
    public void restartMainProgressWebService() {
        MLog.d("IApplicationImpl restartMainProgressWebService");
    }

    @Override
    public VersionInfo getVersionInfo() {
        return MamSdk.appVersion();
    }
}
