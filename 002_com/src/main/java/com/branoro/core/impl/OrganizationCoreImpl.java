/*
 * Keeps a local copy of the organization directory, with departments, users and contact groups,
 * and answers queries about it as RxJava Observables, Cursors or plain lists. Most read methods
 * follow one path: read a local timestamp, let ExpireTransformer judge freshness, call the org
 * REST client only when the data is stale and version() is not 1, write the reply in a transaction
 * while applying visibility rules, and then re-query the database so callers receive local rows.
 * Visibility rules come from the contact access JSON held by IOrgContext, which is parsed once
 * into lazily cached include, exclude and hide lists that reset() clears. A separate full sync
 * downloads a department package and then a user package, unpacks and installs both in one
 * transaction, and saveSyncState records the rules it applied in SharedPreferences so a later sync
 * can skip the download when they are unchanged.
 */
package com.branoro.core.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.DatabaseConnection;
import com.drarezo.aop.CustomAspect;
import com.drarezo.contacts.R;
import com.drarezo.http.core.UnsafeOkHttpClient;
import com.drarezo.http.interceptor.CacheInterceptor;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.util.AlgorithmUtils;
import com.drarezo.util.FileUtils;
import com.drarezo.util.PropertiesUtils;
import com.drarezo.util.SqlUtils;
import com.drarezo.util.TimeUtil;
import com.drarezo.util.URLParser;
import com.drarezo.util.ZipUtils;
import com.branoro.IOrgContext;
import com.branoro.core.OrganizationCore;
import com.branoro.core.OrganizationCoreCompat;
import com.branoro.database.CursorUtils;
import com.branoro.database.OrgDatabaseHelper;
import com.branoro.database.dao.ContactGroupDao;
import com.branoro.database.dao.ContactUserMapDao;
import com.branoro.database.dao.DepartmentDao;
import com.branoro.database.dao.UserDao;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.events.HideSyncLoadingEvent;
import com.branoro.events.SyncOrganizationEvent;
import com.branoro.fragment.OrgProgressFragment;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.ContactGroup;
import com.branoro.model.ContactUserMap;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationNode;
import com.branoro.model.OrganizationUser;
import com.branoro.model.PagerUserData;
import com.branoro.model.SearchPage;
import com.branoro.model.pb.PbOrganizationDept;
import com.branoro.model.pb.PbOrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.OrgRestClient;
import com.branoro.rest.error.PageNotFoundException;
import com.branoro.rest.interceptor.OrgExtInterceptors;
import com.branoro.rest.interceptor.OrgInterceptor;
import com.branoro.rest.result.OnHttpError;
import com.branoro.rest.result.OrgExpiredRetry;
import com.branoro.rest.result.OrgObserver;
import com.branoro.rest.result.UserAccess;

import app.core2.OrgContextInitializer;
import app.core.rx.function.AspectClosure;
import app.core.rx.function.ContactUserMapFunction;
import app.core.rx.transformer.ExpireTransformer;
import app.net.download.DownloadListener;
import app.net.download.DownloadManager;
import app.eventbus.rest.client.RestClientFactory;
import app.transfer.core.DownloadTask;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves both interfaces. The permission caches, the syncing flag and the DAOs are
 * shared by every Observable built here, so pipelines running on the io and single schedulers read
 * and fill the same fields.
 */
public class OrganizationCoreImpl implements OrganizationCore, OrganizationCoreCompat {
    /**
     * Holds the yyyyMMdd date of the last sync that stored it; orgHasNew compares it with today,
     * and saveSyncState writes it only when called with true.
     */
    public static final String SYNC_DAY_KEY = "org_sync_day";//上次同步日期
    public static final String CONTENT_MD5_HEADER = "Content-MD5";
    public static final String DEPART_INCLUDE_KEY = "depart_include_str";//部门包含列表
    public static final String USER_INCLUDE_KEY = "user_include_str";//用户包含列表
    public static final String DEPART_EXCLUDE_KEY = "depart_exclude_str";//部门排除列表
    public static final String USER_EXCLUDE_KEY = "user_exclude_str";//用户排除列表
    public static final String PREF_NAME = "org_pref";
    /**
     * Copied from LAST_PRE_DOWNLOAD_TIME_KEY when a downloaded package is installed, so it records
     * when the installed data was requested rather than when installation finished.
     */
    public static final String LAST_UPDATE_TIME_KEY = "sys_last_org_update_time";
    public static final String LAST_PRE_DOWNLOAD_TIME_KEY = "sys_last_org_pre_download_time";
    /**
     * Raw contact access JSON, written by saveSyncState and returned by getConfigContactAccess.
     */
    public static final String CONTACT_ACCESS_KEY = "contact_access";
    /**
     * Static join point describing showToast; initJoinPoints builds it once and showToast passes
     * it to CustomAspect on every call.
     */
    public static JoinPoint.StaticPart showToastJoinPoint;
    /**
     * Static, so the base directory resolved by the first getBasePath call is reused by every
     * instance for the life of the process.
     */
    public static String cachedBasePath = null;
    //权限
    public List<String> includeDeptPaths;//包含部门路径
    /**
     * These permission fields are lazy caches that their getters fill from contactAccesses on
     * first use, and reset() sets them back to null so the next read parses the access list again.
     * saveSyncState and the bridge methods read the fields directly, so they still hold null if
     * the matching getter has not run.
     */
    public List<String> includeUserIds;//包含用户id
    public List<String> excludeDeptPaths;//排除部门路径
    public List<String> hideDeptPaths;//隐藏部门路径
    public List<String> hideUserIds;//隐藏用户id
    public Set<String> includeDeptIds;//包含部门id
    /**
     * Format is ';id1;id2;'. The separators on both sides let a ';id;' substring test match whole
     * ids only.
     */
    public String includeUserStr;//包含用户，用;分隔
    public String excludeUserStr;//排除用户，用;分隔
    /**
     * Parsed and sorted copy of IOrgContext.getContactAccessList(). Once getContactAccesses has
     * run it is never null, because a parse failure falls back to an empty list.
     */
    public List<UserAccess> contactAccesses;//联系人权限
    /**
     * Filled by the first markRootDepart call from the getRootDeptMap keys that keep a true value.
     * reset() does not clear it, and it is rebuilt only while it is empty.
     */
    public Set<String> rootDeptCodes = new HashSet<>();//根部门
    public final Context context;
    /**
     * The same object as context, cast to IOrgContext; the constructor throws ClassCastException
     * when the Context passed in does not implement that interface.
     */
    public final IOrgContext orgContext;
    public final String serverUrl;//服务器地址
    public final String orgsUrl;//全量部门地址
    public final String empsUrl;//全量人员地址
    public final PropertiesUtils properties;
    /**
     * Guards syncOrganization against overlapping runs. It is set before the download chain starts
     * and cleared only in hideSyncLoading or reset.
     */
    public final AtomicBoolean syncing;//同步状态
    public final DepartmentDao departmentDao;//部门表
    public final UserDao userDao;//用户表
    public final ContactGroupDao contactGroupDao;//联系人分组表
    public final ContactUserMapDao contactUserMapDao;//联系人表
    public final OrgRestClient orgClient;//rest请求接口

    static {
        // Builds showToastJoinPoint when the class loads, before any instance can call showToast.
        initJoinPoints();
    }

    /**
     * Derives the package URLs from the org server URL, reads settings from the raw org
     * properties, gets the four DAOs and builds the REST client. The network interceptors run in
     * the order they are added: OrgInterceptor first, then the cache interceptor.
     */
    public OrganizationCoreImpl(Context context) {
        this.context = context;
        this.orgContext = (IOrgContext) context;
        serverUrl = orgContext.getOrgServerUrl();
        // The package paths are appended directly to serverUrl, so the server URL needs to end
        // with a slash for these to form a valid path.
        orgsUrl = serverUrl + "pb/orgs";
        empsUrl = serverUrl + "pb/emps";
        properties = PropertiesUtils.readProperties(context, R.raw.org);
        syncing = new AtomicBoolean();

        departmentDao = OrgDaoFactory.getDepartmentDao(context);
        userDao = OrgDaoFactory.getUserDao(context);
        contactGroupDao = OrgDaoFactory.getContactGroupDao(context);
        contactUserMapDao = OrgDaoFactory.getContactUserMapDao(context);
        //restful client
        OkHttpClient.Builder builder = UnsafeOkHttpClient.getUnsafeOkHttpClientBuilder(context);//获得OkHttpClient的builder
        builder.addNetworkInterceptor(new OrgInterceptor(orgContext))//设置拦截器
                .addNetworkInterceptor(new CacheInterceptor() {
                    @Override
                    public boolean isNetworkConnected() {
                        // CacheInterceptor calls this to ask whether the device is online. The
                        // answer comes from checkNetwork on this instance's context, reached
                        // through the static bridges.
                        OrganizationCoreImpl impl = OrganizationCoreImpl.this;
                        return isNetworkAvailable(impl, getContext(impl));
                    }
                });
        // Interceptors registered in OrgExtInterceptors are added as application interceptors, so
        // they see each call once, outside the network interceptors added above.
        if (!OrgExtInterceptors.get().isEmpty()) {
            for (Interceptor interceptor : OrgExtInterceptors.get()) {
                builder.addInterceptor(interceptor);
            }
        }
        // The cache is set on the builder before RestClientFactory builds the client from it; a
        // change to the builder after that point would not reach orgClient.
        UnsafeOkHttpClient.setCache(this.context, builder, null);
        //创建rest请求实例
        orgClient = new RestClientFactory.Builder()
                .client(builder)
                .baseUrl(orgContext.getOrgServerUrl())
                .flag(false)
                .create(OrgRestClient.class);
    }

    @NonNull
    @Override
    public IOrgContext getOrgContext() {
        return orgContext;
    }

    @Override
    public OrgRestClient getOrgClient() {
        return orgClient;
    }

