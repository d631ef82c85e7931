// Stand-in for Weex's WXModule (com.taobao.weex, not served by any registry): base of the modules a page calls; the engine sets the instance.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    /** Results of activities a module started; modules that start none keep this default. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
