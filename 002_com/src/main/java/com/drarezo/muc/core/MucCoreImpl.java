/*
 * Implements the MUC core. It builds signed, key-sorted parameter maps for password login,
 * automatic login and IDM single sign-on, and sends them through one lazily built MucRestClient.
 * It keeps LoginInfo and the IDM refresh time in memory alongside MucStore. A login runs as an Rx
 * chain that does several things: it notifies the registered auth listeners at start, on request
 * errors and with the final result; it validates the returned data; and it raises
 * MucPwdNeedUpdateException when the user's extras ask for a password change or phone binding.
 * Other calls fetch user details, refresh the IDM token at most once per seven hours, update the
 * signature and upload a photo.
 */
package com.drarezo.muc.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.interceptor.McLanguageInterceptor;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McFunction;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucCore;
import com.drarezo.muc.api.MucOption;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.callback.MucAuthListener;
import com.drarezo.muc.api.callback.MucLoginCallback;
import com.drarezo.muc.api.callback.MucUserInfoCallback;
import com.drarezo.muc.api.error.MucPwdNeedUpdateException;
import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.drarezo.muc.api.model.IdmInfo;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UploadPhotoInfo;
import com.drarezo.muc.api.model.UserDetail;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.muc.api.rest.MucRestClient;
import com.drarezo.util.AlgorithmUtils;
import com.drarezo.util.AppUtils;
import com.drarezo.util.DeviceUtils;

import app.eventbus.analytics.EventTracker;
import app.eventbus.network.support.RetrofitFactory;
import app.eventbus.network.support.SignUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Response;

public class MucCoreImpl implements MucCore {
  public final Context mContext;
  public final MucOption mOption;
  /**
   * Copy-on-write, so a notification pass iterates a snapshot even if listeners are added
   * meanwhile.
   */
  public final List<MucAuthListener> mListeners = new CopyOnWriteArrayList<>();
  /**
   * Built on first use by provideMucRestClient and reused for every later request.
   */
  public MucRestClient mucRestClient;
  /**
   * Set by a successful login and null after logout, until getLoginInfo reloads it from MucStore.
   */
  public LoginInfo loginInfo;
  /**
   * Start time in ms of the last IDM refresh request; 0 means the next updateIdmToken call is not
   * throttled.
   */
  public long idmUpdateTime = 0;
  /**
   * Seven hours in ms: 7 * 60 * 60 * 1000 = 25,200,000, which still fits in int arithmetic.
   */
  public static final long IDM_TOKEN_TIMEOUT = 7 * 60 * 60 * 1000;
  
  public MucCoreImpl(Context context, MucOption mucOption) {
    mContext = context;
    mOption = mucOption;
    // Registered here so that storing login results does not depend on callers adding it.
    mListeners.add(new CoreAuthListener());
  }
  
  public static void clearLoginInfo() {
    MucStore.clearLoginInfo();
  }
  
  private void update4AToken() {
  }
  
  
  private Response<Result<LoginInfo>> getLoginResponse(Map<String, String> params) throws IOException {
    // Executes the login call synchronously, so it must run off the main thread; login(Map) calls
    // it on the io scheduler.
    MucRestClient mucRestClient = provideMucRestClient(mContext);
    return mucRestClient.loginCall(params).execute();
  }
  
  /**
   * Pairs t with each listener. The endlessly repeated value is zipped with the listener
   * collection, so the zip ends when the listeners run out and the BiFunction runs once per
   * listener. The work runs on the SDK's listener scheduler, so t is returned at once without
   * waiting, which lets callers use this inline in map or doOnError. Errors are only logged.
   */
  private <T> T handlerListener(T t, BiFunction<T, MucAuthListener, MucAuthListener> listenerBiFunction) {
    Observable.just(t).repeat()
                      .subscribeOn(MucSdk.getInstance().getOption().getListenerScheduler())
                      .zipWith(getAuthListener(), listenerBiFunction)
                      .doOnError(MLog::e)
                      .subscribe();
    return t;
  }
  
