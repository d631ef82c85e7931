/*
 * Routes both Android content-change and ORMLite DAO notifications into one overridable
 * no-argument onChange.
 */
package db.observer

import android.database.ContentObserver
import android.os.Handler

import com.j256.ormlite.dao.Dao

open class DaoContentObserver(handler: Handler) : ContentObserver(handler), Dao.DaoObserver {
    override fun onChange(selfChange: Boolean) {
        onChange()
    }

    override fun onChange() {

    }
}
