/*
 * Fragment that lists modules from the local database in a sticky-header RecyclerView and opens,
 * favorites, updates or shows details of a module when an item is clicked. Every reload goes
 * through handleData. It queries the effective modules on an IO thread, repairs module state first
 * if asked, and passes the list to refreshView on the main thread. EventBus handlers either update
 * one row's progress or start a reload. Pull-to-refresh asks ModuleBean to fetch widgets with card
 * info and does not reload the list itself.
 */
package com.drarezo.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.app.activity.ModuleDetailActivity;
import com.drarezo.app.adapter.AppListAdapter;
import com.drarezo.log.MLog;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.sticky.layoutmanager.StickyHeadersLinearLayoutManager;
import com.branoro.bean.ModuleUIHelper;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.WebHelper;
import com.branoro.fragment.McBaseFragment;
import com.branoro.fragment.McDialogFragment;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.event.DownloadInterruption;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.wrap.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用中心Fragment,平台店内列表和全部列表
 */
public class AppStoreFragment extends McBaseFragment implements AppListAdapter.OnItemClickListener {
    /**
     * Bundle key for the list type. onViewCreated reads it from getArguments(), so instances must
     * be made with newInstance, or getArguments() returns null and the read throws.
     */
    public static final String TYPE_ARG = "type";

    @BindView(com.gedc.waychat.R.id.recyclerView)
    public RecyclerView mRecyclerView;
    public AppListAdapter mAdapter;
    @BindView(R.id.pull_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_layout)
    public View emptyLayout;

    /**
     * Type value for the category list. Any other type gets a 5dp top padding on the list.
     */
    public static final int TYPE_CATEGORY = 1;

    public ModuleDao moduleDao;
    public ModuleBean moduleBean;

    /**
     * Reload without repairing state. It runs at start-up and from the failure, delete and refresh
     * event handlers.
     */
    public void handleData() {
        handleData(false);
    }

    public static AppStoreFragment newInstance(int type) {
        AppStoreFragment fragment = new AppStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_ARG, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.gedc.waychat.R.layout.fragment_app_store, container, false);
        // Binding here fills the @BindView fields, and onViewCreated uses them right after.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        int type = getArguments().getInt(TYPE_ARG);
        moduleDao = ModuleDao.getInstance(view.getContext());
        moduleBean = ModuleBean.getInstance(view.getContext());
        mAdapter = new AppListAdapter();
        mAdapter.setOnItemClickListener(this);
        if (type != TYPE_CATEGORY) { //为了好看，全部列表需要顶部padding一下
            mRecyclerView.setPadding(0, SizeUtils.dp2px(view.getContext(), 5.0F), 0, 0);
        }
        mRecyclerView.setLayoutManager(new StickyHeadersLinearLayoutManager<>(view.getContext()));
        // With change animations off, rows updated by repeated progress notifications are redrawn
        // in place and the default cross-fade is not replayed each time.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if(itemAnimator instanceof SimpleItemAnimator){
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }

        mRecyclerView.setAdapter(mAdapter);
        // The spinner is not stopped here. Only refreshView clears it, so it keeps spinning until
        // a later handleData delivers a result.
        mRefreshLayout.setOnRefreshListener(() -> moduleBean.getWidgetsWithCardInfo());
        handleData();

    }

    /**
     * When fixState is true, ModuleBean.fixState runs on the IO thread before the query. The
     * DownloadInterruption handler is the only caller that passes true.
     */
    public void handleData(boolean fixState) {
        Observable.create(emitter -> {
            if (fixState) {
                moduleBean.fixState();
            }
            // Observable.create has no type argument, so the list is emitted as Object and the
            // subscriber has to cast it back to List<ModuleInfo>. Any error is passed to MLog.e.
            emitter.onNext(moduleDao.queryForEffective());
            emitter.onComplete();

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(modules -> {
                    refreshView((List<ModuleInfo>) modules);
                }, MLog::e);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent moduleEvent) {
        // Progress events update only the affected row through the adapter and do not query the
        // database again.
        mAdapter.notifyItemProgress(moduleEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInterruption event) {
        // This reload repairs module state before querying.
        handleData(true);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleFailEvent event) {
        handleData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.ModuleDeleteEvent event) {
        handleData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.RefreshModuleEvent event) {
        handleData();
    }

    private void refreshView(List<ModuleInfo> moduleInfos) {
        // The unbind in AppStoreFragment_ViewBinding sets mRefreshLayout to null, so a result that
        // arrives after the bindings are cleared is ignored.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            // For a null or empty list the empty layout is shown and the list hidden. The adapter
            // keeps its previous modules in that case because setModules is not called.
            if (moduleInfos == null || moduleInfos.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.setModules(moduleInfos);
            }
        }

    }

    @Override
    public void onItemClick(View v, ModuleInfo info) {
        // The action button opens the module. The app name opens the module's H5 guide page when
        // it has a guide URL, and the detail screen otherwise. A click on any other view opens the
        // detail screen.
        switch (v.getId()) {
            case com.gedc.waychat.R.id.button:
                openModule(info);
                break;
            case com.gedc.waychat.R.id.app_name:
                if(!TextUtils.isEmpty(info.getH5GuideUrl())){
                    WebHelper.intent(mActivity).from(From.WEB).url(info.getH5GuideUrl()).userAgent(UserAgentType.AppStore).start();
                }else{
                    ModuleDetailActivity.start(getContext(), info);
                }
                break;
            default:
                ModuleDetailActivity.start(getContext(), info);
                break;
        }
    }

    private void openModule(ModuleInfo info) {
        // While a module is busy, a click only shows the installing toast and nothing else
        // happens.
        if (info.isBusy()) {
            ToastUtils.showShort(getAppContext(), com.gedc.waychat.R.string.app_installing);
            return;
        }
        // A module that is not a favorite is added to favorites, after a prompt when not on Wi-Fi.
        // A favorite in state 3 is opened, and a favorite in any other state is updated.
        if (!info.isFavorite()) {
            showUpdateTipsDialog((dialog, which) -> moduleBean.addFavorite(info));
        } else {
            if (info.getState() == 3) {
                ModuleUIHelper.handleModuleClick(requireActivity(), info);
            } else {
                moduleBean.update(info);
            }
        }
    }

    /**
     * On Wi-Fi the listener runs at once with a null dialog and button 0. Otherwise a dialog runs
     * the listener only from the download button, and cancel just closes it.
     */
    private void showUpdateTipsDialog(@NonNull DialogInterface.OnClickListener onClickListener) {
        if (NetworkUtils.isWifiConnected(getContext())) {
            onClickListener.onClick(null, 0);
        } else {
            McDialogFragment.newInstance(
                    new AlertDialog.Builder(getContext())
                            .setTitle(com.gedc.waychat.R.string.dialog_alert_title)
                            .setMessage(com.gedc.waychat.R.string.no_wifi_download_tips)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.download, onClickListener).create()
            ).show(getFragmentManager());
        }
    }
}
