/*
 * Process-wide entry point that wraps one MucCoreImpl. init builds the single instance, each
 * instance method forwards its MucCore call to it, and static helpers read tokens and user ids
 * through getInstance. Static helpers that go through getInstance throw IllegalStateException
 * until init has run, except accessToken and canLogin, which catch it and return "" or false.
 * Listener registration adds to the core's shared collection and can tie removal to a Lifecycle.
 */
package com.drarezo.muc.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.drarezo.http.error.McHttpException;
import com.drarezo.http.result.Result;
import com.drarezo.muc.api.callback.MucAuthListener;
import com.drarezo.muc.api.callback.MucLoginCallback;
import com.drarezo.muc.api.callback.MucPwdInvalidListener;
import com.drarezo.muc.api.callback.MucUserInfoCallback;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UploadPhotoInfo;
import com.drarezo.muc.api.model.UserDetail;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.muc.core.MucCoreImpl;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Collection;

/**
 * @Description: sdk 入口 获取用户 token 登录信息
 */
public class MucSdk implements MucCore {
    /**
     * The delegate behind every MucCore method of this class; built once in the constructor and
     * never replaced.
     */
    public final MucCore mMucCoreImpl;
    /**
     * volatile makes the write in init visible to threads that read without the lock, which
     * double-checked locking relies on.
     */
    public volatile static MucSdk INSTANCE;

    public MucSdk(Context context, MucOption option) {
        // Keeps only the application context, so a short-lived Activity passed to init is not held
        // by the core.
        mMucCoreImpl = new MucCoreImpl(context.getApplicationContext(), option);
    }

