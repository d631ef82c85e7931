/*
 * Declares the account API that MucSdk forwards to its core implementation: password and automatic
 * login, each offered both as an RxJava Observable of a Result and in a callback form, plus
 * logout, token and last-credential accessors, user detail lookup, signature update and photo
 * upload. Auth listeners are exposed as a mutable collection that callers add to and remove from
 * directly.
 */
package com.drarezo.muc.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.drarezo.http.result.Result;
import com.drarezo.muc.api.callback.MucAuthListener;
import com.drarezo.muc.api.callback.MucLoginCallback;
import com.drarezo.muc.api.callback.MucUserInfoCallback;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UploadPhotoInfo;
import com.drarezo.muc.api.model.UserDetail;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Collection;

import retrofit2.http.Multipart;
import retrofit2.http.POST;

/**
 * @Description: core 接口
 */
public interface MucCore {

    Observable<Result<LoginInfo>> autoLogin();

    void autoLogin(MucLoginCallback callback);

    @NonNull
    Collection<MucAuthListener> getAuthListener();

    @NonNull
    Context getContext();

    @NonNull
    LoginInfo getLoginInfo();

    MucOption getOption();

    /**
     * Hands back the Disposable so the caller can cancel the lookup before the callback fires.
     */
    Disposable getUserInfo(MucUserInfoCallback callback);

    String idmToken();

    String lastAccount();

    String lastPassword();

    void logout();

    Observable<Result<LoginInfo>> pwdLogin(String account, String password);

    void pwdLogin(String account, String password, MucLoginCallback callback);

    void updateIdmToken();

    Observable<Boolean> updateSignature(String signature);

    UserDetail getUserInfo();

    /**
     * 上传图片
     * @param pathName key
     * @param filePath 文件本地路径
     * @return {@link Observable<Result<UploadPhotoInfo>>}
     */
    @POST("emp/uploadPhoto")
    @Multipart
    Observable<Result<UploadPhotoInfo>> uploadPhoto(String pathName, String filePath);
}
