/*
 * Shows the workplace card list. Stored modules are read, favourite cards are kept, and a
 * placeholder card is added when none of them is non-native; the result goes to a card adapter
 * inside a pull-to-refresh RecyclerView. createView inflates and binds the layout, and
 * doOnViewCreated wires everything and runs the first load. Loads go through handlerData on an IO
 * thread and arrive in refreshView on the main thread. A RefreshModuleEvent reloads at once while
 * resumed, or sets mShouldDoRefreshData so that onResume reloads later. Pull-to-refresh and
 * fetchData ask moduleBean for widgets, and hasRefreshByUser carries a pull through to
 * refreshView.
 */
package com.drarezo.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.app.activity.CardEditActivity;
import com.drarezo.app.adapter.WorkplaceCardAdapter;
import com.drarezo.app.card.WeexCard;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.SizeUtils;
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader;
import com.branoro.activity.McBaseActivity;
import com.branoro.fragment.McLazyFragment;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.widget.SpaceItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.drarezo.statusbar.StatusBarHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkplaceFragmentV2 extends McLazyFragment
{
    /**
     * pullRefreshLayout comes from the com.branoro.wrap resource set, and the other three ids come
     * from this app's R.
     */
    @BindView(com.branoro.wrap.R.id.pull_refresh_layout)
    public SmartRefreshLayout pullRefreshLayout;
    @BindView(R.id.card_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.cate_title)
    public View cateTitle;
    @BindView(R.id.btn_more)
    public View btnMore;
    /**
     * Set in doOnViewCreated before handlerData first runs, so refreshView can use it on every
     * delivery.
     */
    public WorkplaceCardAdapter workplaceCardAdapter;
    public ModuleBean moduleBean;
    public ModuleDao moduleDao;

    /**
     * Set when a RefreshModuleEvent arrives while not resumed, and cleared at the start of each
     * handlerData, so several missed events lead to a single reload in onResume.
     */
    public boolean mShouldDoRefreshData = false;
    /**
     * Set by the pull gesture and consumed by the next refreshView, which sends
     * WeexCard.notifyRefreshByUser once and then clears it.
     */
    public boolean hasRefreshByUser = false;

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_app_workplace_home_v2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.doOnViewCreated(view, savedInstanceState);
        // Inserts a status bar view at index 0 of the title's parent. It is grey on API 21 and 22
        // and white on 19, 20 and 23 and up, and nothing is added below 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP&&Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
                ((ViewGroup) cateTitle.getParent()).addView(StatusBarHelper.createStatusBarView(getActivity(), Color.rgb(189,189,189)),0);
            }else {
                ((ViewGroup) cateTitle.getParent()).addView(StatusBarHelper.createStatusBarView(getActivity(),Color.WHITE),0);
            }
        }

        cateTitle.setVisibility(View.VISIBLE);
        moduleBean = ModuleBean.getInstance(getContext());
        moduleDao = ModuleDao.getInstance(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the host, the fragment and the list through these overrides. getContext
        // casts, so a host that is not a McBaseActivity throws ClassCastException when the adapter
        // calls it.
        workplaceCardAdapter = new WorkplaceCardAdapter() {
            @Override
            public McBaseActivity getContext() {
                return (McBaseActivity) WorkplaceFragmentV2.this.getContext();
            }

            @Override
            public Fragment getFragment() {
                return WorkplaceFragmentV2.this;
            }

            @Override
            public RecyclerView getRecyclerView() {
                return mRecyclerView;
            }
        };
        mRecyclerView.setAdapter(workplaceCardAdapter);
        // A 12 dp gap between cards, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(getContext(), 12), LinearLayoutManager.VERTICAL));

        pullRefreshLayout.setEnableOverScrollBounce(false);
        pullRefreshLayout.setEnableOverScrollDrag(false);
        pullRefreshLayout.setRefreshHeader(new McPullRefreshHeader(getContext()));
        // The header keeps spinning until refreshView calls finishRefresh, which happens only when
        // handlerData next delivers a list.
        pullRefreshLayout.setOnRefreshListener(refreshLayout -> {
            moduleGetWidgets(moduleBean);
            hasRefreshByUser = true;
        });

        // throttleFirst keeps the first tap and drops taps for the next second, so a quick double
        // tap opens the edit screen once; stream errors go to MLog.e.
        RxView.clicks(btnMore).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(getActivity(), CardEditActivity.class);
                startActivity(intent);
            }
        }, MLog::e);
        handlerData();
    }

    @Override
    public void fetchData() {
        if (moduleBean != null) {
            // Runs when this thread's message queue goes idle. Returning false removes the
            // handler, so each fetchData call sends one request, and nothing is sent before
            // doOnViewCreated sets moduleBean.
            Looper.myQueue().addIdleHandler(() -> {
                moduleGetWidgets(moduleBean);
                return false;
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.RefreshModuleEvent event) {
        // EventBus delivers this on the main thread, so the resumed check and the flag write
        // cannot interleave with onResume.
        if (isResumed()) {
            handlerData();
        } else {
            mShouldDoRefreshData = true;
        }
    }

    private void handlerData() {
        // Cleared before the query starts, so an event that arrives during the query while paused
        // sets it again and causes another reload on resume.
        mShouldDoRefreshData = false;
        // The query and the filter run on an IO thread, and bindToLifecycle ends the stream at the
        // matching lifecycle event. Example: rows A (favourite) and B (not favourite) give [A]; if
        // A is native, the placeholder is appended, giving [A, empty].
        Flowable.fromCallable(() -> moduleDao.queryAll())
                .map(list -> {
                    List<ModuleInfo> moduleInfos = new ArrayList<>();
                    for (ModuleInfo moduleInfo : list) {
                        if (moduleInfo.isFavCard()) {
                            moduleInfos.add(moduleInfo);
                        }
                    }
                    return moduleInfos;
                })
                .map(WorkplaceFragmentV2::addEmptyCardIfAllNative)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshView, MLog::e);
    }

    // Appends a placeholder empty card when every card in the list is native.
    public static List addEmptyCardIfAllNative(List list) throws Exception {
        // Stops at the first id that MamSdk.isNativeCard rejects.
        boolean hasWeChatCard = false;
        for (Object o : list) {
            ModuleInfo m = (ModuleInfo) o;
            if (!MamSdk.isNativeCard(m.getIdentifier())) {
                hasWeChatCard = true;
                break;
            }
        }
        if (hasWeChatCard) {
        } else {
            // The placeholder fields are fixed values. list.add changes the list it is given,
            // which in handlerData is the new ArrayList built by the filter step.
            ModuleInfo mi = new ModuleInfo();
            mi.setIdentifier("com.drarezo.native.empty");
            mi.setShowCard(true);
            mi.setCardStatus(1);
            mi.setCardSeq(-100);
            list.add(mi);
        }

        return list;
    }

    @McAspect
    private void moduleGetWidgets(ModuleBean moduleBean) {
        // Only starts the widget request; the cards on screen change only when handlerData runs
        // again.
        moduleBean.getWidgetsWithCardInfo();
    }


    private void refreshView(List<ModuleInfo> moduleInfoList) {
        // Ends any running pull animation, whether or not this load came from a pull.
        pullRefreshLayout.finishRefresh();
        workplaceCardAdapter.setData(moduleInfoList);
        if (hasRefreshByUser) {
            WeexCard.notifyRefreshByUser();
            hasRefreshByUser = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Performs the reload that onEvent put off while the fragment was not resumed.
        if (mShouldDoRefreshData) {
            handlerData();
        }
        // Reports visibility only when this page holds the user-visible hint, which matches the
        // check in onStop.
        if(getUserVisibleHint()) {
            WeexCard.notifyCardPageVisible(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(getUserVisibleHint()) {
            WeexCard.notifyCardPageVisible(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            // The token update runs on every switch to visible, while WeexCard is told about both
            // directions.
            MucSdk.getInstance().updateIdmToken();
        }
        WeexCard.notifyCardPageVisible(isVisibleToUser);
    }
}
