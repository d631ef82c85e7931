/*
 * Shows the user's groups in three sections (starred, created by the user, joined), each backed by
 * its own GroupListAdapter and merged under a search header. getGroupData builds the section
 * adapters and the header off the main thread, then installs them on the RecyclerView. The
 * TeamListener callbacks then keep those adapters current, or reload the list entirely. Swipe
 * actions on a row lead to leave, dismiss, unstar or a coco dialog, each running off the main
 * thread. Every callback that edits an adapter first checks that the adapters exist, because they
 * stay null until the first load finishes.
 */
package com.drarezo.session.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.coco.CocoHelperKt;
import com.drarezo.contacts.adapter.GroupListAdapter;
import com.drarezo.contacts.adapter.GroupsAdapter;
import com.drarezo.contacts.choose.item.GroupSelectedItem;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.TeamLoadedListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.search.V5SearchActivity;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McEmptyLayout;
import com.drarezo.widget.adapter.MergeAdapter;
import com.drarezo.widget.sticky.layoutmanager.StickyHeadersLinearLayoutManager;
import com.drarezo.base.TipsDialogDelegate;
import com.branoro.adapter.HeaderAdapter;
import com.branoro.bean.DifferentBean;
import com.branoro.bean.ErrorTipBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.fragment.McBaseFragment;
import com.branoro.widget.watermark.WaterContainer;

