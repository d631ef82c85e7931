/*
 * Bound service that hosts the location binder. The first onBind builds one LocationService around
 * an AMapLocationProvider, using the application context. Later binds get the same binder back.
 * When the service is destroyed, the provider is released and the cached binder is dropped.
 */
package com.drarezo.location

import android.content.Intent
import android.os.IBinder
import android.app.Service
import com.drarezo.location.impl.AMapLocationProvider

class LocationProcessService : Service() {
    private var mBinder: LocationService? = null
    /**
     * The cached binder means all clients share one LocationService and one provider, and the
     * provider is created only on the first bind.
     */
    override fun onBind(intent: Intent?): IBinder? =
        mBinder ?: LocationService(
            this,
            AMapLocationProvider(application)
        ).apply {
            mBinder = this
        }

    override fun onDestroy() {
        // Releases the provider before the reference is cleared, so a later onBind after
        // re-creation builds a fresh one.
        mBinder?.onDestroy()
        mBinder = null
        super.onDestroy()
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }
}
