package com.drarezo.todo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drarezo.im.api.manager.MessageManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.session.model.ModelReturnInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 代办消息列表Model
 *
 */
class TodoListModel : ViewModel() {

    private var liveData = MutableLiveData<ModelReturnInfo<List<IMMessage>>>()

    fun getLiveData(): LiveData<ModelReturnInfo<List<IMMessage>>> = liveData

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Each call starts a separate one-off load. The callbacks run on an IO thread, so they must
     * use postValue. Success posts status 2 with the list, and any thrown error posts status 3
     * with no list.
     */
    fun refreshData() {
        Observable.fromCallable {
            val result = MessageManager.get().getTodoMsgList(0)
            // With zero or one message the order cannot change, so sorting is skipped.
            if (result.size > 1) {
                //按加入代办消息的时间降序排列
                result.sortByDescending { it.getLocalExtValue("extra_add_todo_timestamp") }
            }
            result
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ t ->
                    liveData.postValue(ModelReturnInfo(2, t))
                }, { _ ->
                    liveData.postValue(ModelReturnInfo(3))
                })
    }
}
