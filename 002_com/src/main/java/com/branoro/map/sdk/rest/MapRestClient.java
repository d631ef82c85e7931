package com.branoro.map.sdk.rest;

import com.branoro.map.sdk.model.EditCardsInfo;
import com.branoro.map.sdk.model.EditTagsInfo;
import com.branoro.map.sdk.model.MapUserInfo;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.map.sdk.model.PageInfo;
import com.branoro.map.sdk.model.UserTagInfo;
import com.branoro.map.sdk.model.WidgetCard;
import com.branoro.map.sdk.model.TagCardInfo;
import com.branoro.map.sdk.model.WorkplaceTagInfo;
import com.branoro.map.sdk.rest.result.PwdLogin;
import com.drarezo.http.result.Result;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import okhttp3.RequestBody;

/** The module server's API (Retrofit), under base_host + "/mapservice/". */
public interface MapRestClient {

    /** The user's modules, favorites and categories included. */
    @GET("widget/list")
    Observable<Result<List<ModuleInfo>>> getWidgets(@Query("withCardInfo") boolean withCardInfo);

    /** The modules that everyone sees, asked for before sign-in. */
    @GET("widget/public")
    Observable<Result<List<ModuleInfo>>> getWidgetsWithoutToken();

    @GET("widget/get")
    Observable<Result<ModuleInfo>> getWidget(@Query("identifier") String identifier);

    @GET("widget/detail")
    Observable<Result<ModuleInfo>> getWidgetDetail(@Query("identifier") String identifier);

    /** Favorites to add and to remove, by identifier. */
    @POST("favorite/update")
    Observable<Result> updateFavorite(@Body FavoriteChange change);

    /** The favorites' new order, by identifier. */
    @POST("favorite/sort")
    Observable<Result> updateSort(@Body String[] identifiers);

    /** Shows these widgets' cards on the workplace (widget ids). */
    @POST("card/fav/add")
    Observable<Result> addFavCard(@Body String... widgetIds);

    /** Takes these widgets' cards off the workplace (widget ids). */
    @POST("card/fav/delete")
    Observable<Result> delFavCard(@Body String... widgetIds);

    /** The frequent apps' new order, by identifier (the order the app grid card shows). */
    @POST("favorite/sort")
    Observable<Result<Object>> sort(@Body String[] identifiers);

    @POST("user/pwdLogin")
    Observable<Result<PwdLogin>> pwdLogin(@Body Credentials credentials);

    @GET("user/autoLogin")
    Observable<Result<PwdLogin>> autoLogin(@Query("accessToken") String accessToken);

    @GET("user/info")
    Observable<Result<MapUserInfo>> getUserInfo(@Query("userName") String userName);

    class FavoriteChange {
        public List<String> add;
        public List<String> delete;

        public FavoriteChange(List<String> add, List<String> delete) {
            this.add = add;
            this.delete = delete;
        }
    }

    class Credentials {
        public String userName;
        public String password;

        public Credentials(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }
    }

    /** A tag's cards for the card editor: the user's own (auth) and the others it may add. */
    @POST("card/user/edit")
    Observable<Result<TagCardInfo<EditCardsInfo>>> userGetEditCardsInfo(@Body RequestBody body);

    /** The modules of these widget ids (a JSON array), in the user's language. */
    @POST("widget/listByIds")
    Observable<Result<List<ModuleInfo>>> getWidgetsWithLangByIds(@Body RequestBody ids);

    /** Stores the user's cards of a tag (a JSON array, in their order). */
    @POST("card/user/save")
    Observable<Result<Object>> saveCardInfo(@QueryMap Map<String, String> params, @Body RequestBody cards);

    /** The workplace's tags for the tag editor: the user's own (auth) and the others it may add. */
    @POST("tag/user/edit")
    Observable<Result<WorkplaceTagInfo<EditTagsInfo>>> userGetEditTagsInfo(@Body RequestBody body);

    /** Stores the user's tags (a JSON array, in their order). */
    @POST("tag/user/save")
    Observable<Result<Object>> saveUserTags(@QueryMap Map<String, String> params, @Body RequestBody tags);

    /** A workplace page of the app (its config id and whether the user may edit its tags). */
    @GET("page/info")
    Observable<Result<PageInfo>> getPageInfo(@Query("appId") String appId, @Query("pageCode") String pageCode);

    /** The user's tags of a page's config, in their order. */
    @GET("tag/user/list")
    Observable<Result<WorkplaceTagInfo<UserTagInfo>>> getUserTags(@Query("configId") String configId);

    /** The user's cards of a tag, in their order, and whether the user may edit them. */
    @GET("card/user/list")
    Observable<Result<TagCardInfo<WidgetCard>>> getUserTagCard(@Query("configId") String configId, @Query("tagIdentifier") String tagIdentifier);
}
