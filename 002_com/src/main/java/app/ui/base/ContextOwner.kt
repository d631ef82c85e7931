/*
 * Holds a context, its application context and a target, and offers an Rx lifecycle transformer
 * taken from the target when it is a lifecycle-aware screen.
 */
package app.ui.base

import android.content.Context
import com.drarezo.base.BaseFragment
import com.drarezo.base.LifecycleActivity
import com.drarezo.base.LifecycleFragment
import com.trello.rxlifecycle3.LifecycleTransformer

abstract class ContextOwner<V> (context:Context, target: V){
    var context: Context = context
    var target: V = target
    var applicationContext: Context = context.applicationContext


    open fun <T> bindLifecycle(): LifecycleTransformer<T>? {
        // The first branch matching the target's runtime type wins, and any other target gives
        // null, which callers must handle.
        return when (target) {
            is LifecycleActivity -> {
                (target as LifecycleActivity).bindToLifecycle()
            }
            is BaseFragment -> {
                (target as BaseFragment).bindToLifecycle()
            }
            is LifecycleFragment -> {
                (target as LifecycleFragment).bindToLifecycle()
            }
            else -> {
                null
            }
        }
    }
}
