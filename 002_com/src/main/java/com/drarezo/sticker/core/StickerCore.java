/*
 * Central entry point for the sticker module: init builds a process-wide singleton, registers the
 * built-in text emoticons, and later calls reach the server through a lazily built REST client.
 * Each remote operation is an Observable that retries through StickerRetry; only on a successful
 * result does it write the change into the local Room database and notify the optional
 * StickerListener. fetchPackageList is the one method that subscribes by itself: it refreshes the
 * package table on the io scheduler and then hands the stored rows onward. destroy closes the
 * database and clears repository singletons, but leaves the StickerCore instance set.
 */
package com.drarezo.sticker.core;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.AbsRequestReLoginFunction;
import com.drarezo.http.rx.McObserver;
import com.drarezo.http.rx.NeverRequestReLoginFunction;
import com.drarezo.http.rx.OnHttpErrorNoReport;
import com.drarezo.log.MLog;
import com.drarezo.sticker.R;
import com.drarezo.sticker.database.StickerDatabase;
import com.drarezo.sticker.database.StickerRepository;
import com.drarezo.sticker.emojicon.EmojiconHandler;
import com.drarezo.sticker.model.PackageRequest;
import com.drarezo.sticker.model.PackageSort;
import com.drarezo.sticker.model.PackageSortRequest;
import com.drarezo.sticker.model.ReplySticker;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.sticker.model.StickerChange;
import com.drarezo.sticker.model.StickerPackage;
import com.drarezo.sticker.model.TopCustomRequest;

import app.eventbus.network.rest.client.RestClientBuilder;
import app.sticker.callback.StickerListener;
import app.sticker.callback.StickerRetry;
import app.sticker.dao.StickerDaoProvider;
import app.sticker.dao.StickerPackageRepository;
import sticker.ui.StickerCacheKey;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Pair;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

/**
 * @插件说明: 表情主逻辑入口类
 */
public final class StickerCore {
    /**
     * Sent with each package request (add, remove, sort, list fetch), so package operations are
     * scoped to this key.
     */
    public final String appKey;
    public final String baseUrl;
    public final Context appContext;
    /**
     * Built on first use by getStickerClient and reused afterwards; it stays null until then.
     */
    public StickerClient stickerClient;
    /**
     * May be null; every method that notifies it checks for null first and calls it only after the
     * local database write succeeds.
     */
    public StickerListener callback;
    /**
     * Read only once, when getStickerClient first builds the OkHttp client, so interceptors added
     * later never reach requests.
     */
    public final List<Interceptor> interceptors = new ArrayList<>();
    /**
     * Set to true only after a successful package-list response has been stored, and reset by
     * destroy; while it is true, a non-forced fetchPackageList skips the network.
     */
    public boolean packageListFetched = false;
    @StyleRes
    public int theme = R.style.Sticker_Light;
    public String userId;
    /**
     * Defaults to a function that never asks for a new login; callers replace it through
     * setRequestReLoginFunction.
     */
    public AbsRequestReLoginFunction<?> reLoginFunction = new NeverRequestReLoginFunction<>();
    /**
     * Volatile so the double-checked lock in init publishes a fully constructed object to threads
     * that read it without the lock.
     */
    public static volatile StickerCore instance;

    /**
     * Throws instead of creating the instance, because construction needs the Application, base
     * URL and app key that only init receives.
     */
    public static StickerCore getInstance() {
        if (instance == null) throw new IllegalStateException("must invoke init first");
        return instance;
    }

    /**
     * Double-checked locking: the outer check avoids taking the lock on repeated calls, and the
     * inner check stops two racing threads from both constructing. Later calls with different
     * arguments are ignored silently.
     */
    public static void init(@NonNull Application application, @NonNull String baseUrl, @NonNull String appKey) {
        if (instance == null) {
            synchronized (StickerCore.class) {
                if (instance == null) {
                    instance = new StickerCore(application, baseUrl, appKey);

                    // Runs inside the lock and only when the instance is first created, so the
                    // emoticon table is filled once per process through init.
                    initEmojiconData();
                }
            }
        }
    }

