package com.drarezo.main

interface AppCheckUpdateCallback {
    fun onSuccess(hasNewVersion: Boolean)
}
