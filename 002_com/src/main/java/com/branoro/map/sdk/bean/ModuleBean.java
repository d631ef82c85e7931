/*
 * A process-wide facade for module operations: every ModuleCore method is forwarded unchanged to
 * IMPL, which getInstance sets to a ModuleCoreImpl built on the application context. Callers
 * obtain the object through getInstance, which runs init once before publishing it. release tears
 * down the implementation and clears the singleton, so the next getInstance builds and initialises
 * a fresh one. No method adds checks, threading or caching of its own, so behaviour, exceptions
 * and null returns are those of the implementation.
 */
package com.branoro.map.sdk.bean;

import android.content.Context;

import androidx.annotation.Nullable;

import com.drarezo.http.result.Result;
import com.branoro.map.sdk.core.ModuleCoreImpl;
import com.branoro.map.sdk.core.ModuleUpdateListener;
import com.branoro.map.sdk.model.CategoryInfo;
import com.branoro.map.sdk.model.ModuleHistoryInfo;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.map.sdk.rest.result.PwdLogin;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class ModuleBean implements ModuleCore {
    /**
     * volatile so that a thread reading a non-null value also sees IMPL and the effects of init,
     * which are written before the assignment.
     */
    public static volatile ModuleBean INSTANCE;
    public ModuleCore IMPL;

    /**
     * Uses double-checked locking. The instance is fully built, including IMPL and init, in a
     * local variable and only then stored in INSTANCE, so no thread obtains an object whose IMPL
     * is still null. Only the first call's context is used.
     */
    public static ModuleBean getInstance(Context context) {
        if (ModuleBean.INSTANCE == null) {
            synchronized (ModuleBean.class) {
                if (ModuleBean.INSTANCE == null) {
                    ModuleBean instance = new ModuleBean();
                    instance.IMPL = new ModuleCoreImpl(context.getApplicationContext());
                    instance.init();
                    ModuleBean.INSTANCE = instance;
                }
            }
        }
        return ModuleBean.INSTANCE;
    }

    @Override
    public void addFavorite(ModuleInfo info) {
        IMPL.addFavorite(info);
    }

    @Override
    public void addFavorite2(ModuleInfo info) {
        IMPL.addFavorite2(info);
    }

    @Override
    public List<CategoryInfo> category() throws SQLException {
        return IMPL.category();
    }

    @Override
    public void fixState() {
        IMPL.fixState();
    }

    @Override
    public Observable<Result<PwdLogin>> getAutoLoginObservable() {
        return IMPL.getAutoLoginObservable();
    }

    @Nullable
    @Override
    public ModuleInfo getModuleByIdentifier(String on) {
        return IMPL.getModuleByIdentifier(on);
    }

    @Override
    public void getUserInfo(String userName, List<String> value) {
        IMPL.getUserInfo(userName, value);
    }

    @Override
    public Observable<Result<ModuleInfo>> getWidget(String md5) {
        return IMPL.getWidget(md5);
    }

    @Override
    public Observable<Result<ModuleInfo>> getWidgetDetail(String md5) {
        return IMPL.getWidgetDetail(md5);
    }

    @Override
    public void getWidgets() {
        IMPL.getWidgets();
    }

    @Override
    public void getWidgetsWithCardInfo() {
        IMPL.getWidgetsWithCardInfo();
    }

    @Override
    public void getWidgetsWithoutToken() {
        IMPL.getWidgetsWithoutToken();
    }

    @Override
    public boolean hasLongTimeTask() {
        return IMPL.hasLongTimeTask();
    }

    /**
     * Called by getInstance; calling it again forwards a second init to the same implementation.
     */
    @Override
    public void init() {
        IMPL.init();
    }

    @Override
    public void install(ModuleInfo info) {
        IMPL.install(info);
    }

    @Override
    public boolean isDownloadedPackExits(ModuleInfo info) {
        return IMPL.isDownloadedPackExits(info);
    }

    @Override
    public boolean isExits(ModuleInfo info) {
        return IMPL.isExits(info);
    }

    @Override
    public void pwdLogin(String userName, String passWord) {
        IMPL.pwdLogin(userName, passWord);
    }

    @Nullable
    @Override
    public List<ModuleInfo> queryModuleByKeyword(String keyword, long page, long pageSize) throws SQLException {
        return IMPL.queryModuleByKeyword(keyword, page, pageSize);
    }

    @Override
    public List<ModuleHistoryInfo> queryModuleHistory(int pageSize) {
        return IMPL.queryModuleHistory(pageSize);
    }

    /**
     * References obtained earlier keep pointing at the released implementation, while the next
     * getInstance creates a new ModuleBean.
     */
    @Override
    public void release() {
        IMPL.release();
        INSTANCE = null;
    }

    @Override
    public void removeFavorite(ModuleInfo info) {
        IMPL.removeFavorite(info);
    }

    @Override
    public void unzipApp() {
        IMPL.unzipApp();
    }

    @Override
    public void update(ModuleInfo moduleInfo) {
        IMPL.update(moduleInfo);
    }

    @Override
    public Observable<Result> updateFavorite(List<ModuleInfo> addList, List<ModuleInfo> deleteList) {
        return IMPL.updateFavorite(addList, deleteList);
    }

    @Override
    public void updateSort(String[] mds) {
        IMPL.updateSort(mds);
    }

    @Override
    public void addFavorite(Collection<ModuleInfo> collection, boolean resetHistory) {
        IMPL.addFavorite(collection, resetHistory);
    }

    /**
     * The callback overloads pass the callback and the flag through untouched; the no-argument
     * versions are separate implementation calls.
     */
    @Override
    public void getWidgets(final AfterGetWidgets callback, boolean isAsync) {
        IMPL.getWidgets(callback, isAsync);
    }

    @Override
    public void getWidgetsWithoutToken(final AfterGetWidgets callback, boolean needIcon) {
        IMPL.getWidgetsWithoutToken(callback, needIcon);
    }

    @Override
    public void removeFavorite(final List<ModuleInfo> collection) {
        IMPL.removeFavorite(collection);
    }

    @Override
    public void update(final ModuleInfo moduleInfo, final ModuleUpdateListener listener) {
        IMPL.update(moduleInfo, listener);
    }

    @Override
    public void removeFavorite(final Collection<ModuleInfo> collection, boolean updateHistory) {
        IMPL.removeFavorite(collection, updateHistory);
    }
}
