package com.drarezo.search.fragment;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.branoro.serviceno.ServiceChatActivity;
import com.branoro.serviceno.ServiceDetailActivity;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.info.ServiceInfo;
import com.drarezo.aop.SubscriptionAspect;
import com.drarezo.search.SearchEnv;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.SubscriptionSearchAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * The service-number tab of the search screen: service numbers found by name, page by page; a
 * row opens its page, its button subscribes and enters its chat.
 */
public class SubscriptionResultFragment extends SearchResultFragment<ServiceInfo> {

    @NonNull
    @Override
    public BaseSearchAdapter<ServiceInfo> createAdapter(@NonNull SearchEnv env) {
        SubscriptionSearchAdapter adapter = new SubscriptionSearchAdapter(new ArrayList<>(), env);
        adapter.setOnItemClickListener(new OnSubscriptionItemClickListener());
        return adapter;
    }

    @NonNull
    @Override
    public List<ServiceInfo> load(@NonNull String keyword, int pageSize, int page) throws Exception {
        List<ServiceInfo> list = ServiceBean.getInstance().getServiceForName(keyword, page, pageSize)
                .blockingFirst().getData().getList();
        return list == null ? new ArrayList<>() : list;
    }

    public static final JoinPoint.StaticPart onItemClickJoinPoint;
    public static final JoinPoint.StaticPart onSubscriptBtnClickJoinPoint;

    static {
        Factory factory = new Factory("SubscriptionResultFragment.java", OnSubscriptionItemClickListener.class);
        String type = "com.drarezo.search.fragment.SubscriptionResultFragment$OnSubscriptionItemClickListener";
        onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", type,
                "com.drarezo.search.adapter.BaseSearchAdapter$ItemHolder:com.branoro.serviceno.info.ServiceInfo", "itemHolder:data", "", "void"), 43);
        onSubscriptBtnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSubscriptBtnClick", type,
                "com.drarezo.search.adapter.SubscriptionSearchAdapter$ItemHolder:com.branoro.serviceno.info.ServiceInfo", "itemHolder:service", "", "void"), 48);
    }

    /** What a row and its subscribe button do: SubscriptionAspect answers both taps. */
    public class OnSubscriptionItemClickListener implements SubscriptionSearchAdapter.OnSubscriptionItemClickListener {
        @Override
        public void onItemClick(BaseSearchAdapter.ItemHolder itemHolder, ServiceInfo data) {
            SubscriptionAspect.aspectOf().onSubscriptItemClick((ProceedingJoinPoint) Factory.makeJP(onItemClickJoinPoint, this, this, itemHolder, data));
        }

        @Override
        public void onSubscriptBtnClick(SubscriptionSearchAdapter.ItemHolder itemHolder, ServiceInfo service) {
            SubscriptionAspect.aspectOf().onSubscriptBtnClick((ProceedingJoinPoint) Factory.makeJP(onSubscriptBtnClickJoinPoint, this, this, itemHolder, service));
        }

        @Override
        public void onFooterClick() {
            search(20, page + 1, false);
        }

        @Override
        public void onCheckChange(BaseSearchAdapter.ItemHolder holder, com.drarezo.contacts.choose.item.SelectedItem item, boolean isChecked) {
        }

        @Override
        public void onItemSelect(BaseSearchAdapter.ItemHolder holder, com.drarezo.contacts.choose.item.SelectedItem item) {
        }

        /** Opens the service number's chat; a new subscription gets its welcome message. */
        public void toServiceChat(ServiceInfo serviceInfo, boolean needWelcome) {
            Intent intent = new Intent(requireContext(), ServiceChatActivity.class);
            intent.putExtra("sid", serviceInfo.getSid());
            intent.putExtra("need_welcome", needWelcome);
            startActivity(intent);
        }

        public void toServiceDetail(ServiceInfo serviceInfo) {
            Intent intent = new Intent(requireContext(), ServiceDetailActivity.class);
            intent.putExtra("sid", serviceInfo.getSid());
            intent.putExtra("serviceNo", serviceInfo);
            startActivity(intent);
        }
    }
}
