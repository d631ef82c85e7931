/*
 * Hosts a page delegate inside an activity. The delegate is created through WeexDelegate.create on
 * first use, and each activity callback is forwarded to it after the matching super call. The
 * delegate decides whether an action bar is shown and supplies the content view, while status bar
 * colouring stays with this activity.
 */
package com.drarezo

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.drarezo.base.BaseActivity
import com.drarezo.weex.WeexDelegate
import com.branoro.ConnectApplication
import app.eventbus.PageDelegate
import com.drarezo.statusbar.StatusBarHelper

class ModuleProxyActivity : BaseActivity<ConnectApplication>() {
    @JvmField
    var mDelegate: PageDelegate? = null

    /**
     * Creates the delegate lazily, so whichever runs first, hasActionbar or a lifecycle callback,
     * builds it. Later calls reuse the same instance stored in mDelegate.
     */
    private fun getProxyDelegate(): PageDelegate {
        if (mDelegate == null) {
            mDelegate = WeexDelegate.create(this)
        }
        return mDelegate!!
    }

    override fun hasActionbar(): Boolean {
        return getProxyDelegate().hasActionbar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getProxyDelegate().onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        getProxyDelegate().onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getProxyDelegate().onCreate(savedInstanceState)
        // The delegate's onCreate runs before onCreateView. The view it returns, inflated with no
        // parent, becomes the whole content of the activity.
        setContentView(getProxyDelegate().onCreateView(layoutInflater, null, savedInstanceState))
    }

    override fun onDestroy() {
        super.onDestroy()
        getProxyDelegate().onDestroy()
    }

    override fun onPause() {
        super.onPause()
        getProxyDelegate().onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getProxyDelegate().onPostCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        getProxyDelegate().onResume()
    }

    override fun onStart() {
        super.onStart()
        getProxyDelegate().onStart()
    }

    override fun onStop() {
        super.onStop()
        getProxyDelegate().onStop()
    }

    override fun setStatusBarColor(color: Int) {
        StatusBarHelper.setColor(this, color)
    }
}
