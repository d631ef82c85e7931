/*
 * Runs after each layout pass of the reader container and tries to hide the reader's bottom bar,
 * swallowing any exception. It unregisters itself once the search reports success.
 */
package com.drarezo.viewer

import android.view.ViewTreeObserver

internal class BottomBarLayoutListener(
    private val container: TbsFileReaderFragment.ReaderContainer,
    private val fragment: TbsFileReaderFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        kotlin.runCatching {
            if (fragment.findAndHideBottomBar(fragment.mReaderContainer!!)) {
                //找到了就别再去重复查找了
                container.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
