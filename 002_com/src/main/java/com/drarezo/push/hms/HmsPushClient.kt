/*
 * Implements IPushClient on top of HMS push. initContext must run first, because register and
 * unRegister do nothing while mContext is null. register stores the account and starts
 * TokenFetchThread, and unRegister starts TokenDeleteThread. Neither returns a result: outcomes
 * come back later through UnifiedPushDispatcher broadcasts and UnifiedPush.bind. token is read
 * from UnifiedPush rather than stored here, and the tag and alias calls do nothing.
 */
package com.drarezo.push.hms

import android.content.Context
import android.content.pm.PackageManager
import com.drarezo.push.core.IPushClient
import com.drarezo.push.core.PushConfig
import com.drarezo.push.core.UnifiedPush

class HmsPushClient : IPushClient {

    private var mContext: Context? = null
    private var mConfig: PushConfig? = null
    private var mAccount: String? = null


    override val name: String?
        get() = "EMUI"


    override val isOem: Boolean
        get() = true


    override fun initContext(context: Context, config: PushConfig) {
        // The application context is kept so the worker threads started later do not hold onto the
        // caller's component.
        mContext = context.applicationContext
        mConfig = config
    }

    override val account: String?
        get() = mAccount

    override val token: String?
        get() = UnifiedPush.getInstance().token

    /** Supported where the phone has HMS Core, the maker's push service. */
    override fun isSupport(context: Context): Boolean = try {
        // getPackageInfo throws NameNotFoundException when that package is not installed, and the
        // catch turns that into false.
        context.packageManager.getPackageInfo("com.huawei.hwid", 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    override fun register(account: String, token: String?, lang: String?) {
        // Only the account is stored; the token and lang arguments are not used.
        mAccount = account
        mContext?.let {
            TokenFetchThread(it).start()
        }

    }

    override fun unRegister() {
        mContext?.let {
            TokenDeleteThread(it).start()
        }
    }

    override fun addTag(tag: String) {
    }

    override fun deleteTag(tag: String) {
    }

    override fun bindAlias(alias: String) {
    }

    override fun unBindAlias(alias: String) {
    }

}
