package app.weex.listener

import com.taobao.weex.WXSDKInstance
import com.taobao.weex.ui.component.NestedContainer

/** Told when a Weex page creates a nested page inside one of its containers. */
interface WeexInstanceListener {
    fun onCreateNestInstance(instance: WXSDKInstance?, container: NestedContainer?)
}
