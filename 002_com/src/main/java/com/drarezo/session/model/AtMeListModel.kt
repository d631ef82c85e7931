/*
 * Loads the messages that mention the user within a configured time window on an IO thread, then
 * publishes them on the main thread through LiveData wrapped in ModelReturnInfo. getLiveData must
 * be called before refreshData, because refreshData writes to the lateinit field that getLiveData
 * creates.
 */
package com.drarezo.session.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.eventbus.config.ConfigManager
import app.eventbus.im.api.manager.MessageStore
import com.drarezo.im.api.model.IMMessage
import com.drarezo.log.MLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AtMeListModel : ViewModel() {

    private lateinit var liveData: MutableLiveData<ModelReturnInfo<List<IMMessage>>>

    fun getLiveData(): LiveData<ModelReturnInfo<List<IMMessage>>> {
        if (!::liveData.isInitialized) {
            liveData = MutableLiveData()
        }
        return liveData
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun refreshData() {
        Observable.fromCallable {
            // 配置的间隔为秒，读取失败时默认 3 天
            val config: Long = try {
                val string = ConfigManager.getInstance()
                    .getString("clearAtMsgInterval", "interval")
                // A null value fails on !! and a non-numeric one throws NumberFormatException;
                // both fall back to the default. For example "3600" gives 3,600,000 ms, so the
                // cutoff is one hour before now.
                string!!.toLong() * 1000
            } catch (e: Exception) {
                MLog.d(e)
                3 * 24 * 60 * 60 * 1000L
            }
            MessageStore.getInstance().queryAtMsgList(
                false,
                0,
                System.currentTimeMillis() - config
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                liveData.value = ModelReturnInfo(ModelReturnInfo.LOAD_DATA_SUCCESS, it)
            }, {
                liveData.value = ModelReturnInfo(ModelReturnInfo.LOAD_DATA_FAILED)
            })
    }
}
