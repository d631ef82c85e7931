package com.branoro.map.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.branoro.common.sdk.util.URL;
import com.branoro.map.sdk.MapSDK;
import com.branoro.map.sdk.bean.AfterGetWidgets;
import com.branoro.map.sdk.bean.ModuleCore;
import com.branoro.map.sdk.database.MapDatabaseHelper;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.database.dao.ModuleHistoryDao;
import com.branoro.map.sdk.event.LoginEvent;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.event.RefreshModuleChangeEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.CategoryInfo;
import com.branoro.map.sdk.model.MapUserInfo;
import com.branoro.map.sdk.model.ModuleHistoryInfo;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.map.sdk.rest.MapRestClient;
import com.branoro.map.sdk.rest.result.PwdLogin;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.util.BuildConfigHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The module SDK's core: keeps the workplace's modules (ModuleDao) in step with the module server
 * (MapRestClient), downloads and unpacks their packages under URL.getModulePath, and tells the app
 * of each step on EventBus.
 */
public class ModuleCoreImpl implements ModuleCore {
    public static final int STATE_NONE = 0;
    public static final int STATE_FAILED = 1;
    public static final int STATE_INSTALLING = 2;
    public static final int STATE_INSTALLED = 3;
    public static final int STATE_DOWNLOADING = 5;
    public static final int STATE_WAITING = 6;

    private static final String PREFS = "map_sdk";
    private static final String KEY_TOKEN = "access_token";

    private final Context context;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** The identifiers of the modules being downloaded or installed now. */
    private final Set<String> running = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private OkHttpClient http;