  private void login(Map<String, String> params, MucLoginCallback mucLoginCallback) {
    // Bridges the Rx result to the optional callback; with a null callback the result is simply
    // dropped.
    McObserver<Result<LoginInfo>> loginObserver = new McObserver<Result<LoginInfo>>(mContext) {
      
      @Override
      public void onSuccess(Result<LoginInfo> loginInfoResult) {
        if (mucLoginCallback != null) {
          mucLoginCallback.success(loginInfoResult.getData());
        }
      }
      
      @Override
      public void report(Context context, Throwable e) {
        MLog.e(e);
      }
      
      @Override
      public void onFailed(Throwable e) {
        if (mucLoginCallback != null) {
          mucLoginCallback.error(e);
        }
      }
    };
    login(params).subscribe(loginObserver);
  }
  
  private Observable<Result<LoginInfo>> login(Map<String, String> params) {
    return Observable.<Result<LoginInfo>>create(emitter -> {
      // Blocking execute inside create. A non-2xx HTTP status becomes an HttpException, while a
      // 2xx body may still carry a business failure that is checked below.
      Response<Result<LoginInfo>> response = getLoginResponse(params);
      if (response.isSuccessful()) {
        emitter.onNext(response.body());
      } else {
        // Errors from the request itself pass the doOnError below and reach listeners as
        // onLoginFail. Exceptions thrown by the later map steps come after it and go only to the
        // subscriber.
        emitter.onError(new HttpException(response));
      }
      
    }).subscribeOn(Schedulers.io())
                      .doOnError(throwable -> handlerListener(throwable, this::onLoginError))
                      .doOnSubscribe(disposable -> {
                        // Listeners hear onStartLogin as soon as the chain is subscribed, before
                        // the request is sent.
                        handlerListener(params, this::onLoginStart);
                      })
                      .map(loginInfoResult -> {
                        // The checks apply only to a successful business result; a failed result
                        // passes through so onLoginResult can report it. Each missing piece fails
                        // the chain with IllegalArgumentException.
                        if (loginInfoResult.isSuccess()) {
                          if (loginInfoResult.getData() == null) {
                            throw new IllegalArgumentException("getUserInfo is null");
                          }
                          if (loginInfoResult.getData().getUserInfo() == null) {
                            throw new IllegalArgumentException("getUserInfo is null");
                          }
                          if (loginInfoResult.getData().getUserInfo().getEmpId() == null) {
                            throw new IllegalArgumentException("empId is null");
                          }
                          if (loginInfoResult.getData().getAccessToken() == null) {
                            throw new IllegalArgumentException("accessToken is null");
                          }
                          // A missing flag yields null, which never equals "1", so users without
                          // extras log in normally.
                          Map<String, String> userMap = needChangePwd(loginInfoResult.getData().getUserInfo());
                          String employeeNumber = userMap.get("employeeNumber");
                          String isChangePwd = userMap.get("isChangePwd");//是否要修改密码 1-修改密码 0不修改密码
                          String isBindPhone = userMap.get("isBindPhone");//是否要绑定手机号 1-绑定手机号 0不绑定手机号
                          // Example: extras {"isChangePwd":1} gives isChangePwd "1" and
                          // isBindPhone "0", so the login ends in MucPwdNeedUpdateException
                          // carrying both flags and the employee number. In that case loginInfo is
                          // not cached and listeners get no onLoginResult.
                          if (TextUtils.equals("1", isChangePwd) || TextUtils.equals("1", isBindPhone)) {
                            MucPwdNeedUpdateException mucPwdNeedUpdateException = new MucPwdNeedUpdateException("User password need update");
                            mucPwdNeedUpdateException.setEmployeeNumber(employeeNumber);
                            mucPwdNeedUpdateException.setIsBindPhone(isBindPhone);
                            mucPwdNeedUpdateException.setIsChangePwd(isChangePwd);
                            throw mucPwdNeedUpdateException;
                          }
                        }
                        return loginInfoResult;
                      })
                      .map(loginInfoResult -> {
                        if (loginInfoResult.isSuccess()) {
                          // Caches only successful data; a failed result keeps the previous
                          // loginInfo.
                          loginInfo = loginInfoResult.getData();
                        }
                        MLog.i("muc result.isSuccess():" + loginInfoResult.isSuccess());
                        // The next step notifies listeners with this result and passes it on
                        // unchanged.
                        return loginInfoResult;
                      })
                      .map(loginInfoResult -> handlerListener(loginInfoResult, this::onLoginResult))
                      .concatMap(new McFunction<>(mContext));
    
  }
  
