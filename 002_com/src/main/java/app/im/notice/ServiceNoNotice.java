/*
 * Collects service-number messages through addMessage. notifyServiceNos passes the whole list to
 * every registered MessageListener's serviceNo synchronously, and sends nothing when the list is
 * empty.
 */
package app.im.notice;

import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class ServiceNoNotice {

    public List<IMMessage> serviceNos = new ArrayList<>();

    public void notifyServiceNos() {
        if (!serviceNos.isEmpty()) {
            ListenerRegistry
                    .getInstance()
                    .listeners(MessageListener.class)
                    .sync()
                    .forEach(listener -> ((MessageListener) listener).serviceNo(serviceNos));
        }
    }

    public boolean addMessage(IMMessage message) {
        return serviceNos.add(message);
    }
}
