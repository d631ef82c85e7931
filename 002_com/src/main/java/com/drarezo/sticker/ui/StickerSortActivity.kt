/*
 * Hosts StickerSortFragment in a FrameLayout built in code, titled with the sticker_custom string
 * and themed from StickerCore.
 */
package com.drarezo.sticker.ui

import android.os.Bundle
import android.widget.FrameLayout

import androidx.core.view.ViewCompat

import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseApplication
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore

class StickerSortActivity : BaseActivity<BaseApplication>() {

    override fun getActionBarTitle(): Int {
        return R.string.sticker_custom
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val style = StickerCore.getInstance().theme
        // Set before super.onCreate so the theme applies before any view is created.
        setTheme(style)
        super.onCreate(savedInstanceState)

        val rootLayout = FrameLayout(this).apply {
            // A generated id is needed because the fragment transaction targets its container by
            // id.
            id = ViewCompat.generateViewId()
        }
        setContentView(rootLayout)

        val fragment = StickerSortFragment()
        supportFragmentManager.beginTransaction()
            .replace(rootLayout.id, fragment)
            .commit()
    }
}
