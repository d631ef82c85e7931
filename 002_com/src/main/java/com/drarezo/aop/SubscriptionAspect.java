/*
 * Changes service-account behaviour through AspectJ advice. McSessionCheckAidListener is
 * registered on each MIMClient.Builder before its init runs. It is fed service modes under keys of
 * the form "service_no_" plus the service id, from getServiceRecMode calls and from pushed session
 * messages. Several around methods replace their targets without calling proceed: subscription
 * checks read ServiceInfo's flag, search-result clicks are redirected, the setting map is filled
 * directly, and assistant reporting is switched on. After-advice reshapes the search rows and the
 * detail screen once they are bound or refreshed.
 */
package com.drarezo.aop;

import android.view.View;
import android.widget.Button;

import com.drarezo.biz.McSessionCheckAidListener;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.CacheInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.SessionServicePushInfo;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.search.adapter.SubscriptionSearchAdapter;
import com.drarezo.search.fragment.SubscriptionResultFragment;
import com.branoro.serviceno.ServiceDetailActivity;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.wrap.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class SubscriptionAspect {
    private static final SubscriptionAspect INSTANCE = new SubscriptionAspect();

    /** The one instance, which the advised classes hand their join points to. */
    public static SubscriptionAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Expects a String id and an Integer mode; for id 42 the key is "service_no_42". A null mode
     * would fail on unboxing.
     */
    @Before("execution(* com.branoro.ConnectApplication.getServiceRecMode(..))")
    public void beforeGetServiceRecMode(JoinPoint joinPoint) {
        String service_id = (String) joinPoint.getArgs()[0];
        int service_mode = (Integer) joinPoint.getArgs()[1];
        McSessionCheckAidListener.updateOutAidService("service_no_" + service_id, service_mode);
    }

    @Before("execution(* com.drarezo.im.api.MIMClient.Builder.init(..))")
    public void beforeMIMClientInit(JoinPoint joinPoint) {
        // The target is the builder itself, so the listener is added before the builder's own init
        // body runs.
        MIMClient.Builder builder = (MIMClient.Builder) joinPoint.getTarget();
        builder.registerListener(new McSessionCheckAidListener());// 注册入口拦截监听器
    }

    @Around("execution(* com.branoro.serviceno.ServiceDetailActivity.isSubscribed(..))")
    public boolean isSubscribed(ProceedingJoinPoint joinPoint) {
        // The original isSubscribed never runs; the answer comes only from the ServiceInfo flag.
        ServiceInfo serviceInfo = (ServiceInfo) joinPoint.getArgs()[0];
        return serviceInfo.isHasSubed();
    }

    @After("execution(* com.drarezo.search.adapter.SubscriptionSearchAdapter.onBindItemHolder(..))")
    public void onSubSearchAdapterBindItemHolder(JoinPoint joinPoint) {
        SubscriptionSearchAdapter.ItemHolder holder = (SubscriptionSearchAdapter.ItemHolder) joinPoint.getArgs()[0];
        // A button that binding left hidden is shown with the subscribed label; a visible button
        // keeps whatever was bound.
        if (holder.btnSubscribe.getVisibility() == View.GONE) {
            holder.btnSubscribe.setText(R.string.sn_subscribed);
            holder.btnSubscribe.setVisibility(View.VISIBLE);
        }
    }

    @Around("execution(* com.drarezo.search.fragment.SubscriptionResultFragment.OnSubscriptionItemClickListener.onSubscriptBtnClick(..))")
    public void onSubscriptBtnClick(ProceedingJoinPoint joinPoint) {
        final SubscriptionResultFragment.OnSubscriptionItemClickListener listener = (SubscriptionResultFragment.OnSubscriptionItemClickListener) joinPoint.getTarget();
        final SubscriptionSearchAdapter.ItemHolder holder = (SubscriptionSearchAdapter.ItemHolder) joinPoint.getArgs()[0];
        final ServiceInfo serviceInfo = (ServiceInfo) joinPoint.getArgs()[1];

        // An already subscribed service goes straight to chat with false. Otherwise the
        // subscription is added, and its callback marks the info, relabels the button and opens
        // chat with true. The original click handler never runs.
        if (serviceInfo.isHasSubed()) {
            listener.toServiceChat(serviceInfo, false);
            return;
        }
        ServiceBean.getInstance().addSubscribe(serviceInfo, new Runnable() {
            @Override
            public void run() {
                serviceInfo.setHasSubed(true);
                holder.btnSubscribe.setText(R.string.sn_subscribed);
                listener.toServiceChat(serviceInfo, true);
            }
        });
    }

    @Around("execution(* com.drarezo.search.fragment.SubscriptionResultFragment.OnSubscriptionItemClickListener.onItemClick(..))")
    public void onSubscriptItemClick(ProceedingJoinPoint joinPoint) {
        SubscriptionResultFragment.OnSubscriptionItemClickListener listener = (SubscriptionResultFragment.OnSubscriptionItemClickListener) joinPoint.getTarget();
        // The second argument is the ServiceInfo; the item click always opens the detail screen.
        ServiceInfo serviceInfo = (ServiceInfo) joinPoint.getArgs()[1];
        listener.toServiceDetail(serviceInfo);
    }

    @After("execution(* com.branoro.serviceno.ServiceDetailActivity.refreshView(..))")
    public void refreshServiceDetail(JoinPoint joinPoint) {
        final ServiceDetailActivity activity = (ServiceDetailActivity) joinPoint.getTarget();

        // After every refresh the button opens the service chat whatever the subscription state,
        // and the option row is shown.
        final Button mButton = (Button) activity.findViewById(R.id.subscribe_btn);
        final View mOptionView = activity.findViewById(R.id.ll_option);

        mButton.setText(R.string.service_entry);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.toServiceChat();
            }
        });

        mOptionView.setVisibility(View.VISIBLE);
    }

    @Around("execution(* com.drarezo.im.api.listener.SessionUpdateListener.updateAble(..))")
    public boolean sessionUpdatable(ProceedingJoinPoint joinPoint) {
        IMMessage imMessage = (IMMessage) joinPoint.getArgs()[0];
        // For MESSAGE_OTHER, the body element is cast to SessionServicePushInfo and its client
        // flag is recorded under "service_no_" plus the sid. Every path returns true, so each
        // message may update its session and the original method never runs.
        if (imMessage.getMessageType() == MessageType.MESSAGE_OTHER) {
            SessionServicePushInfo sessionServicePushInfo = (SessionServicePushInfo) imMessage.getBodyElement();
            if (sessionServicePushInfo == null || sessionServicePushInfo.getSidInfo() == null) {
                return true;
            }
            SessionServicePushInfo.ServiceInfo serviceInfo = sessionServicePushInfo.getSidInfo();
            McSessionCheckAidListener.updateOutAidService("service_no_" + sessionServicePushInfo.getSid(), serviceInfo.getClientFlag());
        }
        return true;
    }

    @Around("execution(* com.branoro.bean.SettingBean.setSnIdMap(..))")
    public void setSnIdMap(JoinPoint joinPoint) {
        CacheInfo cacheInfo = (CacheInfo) joinPoint.getArgs()[0];
        String sId = (String) joinPoint.getArgs()[1];
        int uiSetting = (Integer) joinPoint.getArgs()[2];
        // Setting 0, 1 and 2 store "s", "m" and "a" for the sid; any other value leaves the map
        // unchanged. The original setSnIdMap never runs.
        switch (uiSetting) {
            case 0:
                cacheInfo.getService_id().put(sId, "s");
                break;
            case 1:
                cacheInfo.getService_id().put(sId, "m");
                break;
            case 2:
                cacheInfo.getService_id().put(sId, "a");
                break;
            default:
                break;
        }
    }

    @Around("execution(* com.branoro.serviceno.ServiceDetailActivity.enableAssistantReport(..))")
    public boolean enableAssistantReport(ProceedingJoinPoint joinPoint) throws Throwable {
        // Reporting is always enabled; the original method never runs.
        return true;
    }
}
