/*
 * Contract for one push backend: it is set up with a Context and a PushConfig, reports whether the
 * device is supported, registers an account and manages aliases and tags.
 */
package com.drarezo.push.core

import android.content.Context

interface IPushClient {

    val isOem: Boolean

    fun register(account: String, token: String?, lang: String?)
    fun unRegister()
    fun initContext(context: Context, config: PushConfig)
    fun isSupport(context: Context): Boolean

    val name: String?
    val token: String?
    val account: String?

    fun bindAlias(alias: String)
    fun unBindAlias(alias: String)
    fun addTag(tag: String)
    fun deleteTag(tag: String)
}
