// Stand-in for Weex's WXSDKInstance (com.taobao.weex, not served by any registry; the engine is not rebuilt):
// one page of the engine. Rendering hands the host a plain container view
// (a RenderContainer, tagged with the page's bundle URL) and reports success; the page's module calls go
// through WXModuleManager, which also hands activity results to its modules; lifecycle calls are recorded.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {
    /** Broadcast action that asks every page to render again. */
    public static final String ACTION_DEBUG_INSTANCE_REFRESH = "action_debug_instance_refresh";

    private final Context mContext;
    private IWXRenderListener mRenderListener;
    private String mBundleUrl;
    private boolean mDestroyed;
    private String mLifecycleState = "created";

    public WXSDKInstance(Context context) {
        mContext = context;
        WXSDKEngine.sContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    public Context getUIContext() {
        return mContext;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void destroy() {
        mDestroyed = true;
        mRenderListener = null;
        WXModuleManager.destroyInstance(this);
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        if (mDestroyed) {
            return;
        }
        mBundleUrl = url;
        FrameLayout root = new RenderContainer(mContext, this);
        root.setTag(url);
        if (mRenderListener != null) {
            mRenderListener.onViewCreated(this, root);
            mRenderListener.onRenderSuccess(this, 0, 0);
        }
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WXModuleManager.onActivityResult(this, requestCode, resultCode, data);
    }

    public void onActivityStart() {
        mLifecycleState = "started";
    }

    public void onActivityResume() {
        mLifecycleState = "resumed";
    }

    public void onActivityPause() {
        mLifecycleState = "paused";
    }

    public void onActivityStop() {
        mLifecycleState = "stopped";
    }

    public void onActivityDestroy() {
        mLifecycleState = "destroyed";
        destroy();
    }

    public String getLifecycleState() {
        return mLifecycleState;
    }
}
