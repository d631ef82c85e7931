/*
 * Base holder for service chat items: inflate stores itemView, subclasses override bindData, and
 * callers set the click lambdas for subclasses to invoke.
 */
package serviceno.chat.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.serviceno.info.ServicePushInfo

open class ServiceViewHolder {
    lateinit var itemView:View

    var onItemClick:((View?, ServicePushInfo?, ServiceMessageInfo?) -> Unit)? = null
    var onItemLongClick:((View?, ServicePushInfo?, ServiceMessageInfo?) -> Unit)? = null

    open fun bindData(message: ServicePushInfo?,serviceInfo: ServiceInfo?, isChat: Boolean) {

    }

    /**
     * Must run before bindData, since itemView is lateinit. With attachToRoot true, LayoutInflater
     * returns parent, so itemView is parent.
     */
    fun inflate(parent: ViewGroup, @LayoutRes layout: Int):ServiceViewHolder{
        itemView = LayoutInflater.from(parent.context).inflate(layout, parent, true);
        return this
    }
}
