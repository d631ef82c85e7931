/*
 * Resolves an OrganizationDepart for a URI by reading its deptid query parameter and looking the
 * department up through the department DAO. The lookup runs synchronously inside loadData. The
 * callback always gets either a failure or a non-null object.
 */
package com.branoro.glide.model

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.model.OrganizationDepart

class DeptUriFetcher(private val context: Context, private val uri: Uri, private val options: Options) : DataFetcher<OrganizationDepart> {

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in OrganizationDepart>) {
        val deptId: String = uri.getQueryParameter("deptid") ?: ""
        if (deptId.isEmpty()) {
            callback.onLoadFailed(IllegalArgumentException("dept id can not be null"))
        } else {
            var orgDepartment: OrganizationDepart? = OrgDaoFactory.getDepartmentDao(context).queryForId(deptId)
            // An unknown id still yields a placeholder that carries only deptId, so the load
            // succeeds rather than fails.
            if (orgDepartment == null) {
                orgDepartment = OrganizationDepart()
                orgDepartment.deptId = deptId
            }
            callback.onDataReady(orgDepartment)
        }
    }

    /**
     * Nothing stays open once loadData returns, so there is nothing to release or interrupt.
     */
    override fun cleanup() {

    }

    override fun cancel() {

    }

    override fun getDataClass(): Class<OrganizationDepart> {
        return OrganizationDepart::class.java

    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

}
