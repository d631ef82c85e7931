// Stand-in for Weex's WXModule (com.taobao.weex, not served by any registry): base of the modules a page calls; the engine sets the instance.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