  /**
   * Returns at most three entries. A null user or empty extras gives an empty map, and extras that
   * are not a JSON object set only employeeNumber. A flag counts only when its value reads as the
   * integer 1. A parse error is logged and the entries gathered so far are returned.
   */
  private Map<String, String> needChangePwd(UserInfo userInfo) {
    Map<String, String> userMap = new HashMap<>();
    try {
      if (userInfo != null && !TextUtils.isEmpty(userInfo.getExtras())) {
        userMap.put("employeeNumber", userInfo.getEmployeeNumber());
        JsonElement jsonElement = new JsonParser().parse(userInfo.getExtras());
        if (jsonElement.isJsonObject()) {
          if (jsonElement.getAsJsonObject().has("isChangePwd") && jsonElement.getAsJsonObject()
                  .get("isChangePwd").getAsInt() == 1) {//是否要修改密码 1-修改密码 0不修改密码
            userMap.put("isChangePwd", "1");
          } else {
            userMap.put("isChangePwd", "0");
          }
          if (jsonElement.getAsJsonObject().has("isBindPhone") && jsonElement.getAsJsonObject()
                  .get("isBindPhone").getAsInt() == 1) {//是否要绑定手机号 1-绑定手机号 0不绑定手机号
            userMap.put("isBindPhone", "1");
          } else {
            userMap.put("isBindPhone", "0");
          }
        }
      }
    } catch (Exception e) {
      MLog.e(e);
    }
    return userMap;
  }
  
  private MucAuthListener onLoginError(Throwable throwable, MucAuthListener listener) {
    // The exception is caught so that one failing listener does not end the zip and leave the
    // listeners after it unnotified.
    try {
      listener.onLoginFail(throwable);
    } catch (Exception e) {
      MLog.e("onLoginError:" + e.getMessage());
    }
    return listener;
  }
  
