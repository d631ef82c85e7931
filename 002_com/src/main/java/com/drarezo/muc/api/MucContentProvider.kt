/*
 * A ContentProvider that answers only through call(). It reads the app key, the login user info
 * and the user detail from MucSdk and returns each in a Bundle. The companion helpers find the
 * provider's URI, call it by method name and unwrap the result, returning null whenever anything
 * fails. query, insert, update and delete all throw UnsupportedOperationException.
 */
package com.drarezo.muc.api

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.drarezo.log.MLog
import com.drarezo.muc.api.model.UserDetail
import com.drarezo.muc.api.model.UserInfo

class MucContentProvider : ContentProvider() {

    /**
     * This is set once in onCreate from the authority declared for this provider.
     */
    private var mUri: Uri? = null

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {

       // Parcelables inside incoming extras unmarshal with this provider's class loader.
       extras?.setClassLoader(javaClass.classLoader)

        when (method) {
            "getAppkey" -> {
                val bundle = Bundle()
                // The key "appkey" must match the key that getAppkey reads. The Parcelable keys
                // below are the simple class names "UserInfo" and "UserDetail".
                bundle.putString("appkey", MucSdk.getInstance().getOption().appKey)
                return bundle
            }
            "getUserInfo" -> {
                val bundle = Bundle()
                bundle.putParcelable(UserInfo::class.java.simpleName, MucSdk.getInstance().loginInfo.userInfo)
                return bundle
            }
            "getUserDetail" -> {
                val bundle = Bundle()
                // The detail comes from MucSdk's own userInfo, not from loginInfo.
                bundle.putParcelable(UserDetail::class.java.simpleName, MucSdk.getInstance().userInfo)
                return bundle
            }
        }

        // Unknown method names fall through to ContentProvider's default, which returns null.
        return super.call(method, arg, extras)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not implement in Muc")
    }

    override fun onCreate(): Boolean {

        val context = this.context
        MLog.i("AppBrandContentProvider onCreate")

        context?.let {

            // onCreate returns true only when the package manager reports an authority for this
            // provider; otherwise it returns false.
            val authority = queryAuthority(it)

            if (authority != null) {
                if (mUri == null) {
                    mUri = Uri.parse("content://$authority")
                }

                return true
            }
        }

        return false
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        throw UnsupportedOperationException("Not implement in Muc")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Not implement in Muc")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Not implement in Muc")
    }

    private fun queryAuthority(context: Context): String? {

        try {

            // getProviderInfo throws NameNotFoundException when the provider is not declared. That
            // exception is logged, and the method returns null.
            val cName = ComponentName(context, MucContentProvider::class.java.name)

            val pm = context.packageManager

            pm?.let {
                val providerInfo = pm.getProviderInfo(cName, 0)

                return providerInfo.authority
            }

        } catch (e: Exception) {
            MLog.e(e)
        }

        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    companion object {
        const val METHOD_GET_APPKEY = "getAppkey"
        const val METHOD_GET_USER_INFO = "getUserInfo"
        const val METHOD_GET_USER_DETAIL = "getUserDetail"

        fun contentUri(context: Context): Uri {

            try {
                val cName = ComponentName(context, MucContentProvider::class.java.name)

                val pm = context.packageManager

                pm?.let {
                    val providerInfo = pm.getProviderInfo(cName, 0)

                    return Uri.parse("content://${providerInfo.authority}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return Uri.parse("content://${context.packageName + "." + MucContentProvider::class.java.name}")
        }

        private fun call(context: Context, method: String, arg: String?, extras: Bundle?): Bundle? {
            try {
                // The URI is resolved on every call. A missing provider or any error it throws is
                // caught as Throwable, logged, and turned into null.
                val bundle = context.contentResolver.call(this.contentUri(context), method, arg, extras)

                // The class loader is set so that the getParcelable calls in the getters can find
                // the model classes.
                bundle?.setClassLoader(UserInfo::class.java.classLoader)

                return bundle
            } catch (e: Throwable) {
                MLog.e(e)
            }

            return null
        }

        fun getAppkey(context: Context): String? {
            val bundle: Bundle? = call(context, METHOD_GET_APPKEY, null, null)
            // Returns null when the call failed, the method was unknown or the key is absent.
            return bundle?.getString("appkey")
        }

        fun getUserDetail(context: Context): UserDetail? {
            val bundle: Bundle? = call(context, METHOD_GET_USER_DETAIL, null, null)
            // The key must match the simple class name used in call() on the provider side.
            return bundle?.getParcelable(UserDetail::class.java.simpleName)
        }

        fun getUserInfo(context: Context): UserInfo? {
            val bundle: Bundle? = call(context, METHOD_GET_USER_INFO, null, null)
            return bundle?.getParcelable(UserInfo::class.java.simpleName)
        }
    }

}
