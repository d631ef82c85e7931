/*
 * Base for objects that take an activity's lifecycle and view-creation callbacks and act on the
 * BaseActivity they hold. Subclasses must implement every lifecycle hook and loadUrl. The
 * window-feature, menu and title calls pass straight to the activity. The companion holds string
 * keys for URL, page-name, options and JSON extras.
 */
package app.eventbus

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import com.drarezo.base.BaseActivity

/**
 * 页面代理
 */
abstract class PageDelegate(var activity: BaseActivity<*>) {


    /**
     * Searches the activity's whole view hierarchy, not only views this delegate inflated, and
     * returns null when the id is absent.
     */
    fun <T:View> findViewById(@IdRes id:Int): T? {
        return activity.findViewById(id)
    }

    abstract fun onConfigurationChanged(newConfig:Configuration?)

    abstract fun onCreate(savedInstanceState: Bundle?)

    abstract fun onPostCreate(savedInstanceState: Bundle?)

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?

    abstract fun onStart()

    abstract fun onResume()



    abstract fun onPause()

    abstract fun onStop()

    abstract fun onDestroy()


    open fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {

    }


    open fun hasWindowFeature(id: Int): Boolean{
        // Queries through the activity's delegate, while requestWindowFeature below calls the
        // activity itself.
        return activity.delegate.hasWindowFeature(id)
    }

    open fun requestWindowFeature(id: Int) : Boolean {
        return activity.requestWindowFeature(id)
    }

    /**
     * Always false and not open, so subclasses cannot change this answer.
     */
    fun hasActionbar(): Boolean {
        return false
    }


    open fun invalidateOptionsMenu() {
        activity.invalidateOptionsMenu()
    }

    abstract fun loadUrl(url:String)

    open fun setTitle(title:CharSequence?){
        activity.setTitle(title)
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_PAGE_NAME = "pageName"
        const val EXTRA_OPTIONS = "extras"
        const val EXTRA_JSON = "json"
    }

}
