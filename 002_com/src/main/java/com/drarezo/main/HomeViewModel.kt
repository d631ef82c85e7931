/*
 * Holds home-screen state as lazily created LiveData holders for the title, the connection-state
 * text and its visibility, and the session and workplace counts; onCleared releases nothing.
 */
package com.drarezo.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel: ViewModel() {

    val titleData: MutableLiveData<CharSequence> by lazy { MutableLiveData<CharSequence>() }

    val connectStateData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val sessionCountData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val workplaceCountData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val showConnectState: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    override fun onCleared() {
    }

}
