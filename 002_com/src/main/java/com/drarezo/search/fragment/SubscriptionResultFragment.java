package com.drarezo.search.fragment;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.branoro.serviceno.ServiceChatActivity;
import com.branoro.serviceno.ServiceDetailActivity;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.info.ServiceInfo;
import com.drarezo.search.SearchEnv;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.SubscriptionSearchAdapter;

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

    /** What a row and its subscribe button do (SubscriptionAspect advises these calls). */
    public class OnSubscriptionItemClickListener implements SubscriptionSearchAdapter.OnSubscriptionItemClickListener {
        @Override
        public void onItemClick(BaseSearchAdapter.ItemHolder itemHolder, ServiceInfo data) {
            toServiceDetail(data);
        }

        @Override
        public void onSubscriptBtnClick(SubscriptionSearchAdapter.ItemHolder itemHolder, ServiceInfo service) {
            ServiceBean.getInstance().addSubscribe(service, () -> {
                service.setHasSubed(true);
                toServiceChat(service, true);
            });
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
