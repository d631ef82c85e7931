/*
 * Shows the workplace card list from stored modules. Favourite cards are kept, category cards are
 * kept only when their category still has entries, and a placeholder card is appended when no kept
 * id counts as non-native under isNativeCard. doOnViewCreated wires the list, the pull-to-refresh
 * header and the More button, then runs the first load through handlerData. handlerData queries on
 * an IO thread and hands the list to refreshView on the main thread. A RefreshModuleEvent reloads
 * at once while resumed, or sets mShouldDoRefreshData so that onResume reloads. Page visibility
 * reaches WeexCard from onResume, onStop and setUserVisibleHint.
 */
package com.drarezo.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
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
import com.drarezo.app.activity.CardEditActivityV3;
import com.drarezo.app.adapter.WorkplaceCardAdapterV3;
import com.drarezo.app.card.WeexCard;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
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

public class WorkplaceFragmentV3 extends McLazyFragment {
    /**
     * pull_refresh_layout is looked up in com.branoro.wrap.R, while the other three ids use this
     * app's R.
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
     * Assigned in doOnViewCreated before the first handlerData call, and used by refreshView on
     * each delivery.
     */
    public WorkplaceCardAdapterV3 workplaceCardAdapter;
    public ModuleBean moduleBean;
    public ModuleDao moduleDao;

