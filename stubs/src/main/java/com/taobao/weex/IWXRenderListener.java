// Stand-in for Weex's IWXRenderListener (com.taobao.weex, not served by any registry): what a host hears
// of the rendering of a page (its WXSDKInstance).
package com.taobao.weex;

import android.view.View;

public interface IWXRenderListener {
    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
