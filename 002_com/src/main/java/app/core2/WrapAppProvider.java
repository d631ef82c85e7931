/*
 * Returns the running BaseApplication typed as both BaseApplication and IWrapContext, so callers
 * get the wrap interface without a cast of their own.
 */
package app.core2;

import androidx.annotation.NonNull;

import com.drarezo.base.BaseApplication;
import com.branoro.IWrapContext;

public final class WrapAppProvider {

    /**
     * 返回实现了 IWrapContext 的 Application，否则抛出 IllegalStateException。
     */
    public static @NonNull <T extends BaseApplication & IWrapContext> T getWrapApplication() {
        BaseApplication application = BaseApplication.getInstance();
        // The instanceof check proves only IWrapContext; the cast to the caller's T is unchecked.
        if (application instanceof IWrapContext) {
            //noinspection unchecked
            return (T) application;
        } else {
            throw new IllegalStateException("application must implements IWrapContext");
        }
    }
}
