/*
 * Central singleton for subscribed services. It builds the HTTP clients that talk to the service
 * host and syncs the user's subscriptions into a local ORM database. It stores incoming pushes
 * together with their per-language messages, and turns taps on message content into activity or
 * in-app web launches. Network calls run on RxJava io threads, their results are written through
 * the DAO classes, and an EventBus event then tells listeners to refresh. The instance registers
 * itself on EventBus when it is constructed, so it also reacts to language changes, incoming
 * pushes, disable notices and open-content requests. A static map from sid to title is shared
 * between the subscription sync and the name lookups.
 */
package com.branoro.serviceno.bean;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.drarezo.aop.MeetingAspect;
import com.drarezo.base.BaseApplication;

import com.drarezo.http.error.McHttpException;
import com.drarezo.http.interceptor.McLanguageInterceptor;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.ToastUtils;
import com.drarezo.util.URLParser;
import com.branoro.common.sdk.util.UrlUtils;
import com.branoro.fragment.McDialogFragment;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.WebHelper;
import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.util.pinyin.PinyinFormat;
import com.branoro.map.sdk.util.pinyin.PinyinHelper;
import com.branoro.mika.rest.MikaClient;
import com.branoro.serviceno.R;
import com.branoro.serviceno.adapter.helper.ToDoViewHolder;
import com.branoro.serviceno.dao.ServiceDao;
import com.branoro.serviceno.dao.ServiceMessageDao;
import com.branoro.serviceno.dao.ServicePushDao;
import com.branoro.serviceno.event.ServiceDisableEvent;
import com.branoro.serviceno.event.ServiceMessageChangeEvent;
import com.branoro.serviceno.event.ServiceOpenContentEvent;
import com.branoro.serviceno.event.ServiceRecModeChangeRequestEvent;
import com.branoro.serviceno.event.ServiceRecPushEvent;
import com.branoro.serviceno.event.ServiceSavePushEvent;
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent;
import com.branoro.serviceno.event.SubscribeRefreshFailEvent;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServiceMessageInfo;
import com.branoro.serviceno.info.ServicePushInfo;
import com.branoro.serviceno.info.ServiceWelcomeInfo;
import com.branoro.serviceno.rest.SNRestObserver;
import com.branoro.serviceno.rest.ServiceRestClient;
import com.branoro.serviceno.rest.ServiceSearchResult;
import com.tencent.wcdb.database.SQLiteConstraintException;
import com.tencent.wcdb.database.SQLiteDatabase;

