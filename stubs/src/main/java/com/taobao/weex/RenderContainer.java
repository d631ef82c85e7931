// Stand-in for Weex's RenderContainer (com.taobao.weex, not served by any registry): the view a page is
// rendered into, which knows the page (its WXSDKInstance).
package com.taobao.weex;

import android.content.Context;
import android.widget.FrameLayout;

public class RenderContainer extends FrameLayout {
    private final WXSDKInstance mInstance;

    public RenderContainer(Context context, WXSDKInstance instance) {
        super(context);
        mInstance = instance;
    }

    public WXSDKInstance getSDKInstance() {
        return mInstance;
    }
}