    @Override
    public SharedPreferences config() {
        // Private preferences file named org_pref. Each call returns the same file, so values
        // written with apply() are visible to later config() reads in this process.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 查询部门下用户列表
     *
     * @param orgRequestHeaderBuilder
     * @param deptId 部门id
     */
    @Override
    public Observable<List<OrganizationUser>> getUsersByDepart(@NonNull final OrgRequestHeaderBuilder orgRequestHeaderBuilder, final String deptId) {
        // Refreshes the department's direct members from the server when the stored copy is stale,
        // then returns them from the local table.
        return loadUsersByDept(orgRequestHeaderBuilder, deptId, true);
    }

    /**
     * 根据用户id，应用key查询用户信息
     *
     * @param builder
     * @param uid
     * @param appKey
     */
    @Override
    public Observable<OrganizationUser> getUser(@NonNull final OrgRequestHeaderBuilder builder, @NonNull final String uid, final String appKey) {
        return getUser(builder, uid, appKey, null);
    }

    @Override
    public Observable<OrganizationUser> getUser(@NonNull final OrgRequestHeaderBuilder builder, @NonNull final String uid, final String appKey, final String extraParams) {
        // Resolves one user by uid. The local row decides whether a server call is needed, and the
        // final map turns the reply, or its absence, into a user object. The result is never null:
        // when neither source has the user, a placeholder holding only the uid and department is
        // returned.
        return Observable
                .just(uid)
                .map(new Function<String, BaseOrganizationUser>() {
                    @Override
                    public BaseOrganizationUser apply(@NonNull String s) throws Exception {
                        // A missing local row becomes an empty OrganizationUser, and its timestamp
                        // goes through the same expiry check as a stored row.
                        BaseOrganizationUser user = userDao.searchUserByUid(uid, appKey, extraParams, builder);
                        if (user == null) {
                            user = new OrganizationUser();
                        }
                        // A positive compareLength sets the timestamp to 0 before
                        // ExpireTransformer checks it. The expire time comes from the builder when
                        // it is 0 or more; otherwise it comes from the expire_time property, which
                        // defaults to 6 * 60 * 60 * 1000 = 21,600,000 ms, or six hours.
                        if (builder.compareLength(user) > 0) {
                            user.setTimestamp(0L);
                        }
                        return user;
                    }
                })
                .compose(new ExpireTransformer<>(builder.getExpireTime() > -1L ? builder.getExpireTime() : properties.getLong("expire_time", 6 * 60 * 60 * 1000L)))
                .concatMap(cache -> {
                    // The server is called only when the cached copy is not valid and version() is
                    // not 1; otherwise an empty Result passes on and the map below falls back to
                    // the database. OnHttpError resumes errors with a Result of the same type, so
                    // a failed call also ends in that fallback.
                    if (version() != 1 && !cache.isValid()) {
                        return orgClient.getEmpByUid(builder.build(), uid, appKey, extraParams, 0L)//rest请求获取用户信息
                                .compose(new OrgExpiredRetry<>(orgContext))
                                .onErrorResumeNext(new OnHttpError<>(orgContext));
                    }
                    return Observable.just(Result.<OrganizationUser>empty());
                })
                .map(new Function<Result<OrganizationUser>, OrganizationUser>() {
                    @Override
                    public OrganizationUser apply(@NonNull Result<OrganizationUser> result) throws Exception {
                        // Code 46105 marks a user the server does not have. The local row is
                        // deleted, and a stub is returned that carries the uid, extraParams as the
                        // department id, the app key and empstatus "3".
                        if (result.getCode() == 46105) {//用户不存在
                            final OrganizationUser user = new OrganizationUser();
                            user.setUid(uid);
                            user.setDeptId(extraParams);
                            user.setAppkey(appKey);
                            user.setEmpstatus("3");
                            userDao.deleteUser(user);
                            return user;
                        } else {
                            OrganizationUser user = result.getData();
                            if (user != null) {
                                user.setModifytimestamp(String.valueOf(System.currentTimeMillis()));
                                user.setLastQueryHeader(builder.toString());
                                user.setAppkey(appKey);
                                // With the max header, all rows for this uid and app key are
                                // deleted first, with a null department argument, so the fresh
                                // copy replaces them instead of sitting beside older ones.
                                if (builder.isMax()) {
                                    userDao.deleteUser(user.getUid(), null, user.getAppkey());
                                }
                                // Visibility has to be set before the write, because the visible
                                // and isLocalRoot values set here are columns of the stored row.
                                applyUserVisibility(user);
                                userDao.updateOrInsertUser(user);//有则更新、无则插入
                                userDao.queryUserPrivateExtras(user);
                            } else {//没有返回数据时从数据库查询人员信息，查不到就新建一个user
                                // No data arrives when the call was skipped, failed or returned
                                // nothing. In that case the database is read again, and a stub
                                // with the uid and department is returned if nothing is stored.
                                user = userDao.searchUserByUid(uid, appKey, extraParams, builder);
                                if (user == null) {
                                    user = new OrganizationUser();
                                    user.setUid(uid);
                                    user.setDeptId(extraParams);
                                    MLog.e("can not find user who uid: " + uid);
                                }
                            }
                            return user;
                        }
                    }
                });
    }

    /**
     * 根据员工id（empid）查询用户信息
     *
     * @param orgRequestHeaderBuilder
     * @param uid 员工id
     * @param appKey
     */
    @Override
    public Observable<OrganizationUser> getUser5(@NonNull final OrgRequestHeaderBuilder orgRequestHeaderBuilder, @NonNull final String uid, @Nullable final String appKey, @Nullable final String extraParams) {
        // Same flow as getUser but keyed by employee id. The server call omits the app key and no
        // not-found code is handled, so a user missing from both sources ends as a stub with only
        // empId and department set.
        return Observable
                .just(uid)
                .map(new Function<String, BaseOrganizationUser>() {
                    @Override
                    public BaseOrganizationUser apply(@NonNull String empId) throws Exception {
                        BaseOrganizationUser user = userDao.searchUserByEmpId(uid, appKey, extraParams, orgRequestHeaderBuilder);
                        if (user == null) {
                            user = new OrganizationUser();
                        }
                        if (orgRequestHeaderBuilder.compareLength(user) > 0) {
                            user.setTimestamp(0L);
                        }
                        return user;
                    }
                })
                .compose(new ExpireTransformer<>(orgRequestHeaderBuilder.getExpireTime() > -1L ? orgRequestHeaderBuilder.getExpireTime() : properties.getLong("expire_time", 6 * 60 * 60 * 1000L)))
                .concatMap(cache -> {
                    if (version() != 1 && !cache.isValid()) {
                        return orgClient.getEmp(orgRequestHeaderBuilder.build(), uid, extraParams, 0L)
                                .compose(new OrgExpiredRetry<>(orgContext))
                                .onErrorResumeNext(new OnHttpError<>(orgContext));
                    }
                    return Observable.just(Result.<OrganizationUser>empty());
                })
                .map(new Function<Result<OrganizationUser>, OrganizationUser>() {
                    @Override
                    public OrganizationUser apply(@NonNull Result<OrganizationUser> result) throws Exception {
                        // Unlike getUser, this path never deletes older rows for the max header
                        // before it writes.
                        OrganizationUser user = result.getData();
                        if (user != null) {
                            user.setModifytimestamp(String.valueOf(System.currentTimeMillis()));
                            user.setLastQueryHeader(orgRequestHeaderBuilder.toString());
                            applyUserVisibility(user);
                            userDao.updateOrInsertUser(user);
                            userDao.queryUserPrivateExtras(user);
                        } else {
                            user = userDao.searchUserByEmpId(uid, appKey, extraParams, orgRequestHeaderBuilder);
                            if (user == null) {
                                user = new OrganizationUser();
                                user.setEmpId(uid);
                                user.setDeptId(extraParams);
                                MLog.e("can not find user who empId: " + uid);
                            }
                        }
                        return user;
                    }
                });
    }

    /**
     * 查询多个用户
     *
     * @param orgRequestHeaderBuilder
     * @param included
     */
    @Override
    public Observable<List<OrganizationUser>> getUsers(@NonNull OrgRequestHeaderBuilder orgRequestHeaderBuilder, @NonNull String[] included) {
        // Ids are sent in batches of at most 100. For 250 ids, sliceNum is 250 / 100 + 1 = 3,
        // covering indexes 0-99, 100-199 and 200-249.
        final int l = 100;//每次查询数据量上限
        final int sliceNum = included.length / l + (included.length % l > 0 ? 1 : 0);//分批查询的次数
        final List<String> slices = new ArrayList<>(sliceNum);//分批查询的用户id
        // Starts with every requested id and loses each id the server returns; the ids left over
        // are looked up in the local table afterwards. Duplicate ids in the input collapse to one
        // entry here.
        final Set<String> notSoluble = new HashSet<>();
        StringBuilder joinBuffer;
        for (int sliceIndex = 0; sliceIndex < sliceNum; sliceIndex++) {//把需要查询的用户id分开批量请求，避免请求的数据量过大
            joinBuffer = new StringBuilder();
            for (int i = l * sliceIndex, segment = Math.min(l * (sliceIndex + 1), included.length); i < segment; i++) {
                notSoluble.add(included[i]);
                joinBuffer.append(included[i])
                        .append(",");
            }
            // Drops the trailing comma so each slice is a plain "a,b,c" list.
            if (joinBuffer.length() > 0) {//去掉最后一个,
                joinBuffer.deleteCharAt(joinBuffer.length() - 1);
            }
            slices.add(joinBuffer.toString());
        }
        final List<Observable<Result<List<OrganizationUser>>>> concat = new ArrayList<>(sliceNum);
        for (String join : slices) {
            // Each batch uses the max header and its own io subscription, so the batches can run
            // in parallel. OnHttpError turns a failure into a Result, so one failed batch does not
            // fail the zip.
            concat.add(orgClient
                    .getEmps(OrgRequestHeaderBuilder.max().build(), orgContext.getBaseAppKey(), join, orgContext.getUid())
                    .subscribeOn(Schedulers.io())
                    .compose(new OrgExpiredRetry<>(orgContext))
                    .onErrorResumeNext(new OnHttpError<>(orgContext)));
        }
        // zip waits for one Result from every batch and joins the users of the successful ones in
        // batch order. With an empty id array there are no batches, and zip over an empty list
        // completes without emitting.
        return Observable.zip(concat, new Function<Object[], List<OrganizationUser>>() {
            @SuppressWarnings("unchecked")
            @Override
            public List<OrganizationUser> apply(@NonNull Object[] t) throws Exception {
                final List<OrganizationUser> users = new ArrayList<>();
                Result<List<OrganizationUser>> result;
                for (Object o : t) {
                    result = (Result<List<OrganizationUser>>) o;
                    if (result.isSuccess()) {
                        for (OrganizationUser user : result.getData()) {
                            users.add(user);
                            notSoluble.remove(user.getUid());//已获取到的用户不再从本地库查询
                        }
                    }
                }
                return users;
            }
        }).map(new Function<List<OrganizationUser>, List<OrganizationUser>>() {
            @Override
            public List<OrganizationUser> apply(@NonNull List<OrganizationUser> t) throws Exception {
                // Server users are written in one transaction with the max header and visibility
                // applied. A failure there is logged, and the list is still returned.
                if (t.size() > 0) {
                    try {
                        TransactionManager.callInTransaction(userDao.getDao().getConnectionSource(), new Callable<Boolean>() {
                            public Boolean call() throws Exception {
                                for (OrganizationUser user : t) {
                                    user.setModifytimestamp(String.valueOf(System.currentTimeMillis()));
                                    user.setLastQueryHeader(OrgRequestHeaderBuilder.max().toString());
                                    applyUserVisibility(user);
                                    userDao.updateOrInsertUser(user);
                                }
                                return true;
                            }
                        });
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                }
                // Ids the server did not return are filled from the database, so a partial or
                // failed fetch still yields whatever is cached locally.
                if (!notSoluble.isEmpty()) {
                    List<OrganizationUser> reqUsers = userDao.searchUserByUids(notSoluble.toArray(new String[0]));
                    if (reqUsers != null) {
                        t.addAll(reqUsers);
                    }
                }
                return t;
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<OrganizationUser>> getUsers(@NonNull final String[] uids, @NonNull final String[] appKeys, @Nullable final String[] empIds) {
        // Each array is joined with commas, or sent as null when it is null or empty. The returned
        // users come from the local table, not directly from the server reply.
        return orgClient.getEmps(joinWithCommas(uids), joinWithCommas(appKeys), joinWithCommas(empIds))
                .subscribeOn(Schedulers.io())
                .compose(new OrgExpiredRetry<>(orgContext))
                .onErrorResumeNext(new OnHttpError<>(orgContext))
                .map(new Function<Result<List<OrganizationUser>>, List<OrganizationUser>>() {
                    @Override
                    public List<OrganizationUser> apply(@NonNull Result<List<OrganizationUser>> result) throws Exception {
                        try {
                            // Stores the reply without applying visibility rules. A storage
                            // failure is only logged, so the local read below still runs.
                            saveUsersFromResult(result, OrgRequestHeaderBuilder.max().toString());
                        } catch (Exception e) {
                            MLog.e(e);
                        }
                        List<OrganizationUser> users;
                        // Rows are read back by empIds when any are given, otherwise by uids
                        // together with app keys.
                        if (empIds != null && empIds.length > 0) {
                            users = userDao.searchUserByEmpIds(empIds);
                        } else {
                            users = userDao.searchUserByUids(uids, appKeys);
                        }
                        if (users == null) {
                            users = new ArrayList<>();
                        }
                        // When the server returned users, local rows whose empId is not in the
                        // reply are dropped: local rows for empIds A, B and C with a reply holding
                        // A and C leave A and C. An empty or missing reply leaves the local result
                        // unfiltered.
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            Set<String> exists = new HashSet<>(result.getData().size());
                            for (OrganizationUser usr : result.getData()) {
                                exists.add(usr.getEmpId());
                            }
                            for (Iterator<OrganizationUser> it = users.iterator(); it.hasNext(); ) {
                                if (!exists.contains(it.next().getEmpId())) {
                                    it.remove();
                                }
                            }
                        }
                        return users;
                    }
                });
    }

    @Override
    public Observable<List<OrganizationUser>> getUsersByEmpIds(@NonNull OrgRequestHeaderBuilder builder, @NonNull String[] empIds) {
        // Builds "e1,e2,..." from empIds; an empty array gives an empty string.
        StringBuilder join = new StringBuilder();
        for (String s : empIds) {
            join.append(s).append(",");
        }
        if (join.length() > 0) {//去掉最后一个,
            join.deleteCharAt(join.length() - 1);
        }
        // Server users are stored with visibility applied, but the returned list always comes from
        // the local query by empIds, so stored users the server did not send are still returned.
        return orgClient.getEmpsByEmpids(builder.build(), orgContext.getBaseAppKey(), join.toString(), orgContext.getUid())
                .compose(new OrgExpiredRetry<>(orgContext))
                .onErrorResumeNext(new OnHttpError<>(orgContext))
                .map(new Function<Result<List<OrganizationUser>>, List<OrganizationUser>>() {
                    @Override
                    public List<OrganizationUser> apply(@NonNull Result<List<OrganizationUser>> result) throws Exception {
                        if (result.isSuccess()) {
                            try {
                                TransactionManager.callInTransaction(userDao.getDao().getConnectionSource(), new Callable<Boolean>() {
                                    public Boolean call() throws Exception {
                                        List<OrganizationUser> users = result.getData();
                                        if (users != null && users.size() > 0) {
                                            for (OrganizationUser user : users) {
                                                user.setModifytimestamp(String.valueOf(System.currentTimeMillis()));
                                                user.setLastQueryHeader(builder.toString());
                                                applyUserVisibility(user);
                                                userDao.updateOrInsertUser(user);
                                            }
                                        }
                                        return true;
                                    }
                                });
                            } catch (Exception e) {
                                MLog.e(e);
                            }
                        }
                        List<OrganizationUser> users = userDao.searchUserByEmpIds(empIds);
                        if (users == null) {
                            users = new ArrayList<>();
                        }
                        return users;
                    }
                });
    }

    @Override
    public Observable<List<OrganizationDepart>> getDepartments(final String deptId) {
        return loadDepartments(deptId, true, 0);
    }

    /**
     * 首次初始化同步数据
     *
     * @param builder
     * @param loggedInUser
     */
    @Override
    public Observable<List<OrganizationDepart>> deptsAndEmpsInit(@NonNull final OrgRequestHeaderBuilder builder, final OrganizationUser loggedInUser) {
        // Initial load for the logged-in user. A local root user in full-path mode gets an empty
        // list; otherwise a stored tree whose first entry is a root is returned without any
        // network call.
        return Observable.just(loggedInUser)
                .observeOn(Schedulers.io())
                .map(new Function<OrganizationUser, List<OrganizationDepart>>() {
                    @Override
                    public List<OrganizationDepart> apply(@NonNull OrganizationUser organizationUser) throws Exception {//拿到本地组织结构
                        return (organizationUser.isLocalRoot() && orgContext.isFullPathMode())
                                ? new ArrayList<OrganizationDepart>() : departmentDao.queryUserDepartTree(organizationUser.getDeptId());
                    }
                })
                .concatMap(new Function<List<OrganizationDepart>, ObservableSource<List<OrganizationDepart>>>() {
                    @Override
                    public ObservableSource<List<OrganizationDepart>> apply(@NonNull List<OrganizationDepart> organizationDeparts) throws Exception {
                        if (loggedInUser.isLocalRoot() && orgContext.isFullPathMode()) {
                            return Observable.just(Collections.<OrganizationDepart>emptyList());
                        } else {
                            // Only the first element is checked for isRoot "1"; when it has it,
                            // the stored tree is returned as it is.
                            if (organizationDeparts.size() > 0 && TextUtils.equals(organizationDeparts.get(0).getIsRoot(), "1")) {
                                return Observable.just(organizationDeparts);//本地库拿到了根部门,直接返回
                            } else {
                                // Version 1 never fetches here, so a stored tree without a root
                                // yields an empty list.
                                if (version() == 1) {
                                    return Observable.just(Collections.<OrganizationDepart>emptyList());
                                } else {
                                    return loadDeptsAndEmpsForInit(builder, loggedInUser, 0);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public Observable<List<OrganizationDepart>> deptsAndEmpsInit(@NonNull final OrgRequestHeaderBuilder builder, final OrganizationUser loggedInUser, final int mode) {
        // Unlike the two-argument form, this always calls the server with the given mode. Only
        // after the load does it swap the result for an empty list for a local root user in
        // full-path mode.
        return loadDeptsAndEmpsForInit(builder, loggedInUser, mode)
                .subscribeOn(Schedulers.io())
                .map(new Function<List<OrganizationDepart>, List<OrganizationDepart>>() {
                    @Override
                    public List<OrganizationDepart> apply(@NonNull List<OrganizationDepart> organizationDeparts) throws Exception {
                        if (loggedInUser.isLocalRoot() && orgContext.isFullPathMode()) {
                            return new ArrayList<>();
                        }
                        return organizationDeparts;
                    }
                });
    }

    private Observable<List<OrganizationDepart>> loadDeptsAndEmpsForInit(@NonNull final OrgRequestHeaderBuilder builder, final OrganizationUser user, final int mode) {
        // Users are loaded and stored before departments. The department step starts only after
        // the user step emits its Boolean, whether that value is true or false.
        return Observable.just(user)
                .concatMap(new Function<OrganizationUser, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull OrganizationUser organizationUser) throws Exception {
                        return loadEmpsForInit(builder, organizationUser, mode);
                    }
                })
                .concatMap(new Function<Boolean, ObservableSource<List<OrganizationDepart>>>() {
                    @Override
                    public ObservableSource<List<OrganizationDepart>> apply(@NonNull Boolean result) throws Exception {
                        return loadDeptsForInit(user.getDeptId(), mode);
                    }
                });
    }

    /**
     * 从接口或本地数据库加载子部门
     *
     * @param deptId
     * @param loadUserInner 是否从本地库查询子部门
     * @param type
     */
    private Observable<List<OrganizationDepart>> loadDepartments(final String deptId, final boolean loadUserInner, final int type) {
        // Loads the child departments of deptId. A null deptId is treated as empty, which means
        // the top level.
        return Observable.just(deptId == null ? "" : deptId)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Long>() {
                    @Override
                    public Long apply(@NonNull String string) throws Exception {
                        // The freshness timestamp is read only when deptId is set and at least one
                        // child is stored; otherwise 0 goes to the expiry check.
                        return !TextUtils.isEmpty(string) && departmentDao.getChildDeptCount(deptId) != 0L ? departmentDao.queryDeptTimestamp(string) : 0L;
                    }
                })
                .compose(new ExpireTransformer<>(properties.getLong("expire_time", 6 * 60 * 60 * 1000L)))
                .concatMap(cache -> {
                    // A server fetch needs both a stale cache and a version other than 1.
                    if (!cache.isValid() && version() != 1) {
                        return orgClient.getDepts(deptId, 0L, type)
                                .compose(new OrgExpiredRetry<>(orgContext))
                                .onErrorResumeNext(new OnHttpError<>(orgContext));
                    }
                    return Observable.just(Result.<List<OrganizationDepart>>empty());
                })
                .map(new Function<Result<List<OrganizationDepart>>, List<OrganizationDepart>>() {
                    @Override
                    public List<OrganizationDepart> apply(@NonNull Result<List<OrganizationDepart>> result) throws Exception {
                        if (result.isSuccess()) {
                            try {
                                TransactionManager.callInTransaction(departmentDao.getDao().getConnectionSource(), new Callable<Boolean>() {
                                    public Boolean call() throws Exception {
                                        // Stored children of this parent are deleted before the
                                        // reply is written, so departments dropped on the server
                                        // disappear locally. The delete runs even when the reply
                                        // holds no departments.
                                        departmentDao.deleteDepartmentByParentId(deptId);
                                        final List<OrganizationDepart> departments = result.getData();
                                        if (departments != null && departments.size() > 0) {
                                            for (OrganizationDepart department : departments) {
                                                // Entries flagged as removed are skipped, so they
                                                // stay deleted after the delete above.
                                                if (department.isRemoved()) {
                                                    continue;
                                                }
                                                applyDeptVisibility(department);
                                                departmentDao.updateOrInsertDepartment(department);
                                            }
                                            // The query timestamp is written only for a non-empty
                                            // deptId and only when the reply held departments, so
                                            // an empty reply leaves the parent stale for the next
                                            // call.
                                            if (!TextUtils.isEmpty(deptId))
                                                departmentDao.updateQueryDeptTimestamp(deptId, System.currentTimeMillis());//更新同步时间
                                        }
                                        return true;
                                    }
                                });
                            } catch (Exception e) {
                                MLog.e(e);
                            }
                        }
                        // For an empty deptId the DAO receives null instead of a department
                        // object.
                        OrganizationDepart depart = TextUtils.isEmpty(deptId) ? null : new OrganizationDepart();
                        if (depart != null)
                            depart.setDeptId(deptId);
                        // With loadUserInner false no local query runs, and the caller gets an
                        // empty list.
                        List<OrganizationDepart> departments = loadUserInner ? departmentDao.queryChildrenDepart(depart) : null;
                        if (departments == null) {
                            departments = new ArrayList<>();
                        }
                        //更新每个部门的员工人数和子部门数
                        if (version() == 1 && departments.size() > 0) {
                            // In version 1 no server counts arrive, so each department's employee
                            // count and child count are recounted from the local tables and
                            // written back. All of this runs on one thread connection with
                            // auto-commit off.
                            final DatabaseConnection connection = departmentDao.getDao().startThreadConnection();
                            try {
                                connection.setAutoCommit(false);
                                for (OrganizationDepart dept : departments) {
                                    // A failure for one department is logged and the loop moves
                                    // on. Only an SQLException that escapes the loop rolls back
                                    // every update and is rethrown.
                                    try {
                                        dept.setEmpCount((int) departmentDao.getDeptUserCount(dept.getDeptIdPath()));
                                        dept.setHasSubs((int) departmentDao.getChildDeptCount(dept.getDeptIdPath()));
                                        departmentDao.updateOrInsertDepartment(dept);
                                    } catch (Exception e) {
                                        MLog.e(e);
                                    }
                                }
                                departmentDao.getDao().commit(connection);
                            } catch (SQLException e) {
                                departmentDao.getDao().rollBack(connection);
                                throw e;
                            } finally {
                                // The thread connection is released in every case, whether commit
                                // or rollback ran.
                                departmentDao.getDao().endThreadConnection(connection);
                            }
                        }
                        return departments;
                    }
                });
    }

    @Override
    public Observable<Result<Integer>> userCount(final String deptId) {
        // Counted only from the local table. The Result is built by hand with code 200 and the
        // count as its data, and no network call is made.
        return Observable.fromCallable(new Callable<Result<Integer>>() {
            @Override
            public Result<Integer> call() throws Exception {
                final Result<Integer> result = Result.empty();
                result.setCode(200);
                result.setData((int) departmentDao.getDeptUserCountByDeptId(deptId));
                return result;
            }
        });
    }

    @Override
    public Observable<List<OrganizationNode>> getChildren(@NonNull final OrgRequestHeaderBuilder orgRequestHeaderBuilder, OrganizationDepart parent) {
        return getChildren(orgRequestHeaderBuilder, parent, 0);
    }

    /**
     * 部门和人员展开
     *
     * @param orgRequestHeaderBuilder
     * @param parent                  所在的部门
     * @param type
     */
    @Override
    public Observable<List<OrganizationNode>> getChildren(@NonNull final OrgRequestHeaderBuilder orgRequestHeaderBuilder, final OrganizationDepart parent, final int type) {
        // Same data as getChildrenCursor, read from the cursor into a list of nodes.
        return getChildrenCursor(orgRequestHeaderBuilder, parent, type).map(new Function<Cursor, List<OrganizationNode>>() {
            @Override
            public List<OrganizationNode> apply(@NonNull Cursor cursor) throws Exception {
                return CursorUtils.parseAsList(cursor);
            }
        });
    }

    @Override
    public Observable<Cursor> getChildrenCursor(@NonNull OrgRequestHeaderBuilder orgRequestHeaderBuilder, OrganizationDepart parent) {
        return getChildrenCursor(orgRequestHeaderBuilder, parent, 0);
    }

    /**
     * 部门下的子人员和子部门
     *
     * @param orgRequestHeaderBuilder
     * @param parent                  所在的部门
     * @param type
     * @return
     */
    @Override
    public Observable<Cursor> getChildrenCursor(@NonNull final OrgRequestHeaderBuilder orgRequestHeaderBuilder, final OrganizationDepart parent, final int type) {
        // Refreshes child departments, then direct users, then reads both from the database
        // through one cursor. The lists the two loads emit are not used; the loads only bring the
        // tables up to date.
        return Observable.just(parent)
                .observeOn(Schedulers.io())
                .concatMap(new Function<OrganizationDepart, ObservableSource<List<OrganizationDepart>>>() {
                    @Override
                    public ObservableSource<List<OrganizationDepart>> apply(@NonNull OrganizationDepart organizationDepart) throws Exception {
                        return loadDepartments(parent.getDeptId(), true, type);//从接口或本地数据库取部门列表
                    }
                })
                .concatMap(new Function<List<OrganizationDepart>, ObservableSource<List<OrganizationUser>>>() {
                    @Override
                    public ObservableSource<List<OrganizationUser>> apply(@NonNull List<OrganizationDepart> organizationDepart) throws Exception {
                        return loadUsersByDept(orgRequestHeaderBuilder, parent.getDeptId(), true);//从接口或本地数据库取人员列表
                    }
                })
                .map(new Function<List<OrganizationUser>, Cursor>() {
                    @Override
                    public Cursor apply(@NonNull List<OrganizationUser> t) throws Exception {
                        return departmentDao.queryChildrenForIdByCursor(parent);//该部门的直属人员和子部门
                    }
                });
    }

    @Override
    public Observable<Cursor> getChildrenCursorByPage(@NonNull PagerUserData.Storage storage, @NonNull OrgRequestHeaderBuilder orgRequestHeaderBuilder, @NonNull OrganizationDepart depart, int page) {
        return getChildrenCursorByPage(storage, orgRequestHeaderBuilder, depart, page, 0);
    }

    @Override
    public Observable<Cursor> getChildrenCursorByPage(@NonNull final PagerUserData.Storage storage, @NonNull final OrgRequestHeaderBuilder orgRequestHeaderBuilder, @NonNull final OrganizationDepart depart, int page, final int type) {
        // Pages through a department's users and, after the last page, appends its child
        // departments. storage carries the department id, the page offset and the last error
        // between calls.
        return Observable.just(depart)
                .observeOn(Schedulers.io())
                .filter(new Predicate<OrganizationDepart>() {
                    @Override
                    public boolean test(@NonNull OrganizationDepart organizationDepart) throws Exception {
                        // The chain emits only when the department differs from the one in
                        // storage, the department id is empty, or a page beyond 0 is pending. A
                        // repeated call for the same department at page 0 completes without a
                        // cursor.
                        return !TextUtils.equals(storage.getDeptId(), depart.getDeptId()) || TextUtils.isEmpty(depart.getDeptId()) || storage.getPage() > 0;
                    }
                })
                .concatMap(new Function<OrganizationDepart, ObservableSource<PagerUserData>>() {
                    @Override
                    public ObservableSource<PagerUserData> apply(@NonNull OrganizationDepart organizationDepart) throws Exception {
                        storage.setDeptId(depart.getDeptId());
                        return loadUserPage(storage, depart.getDeptId(), type);
                    }
                })
                .concatMap(new Function<PagerUserData, ObservableSource<? extends Cursor>>() {
                    @Override
                    public ObservableSource<? extends Cursor> apply(@NonNull final PagerUserData data) throws Exception {
                        // A PageNotFoundException left by loadUserPage makes this fall back to the
                        // non-paged getChildrenCursor for the whole department.
                        if (storage.getException() instanceof PageNotFoundException) {
                            return getChildrenCursor(orgRequestHeaderBuilder, depart, type);
                        } else {
                            // While more pages remain, only the users gathered so far are emitted,
                            // with PagerUserData used directly as the Cursor.
                            if (data.hasNextPage()) {
                                return Observable.just((Cursor) data);
                            } else {
                                // The page is reset to 0 so the next call for this department
                                // starts over, and the child department cursor is merged after the
                                // user data.
                                storage.setPage(0);
                                return loadDepartments(depart.getDeptId(), true, type)
                                        .map(new Function<List<OrganizationDepart>, Cursor>() {
                                            @Override
                                            public Cursor apply(@NonNull List<OrganizationDepart> t) throws Exception {
                                                return CursorUtils.merge(data, departmentDao.queryChildrenDepartByCursor(depart));
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    @Override
    public Observable<List<OrganizationNode>> getChildrenDept(OrganizationDepart parent) {
        return getChildrenDept(parent, 0);
    }

    @Override
    public Observable<List<OrganizationNode>> getChildrenDept(OrganizationDepart parent, int type) {
        return getChildrenDeptCursor(parent, type).map(new Function<Cursor, List<OrganizationNode>>() {
            @Override
            public List<OrganizationNode> apply(@NonNull Cursor cursor) throws Exception {
                return CursorUtils.parseAsList(cursor);
            }
        });
    }

    @Override
    public Observable<Cursor> getChildrenDeptCursor(final OrganizationDepart parent) {
        return getChildrenDeptCursor(parent, 0);
    }

    @Override
    public Observable<Cursor> getChildrenDeptCursor(final OrganizationDepart parent, final int type) {
        // Refreshes child departments through loadDepartments and returns a cursor over the stored
        // children only, without users.
        return Observable.just(parent)
                .observeOn(Schedulers.io())
                .concatMap(new Function<OrganizationDepart, ObservableSource<List<OrganizationDepart>>>() {
                    @Override
                    public ObservableSource<List<OrganizationDepart>> apply(@NonNull OrganizationDepart organizationDepart) throws Exception {
                        return loadDepartments(parent.getDeptId(), true, type);
                    }
                })
                .map(new Function<List<OrganizationDepart>, Cursor>() {
                    @Override
                    public Cursor apply(@NonNull List<OrganizationDepart> t) throws Exception {
                        return departmentDao.queryChildrenDepartByCursor(parent);//该部门下的子部门cursor
                    }
                });
    }

    /**
     * 更新用户联系人里分组数据，从网络或本地更新人员
     *
     * @param orgRequestHeaderBuilder
     */
    @Override
    public Observable<Result<List<ContactGroup>>> getListContactsGroup(@NonNull final OrgRequestHeaderBuilder orgRequestHeaderBuilder) {

        // Replaces the local contact groups with the server's, then attaches a stored user to each
        // contact entry and fetches the users that are not stored.
        return orgClient.getListContactsGroupByEmpId()
                .compose(new OrgExpiredRetry<>(orgContext))
                .onErrorResumeNext(new OnHttpError<>(orgContext))
                .subscribeOn(Schedulers.io())
                .map(new Function<Result<List<ContactGroup>>, Result<List<ContactGroup>>>() {
                    @Override
                    public Result<List<ContactGroup>> apply(@NonNull Result<List<ContactGroup>> result) throws Exception {
                        if (result.isSuccess()) {
                            try {
                                TransactionManager.callInTransaction(userDao.getDao().getConnectionSource(), new Callable<Boolean>() {
                                    public Boolean call() throws Exception {
                                        // Both contact tables are cleared inside the same
                                        // transaction as the inserts, so a failure rolls back to
                                        // the previous groups instead of leaving them empty.
                                        contactGroupDao.deleteAll();//清空联系人分组表、联系人表
                                        contactUserMapDao.delete();
                                        for (ContactGroup contactGroup : result.getData()) {
                                            contactGroupDao.create(contactGroup);
                                            for (ContactUserMap map : contactGroup.getContactUserMaps()) {
                                                if (map != null) {
                                                    // An entry without an app key is given the base app
                                                    // key before it is checked and stored.
                                                    if (TextUtils.isEmpty(map.getAppKey())) {
                                                        map.setAppKey(orgContext.getBaseAppKey());
                                                    }
                                                    // Entries missing a uid, app key or group id are
                                                    // logged as JSON and not stored.
                                                    if (!TextUtils.isEmpty(map.getUid()) && !TextUtils.isEmpty(map.getAppKey()) && !TextUtils.isEmpty(map.getGroupId())) {
                                                        // When getUserFromCache holds the user, that object
                                                        // receives the entry's extras, so later readers of
                                                        // the same object see them without reloading.
                                                        final OrganizationUser user = userDao.getUserFromCache(map.getUid(), map.getAppKey());
                                                        if (user != null) {
                                                            user.setPrivateExtras(map.getExtras());
                                                        }
                                                        contactUserMapDao.createIfOrUpdate(map);
                                                    } else {
                                                        MLog.e("ContactUserMap error: " + new Gson().toJson(map));
                                                    }
                                                }
                                            }
                                        }
                                        return true;
                                    }
                                });
                            } catch (Exception e) {
                                MLog.e(e);
                            }
                        }
                        return result;
                    }
                }).concatMap(new Function<Result<List<ContactGroup>>, ObservableSource<Result<List<ContactGroup>>>>() {
                    @Override
                    public ObservableSource<Result<List<ContactGroup>>> apply(@NonNull final Result<List<ContactGroup>> result) throws Exception {
                        // Runs even if the transaction above failed. Entries whose user is not
                        // stored locally are collected by uid for one batched fetch.
                        List<String> notSoluble = new ArrayList<>();//本地找不到的用户uid
                        final ArrayMap<String, ContactUserMap> mapArrayMap = new ArrayMap<>();//key为uid
                        if (result.getData() != null)
                            for (ContactGroup group : result.getData()) {
                                for (ContactUserMap userMap : group.getContactUserMaps()) {
                                    if (userMap != null) {
                                        final OrganizationUser user = userDao.searchUserByUid(userMap.getUid(), userMap.getAppKey(), orgRequestHeaderBuilder);
                                        if (user != null) {
                                            userMap.setUser(user);
                                        } else {
                                            notSoluble.add(userMap.getUid());
                                            // Keyed by uid, so when two groups list the same uid
                                            // only the later entry stays in the map, while the uid
                                            // is added to notSoluble twice.
                                            mapArrayMap.put(userMap.getUid(), userMap);
                                        }
                                    }
                                }
                            }
                        // Missing users go through getUsers with the same header, and
                        // ContactUserMapFunction receives the fetched users, the uid map and the
                        // original result. With nothing missing, the result is passed on
                        // unchanged.
                        if (!notSoluble.isEmpty()) {
                            return getUsers(orgRequestHeaderBuilder, notSoluble.toArray(new String[0]))
                                    .map(new ContactUserMapFunction(OrganizationCoreImpl.this, mapArrayMap, result));
                        } else {
                            return Observable.just(result);
                        }
                    }
                });
    }

    /**
     * 验证新的组织结构权限是否有效
     */
    @WorkerThread
    @Override
    public Observable<Boolean> accessFilter() {
        // Re-applies the current access rules. It refreshes the top-level departments, collects
        // the included user values, clears every user's local-root flag, fetches those users with
        // the min header, and then rewrites all visibility in one transaction through
        // saveSyncState(false), which leaves the sync day untouched.
        return getDepartments(null)
                .map(new Function<List<OrganizationDepart>, List<String>>() {
                    @Override
                    public List<String> apply(@NonNull List<OrganizationDepart> t) throws Exception {
                        // Values of CONTACT_USER_INCLUDE entries are passed on to
                        // getUsersByEmpIds, so they are used as employee ids here.
                        final List<UserAccess> accesses = getContactAccesses();
                        List<String> haveAccessIds = new ArrayList<>();
                        for (UserAccess access : accesses) {
                            if (TextUtils.equals("CONTACT_USER_INCLUDE", access.getCode())) {
                                haveAccessIds.add(access.getValue());
                            }
                        }
                        return haveAccessIds;
                    }
                })
                .concatMap(new Function<List<String>, ObservableSource<List<OrganizationUser>>>() {
                    @Override
                    public ObservableSource<List<OrganizationUser>> apply(@NonNull List<String> t) throws Exception {
                        // Sets isLocalRoot to false on every stored user before the included users
                        // are fetched and stored again.
                        clearUserLocalRoot();
                        return getUsersByEmpIds(OrgRequestHeaderBuilder.min(), t.toArray(new String[0]));
                    }
                })
                .map(new Function<List<OrganizationUser>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull List<OrganizationUser> t) throws Exception {
                        return TransactionManager.callInTransaction(departmentDao.getDao().getConnectionSource(), new Callable<Boolean>() {
                            public Boolean call() throws Exception {
                                return saveSyncState(false);
                            }
                        });
                    }
                });
    }

    @Override
    public void reset() {
        // Clears the sync guard and every lazy permission cache, so the next read parses
        // getContactAccessList again. rootDeptCodes and the static cachedBasePath keep their
        // values.
        syncing.set(false);
        contactAccesses = null;
        includeUserStr = null;
        excludeUserStr = null;
        includeDeptPaths = null;
        includeUserIds = null;
        excludeDeptPaths = null;
        includeDeptIds = null;
        hideDeptPaths = null;
        hideUserIds = null;
    }

    @Override
    public void redirect() {
        OrgDatabaseHelper.getHelper(context).close();
    }

    /**
     * 从本地库查询部门及其可见的上级部门，最上级部门在第一个位置
     *
     * @param deptId 部门id
     */
    @Override
    public List<OrganizationNode> getDeptParents(String deptId) {
        // Walks up from deptId through parentId, reading only visible departments, and inserts
        // each one at index 0 so the topmost ancestor comes first. Each department found becomes
        // the parent of the one found before it.
        List<OrganizationNode> nodes = new ArrayList<>();
        OrganizationDepart temp = null;
        try {
            while (true) {
                OrganizationDepart depart = departmentDao.getDao().queryBuilder().where().eq("id", deptId).and().eq("visible", true).queryForFirst();
                if (depart == null) {
                    break;
                }
                nodes.add(0, depart);
                if (temp != null) {
                    temp.setParent(depart);
                }
                deptId = depart.getParentId();
                temp = depart;
                // Stops at a root that still has a parent id. A root with an empty parent id leads
                // to one more lookup, which ends the walk when no visible department has that id.
                if ("1".equals(depart.getIsRoot()) && !TextUtils.isEmpty(depart.getParentId())) {
                    break;
                }
            }
        } catch (Exception e) {
            // Any database error ends the walk, and the nodes found so far are returned.
            e.printStackTrace();
        }
        return nodes;
    }

    /**
     * 获取人员所在部门及其上级部门列表，直到根部门
     *
     * @param uid
     * @param appKey
     * @return 部门列表，最上级部门在第一个位置
     */
    @Override
    public List<OrganizationNode> getCurUserDeptList(String uid, String appKey) {
        // Same upward walk as getDeptParents, starting from the department of the user matched by
        // uid and appkey, but it does not link parents and it stops at any root.
        List<OrganizationNode> nodes = new ArrayList<>();
        try {
            // When no user matches, queryForFirst returns null, the getDeptId call throws, and the
            // catch below returns an empty list.
            OrganizationUser orgUser = userDao.getDao().queryBuilder().where().eq("uid", uid).and().eq("appkey", appKey).queryForFirst();
            String deptId = orgUser.getDeptId();
            while (true) {
                OrganizationDepart depart = departmentDao.getDao().queryBuilder().where().eq("id", deptId).and().eq("visible", true).queryForFirst();
                if (depart == null) {
                    break;
                }
                nodes.add(0, depart);
                deptId = depart.getParentId();

                if ("1".equals(depart.getIsRoot())) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nodes;
    }

    /**
     * 搜索部门
     *
     * @param keyword  搜索关键字
     * @param pageSize 页面大小
     * @param pageNo
     */
    @Override
    public Observable<List<OrganizationDepart>> searchDept(String keyword, long pageSize, long pageNo) {
        return searchDept(keyword, pageSize, pageNo, 0);
    }

    @Override
    public Observable<List<OrganizationDepart>> searchDept(final String keyword, final long pageSize, final long pageNo, int type) {
        // pageNo is used as a row offset: the page sent is pageNo / pageSize + 1, so pageNo 40
        // with pageSize 20 requests page 3. pageSize must not be 0, since long division by zero
        // throws ArithmeticException.
        return orgClient.searchDept(keyword, (pageNo / pageSize) + 1, pageSize, type)
                .subscribeOn(Schedulers.single())
                .compose(new OrgExpiredRetry<>(orgContext))
                .onErrorResumeNext(new OnHttpError<>(orgContext))
                .map(result -> {
                    // On success the server list is stored and returned as it is. On failure the
                    // local table is searched by keyword with the same pageSize and pageNo.
                    if (result.isSuccess()) {
                        try {
                            TransactionManager.callInTransaction(departmentDao.getDao().getConnectionSource(), new Callable<Boolean>() {
                                public Boolean call() throws Exception {
                                    final List<OrganizationDepart> departs = result.getData().getList();
                                    if (departs != null && departs.size() > 0) {
                                        for (OrganizationDepart depart : departs) {
                                            applyDeptVisibility(depart);
                                            departmentDao.updateOrInsertDepartment(depart);
                                        }
                                    }
                                    return true;
                                }
                            });
                        } catch (Exception e) {
                            MLog.e(e);
                        }
                        return result.getData().getList();
                    } else {
                        return departmentDao.queryListByKeyword(keyword, pageSize, pageNo);//按关键字模糊查询本地部门
                    }
                });
    }

    /**
     * 搜索人员
     *
     * @param builder
     * @param keyword 搜索关键字
     * @param appKey  应用key
     * @param pageSize
     * @param pageNo
     */
    @Override
    public Observable<List<OrganizationUser>> searchUser(@NonNull final OrgRequestHeaderBuilder builder, final String keyword, final String appKey, final long pageSize, long pageNo) {
        return searchUser(builder, keyword, appKey, pageSize, pageNo, 0);
    }

    @Override
    public Observable<List<OrganizationUser>> searchUser(@NonNull final OrgRequestHeaderBuilder builder, final String keyword, final String appKey, final long pageSize, final long pageNo, int type) {
        // In version 1 an empty Result replaces the server call. That leads to an empty list
        // below, because this method has no local fallback.
        return (version() == 1 ? Observable.just(Result.<SearchPage<OrganizationUser>>empty()).subscribeOn(Schedulers.single()) :
                orgClient.search(builder.build(), keyword, (pageNo / pageSize) + 1, pageSize, type).subscribeOn(Schedulers.single())
                        .compose(new OrgExpiredRetry<>(orgContext))
                        .onErrorResumeNext(new OnHttpError<>(orgContext)))
                .map(new Function<Result<SearchPage<OrganizationUser>>, List<OrganizationUser>>() {
                    @Override
                    public List<OrganizationUser> apply(@NonNull Result<SearchPage<OrganizationUser>> result) throws Exception {
                        // Only a successful, non-empty page is stored and returned; every other
                        // case yields a new empty list.
                        if (result.isSuccess() && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                            try {
                                TransactionManager.callInTransaction(departmentDao.getDao().getConnectionSource(), new Callable<Boolean>() {
                                    public Boolean call() throws Exception {
                                        for (OrganizationUser user : result.getData().getList()) {
                                            user.setModifytimestamp(String.valueOf(System.currentTimeMillis()));
                                            user.setLastQueryHeader(builder.toString());
                                            applyUserVisibility(user);
                                            userDao.updateOrInsertUser(user);
                                        }
                                        return true;
                                    }
                                });
                            } catch (Exception e) {
                                MLog.e(e);
                            }
                            return result.getData().getList();
                        }
                        return new ArrayList<>();
                    }
                });
    }

    @Override
    public Observable<SearchPage<OrganizationUser>> searchUserCursor(@NonNull final OrgRequestHeaderBuilder builder, final String keyword, final String appKey, final long pageSize, final long pageNo) {
        return searchUserCursor(builder, keyword, appKey, pageSize, pageNo, 0);
    }

    @Override
    public Observable<SearchPage<OrganizationUser>> searchUserCursor(@NonNull final OrgRequestHeaderBuilder builder, final String keyword, final String appKey, final long pageSize, final long pageNo, int type) {
        // Sends the same request as searchUser, but the returned page always takes its total and
        // cursor from the local keyword query. Users stored earlier therefore appear too, and
        // version 1 still returns local matches.
        return (version() == 1 ? Observable.just(Result.<SearchPage<OrganizationUser>>empty()).subscribeOn(Schedulers.single()) :
                orgClient.search(builder.build(), keyword, (pageNo / pageSize) + 1, pageSize, type).subscribeOn(Schedulers.single())
                        .compose(new OrgExpiredRetry<>(orgContext))
                        .onErrorResumeNext(new OnHttpError<>(orgContext)))
                .map(new Function<Result<SearchPage<OrganizationUser>>, SearchPage<OrganizationUser>>() {
                    @Override
                    public SearchPage<OrganizationUser> apply(@NonNull Result<SearchPage<OrganizationUser>> result) throws Exception {
                        // A failed request leaves a null page here, and a new SearchPage is
                        // created below. A successful page keeps the server's other fields, with
                        // total and cursor overwritten.
                        SearchPage<OrganizationUser> searchPage = result.isSuccess() ? result.getData() : null;
                        if (searchPage != null) {
                            try {
                                TransactionManager.callInTransaction(departmentDao.getDao().getConnectionSource(), new Callable<Boolean>() {
                                    public Boolean call() throws Exception {
                                        for (OrganizationUser user : result.getData().getList()) {
                                            user.setModifytimestamp(String.valueOf(System.currentTimeMillis()));
                                            user.setLastQueryHeader(builder.toString());
                                            applyUserVisibility(user);
                                            userDao.updateOrInsertUser(user);
                                        }
                                        return true;
                                    }
                                });
                            } catch (Exception e) {
                                MLog.e(e);
                            }
                        }
                        if (searchPage == null) {
                            searchPage = new SearchPage<>();
                        }
                        // The cursor goes to the caller inside the SearchPage and stays open. The
                        // total is its row count, or 0 when the DAO returns null.
                        final Cursor cursor = userDao.queryByKeyword(keyword, appKey);
                        searchPage.setTotal(cursor != null ? cursor.getCount() : 0);
                        searchPage.setCursor(cursor);
                        return searchPage;
                    }
                });
    }

    @Override
    public void showProgressDialog(FragmentActivity activity) {
        showProgressDialog(activity, false);
    }

    @Override
    public void showProgressDialog(FragmentActivity activity, boolean cancel) {
        // Shows a new OrgProgressFragment on every call; cancel decides whether the user can
        // dismiss it.
        OrgProgressFragment fragment = OrgProgressFragment.newInstance();
        fragment.setCancelable(cancel);
        fragment.show(activity.getSupportFragmentManager());
    }

    @Override
    public void syncOrganization(final boolean fullSync) {
        // Returns at once while a sync is running; syncing is set only after the download
        // directories are cleared.
        if (syncing.get()) {
            return;
        }
        clearDownloadDirs();
        syncing.set(true);
        // onSuccess receives fullSync. When it is false and the stored rule strings equal the ones
        // just loaded, the rules are only re-applied locally; otherwise the department package is
        // downloaded, then the user package, and then both are installed.
        final OrgObserver<Boolean> downloader = new OrgObserver<Boolean>(context) {
            @Override
            public void onFailed(Throwable error) {
                hideSyncLoadingBridge(OrganizationCoreImpl.this);
                MLog.e(error);
            }

            @Override
            public void report(Context context, Throwable e) {
                super.report(context, e);
            }

            @Override
            public void onSuccess(Boolean downloadNecessary) throws Exception {
                // These are the strings saveSyncState wrote the last time it applied rules.
                final String includeDept = config().getString(DEPART_INCLUDE_KEY, null);
                final String includeUser = config().getString(USER_INCLUDE_KEY, null);
                final String excludeDept = config().getString(DEPART_EXCLUDE_KEY, null);
                final String excludeUser = config().getString(USER_EXCLUDE_KEY, null);
                boolean success = false;
                // The order of the && terms matters. When downloadNecessary is true the
                // comparisons never run; when it is false, the doOnNext preload has filled the
                // cached lists, so toString() is not called on a null field. A list is compared
                // through its toString form, such as "[1_2, 1_3]".
                if (!downloadNecessary
                        && TextUtils.equals(includeDept, getIncludeDeptsBridge(OrganizationCoreImpl.this).toString())
                        && TextUtils.equals(includeUser, getIncludeUserStrBridge(OrganizationCoreImpl.this))
                        && TextUtils.equals(excludeDept, getExcludeDeptsBridge(OrganizationCoreImpl.this).toString())
                        && TextUtils.equals(excludeUser, getCachedUserExcludeStr(OrganizationCoreImpl.this))) {
                    //权限未变化，只在本地重新应用权限
                    EventBus.getDefault().post(new SyncOrganizationEvent(99, OrganizationCoreImpl.getContext(OrganizationCoreImpl.this).getString(R.string.mc_org_unzip_user)));
                    try {
                        // Re-applies visibility in one transaction on the department connection
                        // source without touching the sync day. A failure is logged and shows the
                        // failed-sync toast.
                        success = TransactionManager.callInTransaction(getDepartmentDao(OrganizationCoreImpl.this).getDao().getConnectionSource(), new Callable<Boolean>() {
                            public Boolean call() throws Exception {
                                return saveSyncStateBridge(OrganizationCoreImpl.this, false);
                            }
                        });
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                    // Called before the toast, so the loading state ends on both outcomes.
                    hideSyncLoadingBridge(OrganizationCoreImpl.this);
                    if (success) {
                        showToastFromOuter(OrganizationCoreImpl.this, R.string.mc_org_sync_success);
                    } else {
                        showToastFromOuter(OrganizationCoreImpl.this, R.string.mc_org_sync_fail);
                    }
                } else {
                    // The progress values posted through EventBus are 0 and 25 for the department
                    // package, 50 for the user package, 75 while unpacking departments and 99
                    // while unpacking users.
                    EventBus.getDefault().post(new SyncOrganizationEvent(0, OrganizationCoreImpl.getContext(OrganizationCoreImpl.this).getApplicationContext().getString(R.string.mc_org_download_dept)));
                    //先下载部门包，再下载人员包，最后安装
                    downloadDeptPackageBridge(OrganizationCoreImpl.this, new DownloadListener() {
                        @Override
                        public void started(DownloadTask task) {
                            EventBus.getDefault().post(new SyncOrganizationEvent(25, OrganizationCoreImpl.getContext(OrganizationCoreImpl.this).getApplicationContext().getString(R.string.mc_org_download_dept)));
                        }

                        @Override
                        public void completed(DownloadTask task) {
                            super.completed(task);
                            // The user download starts only after the department download
                            // completes, so both packages exist before installation begins.
                            downloadUserPackageBridge(OrganizationCoreImpl.this, new DownloadListener() {

                                @Override
                                public void started(DownloadTask task) {
                                    EventBus.getDefault().post(new SyncOrganizationEvent(50, OrganizationCoreImpl.getContext(OrganizationCoreImpl.this).getApplicationContext().getString(R.string.mc_org_download_user)));
                                }

                                @Override
                                public void completed(DownloadTask task) {
                                    super.completed(task);
                                    installOrgPackageBridge(OrganizationCoreImpl.this);
                                }

                                @Override
                                public void error(DownloadTask task, Throwable e) {
                                    // A failed download of either package shows a toast and calls
                                    // hideSyncLoading, which also clears syncing so that a new
                                    // sync can start.
                                    showToastFromOuter(OrganizationCoreImpl.this, R.string.mc_org_download_user_fail);
                                    hideSyncLoadingBridge(OrganizationCoreImpl.this);
                                    MLog.e(e);
                                }
                            });
                        }

                        @Override
                        public void error(DownloadTask task, Throwable e) {
                            showToastFromOuter(OrganizationCoreImpl.this, R.string.mc_org_download_dept_fail);
                            hideSyncLoadingBridge(OrganizationCoreImpl.this);
                            MLog.e(e);
                        }
                    });
                }
            }
        };
        clearDownloadDirs();
        // fullSync is emitted on the io scheduler, and the OrgObserver above receives it as
        // downloadNecessary.
        Observable.just(fullSync)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean downloadNecessary) throws Exception {
                        //预先加载权限数据
                        if (!downloadNecessary) {
                            // For a rules-only sync the include and exclude caches are filled
                            // here, before onSuccess compares them with the stored strings.
                            getIncludeDeptPaths();
                            getIncludeUserStr();
                            getExcludeDeptPaths();
                            getExcludeUserStr();
                        }
                    }
                }).subscribe(downloader);
    }

    /**
     * 内部初始化组织架构调用
     */
    @Override
    @SuppressLint("CheckResult")
    public void unzipLocalOrgPackage() {

        // Prepares a sync from a bundled package: org.zip is taken from the base directory, or
        // copied there from assets, and unpacked into the base directory, and then a full sync
        // starts.
        Observable.just("org.zip").subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String zipFileName) throws Exception {
                        final String filePath = getBasePathBridge(OrganizationCoreImpl.this) + File.separator + zipFileName;
                        File zipFile = new File(filePath);
                        // When the file is absent and the asset copy returns null, unpacking is
                        // skipped, but the full sync below still runs.
                        if (zipFile.exists() || !zipFile.exists() && FileUtils.getAssetsFile(OrganizationCoreImpl.getContext(OrganizationCoreImpl.this), zipFileName, filePath) != null) {
                            try {
                                ZipUtils.unzipFile(filePath, getBasePathBridge(OrganizationCoreImpl.this));
                            } catch (Exception e) {
                                showToastFromOuter(OrganizationCoreImpl.this, R.string.tips_initialize_fail);
                                MLog.e(e);
                            }
                        }
                    }
                }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Runs whether unpacking succeeded or not, because unpack errors are caught inside
                // doOnNext.
                syncOrganization(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.e(throwable);
            }
        });
    }

    @Override
    public boolean orgHasNew() {
        // True when the stored day differs from today's yyyyMMdd, which includes the case where no
        // sync day was ever stored.
        String oldDay = config().getString(SYNC_DAY_KEY, null);
        String newDay = TimeUtil.formatMessageTime(System.currentTimeMillis(), "yyyyMMdd");
        return !TextUtils.equals(oldDay, newDay);//上次同步不是今天
    }

    @Override
    public int version() {
        // Org version from IOrgContext. Version 1 turns off server calls in most loaders here and
        // makes loadDepartments count members locally.
        return orgContext.getOrgVersion();
    }

    /**
     * 部门表中所有不同的parentId
     */
    @Override
    public Set<String> getParentIds() {
        Set<String> parentIds = new HashSet<>();
        Cursor cursor = null;
        try {
            // GROUP BY yields each parentId once; a null parentId is added to the set as null.
            String sql = "SELECT parentId FROM OrganizationDepartTable GROUP BY parentId";
            cursor = OrgDatabaseHelper.getHelper(context).getReadableDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                int position = cursor.getColumnIndex("parentId");
                do {
                    parentIds.add(cursor.getString(position));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return parentIds;
    }

    @Override
    public OrganizationDepart getRoot() {
        // A synthetic top node with no id. getChildren and getChildrenDepart recognise it by its
        // null org id together with the R.string.group name.
        OrganizationDepart root = new OrganizationDepart();
        root.setDepartmentName(context.getString(R.string.group));
        root.setDisplayName(context.getString(R.string.group));
        return root;
    }

    @Override
    public List<OrganizationNode> getChildren(OrganizationNode parent) throws SQLException {
        // Only a node with no org id whose name equals the group string counts as the synthetic
        // root; any other node is expanded by its own id.
        if (parent.getOrgId() == null && TextUtils.equals(context.getString(R.string.group), parent.getName())) {
            return departmentDao.getRoot(parent);
        }
        return departmentDao.queryChildrenForId(parent);
    }

    @Override
    public List<OrganizationNode> getChildrenDepart(OrganizationNode parent) throws SQLException {
        if (parent.getOrgId() == null && TextUtils.equals(context.getString(R.string.group), parent.getName())) {
            return departmentDao.getRoot(parent);
        }
        return departmentDao.queryChildrenDepart(parent);
    }

    @Override
    public Observable<List<OrganizationDepart>> getDepartments(String deptId, int type) {
        return loadDepartments(deptId, true, type);
    }

    @Override
    public List<OrganizationUser> getUsersByIds(String... uids) {
        try {
            // Returns null, not an empty list, when the query throws SQLException.
            return userDao.searchUserByUids(uids);
        } catch (SQLException ignored) {
        }
        return null;
    }

    @Override
    public String getConfigContactAccess() {
        return config().getString(CONTACT_ACCESS_KEY, null);
    }

    /**
     * Sets the visibility flags on a user before it is stored. Include rules decide first; after
     * that, a uid in the hide list or a department path containing a hide path makes the user
     * invisible, so hide rules override include rules.
     */
    private void applyUserVisibility(OrganizationUser user) {
        user.setLocalRoot(!isLocalRootUser(user));
        user.setVisible(isUserVisible(user));
        final List<String> hideDeptPaths = getHideDeptPaths();
        for (String uid : getHideUserIds()) {
            if (TextUtils.equals(uid, user.getUid())) {
                user.setVisible(false);
                return;
            }
        }
        // Without a department path, only the uid hide check applies.
        if (TextUtils.isEmpty(user.getDeptIdPath())) {
            return;
        }
        for (String path : hideDeptPaths) {
            // A plain substring test: hide path "1_2" matches the user path "0_1_2_7".
            if (user.getDeptIdPath().contains(path)) {
                user.setVisible(false);
                return;
            }
        }

    }

    /**
     * Lazily collects the non-empty CONTACT_USER_HIDE values.
     */
    private List<String> getHideUserIds() {
        if (hideUserIds == null) {
            hideUserIds = new ArrayList<>();
            List<UserAccess> userAccesses = getContactAccesses();
            for (UserAccess access : userAccesses) {
                if (TextUtils.equals("CONTACT_USER_HIDE", access.getCode()) && !TextUtils.isEmpty(access.getValue())) {
                    hideUserIds.add(access.getValue());
                }
            }
        }
        // The cache is still built, but once OrgContextInitializer.initialized is true every
        // caller gets a new empty list. The other list getters here behave the same way, and the
        // two string getters return "", but getIncludeDeptIds has no such check.
        if (OrgContextInitializer.initialized) {
            return new ArrayList<>();
        } else {
            return hideUserIds;
        }
    }

    /**
     * Distinct non-empty department paths from CONTACT_DEPART_HIDE entries.
     */
    private List<String> getHideDeptPaths() {
        if (hideDeptPaths == null) {
            hideDeptPaths = new ArrayList<>();
            List<UserAccess> userAccesses = getContactAccesses();
            for (UserAccess access : userAccesses) {
                if (TextUtils.equals("CONTACT_DEPART_HIDE", access.getCode()) && !TextUtils.isEmpty(access.getDeptIdPath()) && !hideDeptPaths.contains(access.getDeptIdPath())) {
                    hideDeptPaths.add(access.getDeptIdPath());
                }
            }
        }
        if (OrgContextInitializer.initialized) {
            return new ArrayList<>();
        } else {
            return hideDeptPaths;
        }
    }

    /**
     * 判断人员是否可见
     */
    private boolean isUserVisible(OrganizationUser user) {

        // The logged-in user is visible regardless of any rule.
        if (TextUtils.equals(user.getUid(), orgContext.getUid())) {
            return true;//自己总是可见
        }

        // A user is visible when its department path contains any include path, or when its empId
        // appears in the include string; empId 42 matches ";17;42;" through the substring ";42;".
        // With no include rules the include string is ";", so no other user is visible.
        for (String path : getIncludeDeptPaths()) {
            if (user.getDeptIdPath() != null && user.getDeptIdPath().contains(path)) {
                return true;
            }
        }
        //包含人员可见
        return getIncludeUserStr().contains(";" + user.getEmpId() + ";");
    }

    private void clearUserLocalRoot() throws SQLException {
        // Clears isLocalRoot on every user row; the update has no where clause.
        UpdateBuilder<OrganizationUser, String> updateBuilder = userDao.getDao().updateBuilder();
        updateBuilder.updateColumnValue("isLocalRoot", false);
        updateBuilder.update();
    }

    private boolean isLocalRootUser(OrganizationUser user) {
        // In full-path mode both strings are wrapped in underscores so that only whole segments
        // match: "_1_2_3_" starts with "_1_2_", but "_1_23_" does not.
        if (orgContext.isFullPathMode()) {
            for (String path : getIncludeDeptPaths()) {
                final String deptIdPath = user.getDeptIdPath();
                if (deptIdPath != null && ("_" + deptIdPath + "_").startsWith("_" + path + "_")) {
                    return true;
                }
            }
        }
        // Otherwise, or when no path matches, the user's department id is checked against every id
        // segment of the include paths.
        return getIncludeDeptIds().contains(user.getDeptId());
    }

    private List<UserAccess> getContactAccesses() {
        // Parsed once from the access JSON. The TypeToken gives Gson the generic
        // ArrayList<UserAccess> type, which a plain class literal cannot express.
        if (contactAccesses == null) {
            Type type = new TypeToken<ArrayList<UserAccess>>() {
            }.getType();
            try {
                contactAccesses = new Gson().fromJson(orgContext.getContactAccessList(), type);
            } catch (Exception e) {
                // Parse errors are reported to IOrgContext, and the list is left empty instead of
                // null.
                orgContext.reportException(e);
            }
            if (contactAccesses == null) {
                contactAccesses = new ArrayList<>();
            } else {
                // Sorted by UserAccess's own ordering, which fixes the order of every list built
                // from it.
                Collections.sort(contactAccesses);
            }

        }
        return contactAccesses;
    }

    /**
     * Distinct non-empty paths from CONTACT_DEPART_INCLUDE, sorted shortest first. getRootDeptMap
     * depends on that order, since it only looks for covered paths after each path.
     */
    private List<String> getIncludeDeptPaths() {
        if (includeDeptPaths == null) {
            includeDeptPaths = new ArrayList<>();
            final List<UserAccess> accesses = getContactAccesses();
            for (UserAccess access : accesses) {
                if (TextUtils.equals("CONTACT_DEPART_INCLUDE", access.getCode()) && !TextUtils.isEmpty(access.getDeptIdPath()) && !includeDeptPaths.contains(access.getDeptIdPath())) {
                    includeDeptPaths.add(access.getDeptIdPath());
                }
            }
            sortByLength(includeDeptPaths);
        }
        if (OrgContextInitializer.initialized) {
            return new ArrayList<>();
        } else {
            return includeDeptPaths;
        }
    }

    /**
     * Non-empty CONTACT_USER_INCLUDE values with duplicates kept; saveSyncState uses them to make
     * users visible by id.
     */
    private List<String> getIncludeUserIds() {
        if (includeUserIds == null) {
            includeUserIds = new ArrayList<>();
            final List<UserAccess> accesses = getContactAccesses();
            for (UserAccess access : accesses) {
                if (TextUtils.equals("CONTACT_USER_INCLUDE", access.getCode()) && !TextUtils.isEmpty(access.getValue())) {
                    includeUserIds.add(access.getValue());
                }
            }
        }
        if (OrgContextInitializer.initialized) {
            return new ArrayList<>();
        } else {
            return includeUserIds;
        }
    }


    /**
     * Orders by length, then case-insensitively for equal lengths: ["1_2_3", "4", "1_2"] becomes
     * ["4", "1_2", "1_2_3"].
     */
    private void sortByLength(List<String> origin) {
        Collections.sort(origin, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (lhs.length() == rhs.length()) {
                    return lhs.compareToIgnoreCase(rhs);
                }
                return lhs.length() - rhs.length();
            }
        });
    }


    /**
     * Every id segment of every include path. It is used for local-root checks and, in full-path
     * mode, to make ancestor departments visible.
     */
    private Set<String> getIncludeDeptIds() {
        if (includeDeptIds == null) {
            includeDeptIds = new HashSet<>();
            List<UserAccess> accesses = getContactAccesses();
            for (UserAccess access : accesses) {
                if (TextUtils.equals("CONTACT_DEPART_INCLUDE", access.getCode()) && !TextUtils.isEmpty(access.getDeptIdPath())) {
                    // "1_2_3" splits into 1, 2 and 3; empty pieces from leading, trailing or
                    // doubled underscores are skipped.
                    final String[] ids = access.getDeptIdPath().split("_");
                    for (String id : ids) {
                        if (!TextUtils.isEmpty(id))
                            includeDeptIds.add(id);
                    }
                }
            }
        }
        return includeDeptIds;
    }

    /**
     * Local file path under the base directory where the department package is saved;
     * installOrgPackage unpacks from the same path.
     */
    private String getDeptIncrementalUrl() {
        return getBasePath() + "/orgsIncr";
    }

    /**
     * Local file path for the user package, used both as the download target and as the unpack
     * source.
     */
    private String getEmpIncrementalUrl() {
        return getBasePath() + "/empsIncr";
    }

    private String getBasePath() {
        // The first result is cached in the static field, so later calls do not see changes in
        // storage state.
        if (!TextUtils.isEmpty(cachedBasePath)) {
            return cachedBasePath;
        }
        // External app files are used when storage is mounted. Internal files are used when
        // storage is not mounted or getExternalFilesDir returns null, and also when it throws.
        boolean sd = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File base = null;
        try {
            base = sd ? context.getExternalFilesDir(null) : context.getFilesDir();
            if (base == null) {
                base = context.getFilesDir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (base != null) {
                cachedBasePath = base.getPath();
            } else {
                cachedBasePath = context.getFilesDir().getPath();
            }
        }
        return cachedBasePath;
    }


    /**
     * 根据包含和隐藏的部门路径设置部门是否可见
     */
    private void applyDeptVisibility(OrganizationDepart department) {
        // A department without a path keeps whatever visible value it arrived with.
        if (TextUtils.isEmpty(department.getDeptIdPath())) {
            return;
        }
        final List<String> haveAccessPaths = getIncludeDeptPaths();
        // Any include rule makes departments hidden by default, and only a match below turns them
        // visible again.
        if (!haveAccessPaths.isEmpty()) {
            department.setVisible(false);
        }
        for (String path : haveAccessPaths) {
            // Full-path mode shows ancestors and descendants of an include path: with include
            // "1_2", both "1", a prefix, and "1_2_5", an extension, match. Otherwise the
            // department path has to contain the include path.
            if (orgContext.isFullPathMode() ? (department.getDeptIdPath().startsWith(path) || path.startsWith(department.getDeptIdPath())) : department.getDeptIdPath().contains(path)) {
                department.setVisible(true);
                if (!orgContext.isFullPathMode()) {
                    // Outside full-path mode a matching department also has its isRoot flag
                    // recalculated.
                    markRootDepart(department);
                }
                return;
            }
        }
        // Reached only when no include path matched. In full-path mode a department is hidden when
        // its id occurs inside a hide path; otherwise it is hidden when its path contains a hide
        // path.
        for (String path : getHideDeptPaths()) {
            if (orgContext.isFullPathMode() ? path.contains(department.getDeptId()) : department.getDeptIdPath().contains(path)) {
                department.setVisible(false);
                break;
            }
        }
    }


    @Deprecated
    private void markRootDepart(OrganizationDepart depart) {
        // Acts only when include paths exist. A department is marked root when its id is among the
        // keys collected in rootDeptCodes, and is marked "0" otherwise.
        if (getRootDeptMap() != null) {
            if (rootDeptCodes.isEmpty()) {
                final ArrayMap<String, Boolean> map = getRootDeptMap();
                if (map != null) {
                    map.values().remove(false);
                    rootDeptCodes = map.keySet();
                }
            }
            if (rootDeptCodes.contains(depart.getDeptId())) {
                depart.setIsRoot("1");
            } else {
                depart.setIsRoot("0");
            }
        }
    }


    /**
     * 包含部门路径 -> 是否为根部门，被更短的包含路径覆盖的路径为false
     */
    private ArrayMap<String, Boolean> getRootDeptMap() {
        // Maps each include path to true when it is a root, meaning no shorter include path is its
        // string prefix, and to false otherwise.
        final List<String> deptPaths = getIncludeDeptPaths();

        if (deptPaths == null || deptPaths.isEmpty()) {
            return null;
        }

        final ArrayMap<String, Boolean> rootMap = new ArrayMap<>(deptPaths.size());
        // A single include path is always a root.
        if (deptPaths.size() == 1) {
            rootMap.put(deptPaths.get(0), true);
            return rootMap;
        }
        int length = deptPaths.size();
        String item, small;
        // For the sorted paths ["4", "1_2", "1_2_3"]: "4" has no later path starting with it and
        // becomes true; "1_2" prefixes "1_2_3", so "1_2" is set true and "1_2_3" false; "1_2_3"
        // has nothing after it and, since it is already present, stays false.
        for (int i = 0; i < length; i++) {
            boolean shouldAdd = true;
            for (int j = length - 1; j > i; j--) {
                item = deptPaths.get(i);
                small = deptPaths.get(j);
                if (small.startsWith(item)) {
                    rootMap.put(item, true);
                    shouldAdd = false;
                    rootMap.put(small, false);
                }
            }
            if (shouldAdd) {
                item = deptPaths.get(i);
                // A path already marked false by a shorter prefix stays false, and a path not yet
                // seen becomes true.
                rootMap.put(item, !rootMap.containsKey(item));
            }
        }
        return rootMap;
    }


    /**
     * 将所有部门和人员设为可见
     */
    private void showAllVisibility() throws SQLException {
        // Sets visible on every department and user row; neither update has a where clause.
        UpdateBuilder<OrganizationDepart, String> updateBuilder = departmentDao.getDao().updateBuilder();
        updateBuilder.updateColumnValue("visible", true);
        updateBuilder.update();
        UpdateBuilder<OrganizationUser, String> updateUserBuilder = userDao.getDao().updateBuilder();
        updateUserBuilder.updateColumnValue("visible", true);
        updateUserBuilder.update();
    }

    /**
     * 将所有部门和人员设为不可见
     */
    private void hideAllVisibility() throws SQLException {
        // Hides every department and user row. saveSyncState runs this before applying the include
        // rules again.
        UpdateBuilder<OrganizationDepart, String> updateBuilder = departmentDao.getDao().updateBuilder();
        updateBuilder.updateColumnValue("visible", false);
        updateBuilder.update();
        UpdateBuilder<OrganizationUser, String> updateUserBuilder = userDao.getDao().updateBuilder();
        updateUserBuilder.updateColumnValue("visible", false);
        updateUserBuilder.update();
    }

    /**
     * Matches the id column, while hideByDeptPathsAndUids matches the uid column.
     */
    private void setUsersVisibleByIds(List<String> uids) throws SQLException {
        if (!uids.isEmpty()) {
            UpdateBuilder<OrganizationUser, String> updateUserBuilder = userDao.getDao().updateBuilder();
            updateUserBuilder.where().in("id", uids.toArray(new Object[0]));
            updateUserBuilder.updateColumnValue("visible", true);
            updateUserBuilder.update();
        }
    }

    private void applyVisibilityRules(List<String> deptPaths, ArrayMap<String, Boolean> rootDeptMaps, List<String> uids) throws SQLException {
        // Include paths are applied 40 at a time, which keeps each OR clause short: 90 paths give
        // ceil(90 / 40) = 3 batches covering indexes 0-39, 40-79 and 80-89.
        final int batchSize = 40;
        int size = deptPaths.size();
        int time = (int) Math.ceil(size * 1.0 / batchSize);//分批处理
        for (int i = 0; i < time; i++) {
            size = (i + 1) * batchSize;
            if (size > deptPaths.size()) {
                size = deptPaths.size();
            }
            List<String> paths = deptPaths.subList(i * batchSize, size);
            setDeptsVisibleByPaths(paths);
        }
        // Outside full-path mode, departments whose code equals a root path get isRoot "1", with
        // the root terms ORed together.
        if (rootDeptMaps != null && !orgContext.isFullPathMode()) {
            StatementBuilder<OrganizationDepart, String> updateBuilder = departmentDao.getDao().updateBuilder();
            UpdateBuilder<OrganizationDepart, String> updateDeptBuilder = departmentDao.getDao().updateBuilder();
            Where<OrganizationDepart, String> where = updateDeptBuilder.where();
            int index = 0;
            for (Map.Entry<String, Boolean> entry : rootDeptMaps.entrySet()) {
                if (entry.getValue()) {
                    where.eq("code", entry.getKey());
                    index++;
                }
            }
            if (index > 1) {
                where.or(index);
            }
            updateDeptBuilder.updateColumnValue("isRoot", "1");
            updateDeptBuilder.update();
        }
        // Users listed by include id are made visible last, after the path-based updates.
        setUsersVisibleByIds(uids);
    }

    /**
     * 将路径匹配的部门和人员设为可见
     */
    private void setDeptsVisibleByPaths(List<String> deptPaths) throws SQLException {

        // Makes visible every department whose code contains any of the paths and every user whose
        // codeDept does, with one ORed LIKE term per path. Each path passes through
        // SqlUtils.sqliteEscape, and "/" is declared as the escape character.
        UpdateBuilder<OrganizationDepart, String> updateBuilder = departmentDao.getDao().updateBuilder();
        Where<OrganizationDepart, String> where = updateBuilder.where();
        UpdateBuilder<OrganizationUser, String> updateUserBuilder = userDao.getDao().updateBuilder();
        Where<OrganizationUser, String> whereUserBuilder = updateUserBuilder.where();
        // An empty list runs no update.
        if (!deptPaths.isEmpty()) {
            for (int i = 0; i < deptPaths.size(); i++) {
                where.raw("code LIKE ? ESCAPE '/'", new SelectArg("code", "%" + SqlUtils.sqliteEscape(deptPaths.get(i)) + "%"));
                whereUserBuilder.raw("codeDept LIKE ? ESCAPE '/'", new SelectArg("codeDept", "%" + SqlUtils.sqliteEscape(deptPaths.get(i)) + "%"));
                if (i < deptPaths.size() - 1) {
                    where.or();
                    whereUserBuilder.or();
                }
            }
            updateBuilder.updateColumnValue("visible", true);
            updateUserBuilder.updateColumnValue("visible", true);
            updateBuilder.update();
            updateUserBuilder.update();
            // Full-path mode also shows each department whose id is a segment of any include path,
            // so the ancestors leading to an included department are visible too.
            if (orgContext.isFullPathMode()) {
                Set<String> ids = getIncludeDeptIds();
                UpdateBuilder<OrganizationDepart, String> groupIdUpdate = departmentDao.getDao().updateBuilder();
                Where<OrganizationDepart, String> idWhere = groupIdUpdate.where();
                idWhere.in("id", ids);
                groupIdUpdate.updateColumnValue("visible", true);
                groupIdUpdate.update();
            }
        }
    }

    private void deleteByDeptPaths(List<String> paths) throws SQLException {

        // Deletes excluded departments together with their users. Each path matches its exact code
        // or the pattern path + "/_%", where "/_" is a literal underscore, so "1_2" removes "1_2"
        // and "1_2_5" but not "1_23".
        if (paths.isEmpty()) {
            return;
        }

        DeleteBuilder<OrganizationDepart, String> updateBuilder = departmentDao.getDao().deleteBuilder();
        DeleteBuilder<OrganizationUser, String> updateUserBuilder = userDao.getDao().deleteBuilder();
        final int batchSize = 10;
        int size = paths.size();
        // Ten paths per round: 25 paths take 25 / 10 + 1 = 3 rounds, and the last one covers 5
        // paths.
        int round = size / batchSize + (size % batchSize > 0 ? 1 : 0);

        int index = 0;
        while (index < round) {
            final int max = Math.min(size, (index + 1) * batchSize);
            // A new where clause is taken from each builder every round, so each delete covers
            // only the current batch.
            final Where<OrganizationDepart, String> where = updateBuilder.where();
            final Where<OrganizationUser, String> whereUser = updateUserBuilder.where();
            for (int i = index * batchSize; i < max; i++) {
                where.raw("(code = ? OR code LIKE ? ESCAPE '/')", new SelectArg("code", paths.get(i)),
                        new SelectArg("code", SqlUtils.sqliteEscape(paths.get(i)) + "/_%"));
                whereUser.raw("(codeDept = ? OR codeDept LIKE ? ESCAPE '/')", new SelectArg("codeDept", paths.get(i)),
                        new SelectArg("codeDept", SqlUtils.sqliteEscape(paths.get(i)) + "/_%"));
                if (i < max - 1) {
                    where.or();
                    whereUser.or();
                }
            }
            updateBuilder.delete();
            updateUserBuilder.delete();
            index++;
        }

    }

    private void hideByDeptPathsAndUids(List<String> deptPaths, List<String> uids) throws SQLException {
        // Hides departments and users whose code starts with any of the paths using plain prefix
        // LIKE terms, and hides users whose uid is listed.
        UpdateBuilder<OrganizationDepart, String> updateBuilder = departmentDao.getDao().updateBuilder();
        Where<OrganizationDepart, String> where = updateBuilder.where();
        UpdateBuilder<OrganizationUser, String> updateUserBuilder = userDao.getDao().updateBuilder();
        Where<OrganizationUser, String> whereUser = updateUserBuilder.where();
        if (!deptPaths.isEmpty()) {
            for (int i = 0; i < deptPaths.size(); i++) {
                where.like("code", deptPaths.get(i) + "%");
                whereUser.like("codeDept", deptPaths.get(i) + "%");
                if (i < deptPaths.size() - 1) {
                    where.or();
                    whereUser.or();
                }
            }
            updateBuilder.updateColumnValue("visible", false);
            updateUserBuilder.updateColumnValue("visible", false);
            updateBuilder.update();
            updateUserBuilder.update();
        }
        if (!uids.isEmpty()) {
            UpdateBuilder<OrganizationUser, String> uidUpdate = userDao.getDao().updateBuilder();
            uidUpdate.where().in("uid", uids.toArray(new Object[0]));
            uidUpdate.updateColumnValue("visible", false);
            uidUpdate.update();
        }
    }


    /**
     * 对于已经下载好的文件，通过服务端返回的Content-MD5头校验该文件是否完整，不一致则删除
     */
    private void removeStaleFile(String url, String file) throws IOException {
        // Checks an already downloaded package before a new download. A GET to the same URL runs
        // synchronously, and the file is deleted when its MD5 differs from the Content-MD5 header;
        // a missing header also leads to deletion, because equalsIgnoreCase(null) is false. The
        // call blocks on the network, so it runs only off the main thread.
        File zip = new File(file);
        if (zip.exists()) {
            OkHttpClient client = DownloadManager.newClientBuilder(context)
                    .addInterceptor(new OrgInterceptor(orgContext))
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String md5 = response.headers().get(CONTENT_MD5_HEADER);
                if (!AlgorithmUtils.MD5.getMd5(zip).equalsIgnoreCase(md5)) {
                    zip.delete();
                }
            }
            response.close();
        }
    }

    private void clearDownloadDirs() {
        // Empties these fixed unpack directories and archive paths under the base directory before
        // a sync begins.
        final String path = getBasePath();
        String[] paths = new String[]{path + "/MideaUser",
                path + "/mideaUser.zip",
                path + "/MideaDept",
                path + "/mideaDept.zip"
        };
        for (String path1 : paths) {
            FileUtils.deleteAllInDir(path1);
        }
    }

    private String joinWithCommas(String[] values) {
        // Returns null for a null or empty array instead of an empty string; ["a", "b"] gives
        // "a,b".
        if (values != null && values.length > 0) {
            StringBuilder join = new StringBuilder();
            for (String value : values) {
                join.append(value).append(",");
            }
            if (join.length() > 0) {//去掉最后一个,
                join.deleteCharAt(join.length() - 1);
            }
            return join.toString();
        }
        return null;
    }

    @WorkerThread
    private void downloadPackage(String url, String path, DownloadListener listener) {
        try {
            // The appKey query parameter is set to the base app key before the URL is used for
            // both the MD5 check and the download.
            URLParser parser = new URLParser(url);
            parser.updateParams("appKey", orgContext.getBaseAppKey());
            String downloadUrl = parser.toStringWithOutEncode();
            removeStaleFile(downloadUrl, path);
            // This time is copied into LAST_UPDATE_TIME_KEY when the package is installed later.
            config().edit().putLong(LAST_PRE_DOWNLOAD_TIME_KEY, System.currentTimeMillis()).apply();
            // The access token is sent as a header on the download request.
            DownloadManager.getInstance()
                    .create(downloadUrl, path, listener)
                    .addHeader("accessToken", orgContext.getAccessToken())
                    .setEnabled(true)
                    .build()
                    .start();
        } catch (Exception e) {
            // Any failure before the download starts, including during the MD5 check, reaches the
            // listener with a null task, so the sync chain takes its usual error path.
            listener.error(null, e);
        }
    }

    private void downloadDeptPackage(DownloadListener listener) {
        downloadPackage(orgsUrl, getDeptIncrementalUrl(), listener);
    }

    private void downloadUserPackage(DownloadListener listener) {
        downloadPackage(empsUrl, getEmpIncrementalUrl(), listener);
    }

    /**
     * Returns false for a null context, a missing ConnectivityManager, or no active network.
     */
    private boolean checkNetwork(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null && manager.getActiveNetworkInfo() != null) {
                return manager.getActiveNetworkInfo().isAvailable();
            }
        }
        return false;
    }

    private Observable<List<OrganizationDepart>> loadDeptsForInit(final String deptId, int type) {

        // Fetches the departments used for initialisation, stores them with visibility applied,
        // and returns the user's department tree from the database, even when the request failed.
        return orgClient.deptsForInit(deptId, type)
                .compose(new OrgExpiredRetry<>(orgContext))
                .onErrorResumeNext(new OnHttpError<>(orgContext))
                .subscribeOn(Schedulers.io())
                .map(new Function<Result<List<OrganizationDepart>>, List<OrganizationDepart>>() {
                    @Override
                    public List<OrganizationDepart> apply(@NonNull Result<List<OrganizationDepart>> result) throws Exception {
                        if (result.isSuccess()) {
                            try {
                                final List<OrganizationDepart> departments = result.getData();
                                TransactionManager.callInTransaction(departmentDao.getDao().getConnectionSource(), new Callable<Boolean>() {
                                    public Boolean call() throws Exception {
                                        // Every department is hidden first, so stored departments
                                        // missing from the reply end up hidden, and only those in
                                        // the reply get their visibility worked out again.
                                        UpdateBuilder<OrganizationDepart, String> updateBuilder = departmentDao.getDao().updateBuilder();
                                        updateBuilder.updateColumnValue("visible", false);//先将所有部门设为不可见
                                        updateBuilder.update();
                                        if (departments != null) {
                                            for (OrganizationDepart department : departments) {
                                                applyDeptVisibility(department);
                                                departmentDao.updateOrInsertDepartment(department);
                                            }
                                        }
                                        return true;
                                    }
                                });
                            } catch (Exception e) {
                                MLog.e(e);
                            }
                        }
                        List<OrganizationDepart> depts = departmentDao.queryUserDepartTree(deptId);
                        if (depts == null) {
                            depts = new ArrayList<>();
                        }
                        return depts;
                    }
                });
    }

    private Observable<Boolean> loadEmpsForInit(@NonNull final OrgRequestHeaderBuilder builder, final OrganizationUser user, int type) {
        // Stores the users returned for the user's department and emits whether the request
        // succeeded. A failed request emits false and does not stop the department step that
        // follows.
        return orgClient.empsForInit(builder.build(), user.getDeptId(), type)
                .compose(new OrgExpiredRetry<>(orgContext))
                .onErrorResumeNext(new OnHttpError<>(orgContext))
                .subscribeOn(Schedulers.io())
                .map(new Function<Result<List<OrganizationUser>>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Result<List<OrganizationUser>> result) throws Exception {
                        if (result.isSuccess() && result.getData() != null) {
                            // This transaction is not wrapped in a try, so a database error
                            // reaches the subscriber as an error instead of being logged.
                            TransactionManager.callInTransaction(departmentDao.getDao().getConnectionSource(), new Callable<Boolean>() {
                                public Boolean call() throws Exception {
                                    for (OrganizationUser user : result.getData()) {
                                        user.setModifytimestamp(String.valueOf(System.currentTimeMillis()));
                                        user.setLastQueryHeader(builder.toString());
                                        applyUserVisibility(user);
                                        userDao.updateOrInsertUser(user);
                                    }
                                    return true;
                                }
                            });
                        }
                        return result.isSuccess();
                    }
                });
    }

    private Observable<PagerUserData> loadUserPage(@NonNull final PagerUserData.Storage storage, @NonNull final String deptId, int type) {
        // Fetches one page of a department's users at storage.getPage() and wraps everything
        // storage holds so far in a PagerUserData. When storage.isThrowException() is true, HTTP
        // errors pass through to the subscriber instead of becoming a Result.
        return orgClient.pageEmpsByDept(deptId, storage.getPage(), type)
                .compose(new OrgExpiredRetry<>(orgContext))
                .compose(upstream -> !storage.isThrowException() ? upstream.onErrorResumeNext(new OnHttpError<>(orgContext)) : upstream)
                .map(result -> {
                    PagerUserData data;
                    if (result.isSuccess() && result.getData() != null) {
                        if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                            try {
                                TransactionManager.callInTransaction(departmentDao.getDao().getConnectionSource(), new Callable<Boolean>() {
                                    public Boolean call() throws Exception {
                                        // On the first page, page 0 or 1,
                                        // setUserVisibleByDept(deptId, false) runs before any user
                                        // of that page is stored.
                                        if (storage.getPage() <= 1) {
                                            userDao.setUserVisibleByDept(deptId, false);
                                        }
                                        for (OrganizationUser user : result.getData().getList()) {
                                            user.setModifytimestamp(String.valueOf(System.currentTimeMillis()));
                                            user.setLastQueryHeader(OrgRequestHeaderBuilder.min().build());
                                            // deptId is set on every user so the page is stored
                                            // under the department being browsed;
                                            // applyUserVisibility is not called on this path.
                                            user.setDeptId(deptId);
                                            userDao.updateOrInsertUser(user);
                                        }
                                        return true;
                                    }
                                });
                            } catch (Exception e) {
                                MLog.e("getUserByPage callInTransaction error:" + e.getMessage());
                            }
                        }
                        storage.add(deptId, result.getData().getList());
                        data = new PagerUserData(storage.getValue());
                        // The server's offset becomes the next page to request, and the returned
                        // data carries the same value.
                        storage.setPage(result.getData().getOffset());
                        data.setPage(result.getData().getOffset());
                        storage.setException(null);
                    } else if (storage.getPage() < 1) {
                        storage.add(deptId, Collections.emptyList());
                        data = new PagerUserData(storage.getValue());
                        storage.setPage(0);
                        data.setPage(0);
                        if (!TextUtils.isEmpty(deptId)) {
                            storage.setException(new PageNotFoundException("Page data fetch error"));
                        }
                    } else {
                        // A failure on a later page returns the pages already held and clears the
                        // error, leaving the page number unchanged for the next call.
                        data = new PagerUserData(storage.getValue());
                        storage.setException(null);
                    }
                    return data;
                });
    }

    private void saveUsersFromResult(Result<List<OrganizationUser>> result, final String queryString) throws SQLException {
        // Stores the users of a successful result in one transaction without applying visibility
        // rules.
        if (result.isSuccess()) {
            TransactionManager.callInTransaction(userDao.getDao().getConnectionSource(), new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    List<OrganizationUser> users = result.getData();
                    if (users != null && users.size() > 0) {
                        for (OrganizationUser user : users) {
                            user.setModifytimestamp(String.valueOf(System.currentTimeMillis()));
                            user.setLastQueryHeader(queryString);
                            userDao.updateOrInsertUser(user);
                        }
                    }
                    return true;
                }
            });
        }
    }

    private Observable<List<OrganizationUser>> loadUsersByDept(@NonNull final OrgRequestHeaderBuilder builder, final String deptId, final boolean userInner) {
        // Loads a department's direct users. With an empty deptId no request is made, and
        // timestamp 0 goes to the expiry check.
        return Observable.just(deptId == null ? "" : deptId)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Long>() {
                    @Override
                    public Long apply(@NonNull String string) throws Exception {
                        return TextUtils.isEmpty(string) ? 0L : departmentDao.queryUserTimestamp(string);
                    }
                })
                .compose(new ExpireTransformer<>(builder.getExpireTime() > -1L ? builder.getExpireTime() : properties.getLong("expire_time", 6 * 60 * 60 * 1000L)))
                .concatMap(cache -> {
                    // The request needs a stale cache, a non-empty deptId and a version other than
                    // 1.
                    if (!cache.isValid() && !TextUtils.isEmpty(deptId) && version() != 1) {
                        return orgClient.getEmpsByDept(builder.build(), deptId, 0L)
                                .compose(new OrgExpiredRetry<>(orgContext))
                                .onErrorResumeNext(new OnHttpError<>(orgContext));
                    }
                    return Observable.just(Result.<List<OrganizationUser>>empty());
                })
                .map(new Function<Result<List<OrganizationUser>>, List<OrganizationUser>>() {
                    @Override
                    public List<OrganizationUser> apply(@NonNull Result<List<OrganizationUser>> result) throws Exception {
                        if (result.isSuccess()) {
                            try {
                                TransactionManager.callInTransaction(userDao.getDao().getConnectionSource(), new Callable<Boolean>() {
                                    public Boolean call() throws Exception {
                                        // The department's stored users are deleted before the
                                        // reply is written, even when the reply is empty, so the
                                        // server list replaces them.
                                        userDao.deleteUsersByDepartment(deptId);
                                        final List<OrganizationUser> users = result.getData();
                                        if (users != null && users.size() > 0) {//后台返回直属人员
                                            for (OrganizationUser user : users) {
                                                if (user.isRemoved()) {
                                                    continue;
                                                }
                                                user.setModifytimestamp(String.valueOf(System.currentTimeMillis()));
                                                user.setLastQueryHeader(builder.toString());
                                                applyUserVisibility(user);
                                                userDao.updateOrInsertUser(user);
                                            }
                                            // The timestamp is written only when the reply held
                                            // users.
                                            if (!TextUtils.isEmpty(deptId)) {
                                                departmentDao.updateQueryUserTimestamp(deptId, System.currentTimeMillis());//更新同步时间
                                            }
                                        }
                                        return true;
                                    }
                                });
                            } catch (Exception e) {
                                MLog.e(e);
                            }
                        }
                        final OrganizationDepart depart = new OrganizationDepart();
                        depart.setDeptId(deptId);
                        // With userInner false the local read is skipped, and an empty list is
                        // returned.
                        final List<OrganizationUser> users = userInner ? userDao.queryDepartmentUsers(depart) : null;
                        return users != null ? users : new ArrayList<OrganizationUser>();
                    }
                });
    }

    private List<String> getExcludeDeptPaths() {
        // Distinct non-empty CONTACT_DEPART_EXCLUDE paths, sorted shortest first; saveSyncState
        // deletes these departments and their users.
        if (excludeDeptPaths == null) {
            excludeDeptPaths = new ArrayList<>();
            final List<UserAccess> accesses = getContactAccesses();
            for (UserAccess access : accesses) {
                if (TextUtils.equals("CONTACT_DEPART_EXCLUDE", access.getCode())) {
                    if (!TextUtils.isEmpty(access.getDeptIdPath()) && !excludeDeptPaths.contains(access.getDeptIdPath())) {
                        excludeDeptPaths.add(access.getDeptIdPath());
                    }
                }
            }
            sortByLength(excludeDeptPaths);
        }
        if (OrgContextInitializer.initialized) {
            return new ArrayList<>();
        } else {
            return excludeDeptPaths;
        }
    }

    private String getIncludeUserStr() {//用来判断人员是否在可见范围内
        if (includeUserStr == null) {
            // Always starts with ";", so every value ends up between separators: two values give
            // ";a;b;". Values are appended without checking whether they are empty.
            StringBuilder sb = new StringBuilder(";");
            List<UserAccess> userAccesses = getContactAccesses();
            for (UserAccess access : userAccesses) {
                if (TextUtils.equals("CONTACT_USER_INCLUDE", access.getCode())) {
                    sb.append(access.getValue()).append(";");
                }
            }
            includeUserStr = sb.toString();
        }
        if (OrgContextInitializer.initialized) {
            return "";
        } else {
            return includeUserStr;
        }
    }

    private String getExcludeUserStr() {
        if (excludeUserStr == null) {
            StringBuilder sb = new StringBuilder();
            List<UserAccess> userAccesses = getContactAccesses();
            // Starts with ";" only when there is at least one access entry. With entries but no
            // exclude values the string is ";", and with no entries at all it is empty.
            if (userAccesses.size() > 0) {
                sb.append(";");
            }
            for (UserAccess access : userAccesses) {
                if (TextUtils.equals("CONTACT_USER_EXCLUDE", access.getCode())) {
                    sb.append(access.getValue()).append(";");
                }
            }
            excludeUserStr = sb.toString();
        }
        if (OrgContextInitializer.initialized) {
            return "";
        } else {
            return excludeUserStr;
        }
    }

    /**
     * 解析部门文件并写入本地库，每个文件按5000条一批读取
     *
     * @param files
     * @throws Exception
     */
    private void installDeptFiles(@NonNull File[] files) throws Exception {
        // Reads length-delimited protobuf department records; parseDelimitedFrom returns null at
        // the end of the stream.
        FileInputStream in = null;
        try {
            // A single file is treated as a full package, so the department table is emptied
            // first; with several files, existing rows are kept.
            if (files.length == 1) {
                departmentDao.deleteAll();
            }
            // Computed once before reading. With no include paths the map is null, and only
            // deletions from "invalid" files are applied.
            ArrayMap<String, Boolean> map = getRootDeptMap();
            PbOrganizationDept.Dept entry = null;
            for (File f : files) {
                in = new FileInputStream(f);
                // The inner loop reads at most 5000 records between log lines, and the outer loop
                // repeats until a read returns null, so 12,000 records are logged as chunks of
                // 5000, 5000 and 2000.
                do {
                    int pCount = 0;
                    while (pCount < 5000 && (entry = PbOrganizationDept.Dept.parseDelimitedFrom(in)) != null) {
                        // Files whose lowercased name contains "invalid" list departments to
                        // delete by id.
                        if (f.getName().toLowerCase().contains("invalid")) {
                            departmentDao.deleteDepartment(entry.getId() + "");
                        } else if (map != null && !TextUtils.isEmpty(entry.getDeptIdPath())) {
                            // Full-path mode stores the department as visible when its path starts
                            // with any include path, and as hidden otherwise.
                            if (orgContext.isFullPathMode()) {
                                boolean visible = false;
                                for (Map.Entry<String, Boolean> e : map.entrySet()) {
                                    if (entry.getDeptIdPath().startsWith(e.getKey())) {
                                        visible = true;
                                        break;
                                    }
                                }
                                departmentDao.insertDepartment(entry, visible);
                            } else {
                                // Otherwise only departments under an include path are stored,
                                // checked against the first matching key in the map's iteration
                                // order. They are visible only when the path equals that key and
                                // the key is a root: with {"1_2": true}, "1_2" is stored visible
                                // and "1_2_4" hidden.
                                for (Map.Entry<String, Boolean> e : map.entrySet()) {
                                    if (entry.getDeptIdPath().startsWith(e.getKey())) {
                                        departmentDao.insertDepartment(entry, entry.getDeptIdPath().length() == e.getKey().length() && e.getValue());
                                        break;
                                    }
                                }
                            }
                        }
                        pCount++;
                    }
                    MLog.i("orgInstall#on " + Thread.currentThread().getName() + ",file:" + f.getName() + ",size=" + pCount);
                } while (entry != null);
                in.close();
                in = null;
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    private void insertUserFromFile(String ownUid, PbOrganizationUser.User user, String userWhiteStr, String userBlackStr, List<String> deptPaths, File file) throws SQLException {
        // Rules are checked in this order: a record from an "invalid" file deletes the user in
        // that department; a uid in the include string is inserted with true; the logged-in user
        // is inserted with false under an include path and with true otherwise; any other user not
        // in the exclude string is inserted with false when there are no include paths or its
        // department path starts with one.
        if (file.getName().toLowerCase().contains("invalid")) {
            userDao.deleteUser(user.getUid(), user.getDepartmentId() + "");
        } else if (userWhiteStr.contains(TextUtils.concat(";", user.getUid(), ";"))) {
            userDao.insertUser(user, true);
        } else if (user.getUid().equalsIgnoreCase(ownUid)) {
            long rowId = Long.MIN_VALUE;
            for (int j = 0; j < deptPaths.size(); j++) {
                if (user.getDepartmentIdPath().startsWith(deptPaths.get(j))) {
                    rowId = userDao.insertUser(user, false);
                    break;
                }
            }
            // Long.MIN_VALUE marks that no include path matched, since the row id returned by
            // insertUser is used only to tell the two cases apart.
            if (rowId == Long.MIN_VALUE) {
                userDao.insertUser(user, true);
            }
        } else if ((TextUtils.isEmpty(userBlackStr) || !userBlackStr.contains(TextUtils.concat(";", user.getUid(), ";")))) {
            if (deptPaths.isEmpty()) {
                userDao.insertUser(user, false);
            } else if (!TextUtils.isEmpty(user.getDepartmentIdPath())) {
                for (int j = 0; j < deptPaths.size(); j++) {
                    if (user.getDepartmentIdPath().startsWith(deptPaths.get(j))) {
                        userDao.insertUser(user, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 解析人员文件并写入本地库，兼职岗位按部门拆分为多条记录
     */
    private void installUserFiles(@NonNull File[] files) throws Exception {
        FileInputStream in = null;
        try {
            PbOrganizationUser.User entry = null;
            PbOrganizationUser.User item;
            List<PbOrganizationUser.UserDept> otherPostions;
            int posSize;
            PbOrganizationUser.User.Builder userNewBuilder;
            // The rule strings and paths are read once before the loop instead of for every
            // record.
            final String uid = orgContext.getUid();
            // As with departments, a single file replaces the whole user table.
            if (files.length == 1) {
                userDao.deleteAll();
            }
            final String userWhiteStr = getIncludeUserStr();
            final String userBlackStr = getExcludeUserStr();
            final List<String> deptPaths = getIncludeDeptPaths();
            for (File f : files) {
                in = new FileInputStream(f);
                do {
                    int pCount = 0;
                    while (pCount < 5000 && (entry = PbOrganizationUser.User.parseDelimitedFrom(in)) != null) {
                        if (!TextUtils.isEmpty(entry.getUid())) {
                            // Each extra position is written as its own row: a copy of the user
                            // with the department and position fields replaced. A user with two
                            // extra positions gives three insert attempts, and the main record is
                            // handled last.
                            if (entry.getOtherPositionsList() != null && entry.getOtherPositionsCount() > 0) {
                                otherPostions = entry.getOtherPositionsList();
                                posSize = otherPostions.size();
                                for (int i = 0; i < posSize; i++) {
                                    PbOrganizationUser.UserDept userDept = otherPostions.get(i);
                                    // Cloning the builder leaves entry unchanged for the main
                                    // insert that follows.
                                    userNewBuilder = entry.toBuilder().clone();
                                    userNewBuilder.setDepartmentId(userDept.getDepartmentId());
                                    userNewBuilder.setDepartmentIdPath(userDept.getDepartmentIdPath());
                                    userNewBuilder.setDepartmentName(userDept.getDepartmentName());
                                    userNewBuilder.setDepartmentNameEn(userDept.getDepartmentNameEn());
                                    userNewBuilder.setDepartmentNumber(userDept.getDepartmentNumber());
                                    userNewBuilder.setDepartmentPathName(userDept.getDepartmentPathName());
                                    userNewBuilder.setDepartmentPathNameEn(userDept.getDepartmentPathNameEn());
                                    userNewBuilder.setDisplayId(userDept.getDisplayId());
                                    userNewBuilder.setMainPosition(userDept.getMainPosition());
                                    userNewBuilder.setMultiLang(userDept.getMultiLang());
                                    userNewBuilder.setPosition(userDept.getPosition());
                                    userNewBuilder.setPositionIdx(userDept.getPositionIdx());
                                    userNewBuilder.setPositionName(userDept.getPositionName());
                                    userNewBuilder.setPositionType(userDept.getPositionType());

                                    item = userNewBuilder.build();
                                    insertUserFromFile(uid, item, userWhiteStr, userBlackStr, deptPaths, f);
                                }
                            }
                            insertUserFromFile(uid, entry, userWhiteStr, userBlackStr, deptPaths, f);
                        }
                        pCount++;
                    }
                    MLog.i("orgInstall#on " + Thread.currentThread().getName() + ",file:" + f.getName() + ",size=" + pCount);
                } while (entry != null);
                in.close();
                in = null;
            }

        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * 解压并安装已下载的部门包和人员包
     */
    private void installOrgPackage() {
        // Unpacks and installs both packages inside one transaction on the department connection
        // source, so a failure in any step is caught below with the transaction aborted.
        try {
            boolean success = TransactionManager.callInTransaction(departmentDao.getDao().getConnectionSource(), new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    EventBus.getDefault().post(new SyncOrganizationEvent(75, context.getString(R.string.mc_org_unzip_dept)));
                    String deptDir = getBasePath() + File.separator + "MideaDept";
                    // The archive saved at getDeptIncrementalUrl() is unpacked into the department
                    // directory, and every file found there is installed.
                    ZipUtils.unzipFile(getDeptIncrementalUrl(), deptDir);
                    installDeptFiles(new File(deptDir).listFiles());
                    EventBus.getDefault().post(new SyncOrganizationEvent(99, context.getString(R.string.mc_org_unzip_user)));
                    String userDir = getBasePath() + File.separator + "MideaUser";
                    ZipUtils.unzipFile(getEmpIncrementalUrl(), userDir);
                    installUserFiles(new File(userDir).listFiles());
                    // LAST_UPDATE_TIME_KEY takes the time the download was requested, or
                    // Long.MIN_VALUE when none was recorded.
                    config().edit()
                            .putLong(LAST_UPDATE_TIME_KEY, config().getLong(LAST_PRE_DOWNLOAD_TIME_KEY, Long.MIN_VALUE))
                            .apply();
                    // Rules are applied only after both tables are filled, and this call also
                    // records today as the sync day.
                    saveSyncState(true);
                    return true;
                }
            });
            // hideSyncLoading also clears syncing, which releases the guard in syncOrganization.
            hideSyncLoading();
            if (success) {
                showToast(R.string.mc_org_sync_success);
            } else {
                showToast(R.string.mc_org_sync_fail);
            }
        } catch (Exception e) {
            // Any failure, whether in unpacking or in installing either table, shows the
            // department unzip failure message and is reported to IOrgContext.
            showToast(R.string.mc_org_unzip_dept_fail);
            hideSyncLoading();
            IOrgContext ctx = orgContext;
            if (ctx != null) {
                ctx.reportException(e);
            }
        }
    }

    private boolean saveSyncState(boolean syncDaySavedNecessary) throws SQLException {
        // Applies the current rules to the whole local database and records them. Excluded paths
        // are deleted first and every row is hidden; then the include paths, root flags and
        // include ids are made visible, and with no include rules everything stays hidden.
        deleteByDeptPaths(getExcludeDeptPaths());
        if (getIncludeDeptPaths().isEmpty() && getIncludeUserIds().isEmpty()) {
            hideAllVisibility();
        } else {
            hideAllVisibility();
            applyVisibilityRules(getIncludeDeptPaths(), getRootDeptMap(), getIncludeUserIds());
        }
        // The raw access JSON and the cached rule strings are stored so that syncOrganization can
        // compare them next time. A cache that is still null is stored as null.
        final String allAccess = orgContext.getContactAccessList();
        SharedPreferences.Editor editor = config().edit();
        editor.putString(CONTACT_ACCESS_KEY, allAccess)
                .putString(DEPART_INCLUDE_KEY, includeDeptPaths == null ? null : includeDeptPaths.toString())
                .putString(USER_INCLUDE_KEY, includeUserStr);
        editor.putString(DEPART_EXCLUDE_KEY, excludeDeptPaths != null ? excludeDeptPaths.toString() : null)
                .putString(USER_EXCLUDE_KEY, excludeUserStr);
        // Within this class only installOrgPackage passes true, so re-applying rules alone does
        // not count as the day's sync.
        if (syncDaySavedNecessary) {
            editor.putString(SYNC_DAY_KEY, TimeUtil.formatMessageTime(System.currentTimeMillis(), "yyyyMMdd"));
        }
        editor.apply();
        return true;
    }

    /**
     * Describes showToast as a method-execution join point for CustomAspect, built once per class
     * load.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("OrganizationCoreImpl.java", OrganizationCoreImpl.class);
        showToastJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showToast", "com.branoro.core.impl.OrganizationCoreImpl", "int", "msgRes", "", "void"), 1376);
    }

    /**
     * Holds the toast code for showToast. Observable.empty() completes at once, observeOn moves
     * that completion to the main thread, and doOnTerminate then shows the toast with the
     * application context from OrgContextInitializer.
     */
    public static final void showToastBody(OrganizationCoreImpl organizationCoreImpl, final int res, JoinPoint joinPoint) {
        Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程执行
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        Toast.makeText(OrgContextInitializer.appContext, res, Toast.LENGTH_SHORT).show();
                    }
                })
                .subscribe();
    }

    /**
     * Builds a join point and an AspectClosure holding this, the boxed resource id and the join
     * point, and hands them to CustomAspect instead of showing the toast directly.
     */
    private void showToast(@StringRes int res) {
        JoinPoint flag = Factory.makeJP(showToastJoinPoint, this, this, Conversions.intObject(res));
        CustomAspect aspect = CustomAspect.aspectOf();
        Object[] args = {this, Conversions.intObject(res), flag};
        aspect.organizationCoreImplShowToast(new AspectClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Posts HideSyncLoadingEvent and releases the sync guard; each exit of the sync chain calls
     * this.
     */
    private void hideSyncLoading() {
        EventBus.getDefault().post(new HideSyncLoadingEvent());
        syncing.set(false);
    }

    /**
     * These static accessors let the anonymous listeners above, and other classes, reach private
     * members of an instance.
     */
    public static Context getContext(OrganizationCoreImpl organizationCoreImpl) {
        return organizationCoreImpl.context;
    }

    /**
     * Used by the cache interceptor built in the constructor.
     */
    public static boolean isNetworkAvailable(OrganizationCoreImpl organizationCoreImpl, Context context) {
        return organizationCoreImpl.checkNetwork(context);
    }

    /**
     * Returns the raw field, which stays null until getExcludeUserStr runs, and skips the
     * OrgContextInitializer.initialized check.
     */
    public static String getCachedUserExcludeStr(OrganizationCoreImpl organizationCoreImpl) {
        return organizationCoreImpl.excludeUserStr;
    }

    public static void showToastFromOuter(OrganizationCoreImpl organizationCoreImpl, int res) {
        organizationCoreImpl.showToast(res);
    }

    /**
     * Called from the sync listeners on both failure and success.
     */
    public static void hideSyncLoadingBridge(OrganizationCoreImpl organizationCoreImpl) {
        organizationCoreImpl.hideSyncLoading();
    }

    /**
     * Runs the whole unpack and install on the calling thread.
     */
    public static void installOrgPackageBridge(OrganizationCoreImpl organizationCoreImpl) {
        organizationCoreImpl.installOrgPackage();
    }

    /**
     * Started from the department download's completed callback.
     */
    public static void downloadUserPackageBridge(OrganizationCoreImpl organizationCoreImpl, DownloadListener downloadListener) {
        organizationCoreImpl.downloadUserPackage(downloadListener);
    }

    /**
     * Starts the first download of a full sync.
     */
    public static void downloadDeptPackageBridge(OrganizationCoreImpl organizationCoreImpl, DownloadListener downloadListener) {
        organizationCoreImpl.downloadDeptPackage(downloadListener);
    }

    /**
     * Callers outside this class may pass true to record the sync day as well.
     */
    public static boolean saveSyncStateBridge(OrganizationCoreImpl organizationCoreImpl, boolean necessary) throws SQLException {
        return organizationCoreImpl.saveSyncState(necessary);
    }

    public static List getContactAccessesBridge(OrganizationCoreImpl organizationCoreImpl) {
        return organizationCoreImpl.getContactAccesses();
    }

    /**
     * Used by unzipLocalOrgPackage to place org.zip.
     */
    public static String getBasePathBridge(OrganizationCoreImpl organizationCoreImpl) {
        return organizationCoreImpl.getBasePath();
    }

    /**
     * Gives outside callers access to the private loaders through raw Observable return types.
     */
    public static Observable loadDeptsForInitBridge(OrganizationCoreImpl organizationCoreImpl, String deptId, int type) {
        return organizationCoreImpl.loadDeptsForInit(deptId, type);
    }

    public static Observable loadEmpsForInitBridge(OrganizationCoreImpl organizationCoreImpl, OrgRequestHeaderBuilder builder, OrganizationUser user, int type) {
        return organizationCoreImpl.loadEmpsForInit(builder, user, type);
    }

    /**
     * Used to open transactions on the department connection source from the sync listener.
     */
    public static DepartmentDao getDepartmentDao(OrganizationCoreImpl organizationCoreImpl) {
        return organizationCoreImpl.departmentDao;
    }

    public static Observable loadUsersByDeptBridge(OrganizationCoreImpl organizationCoreImpl, OrgRequestHeaderBuilder builder, String deptId, boolean userInner) {
        return organizationCoreImpl.loadUsersByDept(builder, deptId, userInner);
    }

    public static Observable loadDepartmentsBridge(OrganizationCoreImpl organizationCoreImpl, String deptId, boolean userInner, int type) {
        return organizationCoreImpl.loadDepartments(deptId, userInner, type);
    }

    /**
     * Returns the raw cached list, which is null until getIncludeDeptPaths runs; syncOrganization
     * calls toString() on it only after the preload.
     */
    public static List getIncludeDeptsBridge(OrganizationCoreImpl organizationCoreImpl) {
        return organizationCoreImpl.includeDeptPaths;
    }

    /**
     * Returns the raw include string, which is null until getIncludeUserStr runs.
     */
    public static String getIncludeUserStrBridge(OrganizationCoreImpl organizationCoreImpl) {
        return organizationCoreImpl.includeUserStr;
    }

    /**
     * Returns the raw exclude list, which is null until getExcludeDeptPaths runs.
     */
    public static List getExcludeDeptsBridge(OrganizationCoreImpl organizationCoreImpl) {
        return organizationCoreImpl.excludeDeptPaths;
    }
}
