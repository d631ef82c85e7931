/*
 * Hosts a StickerPackageListFragment in a FrameLayout built in code and hands the launching
 * intent's extras to it as arguments. The action bar title is read from the "title" int extra and
 * defaults to sticker_add_sticker.
 */
package com.drarezo.sticker.ui

import android.os.Bundle
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseApplication
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore

class PackageListActivity : BaseActivity<BaseApplication>() {
    override fun getActionBarTitle(): Int {
        return intent.getIntExtra("title", R.string.sticker_add_sticker)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that it is in place when the base activity
        // sets up its views.
        setTheme(StickerCore.getInstance().theme)
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        // The generated id gives the fragment transaction a container to target.
        root.id = ViewCompat.generateViewId()
        setContentView(root)
        val fragment: Fragment = StickerPackageListFragment().apply {
            arguments = intent.extras
        }
        supportFragmentManager.beginTransaction().replace(root.id, fragment).commit()
    }
}
