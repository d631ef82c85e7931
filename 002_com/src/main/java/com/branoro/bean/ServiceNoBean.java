package com.branoro.bean;

import android.content.Context;
import android.content.Intent;

import com.drarezo.base.BaseApplication;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.SessionServicePushInfo;
import com.branoro.serviceno.ServiceChatActivity;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.event.ServiceMessageChangeEvent;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServicePushInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

import app.serviceno.ServiceNoHelper;

/**
 * Service-number (official account) push messages: keeps them in the local push table, where the
 * service number's chat reads them, and opens the service number's chat on one.
 */
public final class ServiceNoBean {

    /** Intent extra carrying the IMMessage of a push that the app was opened for. */
    public static final String EXTRA_SERVICE_PUSH = "service_push";

    private ServiceNoBean() {
    }

    /**
     * Stores the push of an IM message in its service's session ("service_no_" and the sid; its body
     * the push, SessionServicePushInfo) in the push table (ServiceBean.savePush, which tells the
     * session row too), and shows it in the service's chat if that is open.
     */
    public static void savePushByIM(IMMessage message) {
        if (message == null) {
            return;
        }
        SessionServicePushInfo body = message.getBodyElement();
        ServicePushInfo push = new ServicePushInfo();
        push.setPushId(body.getPushId());
        push.setPushType(body.getMsgType());
        push.setContent(body.getTitle());
        push.setContentEn(body.getTitleEn());
        push.setContentJp(body.getTitleJp());
        push.setData(body.getData());
        push.setPushTime(new Date(message.getMillisTimestamp()));
        String sid = ServiceNoHelper.removePrefix(message.getSId());
        ServiceInfo info = ServiceBean.getInstance().getServiceNo(sid);
        if (info == null) {
            // a service not stored here yet: the push is kept under its sid
            info = new ServiceInfo();
            info.setSid(sid);
        }
        ServiceBean.getInstance().savePush(push, info);
        EventBus.getDefault().post(new ServiceMessageChangeEvent(push, info));
    }

    /**
     * Stores the message and opens the chat of the service number that sent it (its session id is
     * "service_no_" and the service number's sid), with the message as EXTRA_SERVICE_PUSH.
     */
    public static void openServicePush(IMMessage message) {
        if (message == null) {
            return;
        }
        savePushByIM(message);
        Context context = BaseApplication.getInstance();
        String sid = message.getSId() == null ? "" : message.getSId().replace("service_no_", "");
        Intent intent = new Intent(context, ServiceChatActivity.class).putExtra("sid", sid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SERVICE_PUSH, (java.io.Serializable) message);
        context.startActivity(intent);
    }
}
