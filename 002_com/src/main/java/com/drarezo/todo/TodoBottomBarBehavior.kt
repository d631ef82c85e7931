package com.drarezo.todo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Behavior of the to-do list's bottom bar (select all, delete), set on it in its layout: slides the
 * bar out of sight below the list.
 */
class TodoBottomBarBehavior<V : View>(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<V>(context, attrs) {

    fun slideDown(child: V) {
        child.animate().translationY(child.height.toFloat()).setDuration(200).start()
    }
}
