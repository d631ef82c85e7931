/*
 * File-copy listener whose onReplace always answers false, passed to FileUtils.copyFile.
 */
package com.drarezo.viewer

import com.drarezo.util.FileUtils

internal class NoReplaceListener : FileUtils.OnReplaceListener {
    companion object {

        val instance = NoReplaceListener()
    }

    override fun onReplace(): Boolean {
        return false
    }

}
