/*
 * Holds a lazily created session list LiveData. The first getList call builds it and calls
 * loadList once. Later calls return that same instance.
 */
package com.drarezo.session.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drarezo.im.api.model.IMSession

class SessionModel : ViewModel() {

    fun getList(): LiveData<List<IMSession>> {
        return mutableLiveData()
    }

    private var _list: MutableLiveData<List<IMSession>>? = null

    private fun mutableLiveData(): MutableLiveData<List<IMSession>> {
        return _list ?: MutableLiveData<List<IMSession>>()
            .also { _list = it; loadList() }
    }

    private fun loadList() {}
    fun refresh(list: List<IMSession>) {

    }

    override fun onCleared() {
        super.onCleared()
    }
}
