// Stand-in for Weex's WXSDKInstance (com.taobao.weex, not served by any registry; the engine is not rebuilt):
// one page of the engine under its obfuscated member names. Rendering hands the host a plain container view
// (a RenderContainer, tagged with the page's bundle URL) and reports success; the page's module calls go
// through WXModuleManager, which also hands activity results to its modules; lifecycle calls are recorded.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {
    /** Broadcast action that asks every page to render again (ACTION_DEBUG_INSTANCE_REFRESH). */
    public static final String D0 = "action_debug_instance_refresh";

    private final Context mContext;
    private o_2 mRenderListener;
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

    /** getUIContext */
    public Context Q() {
        return mContext;
    }

    /** registerRenderListener */
    public void w1(o_2 listener) {
        mRenderListener = listener;
    }

    /** destroy */
    public void y() {
        mDestroyed = true;
        mRenderListener = null;
        WXModuleManager.destroyInstance(this);
    }

    /** renderByUrl */
    public void R1(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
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

    /** onActivityResult */
    public void T0(int requestCode, int resultCode, Intent data) {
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
        y();
    }

    public String getLifecycleState() {
        return mLifecycleState;
    }

    /** IWXRenderListener */
    public interface o_2 {
        void onViewCreated(WXSDKInstance instance, View view);

        void onRenderSuccess(WXSDKInstance instance, int width, int height);

        void onRefreshSuccess(WXSDKInstance instance, int width, int height);

        void onException(WXSDKInstance instance, String errCode, String msg);
    }
}