    /**
     * Keeps the application context rather than the given one, so the singleton does not hold an
     * Activity alive.
     */
    public StickerCore(@NonNull Context context, @NonNull String baseUrl, @NonNull String appKey) {
        this.appContext = context.getApplicationContext();
        this.baseUrl = baseUrl;
        this.appKey = appKey;
    }

    /**
     * 获取表情Client
     *
     * @return {@link StickerClient}
     */
    public StickerClient getStickerClient() {
        // Lazy creation with no lock; the interceptor list is copied into the builder at this
        // moment, so addInterceptor must be called before the first network call.
        if (stickerClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            stickerClient = new RestClientBuilder().client(builder).baseUrl(baseUrl).
                    create(StickerClient.class);
        }
        return stickerClient;
    }

    public void setTheme(@StyleRes int theme) {
        this.theme = theme;
    }

    @StyleRes
    public int getTheme() {
        return theme;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 添加原生表情包到用户
     */
    public Observable<Result<Object>> addEmoticonPackageToUser(StickerPackage stickerPackage) {
        // Removes nothing on failure: the local userAdded flag and the listener update happen only
        // when the server reports success, and the listener receives just the one package.
        return getStickerClient().addEmoticonPackageToUser(new PackageRequest(stickerPackage.getId(), appKey)).compose(new StickerRetry<Result<Object>>())
                .doOnNext(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        if (result.isSuccess()) {
                            StickerDaoProvider.packageDao(appContext).
                                    setUserAdded(stickerPackage.getId(), true);
                            if (callback != null) {
                                callback.onPackagesAdded(Collections.singletonList(stickerPackage));
                            }
                        }
                    }
                });
    }

    /**
     * Convenience overload that always asks for emotion URL type 0.
     */
    public Call<ResponseBody> showBigPicByEmotionId(String emotionId) {
        return getStickerClient().showBigPicByEmotionId(emotionId, 0);
    }

    /**
     * 查询emotionId 表情大图
     */
    public Call<ResponseBody> showBigPicByEmotionId(String emotionId, int emotionUrlType) {
        return getStickerClient().showBigPicByEmotionId(emotionId, emotionUrlType);
    }

    /**
     * 获取回复表情列表
     */
    @NonNull
    public Observable<Pair<Boolean, LiveData<List<ReplySticker>>>> getReplyStickerList(@NonNull final String replyId, boolean remote) {
        // Captured as a final local so the anonymous map function below can use it.
        final Context context = appContext;
        Observable<Result<List<ReplySticker>>> replyStickers;
        // With remote false no request is made; a ready Result.empty() takes its place, so the
        // mapping step still runs and returns database data.
        if (remote) {
            replyStickers = StickerRepository.getInstance(appContext).fetchReplyStickers(replyId);
        } else {
            replyStickers = Observable.just(Result.<List<ReplySticker>>empty());
        }
        // Network errors are routed through OnHttpErrorNoReport before mapping, and the map pairs
        // the result's isSuccess flag with a LiveData over the stored reply stickers. The caller
        // gets a live database view plus a flag telling whether the remote refresh worked.
        return replyStickers.onErrorResumeNext(new OnHttpErrorNoReport(appContext)).map(new Function<Result<List<ReplySticker>>, Pair<Boolean, LiveData<List<ReplySticker>>>>() {
                    @Override
                    public Pair<Boolean, LiveData<List<ReplySticker>>> apply(@NotNull Result<List<ReplySticker>> result) throws Exception {
                        boolean success = result.isSuccess();
                        // The LiveData is taken from the database on every path, not from the
                        // response, so observers see whatever rows the repository has stored for
                        // this replyId.
                        LiveData<List<ReplySticker>> replyStickersFromDb = StickerRepository.getInstance(context).getReplyStickers(replyId);
                        return new Pair<>(success, replyStickersFromDb);
                    }
                }
        );
    }

    /**
     * 回复表情上报
     */
    public Observable<Result<Object>> saveReplySticker(Map<String, String> paramsMap) {
        return getStickerClient().saveReplySticker(paramsMap);
    }

    /**
     * 渲染表情
     */
    public static void render(ImageView imageView, Sticker sticker) {
        // The signature joins the sticker id and update time to Glide's cache key, so a sticker
        // whose updateTime changes is loaded again rather than served from the old cache entry.
        Glide.with(imageView.getContext())
                .load(sticker)
                .signature(new StickerCacheKey(imageView.getContext(), sticker.getId(), sticker.getUpdateTime()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.sticker_ic_loading)
                        .error(R.drawable.sticker_ic_loading_failed))
                .into(imageView);
    }

    /**
     * Each call maps a bracketed text token to a local drawable and a resource name string in
     * EmojiconHandler; the tokens are what message text must contain to be shown as that emoticon.
     */
    public static void initEmojiconData() {
        EmojiconHandler.addEmojicon("[微笑]", R.drawable.smiley_weixiao, "smiley_weixiao");
        EmojiconHandler.addEmojicon("[眨眼]", R.drawable.smiley_zhayan, "smiley_zhayan");
        EmojiconHandler.addEmojicon("[调皮]", R.drawable.smiley_tiaopi, "smiley_tiaopi");
        EmojiconHandler.addEmojicon("[嘻嘻]", R.drawable.smiley_xixi, "smiley_xixi");
        EmojiconHandler.addEmojicon("[汗]", R.drawable.smiley_han, "smiley_han");
        EmojiconHandler.addEmojicon("[流汗]", R.drawable.smiley_liuhan, "smiley_liuhan");
        EmojiconHandler.addEmojicon("[笑哭]", R.drawable.smiley_xiaoku, "smiley_xiaoku");
        EmojiconHandler.addEmojicon("[鄙视]", R.drawable.smiley_bishi, "smiley_bishi");
        EmojiconHandler.addEmojicon("[无语]", R.drawable.smiley_wuyu, "smiley_wuyu");
        EmojiconHandler.addEmojicon("[困]", R.drawable.smiley_kun, "smiley_kun");
        EmojiconHandler.addEmojicon("[白眼]", R.drawable.smiley_baiyan, "smiley_baiyan");
        EmojiconHandler.addEmojicon("[晕]", R.drawable.smiley_yun, "smiley_yun");
        EmojiconHandler.addEmojicon("[捂脸]", R.drawable.smiley_wulian, "smiley_wulian");
        EmojiconHandler.addEmojicon("[擦泪]", R.drawable.smiley_calei, "smiley_calei");
        EmojiconHandler.addEmojicon("[得意]", R.drawable.smiley_deyi, "smiley_deyi");
        EmojiconHandler.addEmojicon("[酷]", R.drawable.smiley_ku, "smiley_ku");

        EmojiconHandler.addEmojicon("[OK]", R.drawable.smiley_ok, "smiley_ok");
        EmojiconHandler.addEmojicon("[让我看看]", R.drawable.smiley_rangwokankan, "smiley_rangwokankan");
        EmojiconHandler.addEmojicon("[收到]", R.drawable.smiley_shoudao, "smiley_shoudao");
        EmojiconHandler.addEmojicon("[机智]", R.drawable.smiley_jizhi, "smiley_jizhi");
        EmojiconHandler.addEmojicon("[嘿哈]", R.drawable.smiley_heiha, "smiley_heiha");
        EmojiconHandler.addEmojicon("[emm]", R.drawable.smiley_emm, "smiley_emm");
        EmojiconHandler.addEmojicon("[慌张]", R.drawable.smiley_huangzhang, "smiley_huangzhang");
        EmojiconHandler.addEmojicon("[懵逼]", R.drawable.smiley_mengbi, "smiley_mengbi");
        EmojiconHandler.addEmojicon("[惊讶]", R.drawable.smiley_jingya, "smiley_jingya");
        EmojiconHandler.addEmojicon("[哦吼]", R.drawable.smiley_ohou, "smiley_ohou");
        EmojiconHandler.addEmojicon("[疑问]", R.drawable.smiley_yiwen, "smiley_yiwen");
        EmojiconHandler.addEmojicon("[再见]", R.drawable.smiley_bye, "smiley_bye");
        EmojiconHandler.addEmojicon("[叹气]", R.drawable.smiley_tanqi, "smiley_tanqi");
        EmojiconHandler.addEmojicon("[囧]", R.drawable.smiley_jiong, "smiley_jiong");
        EmojiconHandler.addEmojicon("[戴口罩]", R.drawable.smiley_daikouzhao, "smiley_daikouzhao");
        EmojiconHandler.addEmojicon("[裂开]", R.drawable.smiley_liekai, "smiley_liekai");
        EmojiconHandler.addEmojicon("[天使]", R.drawable.smiley_tianshi, "smiley_tianshi");
        EmojiconHandler.addEmojicon("[爱你]", R.drawable.smiley_aini, "smiley_aini");
        EmojiconHandler.addEmojicon("[NICE]", R.drawable.smiley_nice, "smiley_nice");
        EmojiconHandler.addEmojicon("[哇哦]", R.drawable.smiley_wao, "smiley_wao");


        EmojiconHandler.addEmojicon("[饮茶先啦]", R.drawable.smiley_yinchaxianla, "smiley_yinchaxianla");
        EmojiconHandler.addEmojicon("[递茶]", R.drawable.smiley_dicha, "smiley_dicha");
        EmojiconHandler.addEmojicon("[干饭人]", R.drawable.smiley_ganfanren, "smiley_ganfanren");
        EmojiconHandler.addEmojicon("[摸鱼]", R.drawable.smiley_moyu, "smiley_moyu");
        EmojiconHandler.addEmojicon("[吃瓜]", R.drawable.smiley_chigua, "smiley_chigua");
        EmojiconHandler.addEmojicon("[气到拍桌]", R.drawable.smiley_qidaopaizhuo, "smiley_qidaopaizhuo");
        EmojiconHandler.addEmojicon("[滑稽]", R.drawable.smiley_huaji, "smiley_huaji");
        EmojiconHandler.addEmojicon("[令人头秃]", R.drawable.smiley_lingrentoutu, "smiley_lingrentoutu");
        EmojiconHandler.addEmojicon("[搓手手]", R.drawable.smiley_cuoshoushou, "smiley_cuoshoushou");
        EmojiconHandler.addEmojicon("[社会社会]", R.drawable.smiley_shehuishehui, "smiley_shehuishehui");
        EmojiconHandler.addEmojicon("[加油]", R.drawable.smiley_come_on, "smiley_come_on");
        EmojiconHandler.addEmojicon("[打call]", R.drawable.smiley_dacall, "smiley_dacall");
        EmojiconHandler.addEmojicon("[拍砖]", R.drawable.smiley_paizhuan, "smiley_paizhuan");
        EmojiconHandler.addEmojicon("[猪猪]", R.drawable.smiley_zhuzhu, "smiley_zhuzhu");
        EmojiconHandler.addEmojicon("[狗头]", R.drawable.smiley_goutou, "smiley_goutou");
        EmojiconHandler.addEmojicon("[菜狗]", R.drawable.smiley_caigou, "smiley_caigou");
        EmojiconHandler.addEmojicon("[邪魅一笑]", R.drawable.smiley_xiemeiyixiao, "smiley_xiemeiyixiao");
        EmojiconHandler.addEmojicon("[酸了]", R.drawable.smiley_suanle, "smiley_suanle");
        EmojiconHandler.addEmojicon("[庆祝]", R.drawable.smiley_qingzhu, "smiley_qingzhu");
        EmojiconHandler.addEmojicon("[屎]", R.drawable.smiley_shi, "smiley_shi");
        EmojiconHandler.addEmojicon("[玫瑰]", R.drawable.smiley_meigui, "smiley_meigui");
        EmojiconHandler.addEmojicon("[爱心]", R.drawable.smiley_aixin, "smiley_aixin");
        EmojiconHandler.addEmojicon("[心碎]", R.drawable.smiley_xinsui, "smiley_xinsui");
        EmojiconHandler.addEmojicon("[+1]", R.drawable.smiley_and_one, "smiley_and_one");
        EmojiconHandler.addEmojicon("[点赞]", R.drawable.smiley_like, "smiley_like");
        EmojiconHandler.addEmojicon("[踩]", R.drawable.smiley_cai, "smiley_cai");
        EmojiconHandler.addEmojicon("[鼓掌]", R.drawable.smiley_applaud, "smiley_applaud");
        EmojiconHandler.addEmojicon("[握手]", R.drawable.smiley_woshou, "smiley_woshou");
        EmojiconHandler.addEmojicon("[抱拳]", R.drawable.smiley_baoquan, "smiley_baoquan");
        EmojiconHandler.addEmojicon("[拜托]", R.drawable.smiley_baituo, "smiley_baituo");
        EmojiconHandler.addEmojicon("[上指]", R.drawable.smiley_shangzhi, "smiley_shangzhi");
        EmojiconHandler.addEmojicon("[下指]", R.drawable.smiley_xiazhi, "smiley_xiazhi");
        EmojiconHandler.addEmojicon("[比心]", R.drawable.smiley_bixin, "smiley_bixin");
        EmojiconHandler.addEmojicon("[闪亮]", R.drawable.smiley_shanliang, "smiley_shanliang");
    }

    /**
     * Reports only whether this process has stored a successful remote list since start or since
     * the last destroy.
     */
    public boolean remotePackageListFetched() {
        return packageListFetched;
    }

    public AbsRequestReLoginFunction<?> getRequestReLoginFunction() {
        return reLoginFunction;
    }

    public void setRequestReLoginFunction(AbsRequestReLoginFunction<?> reLoginFunction) {
        this.reLoginFunction = reLoginFunction;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * 是否已经初始化
     */
    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * 获取远程表情
     */
    public Call<ResponseBody> getFromUrl(@NonNull String url) {
        return getStickerClient().getFromUrl(url);
    }

    /**
     * 获取远程表情保存路径
     */
    public String getSavePath() {
        // Prefers the app-specific external files directory when external storage is mounted, and
        // falls back to internal files when it is not mounted or getExternalFilesDir returns null.
        // The directory is only named here, not created; for example an internal fallback yields
        // the files path followed by "/sticker/" with a trailing separator.
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = appContext.getExternalFilesDir(null);
        }
        if (file == null) {
            file = appContext.getFilesDir();
        }
        return file.getPath() + File.separator + "sticker"
                + File.separator;
    }

    /**
     * Has no effect on requests once stickerClient has been built, because the list is read only
     * at that point.
     */
    public void addInterceptor(@NonNull Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * Emits a change flagged forceUpdate on the repository's change stream; a separate change
     * object with only favPacketChange set is used for package changes below.
     */
    public void notifyForceUpdate() {
        StickerChange change = new StickerChange();
        change.setForceUpdate(true);
        StickerRepository.getInstance(appContext).getStickerChange2().emit(change);
    }

    public void notifyPackageChange() {
        StickerChange change = new StickerChange();
        change.setFavPacketChange(true);
        StickerRepository.getInstance(appContext).getStickerChange2().emit(change);
    }

    /**
     * Always subscribes itself; runnable, if non-null, runs when the stream completes or errors,
     * but not after disposal.
     */
    public void fetchPackageList(boolean force, @Nullable Runnable runnable) {
        // Wrapped so the runnable can be dropped on dispose: doOnDispose sits downstream of
        // doFinally, so disposal reaches it first and clears the runnable before doFinally runs
        // and finds nothing.
        final RunnableAction action = new RunnableAction(runnable);
        ((packageListFetched && !force) ? Observable.just(Result.<List<StickerPackage>>empty()) :
                getStickerClient().getPackageList(appKey).compose(new StickerRetry<Result<List<StickerPackage>>>()).onErrorResumeNext(new OnHttpErrorNoReport(appContext)))
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<Result<List<StickerPackage>>>() {
                    @Override
                    public void accept(final Result<List<StickerPackage>> result) throws Exception {
                        // Only a successful response with data replaces the table; deprecateAll
                        // and insertAll share one transaction so no reader sees the table with
                        // everything deprecated and the new rows not yet inserted.
                        if (result.isSuccess() && result.getData() != null) {
                            packageListFetched = true;
                            StickerDatabase.Companion.getDatabase(appContext).runInTransaction(new Runnable() {
                                @Override
                                public void run() {
                                    StickerDaoProvider.packageDao(appContext).
                                            deprecateAll();
                                    StickerDaoProvider.packageDao(appContext).
                                            insertAll(result.getData());
                                }
                            });
                        }
                        // Runs on every path, including the skipped request and a failed one, so
                        // the result passed on always holds the full stored package list.
                        List<StickerPackage> newPackages = StickerDaoProvider.packageDao(appContext).
                                queryForAll();
                        // Code 0 and the stored list overwrite whatever the server or the empty
                        // placeholder returned, turning every outcome into a result built from
                        // local data.
                        result.setCode(0);
                        result.setData(newPackages);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(action)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Drops the runnable so the doFinally step that runs after disposal has
                        // nothing to call.
                        action.clear();
                    }
                })
                .subscribe(new McObserver<Result<List<StickerPackage>>>(appContext) {
                    @Override
                    public void onFailed(Throwable throwable) {
                        MLog.e("get sticker package list error:" + throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<List<StickerPackage>> listResult) throws Exception {
                        MLog.i("fetchPackageList success");
                    }

                    // Left empty so failures of this background fetch are only logged by onFailed
                    // and not reported further.
                    @Override
                    public void report(Context context, Throwable throwable) {

                    }
                });
    }

    /**
     * Besides closing the database, clears userId and packageListFetched so the next user's first
     * fetchPackageList goes to the network; instance itself is not reset, so init stays a no-op
     * afterwards.
     */
    public void destroy() {
        StickerDatabase.getDatabase(appContext).close();
        StickerRepository.getInstance(appContext).clearInstance();
        StickerPackageRepository.getInstance(appContext).clearInstance();

        userId = null;
        packageListFetched = false;
    }

    public Observable<Boolean> insertLocalSticker(@NonNull final List<Sticker> stickers) {
        // The save is deferred until subscription and runs on the subscriber's thread, since no
        // scheduler is set here.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                StickerRepository.getInstance(appContext).saveStickers(stickers);
                return Boolean.TRUE;
            }
        });
    }

    /**
     * Unlike insertLocalSticker, this writes straight away on the calling thread.
     */
    public void insertReplySticker(List<ReplySticker> stickers) {
        StickerRepository.getInstance(appContext).saveReplyStickers(stickers);
    }

    /**
     * Deletes only from the local database, with no server request; the work runs at subscription
     * time on the subscriber's thread.
     */
    public Observable<Boolean> removeLocalSticker(@NonNull final List<Sticker> stickers) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                StickerDaoProvider.stickerDao(appContext).delete(stickers);
                return Boolean.TRUE;
            }
        });
    }

    /**
     * The LiveData is observed with the owner's lifecycle, so the observer is removed when the
     * owner is destroyed.
     */
    public void observeCustomStickerIds(@NonNull LifecycleOwner owner, @NonNull Observer<? super List<String>> observer) {
        StickerDaoProvider.stickerDao(appContext).observeLocalStickerIds().observe(owner, observer);
    }

    @NonNull
    public Observable<Result<Sticker>> addCustomEmoticon(@NonNull final String storageType, @NonNull final String fileKey, int width, int height) {
        // Type 2 registers an already uploaded file by its key; the size is sent only if both
        // width and height are positive.
        return addCustomEmoticon(2, storageType, fileKey, null, width, height, null);
    }

    @NonNull
    public Observable<Result<Sticker>> addCustomEmoticon(String emoticonId) {
        // Type 1 adds an existing emoticon by id; passing 0 for both sizes keeps the size fields
        // out of the request.
        return addCustomEmoticon(1, null, null, emoticonId, 0, 0, null);
    }

    @NonNull
    public Observable<Result<Sticker>> addCustomEmoticon(@NonNull final String storageType, @NonNull File file) {
        // Type 3 uploads the file itself as a multipart part; no fileKey, id or size is sent.
        return addCustomEmoticon(3, storageType, null, null, 0, 0, file);
    }

    @NonNull
    private Observable<Result<Sticker>> addCustomEmoticon(int type, @Nullable String storageType, @Nullable String fileKey, @Nullable String emoticonId, int width, int height, @Nullable File file) {
        // Only the type field is always present; every other field is added only when it has a
        // value, so each public overload sends just the fields that fit its type.
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.addFormDataPart("type", String.valueOf(type));
        if (!TextUtils.isEmpty(emoticonId)) {
            bodyBuilder.addFormDataPart("emoticonId", String.valueOf(emoticonId));
        }
        if (!TextUtils.isEmpty(fileKey)) {
            bodyBuilder.addFormDataPart("fileKey", fileKey);
        }
        // Both sizes must be positive: for example width 0 and height 300 sends neither field, so
        // the server never gets half a size.
        if (width > 0 && height > 0) {
            bodyBuilder.addFormDataPart("bigpicWidth", String.valueOf(width));
            bodyBuilder.addFormDataPart("bigpicHeight", String.valueOf(height));
        }
        if (!TextUtils.isEmpty(storageType)) {
            bodyBuilder.addFormDataPart("storageType", storageType);
        }
        if (file != null) {
            // The part uses the file's own name as its filename, and the whole file becomes the
            // request body.
            RequestBody fileBody = RequestBody.create(MultipartBody.FORM, file);
            bodyBuilder.addPart(MultipartBody.Part.createFormData("file", file.getName(), fileBody));
        }
        // On success the returned sticker is stored locally and passed alone to onStickersAdded; a
        // failed result changes nothing locally.
        return getStickerClient().addCustomEmoticon(bodyBuilder.build()).compose(new StickerRetry<Result<Sticker>>())
                .doOnNext(new Consumer<Result<Sticker>>() {
                    @Override
                    public void accept(Result<Sticker> result) throws Exception {
                        if (result.isSuccess()) {
                            StickerDaoProvider.stickerDao(appContext).insert(result.getData());
                            if (callback != null) {
                                callback.onStickersAdded(Collections.singletonList(result.getData()));
                            }
                        }
                    }
                });
    }

    /**
     * remove custom stickers remotely, and locally when the request succeeds
     */
    @NonNull
    public Observable<Result<Object>> removeCustomEmoticon(@NonNull final List<Sticker> stickers) {
        // The ids are collected in list order for the request body; the same sticker objects are
        // later used for the local delete and the listener.
        List<String> ids = new ArrayList<>();
        for (Sticker s : stickers) {
            ids.add(s.getId());
        }
        return getStickerClient().removeCustomEmoticon(new TopCustomRequest(ids)).compose(new StickerRetry<Result<Object>>())
                .doOnNext(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        if (result.isSuccess()) {
                            StickerDaoProvider.stickerDao(appContext).delete(stickers);
                            if (callback != null) {
                                callback.onStickersRemoved(stickers);
                            }
                        }
                    }
                });
    }

    /**
     * Needs the server's list of sequence numbers to line up with the input: element i of the
     * response becomes the seq of stickers.get(i).
     */
    @NonNull
    public Observable<Result<List<Integer>>> topCustomEmoticon(@NonNull final List<Sticker> stickers) {
        List<String> ids = new ArrayList<>();
        for (Sticker s : stickers) {
            ids.add(s.getId());
        }
        return getStickerClient().topCustomEmoticon(new TopCustomRequest(ids)).compose(new StickerRetry<Result<List<Integer>>>())
                .doOnNext(new Consumer<Result<List<Integer>>>() {
                    @Override
                    public void accept(Result<List<Integer>> listResult) throws Exception {
                        if (listResult.isSuccess()) {
                            // Changes the caller's sticker objects in place before saving them, so
                            // the caller's list also holds the new seq values.
                            for (int i = 0; i < stickers.size(); i++) {
                                stickers.get(i).setSeq(listResult.getData().get(i));
                            }
                            StickerRepository.getInstance(appContext).saveStickers(stickers);
                            if (callback != null) {
                                callback.onStickersUpdated(stickers);
                            }
                        }
                    }
                });
    }

    public Observable<Result<Object>> removeEmoticonPackageToUser(StickerPackage stickerPackage) {
        // Mirrors addEmoticonPackageToUser with the same id and appKey request, but clears the
        // userAdded flag on success.
        return getStickerClient().removeEmoticonPackageToUser(new PackageRequest(stickerPackage.getId(), appKey)).compose(new StickerRetry<Result<Object>>())
                .doOnNext(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        if (result.isSuccess()) {
                            // Removal only clears the added flag, so the package row stays in the
                            // table; listeners hear it through onPackagesUpdated.
                            StickerDaoProvider.packageDao(appContext).setUserAdded(stickerPackage.getId(), false);
                            if (callback != null) {
                                callback.onPackagesUpdated(Collections.singletonList(stickerPackage));
                            }
                        }
                    }
                });
    }

    @NonNull
    public Observable<Result<Object>> sortPackage(@NonNull final List<StickerPackage> packages) {
        List<PackageSort> sorts = new ArrayList<>(packages.size());
        StickerPackage stickerPackage;
        // Gives the first package the highest seq, counting down: for three packages the seqs are
        // 2, 1, 0. The caller's objects get these values before the request is sent, even if it
        // later fails.
        for (int i = 0, size = packages.size(), seq = size - 1; i < size; i++, seq--) {
            stickerPackage = packages.get(i);
            stickerPackage.setSeq(seq);
            sorts.add(new PackageSort(stickerPackage.getId(), seq));
        }
        return getStickerClient().sortPackage(new PackageSortRequest(sorts, appKey)).compose(new StickerRetry<Result<Object>>())
                .doOnNext(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        if (result.isSuccess()) {
                            // The database is updated only on success, although the package
                            // objects already carry the new seqs from the loop above.
                            StickerDaoProvider.packageDao(appContext).update(packages);
                            if (callback != null) {
                                callback.onPackagesUpdated(packages);
                            }
                        }
                    }
                });
    }

    public void setCallback(StickerListener callback) {
        this.callback = callback;
    }

    /**
     * Adapts a nullable Runnable to an RxJava Action so fetchPackageList can run it in doFinally
     * and still clear it on dispose.
     */
    public static final class RunnableAction implements Action {
        public Runnable runnable;

        public RunnableAction(Runnable runnable) {
            this.runnable = runnable;
        }

        /**
         * After clear, run does nothing, which is how a disposed fetch skips the caller's
         * runnable.
         */
        public void clear() {
            runnable = null;
        }

        @Override
        public void run() {
            // A null runnable, whether passed in or cleared, makes this a no-op.
            if (runnable != null) runnable.run();
        }
    }
}