    /**
     * 获取token
     * @return {@link String}
     */
    @NonNull
    public static String accessToken() {
        // Any failure, including the IllegalStateException from getInstance before init, falls
        // through to the empty string, so callers get "" rather than an exception or null.
        try {
            String token = MucSdk.getInstance().getLoginInfo().getAccessToken();
            if (!TextUtils.isEmpty(token)) {
                return token;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取appkey
     * @return {@link String}
     */
    public static String appKey() {
        return MucSdk.getInstance().getOption().appKey;
    }

    /**
     * 是否登录
     * @return boolean
     */
    public static boolean canLogin() {
        try {
            // Login counts as possible only if a last password is stored and the logged-in user
            // has a non-empty empId; e.g. a stored password with no UserInfo gives empId "" and so
            // false.
            String pwd = MucSdk.getInstance().mMucCoreImpl.lastPassword();
            if(TextUtils.isEmpty(pwd)){
                return false;
            }
            // The result is discarded; the call only matters if it throws, which the catch turns
            // into false.
            MucSdk.getInstance().mMucCoreImpl.getLoginInfo();
            return !TextUtils.isEmpty(empId());
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * 清理登录信息
     */
    public static void clearLoginInfo() {
        // Static call on MucCoreImpl, so unlike the other helpers it does not go through
        // getInstance.
        MucCoreImpl.clearLoginInfo();
    }

    /**
     * 获取当前登录用户信息
     * @return {@link UserInfo}
     */
    public static UserInfo curUserInfo() {
        // May return null when the login info holds no UserInfo; empId and uid below guard that
        // case.
        return MucSdk.getInstance().getLoginInfo().getUserInfo();
    }

    /**
     * 获取 empId
     * @return {@link String}
     */
    public static String empId() {
        UserInfo userInfo = MucSdk.getInstance().getLoginInfo().getUserInfo();
        return userInfo != null ? MucSdk.getInstance().getLoginInfo().getUserInfo().getEmpId() : "";
    }

    public static MucSdk getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("must invoke init first");
        }
        return INSTANCE;
    }

    /**
     * 获取uid
     * @return {@link String}
     */
    public static String uid() {
        UserInfo userInfo = MucSdk.getInstance().getLoginInfo().getUserInfo();
        return userInfo != null ? MucSdk.getInstance().getLoginInfo().getUserInfo().getUid() : "";
    }

    /**
     * SDK初始化
     * @param context context
     * @param option {@link MucOption}
     */
    public static void init(@NonNull Context context, @NonNull MucOption option) {
        // First call wins, so later calls with another context or option are ignored. The outer
        // check skips the lock once set; the inner one stops two threads that both saw null from
        // building two instances.
        if (INSTANCE == null) {
            synchronized (MucSdk.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MucSdk(context, option);
                }
            }
        }
    }

    /**
     * 注册登录监听
     * @param authListener 登录监听
     * @param lifecycle 生命周期
     */
    public static void regAuthCallback(@NonNull final MucAuthListener authListener, @Nullable Lifecycle lifecycle) {
        if (lifecycle != null) {
            // Observing the lifecycle lets MucAuthListener.remove run on ON_DESTROY; with a null
            // lifecycle the listener stays registered until removed by hand.
            lifecycle.addObserver(authListener);
        }
        MucSdk.getInstance().getAuthListener().add(authListener);
    }

    /**
     * 注册密码失效监听
     * @param pwdListener {@link MucPwdInvalidListener}
     * @param lifecycle 生命周期
     */
    public static void regPwdInvalid(MucPwdInvalidListener pwdListener, Lifecycle lifecycle) {
        // Adapts the password listener to a MucAuthListener that ignores success and logout and
        // reacts only to a failure that is an McHttpException with the code below; every other
        // failure is dropped.
        MucAuthListener authListener = new MucAuthListener() {
            @Override
            public void onLoginSuccess(LoginInfo loginInfo) {

            }

            @Override
            public void onLoginFail(Throwable throwable) {
                if (pwdListener != null) {
                    if (throwable instanceof McHttpException) {
                        McHttpException httpError = (McHttpException) throwable;
                        //密码失效
                        if (httpError.getErrorCode() == 61018) {
                            // The code is passed on as text, e.g. "61018", together with the
                            // exception's localized message.
                            pwdListener.onResult(String.valueOf(httpError.getErrorCode()), httpError.getLocalizedMessage());
                        }
                    }
                }
            }

            @Override
            public void onLogout() {
            }
        };
        // Same lifecycle wiring as regAuthCallback, so this wrapper is removed on ON_DESTROY.
        if (lifecycle != null) {
            lifecycle.addObserver(authListener);
        }
        MucSdk.getInstance().getAuthListener().add(authListener);
    }

    /**
     * 以下方法的调用请放在{@link #init}初始化方法之后调用
     */

    @Override
    public void autoLogin(MucLoginCallback authCallback) {
        mMucCoreImpl.autoLogin(authCallback);
    }

    @Override
    public void updateIdmToken() {
        mMucCoreImpl.updateIdmToken();
    }

    @Override
    @NonNull
    public LoginInfo getLoginInfo() {
        return mMucCoreImpl.getLoginInfo();
    }

    @Override
    public MucOption getOption() {
        return mMucCoreImpl.getOption();
    }

    @Override
    public UserDetail getUserInfo() {
        return mMucCoreImpl.getUserInfo();
    }

    @Override
    public Disposable getUserInfo(final MucUserInfoCallback callback) {
        return mMucCoreImpl.getUserInfo(callback);
    }

    @Override
    public void logout() {
        mMucCoreImpl.logout();
    }

    @Override
    public void pwdLogin(String userId, String password, MucLoginCallback authCallback) {
        mMucCoreImpl.pwdLogin(userId, password, authCallback);
    }

    @Override
    public String lastPassword() {
        return mMucCoreImpl.lastPassword();
    }

    @Override
    public String lastAccount() {
        return mMucCoreImpl.lastAccount();
    }

    @NonNull
    @Override
    public Collection<MucAuthListener> getAuthListener() {
        return mMucCoreImpl.getAuthListener();
    }

    @NonNull
    @Override
    public Context getContext() {
        return mMucCoreImpl.getContext();
    }

    @Override
    public Observable<Result<UploadPhotoInfo>> uploadPhoto(String pathName, String filePath) {
        return mMucCoreImpl.uploadPhoto(pathName, filePath);
    }

    @Override
    public Observable<Boolean> updateSignature(String signature) {
        return mMucCoreImpl.updateSignature(signature);
    }

    @Override
    public Observable<Result<LoginInfo>> autoLogin() {
        return mMucCoreImpl.autoLogin();
    }

    @Override
    public String idmToken() {
        return mMucCoreImpl.idmToken();
    }

    @Override
    public Observable<Result<LoginInfo>> pwdLogin(String account, String password) {
        return mMucCoreImpl.pwdLogin(account, password);
    }

    public static String appKey(@NonNull Context context) {
        // These Context overloads read from MucContentProvider and do not call getInstance.
        return MucContentProvider.Companion.getAppkey(context);
    }

    public static UserInfo curUserInfo(@NonNull Context context) {
        return MucContentProvider.Companion.getUserInfo(context);
    }

    public static String empId(@NonNull Context context) {
        return curUserInfo(context).getEmpId();
    }

    public static String uid(@NonNull Context context) {
        UserInfo userInfo = curUserInfo(context);
        return userInfo != null ? userInfo.getUid() : "";
    }
}
