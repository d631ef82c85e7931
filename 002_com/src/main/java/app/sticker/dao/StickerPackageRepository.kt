/*
 * Process-wide repository that exposes the package DAO's LiveData queries. getInstance uses
 * double-checked locking on a volatile field and keeps only the application context, so a passed
 * Activity context is never retained.
 */
package app.sticker.dao

import android.content.Context
import androidx.lifecycle.LiveData
import com.drarezo.sticker.database.StickerDatabase
import com.drarezo.sticker.model.StickerPackage

class StickerPackageRepository private constructor(context: Context) {

    companion object {

        @Volatile
        private var instance: StickerPackageRepository? = null

        @JvmStatic
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: app.sticker.dao.StickerPackageRepository(context.applicationContext).also { instance = it }
        }
    }

    /**
     * Only drops the cached reference. The next getInstance builds a new repository, while holders
     * of the old one keep using it.
     */
    fun clearInstance() {
        instance = null
    }

    private val packageDao: PackageDao = StickerDatabase.getDatabase(context).getPackageDao()

    fun observeUserAddedPackages(): LiveData<List<StickerPackage>> = packageDao.observeUserAddedPackages()

    fun observeActivePackages(): LiveData<List<StickerPackage>> = packageDao.observeActivePackages()
}