import app.chat.ConnectTextBuilder;
import app.eventbus.im.api.manager.GroupManagerProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class GroupFragment extends McBaseFragment implements TeamListener, UserAppAccess.Observer {


    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Index 0 holds starred groups, index 1 groups the current user owns, and index 2 the other
     * groups. Each slot stays null until getGroupData's map step first runs, and every reload
     * replaces all three.
     */
    public GroupListAdapter[] groupsAdapters = new GroupListAdapter[3];
    public HeaderAdapter headerAdapter;

    /**
     * No arguments are set, so every instance starts in the same state.
     */
    public static GroupFragment newInstance() {
        GroupFragment f = new GroupFragment();
    
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The sticky-headers layout manager lets section titles stay pinned while their rows
        // scroll beneath them.
        recyclerView.setLayoutManager(new StickyHeadersLinearLayoutManager<>(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        getGroupData();
        // This listener is tied to getLifecycle(). Its failed callback hides the tips dialog, so a
        // failed team load does not leave the dialog on screen.
        MIMClient.registerListener(getLifecycle(), new TeamLoadedListener() {
            @Override
            public void success(List<TeamInfo> teamInfoList) {
                // The list itself arrives through getGroupData's own request.
            }

            @Override
            public void failed() {
                hideTipsDialog();//错误也结束？
            }
        });
        // Registers this fragment as the TeamListener whose callbacks below edit the adapters or
        // call getGroupData again.
        MIMClient.registerListener(getLifecycle(), this);
        // 水印
        refreshAccess();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册应用权限变更监听器
        UserAppAccess.addObserver(getLifecycle(), this);
    }

    /**
     * Each call fetches the groups again and builds new adapters. created, p2pJoined and
     * infoChange call it too, so the list is rebuilt rather than edited in place.
     */
    private void getGroupData() {
        // fromCallable runs getTeams on the io scheduler. showLoading fires when the chain is
        // subscribed, before the fetch begins.
        Observable.fromCallable(() -> GroupManagerProvider.getInstance().getTeams(DataFetchType.REMOTE))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .map(groups -> {
                    List<TeamInfo> myGroups = new ArrayList<>(); //我创建的群
                    List<TeamInfo> otherGroups = new ArrayList<>();//我加入的群
                    Collection<TeamInfo> categoryGroups;//收藏的群
                    try {
                        // Blocks the io thread until the remote starred list arrives. On any
                        // failure it logs the error and falls back to the local starred list, so
                        // the build still goes ahead.
                        categoryGroups = GroupManagerProvider.getInstance().getRemoteCategoryGroupList().toFuture().get();
                    } catch (Exception e) {
                        MLog.e(e);
                        categoryGroups = GroupManagerProvider.getInstance().getLocalCategoryGroupList();
                    }
                    for (TeamInfo group : groups) {
                        // The tag records whether the group is starred, using contains on the
                        // starred collection. For example, with starred {A} and groups [A, B], A
                        // gets true and B gets false.
                        group.setTag(categoryGroups.contains(group));
                        // A group counts as the user's own when its owner equals MucSdk.uid().
                        // Every other group, starred or not, goes to the joined list.
                        if (TextUtils.equals(group.getOwner(), MucSdk.uid())) {
                            myGroups.add(group);
                        } else {
                            otherGroups.add(group);
                        }
                    }
                    // The starred section gets a copy of categoryGroups. A starred group therefore
                    // also stays in its created or joined section.
                    groupsAdapters[0] = new GroupListAdapter(2, new ArrayList<>(categoryGroups));
                    groupsAdapters[1] = new GroupListAdapter(0, myGroups);
                    // The created and joined sections start with setCollapse(true); the starred
                    // section keeps its default.
                    groupsAdapters[1].setCollapse(true);
                    groupsAdapters[2] = new GroupListAdapter(1, otherGroups);
                    groupsAdapters[2].setCollapse(true);
                    GroupListAdapter.OnItemClickListener clickListener = new GroupListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(GroupListAdapter adapter, GroupsAdapter.ItemHolder holder, GroupSelectedItem entity) {

                        }

                        @Override
                        public void onTitleClickListener(GroupListAdapter adapter, int position, boolean isCollapsed, View view) {
                            // Scrolls a tapped section title toward mid-list. With a list 1000 px
                            // high, the centre is 500; a title whose top is at 800 gives an offset
                            // of 300. The list then scrolls by 300 px after 300 ms, but only when
                            // the offset is above 0 and isCollapsed is false.
                            Observable.just(view).map(v -> {
                                int centerY = recyclerView.getHeight() / 2;//获取中间位置
                                if (view.getTop() > centerY) {
                                    return view.getTop() - centerY;
                                }
                                return 0;

                            }).filter(offsets -> offsets > 0 && !isCollapsed)
                                    .doOnNext(offsets -> recyclerView.postDelayed(() -> recyclerView.smoothScrollBy(0, offsets), 300))
                                    .subscribe();

                        }
                    };
                    GroupListAdapter.OnSwipeClickListener onSwipeClickListener = new GroupListAdapter.OnSwipeClickListener() {
                        @Override
                        public boolean onClick(TeamInfo item, int type) {
                            // Returns true after showing the coco dialog for a coco group. Every
                            // other group returns false.
                            if (isCoco(item)) {
                                showCoCoDialog(item);
                                return true;
                            }
                            return false;
                        }

                        @Override
                        public void dismiss(TeamInfo item, int type) {
                            dismissGroup(item);
                        }

                        @Override
                        public void leave(TeamInfo item, int type) {
                            leaveGroup(item);
                        }

                        @Override
                        public void removeStar(TeamInfo item, int type) {
                            // Unstars the group off the main thread. IM errors with a code show
                            // their own message, and any other error shows the generic star-failed
                            // text.
                            GroupManagerProvider.getInstance().removeCategory(item).subscribeOn(Schedulers.io())
                                    .compose(bindToLifecycle())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnError(new ImExceptionConsumer() {
                                        @Override
                                        public void onError(String code, String message) {
                                            showTips(TipsDialogDelegate.TYPE_FAILED, message);
                                        }

                                        @Override
                                        public void onOtherError(Throwable throwable) {
                                            super.onOtherError(throwable);
                                            showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.p_session_star_group_failed));
                                        }
                                    })
                                    .subscribe();
                        }
                    };
                    groupsAdapters[0].setOnItemClickListener(clickListener);
                    groupsAdapters[1].setOnItemClickListener(clickListener);
                    groupsAdapters[2].setOnItemClickListener(clickListener);
                    groupsAdapters[0].setOnSwipeClickListener(onSwipeClickListener);
                    groupsAdapters[1].setOnSwipeClickListener(onSwipeClickListener);
                    groupsAdapters[2].setOnSwipeClickListener(onSwipeClickListener);
                    // Wraps the three section adapters under a search header row, and tapping that
                    // header opens group search. The HeaderAdapter is returned as the MergeAdapter
                    // that the observer installs.
                    headerAdapter = new HeaderAdapter(R.layout.view_mc_gray_common_search, groupsAdapters);
                    headerAdapter.getHeaderViewAdapter().setOnItemClickListener(view -> {
                        V5SearchActivity.searchGroup(getActivity());
                    });
                    return headerAdapter;

                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<MergeAdapter>(Objects.requireNonNull(getContext())) {
                    private void show(boolean isShow) {
                        // The empty layout and the list swap visibility. The list becomes
                        // INVISIBLE rather than GONE, so it keeps its layout while hidden.
                        final McEmptyLayout stateLayout = McEmptyLayout.bindTarget(recyclerView);
                        stateLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
                        stateLayout.setStateAppearance(0, getString(R.string.p_session_no_group_tip));
                        recyclerView.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        MLog.e(throwable);
                        // A failed load shows the empty layout, the same as having no groups.
                        show(true);
                    }

                    @Override
                    public void onSuccess(MergeAdapter dataAdapter) {
                        recyclerView.setAdapter(dataAdapter);
                        // The empty layout replaces the list only when the user is in no group:
                        // none made and none joined (a starred group is one of these).
                        show(groupsAdapters[1].getGroupList().isEmpty() && groupsAdapters[2].getGroupList().isEmpty());
                    }

                    @Override
                    public void onFinal() {
                        // Runs after onSuccess or onFailed and closes the dialog opened while
                        // loading.
                        hideTipsDialog();
                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }
                });
    }

    /**
     * True only when coco is enabled and the client custom JSON reads like {"coco":{"open":true}}.
     * If "coco" is missing, optJSONObject returns null and the next call throws. The catch then
     * logs it and the method returns false.
     */
    final boolean isCoco(TeamInfo item) {
        if (CocoHelperKt.isCocoEnabled()) {
            try {
                if (TextUtils.isEmpty(item.getClientCustom())) return false;
                return new JSONObject(item.getClientCustom()).optJSONObject("coco").optBoolean("open");
            } catch (Exception e) {
                MLog.e(e);
            }
        }
        return false;
    }

    private void refreshStarGroup(@NonNull TeamInfo group, boolean isStar) {
        // Does nothing before the first load, while the adapter slots are still null.
        if (groupsAdapters[0] == null || groupsAdapters[1] == null || groupsAdapters[2] == null) return;
        if (isStar) {
            groupsAdapters[0].add(group);
        } else {
            groupsAdapters[0].remove(group.getTeam_id());
        }
        // The created and joined sections get notifyItemStar rather than an add or remove, because
        // a starred group stays listed in them too.
        groupsAdapters[1].notifyItemStar(group, isStar);
        groupsAdapters[2].notifyItemStar(group, isStar);
    }

    final void showCoCoDialog(TeamInfo item) {
        try {
            // Reads the current user's member record from local data only. Any failure is logged,
            // and no dialog is shown.
            Member member = GroupManagerProvider.getInstance().getMember(item.getTeam_id(), MucSdk.uid(), MucSdk.appKey(), DataFetchType.LOCAL);
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.p_session_group_setting_coco_dialog)
                    .setPositiveButton(R.string.p_session_group_setting_coco, (di, i) -> CocoHelperKt.openSpace(getActivity(), item.getTeam_id(), member, "edit"))
                    .setNegativeButton(R.string.back, null)
                    .show();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    final void leaveGroup(TeamInfo group) {
        Observable.just(group)
                .filter(g -> {
                    if (GroupFragment.this.getActivity() != null) {
                        if (MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS) {
                            ToastUtils.showShort(GroupFragment.this.getActivity(), R.string.p_session_leave_group_failed);
                            return false;
                        }
                    }
                    return true;
                })
                .map(g -> GroupManagerProvider.getInstance().leave(g.getTeam_id(), MIMClient.getUsername()))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe(r -> {
                }, new ImExceptionConsumer() {
                    @Override
                    public void onError(String code, String message) {
                        if (GroupFragment.this.getContext() != null) {
                            ToastUtils.showShort(GroupFragment.this.getContext(), ErrorTipBean.getErrorMsg(GroupFragment.this.getAppContext(), code, message));
                        }
                    }
                });
    }

    final void dismissGroup(TeamInfo item) {
        Observable.just(item)
                .filter(g -> {
                    if (GroupFragment.this.getActivity() != null) {
                        if (MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS) {
                            ToastUtils.showShort(GroupFragment.this.getActivity(), R.string.p_session_dissmiss_group_failed);
                            return false;
                        }
                    }
                    return true;
                })
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnNext(g -> GroupManagerProvider.getInstance().dismiss(g.getTeam_id(), MIMClient.getUsername()))
                .subscribe(group -> {
                }, new ImExceptionConsumer() {
                    @Override
                    public void onError(String code, String message) {
                        if (GroupFragment.this.getContext() != null) {
                            ToastUtils.showShort(GroupFragment.this.getContext(), ErrorTipBean.getErrorMsg(GroupFragment.this.getContext(), code, message));
                        }
                    }
                });
    }




    @Override
    public void addStarGroup(@NonNull TeamInfo group) {
        // Defers the update until the calling thread's queue is idle, so that thread must have a
        // Looper. Returning false removes the idle handler after its one run, and runOnUiThread
        // then makes the adapter change on the main thread.
        Looper.myQueue().addIdleHandler(() -> {
            runOnUiThread(() -> {
                refreshStarGroup(group, true);
            });
            return false;
        });
    }

    @Override
    public void removeStarGroup(@NonNull TeamInfo group) {
        // Uses the same idle-then-UI-thread path as addStarGroup, with isStar false.
        Looper.myQueue().addIdleHandler(() -> {
            runOnUiThread(() -> {
                refreshStarGroup(group, false);
            });
            return false;
        });
    }

    @Override
    public void dismissed(String module, String creatorUserId, String teamId, String content) {
        if (groupsAdapters[0] != null)
            groupsAdapters[0].remove(teamId);
        if (groupsAdapters[1] != null)
            groupsAdapters[1].remove(teamId);
        if (groupsAdapters[2] != null)
            groupsAdapters[2].remove(teamId);
    }

    @Override
    public void quit(String team_id, String uid, String module, String content) {
        for (GroupListAdapter adapter : groupsAdapters) {
            // adapters are created only once the group list has loaded
            if (adapter != null)
                adapter.remove(team_id);
        }
    }

    @Override
    public void created(TeamInfo team) {
        // Reloads only while resumed. A team created while this fragment is paused shows up only
        // after the next reload.
        if (isResumed()) {
            getGroupData();
        }
    }

    @Override
    public void p2pJoined(TeamInfo team, IMMessage message) {
        if (isResumed()) {
            getGroupData();
        }
    }

    @Override
    public void infoChange(TeamInfo team) {
        // Reloads whether or not the fragment is resumed.
        getGroupData();
    }

    @Override
    public void refreshAccess() {
        // Wraps the root view with text built from the current user's employee number and name.
        // Nothing happens when showOrgWaterMark is false.
        if (DifferentBean.getInstance().showOrgWaterMark()) {
            WaterContainer.wrap(getView(), ConnectTextBuilder.buildDefaultConnectText(getContext(), MucSdk.curUserInfo().getEmployeeNumber(), MucSdk.curUserInfo().getName()));
        }
    }
}
