/*
 * Activity that lists all service accounts page by page, with pull-to-refresh reloading page 1 and
 * load-more fetching the next page. onCreate binds the views and registers with EventBus before
 * afterViews sets up the adapter and loads page 1. Tapping an item's button remembers that item
 * and asks ServiceBean to subscribe. The ServiceSubscribeChangeEvent that follows either marks the
 * item and opens its chat, or closes the page. Delete and refresh events reload page 1.
 * afterCreateView runs under an AspectJ join point so WebviewQrcodeHelper is told about each
 * created view.
 */
package com.branoro.serviceno;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.sticker.emojicon.Emojix;
import com.drarezo.widget.McEmptyLayout;
import com.drarezo.widget.pullrefresh.header.LottiePullRefreshHeader;
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader;
import com.branoro.serviceno.adapter.ServiceListAdapter;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.rest.SNRestObserver;
import com.branoro.serviceno.rest.ServicePage;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.eventbus.rx.transformer.ResultTransformer;
import app.webview.WebviewQrcodeHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务号添加页面，分页展示全部服务号
 */

public class ServiceAddActivity extends SnBaseActivity {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recycleView;
    public ServiceListAdapter serviceListAdapter;
    public ServiceBean serviceBean;
    public McEmptyLayout emptyLayout;
    /**
     * The page last loaded. Load-more requests the page after it, and onSuccess sets it to the
     * page that loaded.
     */
    public int page = 1;
    //当前被添加的号码
    public ServiceInfo curAddServiceInfo = null;

    @Override
    public void afterCreateView(@Nullable View view) {
        // The join point is built before the body, and the finally block makes sure the helper is
        // notified even if wrapView throws.
        JoinPoint point = Factory.makeJP(afterCreateViewPoint, this, this, view);
        try {
            Emojix.wrapView(view);
        } finally {
            WebviewQrcodeHelper.getInstance().onAfterCreateView(point);
        }
    }

