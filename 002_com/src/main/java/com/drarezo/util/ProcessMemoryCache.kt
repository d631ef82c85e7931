/*
 * Stores and reads primitive, string, Bundle and Parcelable values in a cache held behind a
 * content provider in this app's package, reached through ContentResolver.call. Each put wraps one
 * key and value in a fresh Bundle and sends it to the provider's "save" method. Each get asks the
 * "restore" method for the whole cached Bundle and picks the key out, falling back to the default
 * when the provider returns null or the key is absent. The authority is the package name plus
 * McLifecycleProvider's simple class name, and callers share one lazily created instance.
 */
package com.drarezo.util

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.drarezo.lifecycle.McLifecycleProvider

class ProcessMemoryCache {
    /**
     * Sends extras to "save" with a null arg and discards any Bundle the provider returns.
     */
    private fun call(context: Context, extras: Bundle?) {
        context.contentResolver.call(
            Uri.parse(
                "content://" + context.packageName + "." +
                        McLifecycleProvider::class.java.getSimpleName()
            ),
            "save", null, extras
        )
    }

    /**
     * One provider round trip per read; every getter fetches the full Bundle again, and it is null
     * when the provider returns nothing.
     */
    private fun getCache(context: Context): Bundle? {
        return context.contentResolver.call(
            Uri.parse(
                "content://" + context.packageName + "." +
                        McLifecycleProvider::class.java.getSimpleName()
            ),
            "restore", null, null
        )
    }

    fun getBoolean(context: Context, key: String?, defValue: Boolean): Boolean {
        val bundle = getCache(context)
        // getBoolean already returns defValue for a missing key, so the elvis only covers a null
        // cache Bundle.
        return bundle?.getBoolean(key, defValue) ?: defValue
    }

    fun getBundle(context: Context, key: String?): Bundle {
        val bundle = getCache(context)
        // Never returns null: a missing cache or key yields the shared, immutable Bundle.EMPTY, so
        // callers must not write into the result.
        return bundle?.getBundle(key) ?: Bundle.EMPTY
    }

    fun getFloat(context: Context, key: String?, defValue: Float): Float {
        val bundle = getCache(context)
        return bundle?.getFloat(key, defValue) ?: defValue
    }

    fun getInt(context: Context, key: String?, defValue: Int): Int {
        val bundle = getCache(context)
        return bundle?.getInt(key, defValue) ?: defValue
    }

    fun getLong(context: Context, key: String?, defValue: Long): Long {
        val bundle = getCache(context)
        return bundle?.getLong(key, defValue) ?: defValue
    }

    fun <T : Parcelable> getParcelable(context: Context, key: String?, defValue: T?): T? {
        val bundle = getCache(context)
        // This getParcelable overload takes no default, so defValue covers both a missing cache
        // and a missing or null entry.
        return bundle?.getParcelable(key) ?: defValue
    }

    fun getString(context: Context, key: String?, defValue: String?): String? {
        val bundle = getCache(context)
        // getString(key, defValue) gives defValue when the key is absent or maps to null.
        return bundle?.getString(key, defValue) ?: defValue
    }

    fun putBoolean(context: Context, key: String?, value: Boolean) {
        // Each put sends a one-entry Bundle, so only that key travels to the provider.
        val bundle = Bundle()
        bundle.putBoolean(key, value)
        call(context, bundle)
    }

    fun putBundle(context: Context, key: String?, bundle: Bundle) {
        val extras = Bundle()
        extras.putBundle(key, bundle)
        call(context, extras)
    }

    fun putFloat(context: Context, key: String?, value: Float) {
        val bundle = Bundle()
        bundle.putFloat(key, value)
        call(context, bundle)
    }

    fun putInt(context: Context, key: String?, value: Int) {
        val bundle = Bundle()
        bundle.putInt(key, value)
        call(context, bundle)
    }

    fun putLong(context: Context, key: String?, value: Long) {
        val bundle = Bundle()
        bundle.putLong(key, value)
        call(context, bundle)
    }

    fun putParcelable(context: Context, key: String?, value: Parcelable?) {
        val bundle = Bundle()
        bundle.putParcelable(key, value)
        call(context, bundle)
    }

    fun putString(context: Context, key: String?, value: String?) {
        val bundle = Bundle()
        bundle.putString(key, value)
        call(context, bundle)
    }

    companion object {
        /**
         * Created on first access under synchronized lazy initialisation, so all threads get the
         * same instance.
         */
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ProcessMemoryCache() }
    }
}
