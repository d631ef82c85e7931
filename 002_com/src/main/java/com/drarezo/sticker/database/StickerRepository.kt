/*
 * Serves sticker, emoticon and reply-sticker data from one process-wide instance, pairing local
 * DAOs with remote calls through the sticker client. Reads come back as LiveData or Observable.
 * The remote fetch methods store successful responses in the DAOs so later reads see them. Custom
 * stickers live under package id "-1". getStickerList chooses between cache and network by
 * comparing a stored query timestamp with the package's update time.
 */
package com.drarezo.sticker.database

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import app.sticker.callback.StickerRetry
import app.sticker.dao.StickerDaoProvider
import app.sticker.emoticon.NormalEmoticons
import com.drarezo.http.result.Result
import com.drarezo.http.rx.OnHttpErrorNoReport
import com.drarezo.log.MLog
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.emojicon.Emoticon
import com.drarezo.sticker.model.PackageConfig
import com.drarezo.sticker.model.ReplySticker
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerChangeLiveData
import io.reactivex.Observable

class StickerRepository private constructor(private val context: Context) {
    private val stickerCache = StickerDaoProvider.getStickerDao(context)
    private val replyStickerDao = StickerDatabase.getDatabase(context).getReplyStickerDao()

    fun getCustomStickers(): LiveData<List<Sticker>> {
        // Custom stickers are kept under package id "-1", the same id fetchCustomStickers writes
        // them with.
        return stickerCache.observeStickersByPackage("-1")
    }

    fun getNormalEmoticons(): Observable<List<Emoticon>> {
        return Observable.just<List<Emoticon>>(NormalEmoticons.DATA)
    }

    fun getReplyStickers(mid: String): LiveData<List<ReplySticker>> {
        return replyStickerDao.getReplyStickerList(mid)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: StickerRepository? = null

        @JvmStatic
        fun getInstance(context: Context): StickerRepository {
            // The volatile field is read once without the lock and again inside it, so threads
            // racing on first use build only one instance. The application context is kept so the
            // singleton holds no Activity.
            return instance ?: synchronized(this) {
                instance ?: StickerRepository(context.applicationContext).also { instance = it }
            }
        }
    }

    fun fetchCustomStickers(): Observable<Result<List<Sticker>>> {
        return StickerCore.getInstance().stickerClient.listCustomEmoticon()
            .compose(StickerRetry())
            .onErrorResumeNext(OnHttpErrorNoReport<List<Sticker>>(context))
            .doOnNext { rsp ->
                if (rsp.isSuccess) {
                    // On success the whole "-1" package is replaced with the response. Each
                    // sticker's packageId is set to "-1" first so the rows land where
                    // getCustomStickers looks.
                    stickerCache.replaceStickers(
                        "-1",
                        rsp.data.map {
                            it.packageId = "-1"
                            it
                        })
                }
            }
    }

    fun clearInstance() {
        // After this the next getInstance call builds a fresh repository with new DAO references.
        instance = null
    }

