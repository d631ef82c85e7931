/*
 * An RxJava function that hands a list to ServiceChatActivity.handleServiceList and returns the
 * same list, so a stream passes through it unchanged; it holds no state, so one INSTANCE is
 * shared.
 */
package app.serviceno;

import com.branoro.serviceno.ServiceChatActivity;

import io.reactivex.functions.Function;

import java.util.List;

public final class ServiceListHandler implements Function {
    public static final ServiceListHandler INSTANCE = new ServiceListHandler();

    private ServiceListHandler() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        List list = (List)obj;

        ServiceChatActivity.handleServiceList(list);

        return list;
    }
}
