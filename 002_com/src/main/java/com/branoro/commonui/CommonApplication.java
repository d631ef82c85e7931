/*
 * Abstract application base that shared UI code reaches through the static getApp/getAppContext,
 * which cast BaseApplication.getInstance(). Subclasses must supply login state, host, app key,
 * token, logout and profile-picture loading. Some hooks have empty bodies or return null by
 * default, so callers get a no-op or null unless a subclass overrides them.
 */
package com.branoro.commonui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bumptech.glide.request.RequestListener;
import com.drarezo.base.BaseApplication;

import io.reactivex.Observable;

public abstract class CommonApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 根据uid加载头像
     *
     * @param imageView
     * @param uid
     * @param displayName
     */
    @Deprecated
    public void loadHeadImage(ImageView imageView, String uid, String displayName) {
        // Forwards with no listener; displayName is not used.
        loadProfilePicture(imageView, uid, null);
    }

    /**
     * 加载头像
     * @param imageView View
     * @param uid 用户id
     * @param listener Glide RequestListener
     */
    public abstract void loadProfilePicture(ImageView imageView, String uid, @Nullable RequestListener<Drawable> listener);

    /**
     * 加载资料
     *
     * @param textView View
     * @param uid 用户id
     * @param displayName 显示名称
     * @param avatar 头像
     */
    public void loadProfile(TextView textView, String uid, String displayName, String avatar) {

    }

    /**
     * Does nothing by default, including never calling the listener, unless a subclass overrides
     * it.
     */
    public void loadProfilePicture(ImageView imageView, String uid,boolean cacheAble, @Nullable RequestListener<Drawable> listener){

    }

    @NonNull
    public abstract String getBaseAppKey();

    /**
     * 获取主机地址
     */
    public abstract String getHost();


    /**
     * 判断用户是否已经登录
     */
    public abstract boolean isLogin();

    /**
     * 获取访问令牌
     *
     * @return token
     */
    @Deprecated
    @NonNull
    public abstract String getAccessToken();

    /**
     * 预加载用户信息
     *
     * @return observable
     */
    @WorkerThread
    @Nullable
    public Observable preLoadUsers(String... uids) {
        // Returns null by default, so callers must null-check before subscribing.
        return null;
    }

    public abstract Observable<String> logout();

    @Deprecated
    public static CommonApplication getApp() {
        return getAppContext();
    }

    @Deprecated
    public static CommonApplication getAppContext() {
        // The cast throws ClassCastException if the registered application is not a
        // CommonApplication subclass.
        return (CommonApplication) BaseApplication.getInstance();
    }

    public abstract void createH5Extra(@Nullable String moduleId, Object extra);

    public abstract String getLastName();

    public abstract String getLastUid();
}