    fun getStickerList(packageId: String): Observable<List<Sticker>> {
        return Observable.fromCallable {
            //获取本地缓存的贴纸包配置信息
            val config = StickerDaoProvider.getStickerPackageDao(context).getPackageConfig(packageId)
            //获取远端server上的贴纸包信息
            val sp = StickerDaoProvider.getStickerPackageDao(context).getPackageById(packageId)
            //比较远端server上贴纸包的更新时间和本地缓存的配置信息的查询时间
            if (config?.lastQueryTimestamp.toString() == sp.lastUpdateTime) {
                // The check compares strings. A missing config becomes "null", which never equals
                // a timestamp string, so an unconfigured package takes the else branch. Stored 42
                // and update time "42" match, so cached rows are used.
                MLog.i("getStickerList lastQueryTimestamp:${sp.lastUpdateTime}")
                //如果一致，直接从本地db返回
                Pair(config, stickerCache.getStickersByPackage(packageId))
            } else {
                MLog.i("getStickerList lastQueryTimestamp:${(config ?: PackageConfig().apply {
                    id = packageId
                    lastQueryTimestamp = sp.lastUpdateTime.toLongOrNull() ?: 0
                }).lastQueryTimestamp}")
                //如果不一致，返回存在本地的配置信息，数据缓存为空
                Pair((config ?: PackageConfig().apply {
                    // With no stored config, a new one takes the remote update time, or 0 if that
                    // is not a number. The empty list paired with it forces the remote fetch
                    // below, which saves this config.
                    id = packageId
                    //todo 这里为什么要改动为远端的贴纸包的更新时间
                    lastQueryTimestamp = sp.lastUpdateTime.toLongOrNull() ?: 0
                }), listOf<Sticker>())
            }
        }.concatMap { pair ->
            if (pair.second.isEmpty()) {
                MLog.i("showEmoticonList from remote")
                StickerCore.getInstance().stickerClient.showEmoticonList(packageId)
                    .compose(StickerRetry())
                    .onErrorResumeNext(OnHttpErrorNoReport<List<Sticker>>(context))
                    .map { rsp ->
                        if (rsp.isSuccess) {
                            MLog.i("showEmoticonList success")
                            // Stickers and then the config are saved only on success. pair.first
                            // is never null here because both branches above build it.
                            stickerCache.insertAll(rsp.data)
                            StickerDaoProvider.getStickerPackageDao(context)
                                .insertConfig(pair.first!!)
                        }
                        // The result is always re-read from the database, so an unsuccessful
                        // response yields whatever was already cached.
                        stickerCache.getStickersByPackage(packageId)
                    }
            } else {
                MLog.i("showEmoticonList from local")
                Observable.just(pair.second)
            }
        }
    }

    /**
     * 保存贴纸数据
     */
    fun saveStickers(stickerList: List<Sticker>) {
        if (stickerList.isNotEmpty()) {
            // The first sticker's package id is used for the whole list.
            val packageId = stickerList[0].packageId
            val maxSeq = stickerCache.getMaxSeq(packageId)
            if (stickerList.size + maxSeq > Int.MAX_VALUE) {
                val localStickerList = stickerCache.getStickersByPackage(packageId)
                // Local rows are added oldest-first, then the new list; a sticker already present
                // by equals keeps its earlier position.
                val mergedMap = LinkedHashSet<Sticker>()
                //数据库关键字排序为降序，逆序取出
                for (i in localStickerList.size - 1 downTo 0) {
                    mergedMap.add(localStickerList[i])
                }
                mergedMap.addAll(stickerList)
                var seq = 0;
                stickerList.forEach { item ->
                    item.seq = seq++
                }
                stickerCache.insertAll(mergedMap.toList())
            } else {
                //数据库是降序排列，这样的话先加入的贴纸，排序在前
                var seq = maxSeq + stickerList.size
                // Seq counts down from maxSeq plus the list size. With maxSeq 10 and three
                // stickers they get 13, 12 and 11, so the first sticker in the list sorts first in
                // descending order.
                stickerList.forEach { item ->
                    item.seq = seq--
                }
                stickerCache.insertAll(stickerList)
            }
        }
    }
    fun saveReplyStickers(list: List<ReplySticker>) {
        replyStickerDao.insertAll(list)
    }

    fun fetchReplyStickers(mid: String): Observable<Result<List<ReplySticker>>> {
        return StickerCore.getInstance().stickerClient.getReplyStickerList(mid)
            .doOnNext { rsp ->
                if (rsp.isSuccess) {
                    // Successful responses are stored through the same DAO that getReplyStickers
                    // reads.
                    replyStickerDao.insertAll(rsp.data)
                }
            }
    }

    /**
     * Created on first access and then shared for the life of this repository instance.
     */
    val stickerChange2 by lazy { StickerChangeLiveData() }
}