import app.eventbus.rx.transformer.ResultTransformer;
import app.eventbus.stack.ActivityStack;
import app.eventbus.rest.client.RestClientFactory;
import app.serviceno.ServiceNoHelper;
import app.module.serviceno.ui.ToastManager;
import app.module.serviceno.data.db.DatabaseManager;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ServiceBean {
    public final static int TYPE_WELCOME = 1;
    public final static int TYPE_REPLY   = 2;
    /**
     * Marker searched for in jump URLs. When a URL contains it, handleJumpUrl does not attach the
     * service sid.
     */
    public static final String MC_WIDGET_IDENTIFIER_PARAM = "mc_widget_identifier=";

    /**
     * In the shown code this is set only by getInstance.
     */
    public static ServiceBean instance;

    /**
     * Built lazily by getSnRestClient and reused for every later request.
     */
    public  ServiceRestClient serviceRestClient;
    public MikaClient mikaClient;

    /**
     * Lets getServiceNoName call loadService at most once per instance when the local table is
     * empty; nothing in the shown code resets it.
     */
    public boolean hasLoadedService = false;//保证如果启动的时候没缓存 只允许初始化一次获取列表

    /**
     * Widget identifier that onEvent routes to openScheduleFromExtras instead of the generic web
     * module.
     */
    public static final String MODULE_NATIVE_SCHEDULE = "com.branoro.mission.schedule";
    // 会议的模块标识
    public static final String MODULE_CONFERENCE = "com.branoro.mission.videoConference";

    public ServiceBean() {
        EventBus.getDefault().register(this);
    }

    public static ServiceBean getInstance() {
        // Double-checked locking. The unlocked check avoids taking the lock on every call, and the
        // second check inside the lock stops two threads that both saw null from each creating and
        // registering an instance.
        if (instance == null) {
            synchronized (ServiceBean.class) {
                if (instance == null) {
                    instance = new ServiceBean();
                }
            }
        }
        return instance;
    }


    /**
     * Application-level interceptor shared by both clients. It appends appKey and the current
     * locale to every request URL, so a request to ".../sub" is sent as
     * ".../sub?appKey=K&locale=L". appKey is read when a request runs, after field initialization
     * has finished, so declaring it further down causes no problem.
     */
    public final Interceptor queryParamInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request original = chain.request();

            // The locale is read per request, so a language switch applies to the next call
            // without rebuilding the client.
            Locale locale = LocaleHelper.getLocale(BaseApplication.getInstance());

            // Request customization: add query parameters
            HttpUrl url = original.url()
                    .newBuilder()
                    .addQueryParameter("appKey", appKey)
                    .addQueryParameter("locale", locale.toString())
                    .build();

            Request.Builder requestBuilder = original.newBuilder()
                    .url(url);

            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    };

    /**
     * These three values are read once when the instance is constructed; later changes in
     * ServiceNoHelper are not picked up by this object.
     */
    public final String appKey = ServiceNoHelper.getAppKey();
    public final String baseUrl = ServiceNoHelper.getSnHost();
    public final String imageTextUrl = ServiceNoHelper.getSnImgTextDetailUrl();
    /**
     * Lazily builds the MikaClient with only the query-parameter interceptor and a Gson that
     * parses "yyyy-MM-dd HH:mm:ss" dates. Unlike getSnRestClient, it passes the host as returned,
     * without adding a trailing separator.
     */
    public MikaClient getMikaClient() {
        if (mikaClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(queryParamInterceptor);
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
            mikaClient = new RestClientFactory.Builder()
                    .client(builder)
                    .gson(gson)
                    .baseUrl(ServiceNoHelper.getSnHost())
                    .create(MikaClient.class);
        }
        return mikaClient;
    }

    /**
     * Lazily builds and caches the service REST client. Each request first passes the language
     * interceptor and then the appKey/locale interceptor at application level. MucRestInterceptor
     * is added at network level, so it runs only when a request actually goes to the network.
     */
    public ServiceRestClient getSnRestClient() {
        if (serviceRestClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.addInterceptor(new McLanguageInterceptor(BaseApplication.getInstance()));
            builder.addNetworkInterceptor(new MucRestInterceptor());
            builder.addInterceptor(queryParamInterceptor);

            Gson gson =  new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
            // Endpoint paths resolve relative to the base URL, so a missing trailing separator is
            // added. For example, "host/api" becomes "host/api/"; File.separator is "/" on
            // Android.
            String bUrl = baseUrl;
            if (!bUrl.endsWith(File.separator)) {
                bUrl = bUrl + File.separator;
            }
            serviceRestClient = new RestClientFactory.Builder()
                    .client(builder)
                    .gson(gson)
                    .baseUrl(bUrl)
                    .create(ServiceRestClient.class);
        }
        return serviceRestClient;
    }

    /**
     * Static, so logout only releases the database manager. The cached clients, the name cache and
     * the singleton keep their state.
     */
    public static void doLogout() {
        DatabaseManager.release();
    }

    /**
     * 搜索
     */
    public Observable<Result<ServiceSearchResult>> getServiceForName(String name, int pageName, int pageSize) {
        // Unlike the other calls here, no scheduler is applied, so the caller chooses the thread
        // when it subscribes.
        return getSnRestClient().getServiceForName(name, pageName, pageSize)
                .compose(new ResultTransformer<>());
    }

    /**
     * 获取我订阅的所有服务号
     */
    public void loadService() {
        // Full resync of the subscription list. On success the local service table is replaced,
        // not merged.
        getSnRestClient().getSubService()
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .subscribe(new SNRestObserver<Result<List<ServiceInfo>>>() {
                    @Override
                    public void onFailed(Throwable e) {
                        // On failure the local table and the name cache stay as they were; only
                        // the failure event is posted.
                        MLog.e(e);
                        EventBus.getDefault().post(new SubscribeRefreshFailEvent());
                    }

                    @Override
                    public void onSuccess(final Result<List<ServiceInfo>> result) throws Exception {
                        final Dao<ServiceInfo, String> dao = (new ServiceDao(BaseApplication.getInstance())).getDao();
                        // The delete and every insert run in one database transaction, so the
                        // table is never left half-filled. An exception inside rolls the table
                        // back and leaves onSuccess through its throws clause.
                        TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                dao.deleteBuilder().delete();
                                getServiceNameCache().clear();
                                List<ServiceInfo> infoList = result.getData();
                                // Sorts ascending by business type before inserting. For example,
                                // types [2, 1, 2] are stored in the order 1, 2, 2.
                                Collections.sort(infoList, (o1, o2) ->  o1.getBusinessType() - o2.getBusinessType());

                                for (int s = 0, size = infoList.size(); s < size; s++) {
                                    ServiceInfo info = infoList.get(s);
                                    getServiceNameCache().put(info.getSid(), info.getTitle());
                                    // Each row gets its letter, the title converted to tone-less
                                    // pinyin and upper-cased, before create, so every stored row
                                    // carries it.
                                    info.setLetter(PinyinHelper.convertToPinyinString(info.getTitle(), "", PinyinFormat.WITHOUT_TONE).toUpperCase());
                                    dao.create(info);
                                }
                                return true;
                            }
                        });
                        // Posted only after the transaction has committed, so listeners that read
                        // the table see the new list.
                        EventBus.getDefault().post(new ServiceSubscribeChangeEvent( ServiceSubscribeChangeEvent.Action.REFRESH));
                    }
                });
    }

    /**
     * Receives the fetched ServiceInfo together with the raw Result, so callers can also inspect
     * the code and message. The info is null on failure or when the response has no data.
     */
    public interface GetServiceInfoCallBack {
        void callBack(ServiceInfo info, Result result);
    }
    /**
     * 获取某一个服务号详情
     */
    public void fetchSubscribe(String serviceno, GetServiceInfoCallBack callback, boolean showErrorToast) {
        // Fetches one service from the server and updates its local row rather than inserting one.
        // A service that is not yet stored locally is therefore not added by this call.
        getSnRestClient().getServiceById(serviceno)
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .subscribe(new SNRestObserver<Result<ServiceInfo>>() {
                    @Override
                    public void onSuccess(Result<ServiceInfo> result) throws Exception{
                        ServiceInfo info = null;
                        if (result.getData() != null) {
                            info = result.getData();
                            info.setLetter(PinyinHelper.convertToPinyinString(info.getTitle(), "", PinyinFormat.WITHOUT_TONE).toUpperCase());
                            // A database error is only printed; the callback still receives the
                            // fetched info.
                            try {
                                (new ServiceDao(BaseApplication.getInstance())).getDao().update(info);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                        if (callback != null) {
                            callback.callBack(info ,result);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Failures reach the same callback as a Result built here with code -100
                        // and the exception message, and a null info.
                        Result<ServiceInfo> result = new Result<>();
                        result.setCode(-100);
                        result.setMsg(e.getMessage());
                        callback.callBack(null ,result);
                    }

                    @Override
                    public boolean showToast(Throwable e) {
                        // Whether the observer shows its own error toast is decided per call by
                        // showErrorToast.
                        return showErrorToast;
                    }
                });
    }

    /**
     * 获取本地服务号
     */
    public ServiceInfo fetchSubscribeLocal(String serviceno) {
        // Returns null both when no row matches and when the query throws; the error is only
        // logged.
        ServiceInfo info = null;
        try {
            info = (new ServiceDao(BaseApplication.getInstance())).queryBySid(serviceno);
        } catch (Exception e) {
            MLog.e(e);
        }
        return info;
    }

    /**
     * 退订服务号
     */
    public void delSubscribe(final ServiceInfo serviceInfo) {
        // A null service makes the call return without a request or an event.
        if (serviceInfo == null) {
            return;
        }
        // The sid is concatenated onto "", so the request path always receives a String.
        getSnRestClient().delSubcription("" + serviceInfo.getSid())
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SNRestObserver<Result>() {
                    @Override
                    public void onFailed(Throwable e) {
                        // Only McHttpException failures get a dialog showing their message. Other
                        // failures show nothing, because showToast below returns false.
                        Activity activity = ActivityStack.getTopActivity();
                        if (e instanceof McHttpException) {
                            Dialog dialog = new AlertDialog.Builder(activity)
                                    .setMessage(e.getMessage())
                                    .setPositiveButton(R.string.sn_i_known, null)
                                    .create();

                            // Inside a FragmentActivity the dialog is wrapped in McDialogFragment
                            // and shown through the activity's fragment manager. Otherwise it is
                            // shown directly.
                            if (activity instanceof FragmentActivity) {
                                McDialogFragment.newInstance(dialog).show(((FragmentActivity) activity).getSupportFragmentManager());
                            } else {
                                dialog.show();
                            }
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                    }

                    @Override
                    public void onSuccess(Result result) throws Exception{
                        try {
                            // The steps run in order: the receive-mode change request is posted,
                            // then all stored pushes of the service are cleared, then the service
                            // row is deleted. A SQLException from the delete is only logged, and
                            // the success toast and the DELETE event still follow.
                            EventBus.getDefault().post(new ServiceRecModeChangeRequestEvent(serviceInfo.getSid() ,3));
                            clearMessage(serviceInfo);
                            (new ServiceDao(BaseApplication.getInstance())).deleteBySid(serviceInfo.getSid());
                        } catch (SQLException e) {
                            MLog.e(e);
                        }
                        ToastUtils.showShort(BaseApplication.getInstance(), R.string.service_delete_success);
                        // The DELETE event carries the sid as text, so listeners can drop that one
                        // entry.
                        ServiceSubscribeChangeEvent changeEvent = new ServiceSubscribeChangeEvent( ServiceSubscribeChangeEvent.Action.DELETE);
                        changeEvent.setServiceId("" + serviceInfo.getSid());
                        EventBus.getDefault().post(changeEvent);
                    }

                    @Override
                    public boolean showToast(Throwable throwable) {
                        return false;
                    }
                });
    }

    /**
     * 添加服务号
     * @param serviceInfo
     */
    public void addSubscribe(final ServiceInfo serviceInfo) {
        if (serviceInfo == null) {
            return;
        }
        // On success the caller's ServiceInfo is stored through createOrUpdate, so it must already
        // hold the sid and title the local list needs.
        getSnRestClient().addSubcription("" + serviceInfo.getSid())
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SNRestObserver<Result>() {
                    @Override
                    public void onFailed(Throwable e) {
                        // Failures show the exception message through ToastManager.
                        ToastManager.getInstance(BaseApplication.getInstance()).showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Result result) throws Exception{
                        serviceInfo.setLetter(PinyinHelper.convertToPinyinString(serviceInfo.getTitle(), "", PinyinFormat.WITHOUT_TONE).toUpperCase());
                        // Before saving, the row gets the pinyin letter and the uid from
                        // ServiceNoHelper.getLastUid().
                        serviceInfo.setUid(ServiceNoHelper.getLastUid());
                        try {
                            (new ServiceDao(BaseApplication.getInstance())).createOrUpdate(serviceInfo);
                        } catch (Exception e) {
                            MLog.e(e);
                        }
                        String message = BaseApplication.getInstance().getResources().getString(R.string.service_add_success);
                        ToastManager.getInstance(BaseApplication.getInstance()).showToast(message);
                        ServiceSubscribeChangeEvent changeEvent = new ServiceSubscribeChangeEvent( ServiceSubscribeChangeEvent.Action.ADD);
                        changeEvent.setServiceId("" + serviceInfo.getSid());
                        EventBus.getDefault().post(changeEvent);
                    }
                });
    }

    /**
     * 添加服务号
     * @param serviceInfo
     */
    public void addSubscribe(final ServiceInfo serviceInfo,final Runnable runnable) {
        // Works like the one-argument overload, with two differences. Failures show a fixed "add
        // failed" toast. On success the runnable runs on the main thread after the local save.
        if (serviceInfo == null) {
            return;
        }
        getSnRestClient().addSubcription("" + serviceInfo.getSid())
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SNRestObserver<Result>() {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e("addSubscription:" + e.getMessage());
                        ToastUtils.showShort(BaseApplication.getInstance(), R.string.service_add_failed);
                    }

                    @Override
                    public void onSuccess(Result result) throws Exception{
                        serviceInfo.setLetter(PinyinHelper.convertToPinyinString(serviceInfo.getTitle(), "", PinyinFormat.WITHOUT_TONE).toUpperCase());
                        serviceInfo.setUid(ServiceNoHelper.getLastUid());
                        try {
                            (new ServiceDao(BaseApplication.getInstance())).createOrUpdate(serviceInfo);
                        } catch (Exception e) {
                            MLog.e(e);
                        }
                        ToastUtils.showShort(BaseApplication.getInstance(), R.string.service_add_success);
                        ServiceSubscribeChangeEvent changeEvent = new ServiceSubscribeChangeEvent( ServiceSubscribeChangeEvent.Action.ADD);
                        changeEvent.setServiceId("" + serviceInfo.getSid());
                        // The runnable runs before listeners receive the ADD event, and it does
                        // not run at all on failure.
                        runnable.run();
                        EventBus.getDefault().post(changeEvent);
                    }
                });
    }

    /**
     * Process-wide map from sid to title. loadService and the database load in getServiceNoName
     * fill it, and only loadService clears it. It is written from io and background threads.
     */
    public static final HashMap<String, String> serviceNameCache = new HashMap<>(); //cache

    /**
     * Returns the live map with a raw type, so callers read and change the shared cache directly.
     */
    public static HashMap getServiceNameCache() {
        return serviceNameCache;
    }

    /**
     * Opens url in the in-app web screen with sharing enabled and the service user agent. An empty
     * url shows a toast and opens nothing.
     */
    public void handleJumpUrl(ServiceInfo serviceInfo, String title, String url, int share_range, String summary, String img_url, String def_title) {
        if (TextUtils.isEmpty(url)) {
            ToastManager.getInstance(BaseApplication.getInstance()).showToast(R.string.mc_url_cant_be_null);
            return;
        }
        try {
            // Constructing a URLParser serves as a check. If it throws, the username parameter is
            // not added and the url opens unchanged.
            new URLParser(url);
            url = UrlUtils.addParam(url, "username", ServiceNoHelper.getLastUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebHelper.Builder builder = WebHelper.intent(BaseApplication.getInstance());
        builder.url(url)
                .shareFlag(true)
                .title(title)
                .from(From.WEB)
                .imageUrl(img_url)
                .content(summary)
                .defTitle(def_title)
                .shareRange(share_range)
                .userAgent(UserAgentType.ServiceNo);

        // The sid is attached only when a service is known and the URL does not contain the widget
        // identifier parameter. For example, "...?mc_widget_identifier=x" opens without a sid.
        if (!url.contains(MC_WIDGET_IDENTIFIER_PARAM) && serviceInfo != null) {
            builder.sid(serviceInfo.getSid());
        }
        builder.start();
    }

    /**
     * 保存自己发出的文本push
     */
    public ServicePushInfo saveText(String sid, boolean isSend, @Nullable String content) {
        // Returns null when the sid has no local row or the lookup throws. savePush catches its
        // own errors, so a push is returned even if storing it failed.
        try {
            ServiceInfo info = (new ServiceDao(BaseApplication.getInstance())).queryBySid(sid);
            if (info != null) {
                ServicePushInfo push = new ServicePushInfo();
                push.setSubscribe(info);
                push.setContent(content);
                push.setPushType("text");
                push.setSend(isSend);
                savePush(push, info, isSend);
                return push;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores a push received through a session without looking up the service; a ServiceInfo
     * holding only the sid serves as its link. Unlike savePush, it skips the pushId check, posts
     * no ServiceSavePushEvent and always marks the push as received.
     */
    public void savePushFromSession(@NonNull ServicePushInfo push , String serviceNoId) {

        ServiceInfo info = new ServiceInfo();
        info.setSid(serviceNoId);

        try {
            // The push row is created first so that each message below can reference it.
            push.setSubscribe(info);
            push.setSend(false);
            (new ServicePushDao(BaseApplication.getInstance())).getDao().create(push);

            List<ServiceMessageInfo> msgList = push.getMsgList();
            List<ServiceMessageInfo> enList  = push.getEnMsgList();
            List<ServiceMessageInfo> jpList  = push.getJpMsgList();
            //先清空消息列表，逐条保存消息后再设置回去
            push.setMsgList(null);
            push.setJpMsgList(null);
            push.setEnMsgList(null);

            if (msgList != null) {
                for (int s = 0, size = msgList.size(); s < size; s++) {
                    ServiceMessageInfo msg = msgList.get(s);
                    msg.setServicePush(push);
                    // Language codes used throughout this class: 1 for the default list, 2 for
                    // getEnMsgList and 3 for getJpMsgList. classifyServiceMessageInfo reads the
                    // same codes back.
                    msg.setLanguageType(1);
                    (new ServiceMessageDao(BaseApplication.getInstance())).getDao().create(msg);
                }
                push.setMsgList(new ArrayList<>(msgList));
            }

            if (enList != null) {
                for (int s = 0, size = enList.size(); s < size; s++) {
                    ServiceMessageInfo msg = enList.get(s);
                    msg.setServicePush(push);
                    msg.setLanguageType(2);
                    (new ServiceMessageDao(BaseApplication.getInstance())).getDao().create(msg);
                }
                push.setEnMsgList(new ArrayList<>(enList));
            }

            if (jpList != null) {
                for (int s = 0, size = jpList.size(); s < size; s++) {
                    ServiceMessageInfo msg = jpList.get(s);
                    msg.setServicePush(push);
                    msg.setLanguageType(3);
                    (new ServiceMessageDao(BaseApplication.getInstance())).getDao().create(msg);
                }
                push.setJpMsgList(new ArrayList<>(jpList));
            }

        } catch (Exception e){
            // Any exception stops the remaining inserts. Rows written before it stay in the
            // database, since no transaction wraps them. Constraint errors are logged with the
            // pushId and sid.
            if (e instanceof SQLiteConstraintException) {
                MLog.e("SQLiteConstraintException pushId:%s,sid:%s", push.getPushId(), serviceNoId);
            } else {
                MLog.e(e);
            }
        }
    }

    /**
     * The convenience overloads default isSend to false, meaning received, and wrap a single push
     * in a singleton list.
     */
    public void savePush(ServicePushInfo push, ServiceInfo serviceInfo) {
        savePush(push, serviceInfo ,false);
    }

    public void savePush(ServicePushInfo push, ServiceInfo serviceInfo ,boolean isSend) {
        savePush(Collections.singletonList(push),serviceInfo, isSend);
    }

    public void savePush(List<ServicePushInfo> pushList, ServiceInfo serviceInfo){
         savePush(pushList,serviceInfo ,false);
    }

    /**
     * Stores each push under serviceInfo along with its messages in the three language lists, then
     * posts one ServiceSavePushEvent built from the first push. A null or empty list returns
     * before any write or event.
     */
    public void savePush(List<ServicePushInfo> pushList, ServiceInfo serviceInfo , boolean isSend) {

        try {
            if (pushList == null || pushList.isEmpty())
                return;

            for (ServicePushInfo push : pushList) {
                push.setSubscribe(serviceInfo);
                push.setSend(isSend);
                // Checks the database for the pushId. On a hit the method returns at once: this
                // push and any later ones in the list are not saved, and no event is posted.
                ServicePushInfo info = new ServicePushDao(BaseApplication.getInstance()).queryByPushId(push.getPushId());

                if (info != null)
                    return;

                (new ServicePushDao(BaseApplication.getInstance())).getDao().create(push);

                List<ServiceMessageInfo> msgList = push.getMsgList();
                List<ServiceMessageInfo> enList  = push.getEnMsgList();
                List<ServiceMessageInfo> jpList  = push.getJpMsgList();
                //先清空消息列表，逐条保存消息后再设置回去
                push.setMsgList(null);
                push.setJpMsgList(null);
                push.setEnMsgList(null);

                if (msgList != null) {
                    for (int s = 0, size = msgList.size(); s < size; s++) {
                        ServiceMessageInfo msg = msgList.get(s);
                        msg.setServicePush(push);
                        msg.setLanguageType(1);
                        (new ServiceMessageDao(BaseApplication.getInstance())).getDao().create(msg);
                    }
                    push.setMsgList(new ArrayList<>(msgList));
                }

                if (enList != null) {
                    for (int s = 0, size = enList.size(); s < size; s++) {
                        ServiceMessageInfo msg = enList.get(s);
                        msg.setServicePush(push);
                        msg.setLanguageType(2);
                        (new ServiceMessageDao(BaseApplication.getInstance())).getDao().create(msg);
                    }
                    push.setEnMsgList(new ArrayList<>(enList));
                }

                if (jpList != null) {
                    for (int s = 0, size = jpList.size(); s < size; s++) {
                        ServiceMessageInfo msg = jpList.get(s);
                        msg.setServicePush(push);
                        msg.setLanguageType(3);
                        (new ServiceMessageDao(BaseApplication.getInstance())).getDao().create(msg);
                    }
                    push.setJpMsgList(new ArrayList<>(jpList));
                }
            }
            // serviceInfo is dereferenced here. A null service therefore throws into the catch
            // below after the rows were written, and no event is posted.
            EventBus.getDefault().post(new ServiceSavePushEvent(pushList.get(0),serviceInfo ,serviceInfo.getSid(), serviceInfo.getTitle(), serviceInfo.getIcon()));
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * 查询最新订阅号消息
     */
    public ServicePushInfo queryLatestPushInfo(String serviceNoId) throws SQLException {
        // Delegates to queryLatestBySid; SQL errors propagate to the caller.
        ServicePushInfo push = (new ServicePushDao(BaseApplication.getInstance())).queryLatestBySid(serviceNoId);
        return push;
    }

    /**
     * Builds a placeholder push that is never saved: empty text, marked as sent, linked to the
     * local service row, which is null if the sid is unknown.
     */
    public ServicePushInfo createEmptyPushInfo(String serviceNoId) throws SQLException {
        ServiceInfo info = (new ServiceDao(BaseApplication.getInstance())).queryBySid(serviceNoId);
        ServicePushInfo pushInfo = new ServicePushInfo();
        pushInfo.setSubscribe(info);
        pushInfo.setContent("");
        pushInfo.setPushType("text");
        pushInfo.setSend(true);
        return pushInfo;
    }

    /**
     * 清除服务号消息
     */
    public void clearMessage(ServiceInfo info) {
        // Removes all stored pushes of the service and posts a ServiceMessageChangeEvent with no
        // arguments. The service row itself stays, and a null service does nothing.
        if (info == null)
            return;
        try {
            (new ServicePushDao(BaseApplication.getInstance())).deleteBySid(info.getSid());
            EventBus.getDefault().post(new ServiceMessageChangeEvent());
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * 请求欢迎语
     */
    public void welcome(final String serviceno, int type, ServiceInfo info, final String defReply) {
        // Results are not moved to the main thread, so saving and posting events happen on the io
        // thread.
        getSnRestClient().welcome(serviceno, type)
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .subscribe(new SNRestObserver<Result<ServiceWelcomeInfo>>() {

                    @Override
                    public void onFailed(Throwable e) {
                        // 请求失败时使用默认回复
                        if (!TextUtils.isEmpty(defReply)) {
                            // This fallback push gets no pushId, unlike the success path below,
                            // which stamps one.
                            final ServicePushInfo push = new ServicePushInfo();
                            push.setPushType("text");
                            push.setContent(defReply);
                            savePush(push, info);
                            EventBus.getDefault().post(new ServiceMessageChangeEvent(push, info));
                        }
                    }

                    @Override
                    public void onSuccess(Result<ServiceWelcomeInfo> result)throws Exception {
                        ServiceWelcomeInfo welcomeInfo = result.getData();
                        String reply = null;
                        if (welcomeInfo != null) {
                            reply = welcomeInfo.getReplyText();
                        }

                        // 返回内容为空或只有空白时使用默认回复
                        if (TextUtils.isEmpty(reply) || TextUtils.isEmpty(reply.trim())) {
                            reply = defReply;
                        }

                        if (!TextUtils.isEmpty(reply)) {
                            final ServicePushInfo push = new ServicePushInfo();
                            push.setPushType("text");
                            push.setContent(reply);
                            // The current time in epoch milliseconds becomes the pushId of the
                            // locally made push; savePush uses it for its duplicate check.
                            push.setPushId(String.valueOf(System.currentTimeMillis()));
                            savePush(push, info);
                            EventBus.getDefault().post(new ServiceMessageChangeEvent(push, info));
                        }
                    }

                    @Override
                    public boolean showToast(Throwable throwable) {
                        return false;
                    }
                });
    }

    /**
     * 多语言切换刷新订阅号综合平台的名称
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(MdEvent.RefreshLanguageEvent event) {
        // Reloads the whole subscription list from the server. loadService subscribes on the io
        // scheduler itself, so this background handler returns at once.
        loadService();
    }

    /**
     * 收到服务号推送后,根据sid判断本地是否已有该服务号,若没有则获取并保存
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventRecPush(ServiceRecPushEvent event) {
        // Makes sure the pushing service exists locally. The service is fetched and inserted only
        // when no row has this sid.
        final String sid = event.sid;
        try{
            ServiceInfo info = (new ServiceDao(BaseApplication.getInstance())).getDao().queryBuilder().where().eq("sid",sid).queryForFirst();
            if (info == null) {
                getSnRestClient().getServiceById(sid)
                        .subscribeOn(Schedulers.io())
                        .compose(new ResultTransformer<>())
                        .subscribe(new SNRestObserver<Result<ServiceInfo>>() {
                            @Override
                            public void onFailed(Throwable e) {
                            }

                            @Override
                            public void onSuccess(Result<ServiceInfo> result)throws Exception {
                                ServiceInfo info = result.getData();
                                // The result data may be null; the pinyin letter is set only when
                                // it is present.
                                if (info != null){
                                    info.setLetter(PinyinHelper.convertToPinyinString(info.getTitle(), "", PinyinFormat.WITHOUT_TONE).toUpperCase());
                                }
                                try {
                                    (new ServiceDao(BaseApplication.getInstance())).getDao().create(info);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * 更新本地服务号的屏蔽和删除状态
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventRemoveService(ServiceDisableEvent event) {
        // Copies only the block and delete flags from the event onto the stored row; every other
        // field keeps its stored value.
        final String sid = event.getServiceInfo().getSid();
        try{
            ServiceInfo info = (new ServiceDao(BaseApplication.getInstance())).queryBySid(sid);
            info.setIsBlock(event.getServiceInfo().getIsBlock());
            info.setIsDeleted(event.getServiceInfo().getIsDeleted());
            (new ServiceDao(BaseApplication.getInstance())).getDao().update(info);
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceOpenContentEvent event) {
        // Messages whose extras mention "employeeCare" or "vmmOperationType" are ignored by this
        // handler.
        if (event != null && event.getInfo() != null &&!TextUtils.isEmpty(event.getInfo().getExtras())
                && (event.getInfo().getExtras().contains("employeeCare") || event.getInfo().getExtras().contains("vmmOperationType"))) {
            return;
        }
        ServiceMessageInfo info = event.getInfo();
        ServiceInfo serviceInfo = event.getServiceInfo();

        // Only open types below 4 other than 0 and 1 pass this check, so among 0 to 3 only 2 and 3
        // are handled.
        if (info != null && info.getOpenType() != 0  && info.getOpenType() != 1 && info.getOpenType() < 4) {
            // A jump URL that itself contains openType=1 is also skipped.
            if (info.getJumpUrl() != null && info.getJumpUrl().contains("openType=1") ) {
                return;
            }
            //模块标识不空，交给Widget处理，点击是请求模块
            if (!TextUtils.isEmpty(info.getMc_widget_identifier())) {
                // 判断会议
                if (TextUtils.equals(info.getMc_widget_identifier(), MODULE_CONFERENCE)) {
                    //进入我的会议
                    Intent intent = new Intent();
                    // The conference screen is started by class name from the application context,
                    // which needs FLAG_ACTIVITY_NEW_TASK.
                    intent.setComponent(new ComponentName(BaseApplication.getInstance(),"com.branoro.videoconference.activity.VideoConferenceActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(intent);
                } else if (TextUtils.equals(info.getMc_widget_identifier(), MODULE_NATIVE_SCHEDULE)) {
                    // 日程日历模块
                    // 通过extras 获取跳转的具体页面
                    openScheduleFromExtras(info);
                } else {
                    //直接进module，不带url
                    if (!TextUtils.isEmpty(info.getExtras())) {
                        // Non-empty extras are stored under the identifier in PluginBean before
                        // launching, then the module opens by identifier without a URL.
                        PluginBean.getInstance(BaseApplication.getInstance()).setExtrasStr(info.getMc_widget_identifier(), info.getExtras());
                    }
                    WebHelper.intent(BaseApplication.getInstance())
                            .from(From.MAIN)
                            .identifier(info.getMc_widget_identifier())
                            .userAgent(UserAgentType.ServiceNo)
                            .start();
                }
                return;
            }
            // For messages with msgType 1, the jump URL is rebuilt from imageTextUrl, e.g.
            // base?token=T&id=M&base_appkey=K&sid=S&pushId=P&snoVersion=v4. It replaces any URL
            // the message carried.
            if (info.getMsgType() == 1) {//图文处理
                URLParser parser = new URLParser(imageTextUrl);
                String jumpUrl = imageTextUrl;
                jumpUrl = UrlUtils.addParam(jumpUrl, "token", ServiceNoHelper.getAccessToken());
                jumpUrl = UrlUtils.addParam(jumpUrl, "id", info.getMsgId());
                jumpUrl = UrlUtils.addParam(jumpUrl, "base_appkey", appKey);

                parser.updateParamsWithOutEncode("token", ServiceNoHelper.getAccessToken());
                parser.updateParamsWithOutEncode("id", info.getMsgId());
                parser.updateParamsWithOutEncode("base_appkey", appKey);

                // The sid comes from the event's service when one is present, otherwise from the
                // message.
                if (serviceInfo != null) {
                    jumpUrl = UrlUtils.addParam(jumpUrl, "sid", serviceInfo.getSid());
                    parser.updateParamsWithOutEncode("sid", serviceInfo.getSid());
                } else {
                    jumpUrl = UrlUtils.addParam(jumpUrl, "sid", info.getSid());
                    parser.updateParamsWithOutEncode("sid", info.getSid());
                }

                jumpUrl = UrlUtils.addParam(jumpUrl,"pushId" ,info.getPushId());
                parser.updateParamsWithOutEncode("pushId" ,info.getPushId());

                jumpUrl = UrlUtils.addParam(jumpUrl, "snoVersion", "v4");
                parser.addParam("snoVersion" ,"v4");

                MLog.i("图文URL:" +   jumpUrl);
                info.setJumpUrl(jumpUrl);
            }

            // Messages that still have no URL at this point open nothing.
            if (TextUtils.isEmpty(info.getJumpUrl())) {
                return;
            }
            String title = info.getTitle(); //推送消息标题
            if (serviceInfo != null) {
                // With a known service, the web title is the service title for the current locale;
                // the message title is still passed as the default title.
                title = serviceInfo.getServiceTitle(LocaleHelper.getLocale(BaseApplication.getInstance()).toString());
            }
            handleJumpUrl(serviceInfo, title, info.getJumpUrl() ,
                    info.getShareRange(), info.getSummary(), info.getImgurlS(), info.getTitle());
        }
    }

    /**
     * Reads calendarType and userId from the message extras as JSON and opens one of three
     * schedule screens. Types 0 and 1 open an edit screen for calendarId. Type 2 opens the
     * schedule with the user id under the key "uid". Any other type opens nothing.
     */
    private void openScheduleFromExtras(ServiceMessageInfo info) {
        String extra = info.getExtras();
        Gson gson = new Gson();
        JsonObject jsonExtra = gson.fromJson(extra, JsonObject.class);
        // Gson returns null for null or empty extras, so those open nothing.
        if (jsonExtra == null) {
            return;
        }

        int calendarType = jsonExtra.get("calendarType").getAsInt();
        String userId = jsonExtra.get("userId").getAsString();
        Intent intent = new Intent();

        String clsName = null;
        if (calendarType == 0) {
            int calendarId = jsonExtra.get("calendarId").getAsInt();
            intent.putExtra("userId", userId);
            intent.putExtra("calendarId", calendarId);
            clsName = "com.branoro.schedule.activity.ScheduleEditInfoActivity";

        } else if (calendarType == 1) {
            int calendarId = jsonExtra.get("calendarId").getAsInt();
            intent.putExtra("userId", userId);
            intent.putExtra("calendarId", calendarId);
            clsName = "com.branoro.schedule.activity.MeetingEditInfoActivity";
        } else if (calendarType == 2) {
            intent.putExtra("uid", userId);
            clsName = "com.branoro.schedule.activity.ScheduleActivity";
        }
        if (clsName == null) {
            return;
        }

        intent.setComponent(new ComponentName(BaseApplication.getInstance(),
                clsName));
        // The screen is started from the application context, so a new task flag is required.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    // 该方法由 MeetingAspect 切入处理
    public static void setTodoDetailBtnText(ToDoViewHolder holder, ServiceMessageInfo info, ServicePushInfo push) {
        // The method's code is not run here. The call goes to MeetingAspect.setSnBtnDetail with a
        // ServiceBean$AjcClosure1 built from the arguments and the join point.
        // setTodoDetailBtnText_aroundBody0 holds the method's own code, and whether it runs is
        // decided by the aspect.
        JoinPoint joinPoint = Factory.makeJP(setTodoDetailBtnTextJoinPoint, null, null, new Object[]{holder, info, push});
        MeetingAspect.aspectOf().setSnBtnDetail(new ServiceBean$AjcClosure1(new Object[]{holder, info, push, joinPoint}).linkClosureAndJoinPoint(65536));
    }

    /**
     * Built once when the class is loaded, before any call to setTodoDetailBtnText, and reused for
     * every join point.
     */
    public static final JoinPoint.StaticPart setTodoDetailBtnTextJoinPoint = makeSetTodoDetailBtnTextJoinPoint();

    public static JoinPoint.StaticPart makeSetTodoDetailBtnTextJoinPoint() {
        Factory factory = new Factory("ServiceBean.java", ServiceBean.class);
        // Describes the intercepted method for the AspectJ runtime. It is the execution of
        // setTodoDetailBtnText with modifiers 9 (public plus static in java.lang.reflect.Modifier
        // bits), the three parameter types and names, and a void return.
        return factory.makeSJP("method-execution", factory.makeMethodSig("9", "setTodoDetailBtnText", "com.branoro.serviceno.bean.ServiceBean",
                "com.branoro.serviceno.adapter.helper.ToDoViewHolder:com.branoro.serviceno.info.ServiceMessageInfo:com.branoro.serviceno.info.ServicePushInfo",
                "holder:info:push", "", "void"), 967);
    }

    public static final void setTodoDetailBtnText_aroundBody0(ToDoViewHolder holder, ServiceMessageInfo info, ServicePushInfo push, JoinPoint joinPoint) {
        TextView textView = holder.itemView.findViewById(R.id.btn_detail);
        // Open type 1 shows the sn_only_pc text on the detail button; any other type shows
        // service_read_all.
        if (info.getOpenType() == 1) {
            textView.setText(R.string.sn_only_pc);
        } else {
            textView.setText(R.string.service_read_all);
        }
    }

    /**
     * 清除服务号消息、推送和菜单数据
     */
    public void clearData() {
        try {
            // Raw SQL empties the message, push and menu tables in that order through the writable
            // database, and the subscribed-service table is kept. The statements are not in a
            // transaction, so a failure leaves the earlier tables already cleared.
            SQLiteDatabase database = DatabaseManager.getHelper(BaseApplication.getInstance()).getWritableDatabase();
            database.execSQL("DELETE FROM ServiceMessageTable;");
            database.execSQL("DELETE FROM ServicePushInfo;");
            database.execSQL("DELETE FROM ServiceMenuTable;");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts a loaded push's messages into the three language lists by languageType (1 default, 2
     * English list, 3 Japanese list), creating each list on first use. Messages with any other
     * code go into none of them.
     */
    public static void classifyServiceMessageInfo(ServicePushInfo push) {
        // Iterates over a copy, so the removals below affect only the copy and getMsgCollection
        // keeps all of its messages.
        Iterator<ServiceMessageInfo> it = new ArrayList<>(push.getMsgCollection()).iterator();
        while (it.hasNext()) {
            ServiceMessageInfo msg = it.next();
            int languageType = msg.getLanguageType();
            if (languageType == 1) {
                List<ServiceMessageInfo> list = push.getMsgList();
                if (list == null) {
                    list = new ArrayList<>();
                    push.setMsgList(list);
                }
                // New messages are appended to existing lists, so classifying the same push twice
                // adds each message twice.
                list.add(msg);
                it.remove();
            } else if (languageType == 2) {
                List<ServiceMessageInfo> list = push.getEnMsgList();
                if (list == null) {
                    list = new ArrayList<>();
                    push.setEnMsgList(list);
                }
                list.add(msg);
                it.remove();
            } else if (languageType == 3) {
                List<ServiceMessageInfo> list = push.getJpMsgList();
                if (list == null) {
                    list = new ArrayList<>();
                    push.setJpMsgList(list);
                }
                list.add(msg);
                it.remove();
            }
        }
    }

    /**
     * 更新push的已读状态
     */
    @NotNull
    public static int updateReadState(@NotNull ServicePushInfo info, boolean isRead) {
        // Returns the number of updated rows. The result is 0 when pid is null or the update
        // throws; otherwise it is the row count matched by that pid.
        int result = 0;
        try {
            if (info.getPid() != null) {
                ServicePushDao dao = new ServicePushDao(BaseApplication.getInstance());
                Dao<ServicePushInfo, Integer> pushDao = dao.getDao();
                UpdateBuilder<ServicePushInfo, Integer> updateBuilder = pushDao.updateBuilder();
                // Updates only the isRead column, selected by pid, instead of writing the whole
                // object.
                updateBuilder.updateColumnValue("isRead", Boolean.valueOf(isRead));
                Where<ServicePushInfo, Integer> where = updateBuilder.where();
                where.eq("pid", info.getPid());
                result = updateBuilder.update();
                MLog.i("updatePushReadState result = " + result);
                // The in-memory flag changes only after the database update returned without
                // error.
                info.setRead(isRead);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @WorkerThread
    @Nullable
    public ServiceInfo getServiceInfo(@NotNull String serviceId) {
        // Local-first lookup. concat subscribes to the remote call only after the local source
        // completes, and filter plus firstElement keep the first Result with data, so the network
        // is used only when there is no local row.
        Observable<Result<ServiceInfo>> local = Observable.fromCallable(() -> {
            ServiceInfo serviceInfo = new ServiceDao(BaseApplication.getInstance()).queryBySid(serviceId);
            Result<ServiceInfo> serviceInfoResult = new Result<>();
            serviceInfoResult.setData(serviceInfo);
            return serviceInfoResult;
        });

        Observable<Result<ServiceInfo>> remote = getSnRestClient().getServiceById(serviceId)
                .compose(new ResultTransformer<>());


        // blockingGet holds the calling thread, hence @WorkerThread. It returns null when neither
        // source has data and throws when the remote call fails.
        return Observable.concat(local, remote)
                .filter(result -> result.getData() != null)
                .firstElement()
                .map(new Function<Result<ServiceInfo>, ServiceInfo>() {
                    @Override
                    public ServiceInfo apply(Result<ServiceInfo> result) throws Exception {
                        return result.getData();
                    }
                })
                .blockingGet();
    }

    /**
     * 根据serviceID获取serviceNo名称
     */
    public String getServiceNoName(int id, String name) {

        // An empty cache starts an asynchronous fill from the database, so this call still returns
        // name; later calls see the cached titles.
        if (serviceNameCache.size() == 0) {
            Flowable.fromCallable(()->{
                return new ServiceDao(BaseApplication.getInstance()).getDao().queryForAll();
            })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(list -> {
                if (list != null && list.size() > 0) {
                    for (ServiceInfo info : list) {
                        if (info != null && !TextUtils.isEmpty(info.getSid())) {
                            serviceNameCache.put(info.getSid(), info.getTitle());
                        }
                    }
                    // After the cache is filled, a REFRESH event lets listeners ask for names
                    // again.
                    EventBus.getDefault().post(new ServiceSubscribeChangeEvent( ServiceSubscribeChangeEvent.Action.REFRESH));
                } else {
                    // An empty local table means nothing has been synced yet, so the server list
                    // is requested, but only once per instance.
                    if (!hasLoadedService) {
                        loadService();
                        hasLoadedService = true;
                    }
                }
            }, MLog::e);
        }
        // Cache keys are sids in text form, so id 42 looks up "42". A missing or empty title falls
        // back to name.
        String key = String.valueOf(id);
        if (!TextUtils.isEmpty(serviceNameCache.get(key))) {
            return serviceNameCache.get(key);
        } else {
            return name;
        }
    }

    /**
     * 从本地数据库中获取所有的服务号ID
     */
    public List<ServiceInfo> getAllServiceNoIds() {
        // Returns null when the query throws; otherwise returns one object per row.
        List<ServiceInfo> serviceInfoList = null;

        try {
            ServiceDao dao = new ServiceDao(BaseApplication.getInstance());
            Dao<ServiceInfo, String> serviceDao = dao.getDao();
            QueryBuilder<ServiceInfo, String> queryBuilder = serviceDao.queryBuilder();
            // Only the "id" column is selected, so every other field of the returned objects stays
            // unset.
            queryBuilder.selectColumns("id");
            serviceInfoList = queryBuilder.query();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return serviceInfoList;
    }

    /**
     * Looks up one stored service by sid, returning null when there is no row or the query throws.
     */
    public ServiceInfo getServiceNo(String sid) {
        ServiceInfo serviceNo = null;
        try {
            ServiceDao dao = new ServiceDao(BaseApplication.getInstance());
            serviceNo = dao.queryBySid(sid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serviceNo;
    }
}
