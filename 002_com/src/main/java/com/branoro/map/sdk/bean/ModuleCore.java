/*
 * Declares the contract that ModuleBean forwards to its IMPL. It covers methods taking ModuleInfo
 * objects or collections of them, queries returning lists or a single ModuleInfo, several methods
 * returning RxJava Observables of Result, and init and release around the lifecycle.
 */
package com.branoro.map.sdk.bean;

import androidx.annotation.Nullable;

import com.drarezo.http.result.Result;
import com.branoro.map.sdk.core.ModuleUpdateListener;
import com.branoro.map.sdk.model.CategoryInfo;
import com.branoro.map.sdk.model.ModuleHistoryInfo;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.map.sdk.rest.result.PwdLogin;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public interface ModuleCore {
    void addFavorite(ModuleInfo info);

    void addFavorite2(ModuleInfo info);

    List<CategoryInfo> category() throws SQLException;

    void fixState();

    Observable<Result<PwdLogin>> getAutoLoginObservable();

    /**
     * May return null, as may queryModuleByKeyword, so callers must check.
     */
    @Nullable
    ModuleInfo getModuleByIdentifier(String on);

    void getUserInfo(String userName, List<String> value);

    Observable<Result<ModuleInfo>> getWidget(String md5);

    Observable<Result<ModuleInfo>> getWidgetDetail(String md5);

    void getWidgets();

    void getWidgetsWithCardInfo();

    void getWidgetsWithoutToken();

    boolean hasLongTimeTask();

    void init();

    void install(ModuleInfo info);

    boolean isDownloadedPackExits(ModuleInfo info);

    boolean isExits(ModuleInfo info);

    void pwdLogin(String userName, String passWord);

    @Nullable
    List<ModuleInfo> queryModuleByKeyword(String keyword, long page, long pageSize) throws SQLException;

    List<ModuleHistoryInfo> queryModuleHistory(int pageSize);

    void release();

    /**
     * The single-item overload is deprecated; the List and Collection overloads below take several
     * items, and the Collection one adds a history flag.
     */
    @Deprecated
    void removeFavorite(ModuleInfo info);

    void unzipApp();

    void update(ModuleInfo moduleInfo);

    Observable<Result> updateFavorite(List<ModuleInfo> addList, List<ModuleInfo> deleteList);

    void updateSort(String[] mds);

    void addFavorite(Collection<ModuleInfo> collection, boolean resetHistory);

    /**
     * AfterGetWidgets receives the outcome of these two overloads; what the boolean does is left
     * to the implementation.
     */
    void getWidgets(AfterGetWidgets callback, boolean isAsync);

    void getWidgetsWithoutToken(AfterGetWidgets callback, boolean needIcon);

    void removeFavorite(List<ModuleInfo> collection);

    void update(ModuleInfo moduleInfo, ModuleUpdateListener listener);

    void removeFavorite(Collection<ModuleInfo> collection, boolean updateHistory);
}