  private MucAuthListener onLoginStart(Map<String, String> params, MucAuthListener listener) {
    try {
      // passwordType "0" (packLoginParams) gives false; any other value, such as the "1" from
      // packAutoParams, gives true.
      listener.onStartLogin(!TextUtils.equals(params.get("passwordType"), "0"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return listener;
  }
  
  private MucAuthListener onLoginResult(Result<LoginInfo> loginInfoResult, MucAuthListener listener) {
    try {
      MLog.i("muc onLoginResult:" + loginInfoResult.isSuccess());
      if (loginInfoResult.isSuccess()) {
        listener.onLoginSuccess(loginInfoResult.getData());
      } else {
        // A business failure becomes McHttpException with the server code and message, so
        // CoreAuthListener can clear stored credentials by code.
        listener.onLoginFail(new McHttpException(loginInfoResult.getCode(), loginInfoResult.getMsg()));
      }
    } catch (Throwable e) {
      MLog.e(e);
    }
    return listener;
  }
  
  private Map<String, String> packAutoParams() {
    EventTracker.track("log_automatic", null);
    // Sorted by key so SignUtils sees entries in a stable order. Sign is added last and is not
    // part of its own input, so a parameter added after it would not be signed.
    final Map<String, String> map = new TreeMap<>(String::compareTo);
    map.put("account", MucStore.lastAccount());
    // The stored credential is sent as is with encrypt false, whereas packLoginParams DES-encrypts
    // the typed password with appKey and sets encrypt true.
    map.put("password", MucStore.lastW());
    map.put("appName", DeviceUtils.getApplicationName(mContext));
    map.put("appKey", mOption.appKey);
    map.put("appVersion", AppUtils.getVersionName(mContext));
    map.put("platform", String.valueOf(2));
    map.put("osVersion", Build.VERSION.RELEASE);
    map.put("deviceId", DeviceUtils.getAndroidID(mContext));
    map.put("deviceName", Build.MODEL);
    map.put("passwordType", String.valueOf(1));
    map.put("encrypt", String.valueOf(false));
    map.put("createTokenPwd", String.valueOf(true));
    map.put("sign", SignUtils.sign(map));
    return map;
  }
  
  private Map<String, String> packLoginParams(String account, String password) {
    final Map<String, String> map = new TreeMap<>(String::compareTo);
    map.put("account", account);
    map.put("password", AlgorithmUtils.DES.encryptString(mOption.appKey, password));
    map.put("appName", DeviceUtils.getApplicationName(mContext));
    map.put("appKey", mOption.appKey);
    map.put("appVersion", AppUtils.getVersionName(mContext));
    map.put("platform", String.valueOf(2));
    map.put("osVersion", Build.VERSION.RELEASE);
    map.put("deviceId", DeviceUtils.getAndroidID(mContext));
    map.put("deviceName", Build.MODEL);
    map.put("passwordType", String.valueOf(0));
    map.put("encrypt", String.valueOf(true));
    map.put("createTokenPwd", String.valueOf(true));
    map.put("sign", SignUtils.sign(map));
    return map;
  }
  
  private Map<String, String> packIdmParams() {
    final Map<String, String> map = new TreeMap<>(String::compareTo);
    // Uses the stored account and password without device fields; the sign covers the three
    // entries put before it.
    map.put("account", MucStore.lastAccount());
    map.put("password", MucStore.lassPassword());
    map.put("appKey", mOption.appKey);
    map.put("sign", SignUtils.sign(map));
    return map;
  }
  
  private MucRestClient provideMucRestClient(Context context) {
    // Built once; the context passed on later calls is ignored. Option interceptors are added as
    // application interceptors in list order, and MucRestInterceptor and McLanguageInterceptor
    // then run at network level on every request.
    if (mucRestClient == null) {
      String host = mOption.host;
      OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
      List<Interceptor> interceptors = mOption.interceptors;
      if (interceptors != null) {
        for (Interceptor interceptor : interceptors) {
          httpClientBuilder.addInterceptor(interceptor);
        }
      }
      httpClientBuilder.addNetworkInterceptor(new MucRestInterceptor())
                       .addNetworkInterceptor(new McLanguageInterceptor(context));
      mucRestClient = new RetrofitFactory.Builder()
              .client(httpClientBuilder)
              .baseUrl(host)
              .create(MucRestClient.class);
    }
    return mucRestClient;
  }
  
  @Override
  public Observable<Result<LoginInfo>> autoLogin() {
    return login(packAutoParams());
  }
  
  @Override
  public void autoLogin(MucLoginCallback mucLoginCallback) {
    login(packAutoParams(), mucLoginCallback);
  }
  
  @Override
  public Observable<Result<LoginInfo>> pwdLogin(final String account, String password) {
    // Account and password are stored before the request, whatever its outcome. The request uses
    // the lowercased account, while the stored account keeps its original case.
    MucStore.storeLastAccount(account);
    MucStore.storePassword(password);
    return login(packLoginParams(account.toLowerCase(), password));
  }
  
  @Override
  public void pwdLogin(String account, String password, MucLoginCallback mucLoginCallback) {
    MucStore.storeLastAccount(account);
    MucStore.storePassword(password);
    login(packLoginParams(account.toLowerCase(), password), mucLoginCallback);
  }
  
  @Override
  public MucOption getOption() {
    return mOption;
  }
  
  @NonNull
  @Override
  public Context getContext() {
    return mContext;
  }
  
  @NonNull
  @Override
  public LoginInfo getLoginInfo() {
    // Falls back to MucStore when the field is null, such as after logout or in a new process.
    if (loginInfo == null) {
      loginInfo = MucStore.lastLoginInfo();
    }
    return loginInfo;
  }
  
  @Nullable
  @Override
  public UserDetail getUserInfo() {
    return MucStore.userInfo();
  }
  
  @Override
  public Disposable getUserInfo(MucUserInfoCallback mucUserInfoCallback) {
    McObserver<Result<UserDetail>> ucObserver = new McObserver<Result<UserDetail>>(mContext) {
      
      @Override
      public void onSuccess(Result<UserDetail> userDetailResult) {
        // Details are stored only when a callback exists and data is present; a result with empty
        // data neither stores anything nor calls back.
        if (mucUserInfoCallback != null && userDetailResult.getData() != null) {
          MucStore.storeUserInfo(userDetailResult.getData());
          mucUserInfoCallback.success(userDetailResult.getData());
        }
      }
      
      @Override
      public void report(Context context, Throwable e) {
        
      }
      
      @Override
      public void onFailed(Throwable e) {
        if (mucUserInfoCallback != null) {
          mucUserInfoCallback.error(e);
        }
      }
    };
    MucRestClient mucRestClient = provideMucRestClient(mContext);
    mucRestClient.userInfo()
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(ucObserver);
    // The observer itself is returned as the Disposable for this request.
    return ucObserver;
  }
  
  @Override
  public void logout() {
    // Clearing the throttle time along with the cached login and IDM state lets the first
    // updateIdmToken after a new login run at once.
    loginInfo = null;
    MucStore.storeIdmInfo("");
    idmUpdateTime = 0;
    // Listeners from the SDK's collection are notified synchronously on the calling thread, unlike
    // login events, which go through handlerListener.
    Collection<MucAuthListener> listeners = MucSdk.getInstance().getAuthListener();
    for (MucAuthListener listener : listeners) {
      listener.onLogout();
    }
  }
  
  
  @NonNull
  @Override
  public Collection<MucAuthListener> getAuthListener() {
    return mListeners;
  }
  
  @Override
  public String idmToken() {
    IdmInfo idmInfo = MucStore.lastIdmInfo();
    if (idmInfo != null) {
      return idmInfo.getSiamtgt();
    }
    // An empty string rather than null when no IDM info is stored.
    return "";
  }
  
  @Override
  public String lastAccount() {
    return MucStore.lastAccount();
  }
  
  @Override
  public String lastPassword() {
    return MucStore.lassPassword();
  }
  
  @Override
  public void updateIdmToken() {
    if (!MucSdk.canLogin()) {
      return;
    }
    long currentTimeMillis = System.currentTimeMillis();
    // Example: after a refresh at time T, a call at T plus three hours returns here, and a call at
    // T plus seven hours or later sends a request.
    if (currentTimeMillis - idmUpdateTime < IDM_TOKEN_TIMEOUT) {
      return;
    }
    // The time is set before the request so calls made during it are throttled; onFailed resets it
    // to 0 so the next call retries.
    idmUpdateTime = currentTimeMillis;
    update4AToken();
    MucRestClient mucRestClient = provideMucRestClient(mContext);
    mucRestClient.getIDMSingleSignOnInfo(packIdmParams())
                 .doOnNext(idmInfoResult -> {
                   // Throwing here sends a business failure to onFailed as McHttpException.
                   if (!idmInfoResult.isSuccess()) {
                     throw new McHttpException(idmInfoResult.getCode(), idmInfoResult.getMsg());
                   }
                   IdmInfo idmInfo = idmInfoResult.getData();
                   // A non-empty token is stored as JSON and pushed as the SIAMTGT cookie through
                   // a static setCookie(String, String) found by reflection. Any exception there,
                   // such as the class not being found, also ends in onFailed. An empty token
                   // stores nothing but keeps the throttle time.
                   if (!TextUtils.isEmpty(idmInfo.getSiamtgt())) {
                     MucStore.storeIdmInfo(new Gson().toJson(idmInfo));
                     Class<?> cls = Class.forName("com.drarezo.hybird.CookieExtBean");
                     Method setCookieMethod = cls.getMethod("setCookie", new Class[]{String.class, String.class});
                     setCookieMethod.invoke(null, "SIAMTGT", idmInfo.getSiamtgt());
                   }
                 })
                 .subscribeOn(Schedulers.io())
                 .subscribe(new McObserver<Result<IdmInfo>>(mContext) {
                   @Override
                   public void report(Context context, Throwable throwable) {
                   
                   }
                   
                   @Override
                   public void onFailed(Throwable throwable) {
                     MLog.e(throwable);
                     idmUpdateTime = 0;
                   
                   }
                   
                   @Override
                   public void onSuccess(Result<IdmInfo> idmInfoResult) throws Exception {
                   
                   }
                 });
  }
  
  @Override
  public Observable<Boolean> updateSignature(String signature) {
    final Map<String, String> params = new HashMap<>(1);
    params.put("signature", signature);
    // The Result is reduced to its success flag. No scheduler is set here, so the caller chooses
    // the thread.
    return provideMucRestClient(mContext)
            .updateSignature(params)
            .map(booleanResult -> booleanResult.isSuccess());
  }
  
  @Override
  public Observable<Result<UploadPhotoInfo>> uploadPhoto(String type, String path) {
    File file = new File(path);
    // The file at path is wrapped here, not read; the multipart part is named file and carries the
    // file's own name. Nothing is sent until the returned Observable is subscribed.
    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    return provideMucRestClient(mContext).uploadPhoto(body);
  }
}
