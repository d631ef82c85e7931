/*
 * An RxJava function that passes each ServicePushInfo to ServiceChatActivity.handlePushInfo for
 * its side effect and returns the same object, so the stream continues with it unchanged; the
 * stateless INSTANCE is shared.
 */
package app.serviceno;

import com.branoro.serviceno.ServiceChatActivity;
import com.branoro.serviceno.info.ServicePushInfo;

import io.reactivex.functions.Function;

public final class ServicePushInfoHandler implements Function {
    public static final ServicePushInfoHandler INSTANCE = new ServicePushInfoHandler();

    private ServicePushInfoHandler() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        ServicePushInfo servicePushInfo = (ServicePushInfo)obj;

        ServiceChatActivity.handlePushInfo(servicePushInfo);

        return servicePushInfo;
    }
}