    public ModuleCoreImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        if (URL.PACKAGE_PATH == null) {
            URL.init(context);
        }
        if (URL.ROOT_URL == null) {
            URL.initUrl(BuildConfigHelper.baseHost());
        }
        http = new OkHttpClient();
    }

    private MapRestClient rest() {
        return MapSDK.provideMapRestClient(context);
    }

    private ModuleDao modules() {
        return ModuleDao.getInstance(context);
    }

    // ---- the module list ----

    @Override
    public void getWidgets() {
        getWidgets(null, true);
    }

    @Override
    public void getWidgetsWithCardInfo() {
        disposables.add(rest().getWidgets(true).subscribeOn(Schedulers.io())
                .subscribe(this::storeList, MLog::e));
    }

    @Override
    public void getWidgetsWithoutToken() {
        getWidgetsWithoutToken(null, false);
    }

    @Override
    public void getWidgets(AfterGetWidgets callback, boolean isAsync) {
        refresh(rest().getWidgets(false), callback, isAsync);
    }

    @Override
    public void getWidgetsWithoutToken(AfterGetWidgets callback, boolean needIcon) {
        refresh(rest().getWidgetsWithoutToken(), callback, true);
    }

    private void refresh(Observable<Result<List<ModuleInfo>>> call, @Nullable AfterGetWidgets callback, boolean isAsync) {
        Observable<Result<List<ModuleInfo>>> stored = call.doOnNext(this::storeList).doFinally(() -> {
            if (callback != null) {
                callback.doAfter();
            }
        });
        if (isAsync) {
            disposables.add(stored.subscribeOn(Schedulers.io()).subscribe(r -> {
            }, MLog::e));
        } else {
            try {
                stored.blockingSubscribe();
            } catch (RuntimeException e) {
                MLog.e(e);
            }
        }
    }

    /**
     * Stores the server's list: a module keeps what only this device knows (its install state and
     * whether it is busy), modules the server no longer gives are deleted, and the categories are
     * kept in the order in which the list first names them.
     */
    private void storeList(Result<List<ModuleInfo>> result) throws SQLException {
        if (!result.isSuccess() || result.getData() == null) {
            return;
        }
        Dao<ModuleInfo, String> dao = modules().getDao();
        Map<String, ModuleInfo> old = new LinkedHashMap<>();
        for (ModuleInfo m : dao.queryForAll()) {
            old.put(m.getIdentifier(), m);
        }
        Map<String, Integer> categories = new LinkedHashMap<>();
        for (ModuleInfo m : result.getData()) {
            store(m, old.remove(m.getIdentifier()));
            if (!TextUtils.isEmpty(m.getCategoryName()) && !categories.containsKey(m.getCategoryName())) {
                categories.put(m.getCategoryName(), categories.size());
            }
        }
        dao.deleteIds(old.keySet());
        Dao<CategoryInfo, String> categoryDao = MapDatabaseHelper.getInstance(context).getDao(CategoryInfo.class);
        categoryDao.deleteBuilder().delete();
        for (Map.Entry<String, Integer> e : categories.entrySet()) {
            CategoryInfo c = new CategoryInfo();
            c.name = e.getKey();
            c.seq = e.getValue();
            categoryDao.create(c);
        }
        EventBus.getDefault().post(new MdEvent.RefreshModuleEvent());
    }

    private void store(ModuleInfo fresh, @Nullable ModuleInfo old) throws SQLException {
        if (old != null) {
            fresh.setBusy(old.isBusy());
            fresh.setOldBuildNo(old.getBuildNo());
            fresh.setState(old.getState());
            fresh.setUpdatable(isExits(old) && old.getBuildNo() < fresh.getBuildNo());
        } else {
            fresh.setState(isExits(fresh) ? STATE_INSTALLED : STATE_NONE);
        }
        modules().insertOrUpdate(fresh);
    }

    private Observable<Result<ModuleInfo>> storeOne(Observable<Result<ModuleInfo>> call) {
        return call.doOnNext(result -> {
            if (result.isSuccess() && result.getData() != null) {
                store(result.getData(), modules().queryForIdentifier(result.getData().getIdentifier()));
            }
        });
    }

    @Override
    public Observable<Result<ModuleInfo>> getWidget(String md5) {
        return storeOne(rest().getWidget(md5));
    }

    @Override
    public Observable<Result<ModuleInfo>> getWidgetDetail(String md5) {
        return storeOne(rest().getWidgetDetail(md5));
    }

    @Nullable
    @Override
    public ModuleInfo getModuleByIdentifier(String on) {
        try {
            return modules().queryForIdentifier(on);
        } catch (SQLException e) {
            MLog.e(e);
            return null;
        }
    }

    @Override
    public List<CategoryInfo> category() throws SQLException {
        Dao<CategoryInfo, String> dao = MapDatabaseHelper.getInstance(context).getDao(CategoryInfo.class);
        return dao.queryBuilder().orderBy("seq", true).query();
    }

    @Nullable
    @Override
    public List<ModuleInfo> queryModuleByKeyword(String keyword, long page, long pageSize) throws SQLException {
        QueryBuilder<ModuleInfo, String> query = modules().getDao().queryBuilder();
        query.where().like("name", new SelectArg("%" + keyword + "%")).and().eq("hidden", false);
        return query.offset(page * pageSize).limit(pageSize).query();
    }

    @Override
    public List<ModuleHistoryInfo> queryModuleHistory(int pageSize) {
        try {
            return ModuleHistoryDao.getInstance(context).queryMostUsed(pageSize);
        } catch (SQLException e) {
            MLog.e(e);
            return new ArrayList<>();
        }
    }

    // ---- favorites ----

    private void setFavorite(Collection<ModuleInfo> collection, boolean favorite, boolean clearHistory) {
        try {
            for (ModuleInfo info : collection) {
                info.setFavorite(favorite);
                modules().insertOrUpdate(info);
                if (clearHistory) {
                    ModuleHistoryDao.getInstance(context).clear(info);
                }
            }
        } catch (SQLException e) {
            MLog.e(e);
        }
        EventBus.getDefault().post(new MdEvent.RefreshModuleEvent());
    }

    @Override
    public void addFavorite(ModuleInfo info) {
        setFavorite(Collections.singletonList(info), true, false);
    }

    /** Adds the favorite here and on the server. */
    @Override
    public void addFavorite2(ModuleInfo info) {
        addFavorite(info);
        disposables.add(updateFavorite(Collections.singletonList(info), Collections.emptyList())
                .subscribeOn(Schedulers.io()).subscribe(r -> {
                }, MLog::e));
    }

    @Override
    public void addFavorite(Collection<ModuleInfo> collection, boolean resetHistory) {
        setFavorite(collection, true, resetHistory);
    }

    @Override
    public void removeFavorite(ModuleInfo info) {
        setFavorite(Collections.singletonList(info), false, false);
    }

    @Override
    public void removeFavorite(List<ModuleInfo> collection) {
        setFavorite(collection, false, false);
    }

    @Override
    public void removeFavorite(Collection<ModuleInfo> collection, boolean updateHistory) {
        setFavorite(collection, false, updateHistory);
    }

    /** Sends the change to the server; once it takes it, the change is stored here too. */
    @Override
    public Observable<Result> updateFavorite(List<ModuleInfo> addList, List<ModuleInfo> deleteList) {
        return rest().updateFavorite(new MapRestClient.FavoriteChange(identifiers(addList), identifiers(deleteList)))
                .doOnNext(result -> {
                    if (result.isSuccess()) {
                        // the old list goes first, so a favorite kept in the new one stays
                        setFavorite(deleteList, false, false);
                        setFavorite(addList, true, false);
                    }
                });
    }

    private static List<String> identifiers(List<ModuleInfo> list) {
        List<String> ids = new ArrayList<>();
        for (ModuleInfo m : list) {
            ids.add(m.getIdentifier());
        }
        return ids;
    }

    @Override
    public void updateSort(String[] mds) {
        disposables.add(rest().updateSort(mds).subscribeOn(Schedulers.io()).subscribe(result -> {
            if (result.isSuccess()) {
                EventBus.getDefault().post(new MdEvent.RefreshModuleEvent());
            }
        }, MLog::e));
    }

    // ---- packages ----

    @Override
    public boolean isExits(ModuleInfo info) {
        return info != null && URL.PACKAGE_PATH != null && new File(URL.getModulePath(info.getIdentifier())).isDirectory();
    }

    @Override
    public boolean isDownloadedPackExits(ModuleInfo info) {
        return info != null && zipOf(info).isFile();
    }

    private static File zipOf(ModuleInfo info) {
        return new File(URL.getModuleZipPath(info.getIdentifier(), info.getVersion()));
    }

    @Override
    public boolean hasLongTimeTask() {
        return !running.isEmpty();
    }

    /** Modules left busy by a run that ended mid-download get the state that their files show. */
    @Override
    public void fixState() {
        try {
            for (ModuleInfo m : modules().queryAll()) {
                if (running.contains(m.getIdentifier())) {
                    continue;
                }
                int state = m.getState();
                if (m.isBusy() || state == STATE_INSTALLING || state == STATE_DOWNLOADING || state == STATE_WAITING) {
                    m.setBusy(false);
                    m.setState(isExits(m) ? STATE_INSTALLED : STATE_NONE);
                    modules().insertOrUpdate(m);
                }
            }
        } catch (SQLException e) {
            MLog.e(e);
        }
    }

    @Override
    public void install(ModuleInfo info) {
        update(info, null);
    }

    @Override
    public void update(ModuleInfo moduleInfo) {
        update(moduleInfo, null);
    }

    /** Downloads the module's package (the listener, registered when made, hears each step) and unpacks it. */
    @Override
    public void update(ModuleInfo moduleInfo, ModuleUpdateListener listener) {
        if (moduleInfo == null || !running.add(moduleInfo.getIdentifier())) {
            return;
        }
        progress(moduleInfo, STATE_WAITING, 0);
        disposables.add(Observable.fromCallable(() -> {
            download(moduleInfo);
            progress(moduleInfo, STATE_INSTALLING, 100);
            unzip(moduleInfo);
            return moduleInfo;
        }).subscribeOn(Schedulers.io()).subscribe(m -> {
            running.remove(m.getIdentifier());
            m.setUpdatable(false);
            m.setOldBuildNo(m.getBuildNo());
            progress(m, STATE_INSTALLED, 100);
            EventBus.getDefault().post(new RefreshModuleChangeEvent(m));
        }, e -> {
            MLog.e(e);
            running.remove(moduleInfo.getIdentifier());
            progress(moduleInfo, STATE_FAILED, 0);
            EventBus.getDefault().post(new RefreshModuleFailEvent(moduleInfo));
        }));
    }

    /** Unpacks the packages that were downloaded but not yet unpacked. */
    @Override
    public void unzipApp() {
        try {
            for (ModuleInfo m : modules().queryAll()) {
                if (!isExits(m) && isDownloadedPackExits(m)) {
                    unzip(m);
                    progress(m, STATE_INSTALLED, 100);
                }
            }
        } catch (SQLException | IOException e) {
            MLog.e(e);
        }
    }

    private void progress(ModuleInfo info, int state, int percent) {
        info.setState(state);
        info.setBusy(state == STATE_WAITING || state == STATE_DOWNLOADING || state == STATE_INSTALLING);
        try {
            modules().insertOrUpdate(info);
        } catch (SQLException e) {
            MLog.e(e);
        }
        EventBus.getDefault().post(new RefreshModuleProgressEvent(info, state, percent));
    }

    private void download(ModuleInfo info) throws IOException {
        String url = URL.getDownloadUrl(info.getAppDownloadUrl());
        if (TextUtils.isEmpty(url)) {
            throw new IOException("module " + info.getIdentifier() + " has no package");
        }
        File zip = zipOf(info);
        zip.getParentFile().mkdirs();
        Request request = new Request.Builder().url(url).header("accessToken", String.valueOf(MapSDK.getSsoToken())).build();
        try (Response response = http.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download of " + info.getIdentifier() + " failed: " + response.code());
            }
            long total = body.contentLength();
            long done = 0;
            int shown = -1;
            byte[] buffer = new byte[8192];
            File part = new File(zip.getPath() + ".part");
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != shown) {
                        shown = percent;
                        progress(info, STATE_DOWNLOADING, percent);
                    }
                }
            }
            if (total > 0 && done != total) {
                part.delete();
                throw new IOException("download of " + info.getIdentifier() + " incomplete: " + done + "/" + total);
            }
            if (!part.renameTo(zip)) {
                part.delete();
                throw new IOException("could not store package of " + info.getIdentifier());
            }
        }
    }

    private static void unzip(ModuleInfo info) throws IOException {
        File dir = new File(URL.getModulePath(info.getIdentifier()));
        String root = dir.getCanonicalPath() + File.separator;
        dir.mkdirs();
        try (ZipInputStream zin = new ZipInputStream(new java.io.FileInputStream(zipOf(info)))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the module: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = zin.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    // ---- sign-in to the module server ----

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void signedIn(Result<PwdLogin> result) {
        boolean ok = result.isSuccess() && result.getData() != null;
        if (ok) {
            prefs().edit().putString(KEY_TOKEN, result.getData().accessToken).apply();
        }
        EventBus.getDefault().post(new LoginEvent(ok ? LoginEvent.Status.Success : LoginEvent.Status.Fail));
    }

    @Override
    public void pwdLogin(String userName, String passWord) {
        disposables.add(rest().pwdLogin(new MapRestClient.Credentials(userName, passWord)).subscribeOn(Schedulers.io())
                .subscribe(this::signedIn, e -> {
                    MLog.e(e);
                    EventBus.getDefault().post(new LoginEvent(LoginEvent.Status.Fail));
                }));
    }

    /** Signs in again with the token of the last sign-in. */
    @Override
    public Observable<Result<PwdLogin>> getAutoLoginObservable() {
        return rest().autoLogin(prefs().getString(KEY_TOKEN, "")).doOnNext(this::signedIn);
    }

    /** Adds the user's uid and name, as the module server knows them, to value. */
    @Override
    public void getUserInfo(String userName, List<String> value) {
        try {
            Result<MapUserInfo> result = rest().getUserInfo(userName).blockingFirst();
            if (result.isSuccess() && result.getData() != null) {
                value.add(result.getData().getUid());
                value.add(result.getData().getName());
            }
        } catch (RuntimeException e) {
            MLog.e(e);
        }
    }

    @Override
    public void release() {
        disposables.clear();
        running.clear();
    }
}