    public void afterViews() {
        disableToolbarElevation();
        serviceListAdapter = new ServiceListAdapter();
        serviceBean = ServiceBean.getInstance();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setRefreshHeader(new LottiePullRefreshHeader(getContext()));
        refreshLayout.setRefreshFooter(new McPullRefreshHeader(getContext()));
        // A refresh requests page 1 without the loading dialog; onSuccess then resets page to 1.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            handleData(1, false);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The next page is requested; the page advances only when it loads.
            handleData(page + 1, false);
        });

        serviceListAdapter.setOnItemClickListener(new ServiceListAdapter.OnItemClickListener() {
            @Override
            public void onButtonClick(ServiceListAdapter.Holder holder, ServiceInfo serviceInfo) {
                //关注
                curAddServiceInfo = serviceInfo;
                serviceBean.addSubscribe(curAddServiceInfo);
            }

            @Override
            public void onItemClick(ServiceListAdapter.Holder holder, ServiceInfo
                    serviceInfo) {
                Intent intent = new Intent(getContext(), ServiceDetailActivity.class);
                intent.putExtra("sid", serviceInfo.getSid());
                intent.putExtra("serviceNo", serviceInfo);
                startActivity(intent);
            }

            @Override
            public void onSearchClick(RecyclerView.ViewHolder holder) {
                try {
                    Intent intent = new Intent();
                    // An implicit action built from the package name. If no activity handles it,
                    // startActivity throws, and the catch falls back to ServiceSearchActivity.
                    intent.setAction(getApplicationContext().getPackageName() + ".V5SearchActivity");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.putExtra("type_extra", 32);
                    startActivity(intent);
                } catch (Exception e) {
                    MLog.e(e);
                    startActivity(new Intent(ServiceAddActivity.this, ServiceSearchActivity.class));
                }
            }
        });

        recycleView.setAdapter(serviceListAdapter);
        emptyLayout.bindAdapter(serviceListAdapter);

        // Only the initial load shows the loading dialog.
        handleData(1, true);
    }

    @Override
    public int getActionBarTitle() {
        return R.string.service_add;
    }

    public void handleData(final int pageNo, boolean showLoading) {
        // Without a uid nothing is requested, so the list and the page counter stay unchanged.
        if (TextUtils.isEmpty(getLastUid())) {
            return;
        }

        // Fetched on the io scheduler. The dialog shows on subscribe, bindToLifecycle ties the
        // request to the activity lifecycle, and results arrive on the main thread.
        serviceBean.getSnRestClient()
                .getServiceAll(pageNo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (showLoading) {
                            ServiceAddActivity.this.showLoading();
                        }
                    }
                })
                .compose(new ResultTransformer<>())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doOnTerminate runs on both success and error, so the dialog is hidden
                        // either way.
                        hideTipsDialog();
                    }
                })
                .subscribe(new SNRestObserver<Result<ServicePage>>() {
                    @Override
                    public void onFailed(Throwable ex) {
                        MLog.e(ex);
                        // Failure passes an empty list. On page 1 this clears the list; on later
                        // pages it appends nothing but still finishes load-more. page is not
                        // changed, so the next load-more retries the same page.
                        refreshView(Collections.<ServiceInfo>emptyList(), pageNo != 1);
                    }

                    @Override
                    public void onSuccess(final Result<ServicePage> result) throws Exception {
                        // With null data nothing is refreshed, and neither page nor the load-more
                        // state changes.
                        if (result.getData() == null) {
                            return;
                        }
                        // page 1 replaces the list and any other page appends. Example: with
                        // page=2, load-more asks for 3, appends it on success, then sets page to
                        // 3.
                        refreshView(result.getData().getList(), pageNo != 1);
                        // Load-more is switched off once the server reports no next page.
                        refreshLayout.setEnableLoadMore(result.getData().isHasNextPage());
                        page = pageNo;
                    }
                });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sn_activity_service_add);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pull_refresh_layout);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        emptyLayout = (McEmptyLayout) findViewById(R.id.empty_layout);
        // Registered before afterViews and unregistered in onDestroy, so events reach this
        // activity only while it exists.
        EventBus.getDefault().register(this);
        afterViews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //根据最新的状态更新服务号UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ServiceSubscribeChangeEvent event) {
        switch (event.getAction()) {
            case ADD:
                // Only an ADD for the item tapped here updates the row and opens chat. Any other
                // ADD event, or one arriving with no item tapped, closes this activity.
                if (curAddServiceInfo != null && TextUtils.equals(event.getServiceId(), curAddServiceInfo.getSid())) {
                    // The row index is looked up before the flag is set, and notifyItemChanged
                    // redraws that row with the subscribed state.
                    int i = serviceListAdapter.indexOfItem(curAddServiceInfo);
                    curAddServiceInfo.setHasSubed(true);
                    serviceListAdapter.notifyItemChanged(i);
                    //启动聊天
                    Intent intent = new Intent(this, ServiceChatActivity.class);
                    intent.putExtra("sid", curAddServiceInfo.getSid());
                    //用于标志是否需要发送欢迎语
                    intent.putExtra("need_welcome", true);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            case DELETE:
            // DELETE falls through to REFRESH, so both reload page 1.
            case REFRESH:
                //删除或刷新时重新加载第一页
                handleData(1, false);
                break;
            default:
                break;
        }
    }

    public void refreshView(final List<ServiceInfo> serviceMap, boolean loadMore) {
        // runOnUiThread runs the block at once when already on the UI thread, as it is for the
        // observer callbacks here.
        runOnUiThread(() -> {
            if (!loadMore) {
                serviceListAdapter.setData(serviceMap);
                refreshLayout.finishRefresh();
            } else {
                serviceListAdapter.addData(serviceMap);
                refreshLayout.finishLoadMore();
            }
            // This only turns the empty view on; nothing in this method hides it.
            if (serviceListAdapter.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Static join-point descriptor for afterCreateView, set up once in the static initializer
     * before any instance can use it.
     */
    public static JoinPoint.StaticPart afterCreateViewPoint = null;

    static {
        initAspectPoints();
    }

    public static void initAspectPoints() {
        // Builds the fixed method signature that Factory.makeJP combines with the instance and
        // view in afterCreateView.
        Factory factory = new Factory("ServiceAddActivity.java", ServiceAddActivity.class);
        afterCreateViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4",
                "afterCreateView", "com.branoro.serviceno.ServiceAddActivity", "android.view.View", "view", "",
                "void"), 73);
    }
}