    /**
     * Marks a reload that was missed while not resumed; handlerData clears it, so repeated events
     * still produce one reload on resume.
     */
    public boolean mShouldDoRefreshData = false;
    /**
     * Raised by a pull gesture and cleared by the next refreshView after it sends
     * WeexCard.notifyRefreshByUser.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 21 and 22 a grey status bar view is added, on 19, 20 and 23 and up a white
            // one, and below 19 none; each goes at index 0 of the title's parent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ((ViewGroup) cateTitle.getParent()).addView(StatusBarHelper.createStatusBarView(getActivity(), Color.rgb(189, 189, 189)), 0);
            } else {
                ((ViewGroup) cateTitle.getParent()).addView(StatusBarHelper.createStatusBarView(getActivity(), Color.WHITE), 0);
            }
        }

        cateTitle.setVisibility(View.VISIBLE);
        moduleBean = ModuleBean.getInstance(getContext());
        moduleDao = ModuleDao.getInstance(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // getContext casts the host to McBaseActivity, so hosting this fragment elsewhere throws
        // ClassCastException once the adapter asks for the context.
        workplaceCardAdapter = new WorkplaceCardAdapterV3() {
            @Override
            public McBaseActivity getContext() {
                return (McBaseActivity) WorkplaceFragmentV3.this.getContext();
            }

            @Override
            public Fragment getFragment() {
                return WorkplaceFragmentV3.this;
            }

            @Override
            public RecyclerView getRecyclerView() {
                return mRecyclerView;
            }
        };
        mRecyclerView.setAdapter(workplaceCardAdapter);
        // The 12 dp spacing is turned into pixels for the device density.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(getContext(), 12), LinearLayoutManager.VERTICAL));

        pullRefreshLayout.setEnableOverScrollBounce(false);
        pullRefreshLayout.setEnableOverScrollDrag(false);
        pullRefreshLayout.setRefreshHeader(new McPullRefreshHeader(getContext()));
        // The widget request does not update the list itself; the spinner stops when handlerData
        // next delivers and refreshView calls finishRefresh.
        pullRefreshLayout.setOnRefreshListener(refreshLayout -> {
            moduleGetWidgets(moduleBean);
            hasRefreshByUser = true;
        });

        // Only the first tap in any one-second window opens CardEditActivityV3, and stream errors
        // are logged.
        RxView.clicks(btnMore).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(getActivity(), CardEditActivityV3.class);
                startActivity(intent);
            }
        }, MLog::e);
        handlerData();
    }

    @Override
    public void fetchData() {
        if (moduleBean != null) {
            // Queued as an idle handler on the current looper. Returning false runs it once, and
            // it is skipped while moduleBean is still null.
            Looper.myQueue().addIdleHandler(() -> {
                moduleGetWidgets(moduleBean);
                return false;
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.RefreshModuleEvent event) {
        // The main-thread delivery keeps this check in step with onResume.
        if (isResumed()) {
            handlerData();
        } else {
            mShouldDoRefreshData = true;
        }
    }

    private void handlerData() {
        // Cleared first, so a paused-time event that arrives during the query raises it again for
        // the next onResume.
        mShouldDoRefreshData = false;
        // The database work, including the category lookups below, runs on an IO thread;
        // bindToLifecycle ends the stream with the lifecycle, and results reach refreshView on the
        // main thread.
        Flowable.fromCallable(() -> moduleDao.queryAll())
                .map(list -> {
                    List<ModuleInfo> moduleInfos = new ArrayList<>();
                    for (ModuleInfo moduleInfo : list) {
                        if (moduleInfo.isFavCard()) {
                            // Category cards are found by this id prefix and looked up by their
                            // name, and a null or empty result drops them. Example: a favourite
                            // category card named Tools stays only if
                            // queryForCategoryName("Tools") returns at least one row.
                            if (moduleInfo.getIdentifier().startsWith("com.drarezo.native.widgetcategory_")) {
                                List<ModuleInfo> cateInfolist = moduleDao.queryForCategoryName(moduleInfo.getName());
                                if (cateInfolist != null && cateInfolist.size() > 0) {
                                    moduleInfos.add(moduleInfo);
                                }
                            } else {
                                // Every other favourite card is kept without a lookup.
                                moduleInfos.add(moduleInfo);
                            }
                        }
                    }
                    return moduleInfos;
                })
                .map(WorkplaceFragmentV3::addEmptyCardIfAllNative)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshView, MLog::e);
    }

    // Appends a placeholder empty card when every card in the list is native.
    public static List addEmptyCardIfAllNative(List list) throws Exception {
        // An empty list counts as all native and gets the placeholder. Example:
        // [com.drarezo.native.ad, com.drarezo.native.app] gets the placeholder appended as a
        // third entry, and a list holding any other id is returned unchanged.
        boolean hasWeChatCard = false;
        for (Object o : list) {
            ModuleInfo m = (ModuleInfo) o;
            // Uses this class's isNativeCard, so category cards count as native: a list holding
            // only category cards still gets the placeholder.
            if (!isNativeCard(m.getIdentifier())) {
                hasWeChatCard = true;
                break;
            }
        }
        if (hasWeChatCard) {
        } else {
            // The placeholder is built from fixed values and added to the list passed in, which in
            // handlerData is the new ArrayList from the filter step.
            ModuleInfo mi = new ModuleInfo();
            mi.setIdentifier("com.drarezo.native.empty");
            mi.setShowCard(true);
            mi.setCardStatus(1);
            mi.setCardSeq(-100);
            list.add(mi);
        }

        return list;
    }

    /**
     * Native ids are exactly com.drarezo.native.ad, exactly com.drarezo.native.app, or anything
     * starting with com.drarezo.native.widgetcategory_. The placeholder com.drarezo.native.empty
     * is not counted as native.
     */
    public static boolean isNativeCard(String cardId) {
        // TextUtils.equals returns false for a null id, but the startsWith call below then throws
        // NullPointerException.
        if (TextUtils.equals(cardId, "com.drarezo.native.ad")) {
            return true;
        }
        if (TextUtils.equals(cardId, "com.drarezo.native.app")) {
            return true;
        }
        if (cardId.startsWith("com.drarezo.native.widgetcategory_")) {
            return true;
        }
        return false;
    }

    @McAspect
    private void moduleGetWidgets(ModuleBean moduleBean) {
        // Requests widgets via getWidgets; the visible list changes only when handlerData runs
        // again.
        moduleBean.getWidgets();
    }


    private void refreshView(List<ModuleInfo> moduleInfoList) {
        // Stops the pull animation on every delivery, including loads not started by a pull.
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
        // Catches up on the reload that onEvent deferred.
        if (mShouldDoRefreshData) {
            handlerData();
        }
        // Sends the visible notice only while this page holds the user-visible hint, and onStop
        // undoes it under the same check.
        if (getUserVisibleHint()) {
            WeexCard.notifyCardPageVisible(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getUserVisibleHint()) {
            WeexCard.notifyCardPageVisible(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The token update needs both a switch to visible and the fIdmToken build flag; WeexCard
        // hears about every change either way.
        if (isVisibleToUser && BuildConfigHelper.Companion.fIdmToken()) {
            MucSdk.getInstance().updateIdmToken();
        }
        WeexCard.notifyCardPageVisible(isVisibleToUser);
    }
}
