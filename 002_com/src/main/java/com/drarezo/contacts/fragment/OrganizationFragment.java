/*
 * Shows an organization tree as a drill-down list: a horizontal breadcrumb row inside a list
 * header, above a cursor-backed list of the current department's children. The list can also pick
 * users or departments in the choose modes. fetchData resets the request builder and the paging
 * storage, then navigates either to an explicit department id or to the current user's department.
 * navigateObservable refreshes the access list, resolves the user, builds the breadcrumb path and
 * loads the children cursor. Tapping a department calls spreadDept, which saves the old scroll
 * state and swaps in the new cursor. Near the end of a scroll, further pages load through the
 * shared mStorage and mBuilder, which fetchData must set before any load.
 */
package com.drarezo.contacts.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.drarezo.base.BaseApplication;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.contacts.activity.OrganizationActivity;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.contacts.adapter.OrganizationAdapter;
import com.drarezo.contacts.adapter.OrganizationTitleAdapter;
import com.drarezo.contacts.choose.McChooseFragment;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.search.V5SearchActivity;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.ResUtils;
import com.drarezo.widget.McSearchView;
import com.branoro.ConnectApplication;
import com.branoro.adapter.HeaderAdapter;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.DifferentBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.core.impl.Organization;
import com.branoro.events.HideSyncLoadingEvent;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationNode;
import com.branoro.model.OrganizationUser;
import com.branoro.model.PagerUserData;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.error.PageNotFoundException;
import com.branoro.rest.result.OrgObserver;
import com.branoro.widget.watermark.WaterContainer;

import app.contacts.organization.OrganizationApplyFunction;
import app.chat.ConnectTextBuilder;
import app.eventbus.config.ConfigManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as a selection fragment whose selection state lives in env(). It also observes access
 * changes, so refreshAccess can re-apply the list watermark.
 */
public class OrganizationFragment extends McChooseFragment implements UserAppAccess.Observer {

    /**
     * Modes below MODE_SELECT_DEPT list users and departments. MODE_SELECT_DEPT lists departments
     * only, and it also drops the last breadcrumb entry during navigation.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SELECT_SINGLE_USER = 1;
    public static final int MODE_SELECT_USER = 2;
    public static final int MODE_SELECT_DEPT = 3;

    public int mMode = MODE_NORMAL;
    public OrganizationAdapter mAdapter;
    public OrganizationTitleAdapter mTitleAdapter;
    @BindView(R.id.org_list)
    public RecyclerView orgList;
    public RecyclerView nodeTitle;
    @BindView(com.drarezo.contacts.R.id.search)
    public McSearchView searchView;
    /**
     * Cleared in notifyDataSetChanged once the selection count falls back to the original count.
     */
    public final HashSet<String> mSelectAllDeptIdSet = new HashSet<>();
    public OrganizationNode mCurrentNode;
    /**
     * Keeps the scroll state of each department that was left, so that returning to that
     * department can restore its list position.
     */
    public final ArrayMap<String, Parcelable> mStateMap = new ArrayMap<>(8);
    /**
     * Null until fetchData runs. getPage() > 0 gates next-page loading, and onDestroy destroys it.
     */
    public PagerUserData.Storage mStorage = null;
    public OrganizationUser mCurrentUser; //当前登录用户
    /**
     * Holds the single in-flight next-page load. spreadDept disposes it when the department
     * changes, so that a late page cannot overwrite the new list.
     */
    public OrgObserver<Cursor> mLoadNextPageTask = null;
    /**
     * Set after the offline warning has been shown once, so later offline checks stay silent
     * unless a page is missing.
     */
    public boolean mIgnoreTips = false;
    public OrgRequestHeaderBuilder mBuilder;
    public int mContactsType;
    public String navDeptId;
    public LinearLayoutManager mLinearLayoutManager;

    public static OrganizationFragment newInstance(int mode) {
        OrganizationFragment fragment = new OrganizationFragment();
        fragment.mMode = mode;
        return fragment;
    }

    /**
     * Leaves mMode at MODE_NORMAL, and fetchData navigates to this user's department.
     */
    public static OrganizationFragment newInstance(OrganizationUser mCurrentUser) {
        OrganizationFragment fragment = new OrganizationFragment();
        fragment.mCurrentUser = mCurrentUser;
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only once, then reused on later calls, so the bound
        // fields keep pointing at the same views.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.p_contacts_fragment_organization, container, false);
            ButterKnife.bind(this, fragmentView);
        }
        return fragmentView;
    }

    /**
     * Returns this for chaining. A non-empty id makes fetchData navigate by department id instead
     * of by user.
     */
    public OrganizationFragment deptId(String deptId) {
        this.navDeptId = deptId;
        return this;
    }

    @Override
    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // getInt returns 0 when "contactsType" is absent, so the default contacts type is 0.
        if (getArguments() != null) {
            mContactsType = getArguments().getInt("contactsType");
        }
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        orgList.setLayoutManager(mLinearLayoutManager);

        View header = getLayoutInflater().inflate(R.layout.p_contacts_recycle_header_organization, orgList, false);
        nodeTitle = header.findViewById(R.id.node_title);
        mTitleAdapter = new OrganizationTitleAdapter();
        // Tapping a breadcrumb removes the entry at that position only when more than one entry
        // exists. It then opens that department without running an afterAction.
        mTitleAdapter.setOnItemClickListener((holder, position, data) -> {
            if (mTitleAdapter.getItemCount() > 1) {
                mTitleAdapter.remove(position);
            }
            spreadDept((OrganizationDepart) data, null);
        });
        nodeTitle.setAdapter(mTitleAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        nodeTitle.setLayoutManager(linearLayoutManager);
        UserAppAccess.addObserver(getLifecycle(), this);
        mAdapter = new OrganizationAdapter(mMode, env());
        mAdapter.setOnItemClickListener(new OrganizationAdapter.OnItemClickListener() {
            @Override
            public void onCheckChange(RecyclerView.ViewHolder holder, @NonNull SelectedItem item, boolean isAdd) {
                if (isAdd) {
                    env().addSelected(item);
                } else {
                    env().removeSelected(item);
                }
            }

            @Override
            public void onClick(RecyclerView.ViewHolder holder, OrganizationNode node, @Nullable SelectedItem item) {
                if (item != null) {
                    env().setResult(item);
                } else if (node instanceof OrganizationDepart) {
                    // The breadcrumb is appended inside afterAction, which only runs on a
                    // successful load, so a failed load pushes no breadcrumb.
                    spreadDept((OrganizationDepart) node, () -> {
                        hideTipsDialog();
                        mTitleAdapter.add((OrganizationDepart) node);
                        nodeTitle.smoothScrollToPosition(mTitleAdapter.getItemCount());
                    });
                } else {
                    Intent intent = new Intent(getContext(), V5VCardActivity.class);
                    intent.putExtra("uid", node.getOrgId());
                    if (node instanceof OrganizationUser) {
                        BaseOrganizationUser u = (OrganizationUser) node;
                        intent.putExtra("appkey", u.getAppkey());
                        intent.putExtra("deptId", u.getDeptId());
                    }
                    startActivity(intent);
                }
            }
        });
        // Wrapping the list adapter with the header makes the breadcrumb row scroll as the first
        // row of orgList.
        HeaderAdapter headerAdapter = new HeaderAdapter(header, mAdapter);
        orgList.setAdapter(headerAdapter);
        // Setting animation durations to zero makes cursor swaps redraw at once, with no fade or
        // move effects.
        closeAnim(nodeTitle);
        closeAnim(orgList);

        // throttleFirst drops repeat taps within 100 ms. Normal mode opens search type 3. Select
        // modes pass the selection limits and use type 2 for department selection, otherwise 1.
        // They forward this fragment's arguments and start the search for result from the host
        // activity with request code 1.
        RxView.clicks(searchView).throttleFirst(100, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(o -> {
            if (mMode == MODE_NORMAL) {
                new V5SearchActivity.IntentBuilder(getContext()).type(3).start();
            } else {
                int type = (mMode == MODE_SELECT_DEPT) ? 2 : 1;
                Intent intent = new V5SearchActivity.IntentBuilder(getContext())
                        .minSelectedCount(env().minSelectedCount())
                        .maxSelectedCount(env().maxSelectedCount())
                        .selectActionType(env().getActionType())
                        .canChooseOwn(env().canChooseOwn())
                        .toSelect()
                        .multiSelect(env().isMultiple())
                        .type(type)
                        .get();
                if (getArguments() != null) {
                    intent.putExtras(getArguments());
                }
                getActivity().startActivityForResult(intent, 1);
            }
        });
        if (env() != null) env().forceMultiple();
        // Starts the next-page load when the last visible position is more than adapter count
        // minus 10. For example, with 50 items, position 41 triggers it because 41 > 40, provided
        // that storage still reports a page > 0.
        orgList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (mStorage != null && mLinearLayoutManager.findLastVisibleItemPosition() > (mAdapter.getItemCount() - 10) && mStorage.getPage() > 0) {
                    // Only one page load runs at a time; a new one starts only after the previous
                    // one has finished or been disposed.
                    if (mLoadNextPageTask == null || mLoadNextPageTask.isDisposed()) {
                        mLoadNextPageTask = new OrgObserver<Cursor>(getContext()) {
                            @Override
                            public void onFailed(Throwable e) {
                                MLog.e("Scroll down load page:" + e.getMessage());
                            }

                            @Override
                            public void onSuccess(Cursor cursor) throws Exception {
                                mAdapter.swapCursor(cursor);
                            }
                        };
                        // Pages always load for the node currently shown, which is cast to a
                        // department.
                        getChildrenCursorObservable(mBuilder, (OrganizationDepart) mCurrentNode)
                                .compose(bindToLifecycle())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(mLoadNextPageTask);
                    }
                }
            }
        });
        UserAppAccess.addObserver(getLifecycle(), this);
    }

    /**
     * Returns the given observable unchanged; the flag is ignored.
     */
    public static ObservableSource asObservableSource(Observable ob, Boolean f) throws Exception {
        return ob;
    }

    @Override
    public void fetchData() {
        // Each fetch starts with a fresh builder and fresh paging storage. The storage stores the
        // load exception for later checks only when contact numbers are hidden.
        mBuilder = OrgRequestHeaderBuilder.max();
        mStorage = new PagerUserData.Storage();
        mStorage.setThrowException(hideContactNumber());
        if (!TextUtils.isEmpty(navDeptId)) {
            // The second argument is true only in MODE_SELECT_DEPT, which makes navigateObservable
            // drop the last path element.
            navigateTo(navDeptId, mMode == MODE_SELECT_DEPT);
        } else {
            navigateTo(mCurrentUser, mMode == MODE_SELECT_DEPT);
        }
    }

    /**
     * Paged loading is used when numbers are hidden or the device is online; otherwise the full
     * children cursor loads at once.
     */
    @McAspect
    public boolean usePageLoad() {
        return hideContactNumber()
                || NetworkUtils.isConnected(requireContext());
    }

    /**
     * With false, navigateObservable keeps the whole path after the root rather than the root
     * alone.
     */
    @McAspect
    private boolean onlyRoot() {
        return false;
    }

    @McAspect
    public boolean showSearchLayout() {
        return false;
    }

    @McAspect
    private boolean showDepartmentCount() {
        return false;
    }

    /**
     * With false, the root is always placed first in the breadcrumb path.
     */
    @McAspect
    private boolean removeRoot() {
        return false;
    }

    /**
     * Returns true when the back press was consumed by moving up the breadcrumb. With one entry or
     * none it returns false so the caller can handle back.
     */
    public boolean goBack() {
        if (mTitleAdapter != null && mTitleAdapter.getItemCount() > 1) {
            int position = mTitleAdapter.getItemCount() - 2;
            mTitleAdapter.remove(position);
            spreadDept((OrganizationDepart) mTitleAdapter.getItem(mTitleAdapter.getItemCount() - 1), null);
            return true;
        }
        return false;
    }

    /**
     * Does nothing when the same department instance is already shown. Otherwise it saves the old
     * scroll state, switches mCurrentNode and cancels any page load before loading.
     */
    private void spreadDept(@NonNull OrganizationDepart dept, @Nullable Action afterAction) {
        if (mCurrentNode == dept) return;
        if (mCurrentNode != null) {
            mStateMap.put(mCurrentNode.getId(), mLinearLayoutManager.onSaveInstanceState());
        }
        mCurrentNode = dept;
        if (mLoadNextPageTask != null) mLoadNextPageTask.dispose();
        Observable<Cursor> observable = (mMode < MODE_SELECT_DEPT) ?
                getChildrenCursorObservable(mBuilder, dept) :
                ((Organization.getInstance(getContext()).getChildrenDeptCursor(dept, mContactsType)));
        // The loading tip shows on subscribe. Results arrive on the main thread because the
        // adapter and views are touched.
        observable
                .doOnSubscribe(d -> showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new OrgObserver<Cursor>(getContext()) {

                    @Override
                    public void onFailed(Throwable e) {
                        // Host-lookup, timeout and unknown-service errors get the network message;
                        // everything else gets the generic one. Either way, the error also goes to
                        // the select handler when env() exists.
                        if (e instanceof UnknownHostException || e instanceof java.net.SocketTimeoutException || e instanceof UnknownServiceException) {
                            showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.p_contacts_load_network_failed));
                        } else {
                            showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.p_contacts_load_failed));
                        }
                        MLog.e(e);
                        if (env() != null) env().getSelectHandler().onError(e);
                    }

                    @Override
                    public void onSuccess(Cursor cursor) throws Exception {
                        mAdapter.swapCursor(cursor);
                        // A department never visited before has no saved state, so ArrayMap.get
                        // returns null for it.
                        mLinearLayoutManager.onRestoreInstanceState(mStateMap.get(dept.getDeptId()));
                        // The 500 ms delay lets the breadcrumb row lay out before it scrolls to
                        // its end.
                        nodeTitle.postDelayed(() -> nodeTitle.smoothScrollToPosition(nodeTitle.getAdapter().getItemCount()), 500);
                        if (afterAction != null) {
                            afterAction.run();
                        }
                        hideTipsDialog();
                        checkPageDataError();
                    }
                });
    }

    @Override
    public void notifyDataSetChanged() {

        // A null original set counts as 0. For example, with 3 originally selected and 3 selected
        // now, the select-all set is cleared.
        int selected = env().getSelectedItemSet().size();
        int originalSelected = env().getOriginalSelectedItemSet() == null ? 0 : env().getOriginalSelectedItemSet().size();
        if (selected == originalSelected) {
            mSelectAllDeptIdSet.clear();
        }
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChange(@NonNull SelectedItem item) {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMultiMode(boolean isMultiMode) {
        notifyDataSetChanged();
    }

    /**
     * Fails with an error when the department list for the id is empty, which shows the generic
     * load-failed tip. Otherwise it builds a user holding only deptId. That user has no uid, so
     * navigateObservable uses it as given instead of fetching the logged-in user.
     */
    public void navigateTo(String deptId, boolean hasGroup) {
        navigateObservableSubscribe(
                Organization.getInstance(getContext())
                        .getDepartments(deptId)
                        .concatMap(organizationDeparts -> {
                            if (organizationDeparts.isEmpty()) {
                                return Observable.error(new Exception("organizationDeparts.isEmpty()"));
                            }
                            return Observable.just(organizationDeparts);
                        }).concatMap((Function<List<OrganizationDepart>, Observable<Cursor>>) organizationDeparts -> {
                            OrganizationUser user = new OrganizationUser();
                            user.setDeptId(deptId);
                            return navigateObservable(user, hasGroup);
                        }));
    }

    public void navigateTo(OrganizationUser curUser, boolean hasGroup) {
        // Skips navigation when the user's department already matches the node on screen.
        if (mCurrentNode != null && curUser != null && TextUtils.equals(curUser.getDeptId(), mCurrentNode.getOrgId())) return;
        navigateObservableSubscribe(navigateObservable(curUser, hasGroup));
    }

    public void navigateObservableSubscribe(Observable<Cursor> observable) {
        observable
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrgObserver<Cursor>(getContext()) {
                    @Override
                    public void onFailed(Throwable e) {
                        if (e instanceof UnknownHostException || e instanceof java.net.SocketTimeoutException || e instanceof UnknownServiceException) {
                            showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.p_contacts_load_network_failed));
                        } else {
                            showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.p_contacts_load_failed));
                        }
                        MLog.e(e);
                        if (env() != null) env().getSelectHandler().onError(e);
                    }

                    @Override
                    public void onSuccess(Cursor cursor) throws Exception {
                        mAdapter.swapCursor(cursor);
                        hideTipsDialog();
                        // A current node with a null id and an empty cursor means nothing is
                        // visible. The non-cancelable dialog's OK closes the screen only when the
                        // host is OrganizationActivity.
                        if (mCurrentNode.getId() == null && cursor.getCount() == 0) {
                            new AlertDialog.Builder(requireContext())
                                    .setMessage(R.string.p_contacts_no_org_permission)
                                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                        if (getActivity() instanceof OrganizationActivity) {
                                            getActivity().onBackPressed();
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                        checkPageDataError();
                    }
                });
    }

    @NonNull
    public Observable<Cursor> navigateObservable(OrganizationUser curUser, boolean hasGroup) {
        // notEmptyUid is true when curUser is null or has a uid. It is false only for a user with
        // an empty uid, such as the one navigateTo(deptId) builds.
        final boolean notEmptyUid = !(curUser != null && TextUtils.isEmpty(curUser.getUid()));
        Organization org = Organization.getInstance(requireContext());
        // Errors from the access request become an empty result, so navigation still continues
        // offline. A successful result is stored as JSON, and the organization cache is reset.
        return org.getOrgClient().getUserAccessList()
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(Observable.just(Result.empty()))
                .doOnNext(r -> {
                    if (r.isSuccess()) {
                        ConfigBean.getInstance().config("user_contacts_user_access", new Gson().toJson(r.getData()));
                        Organization.getInstance(requireContext()).reset();
                    }
                })
                .concatMap(accessList -> {
                    // Resolves the logged-in user. Without SDK user info, a request that needs a
                    // uid fails with IllegalArgumentException.
                    if (notEmptyUid && MucSdk.curUserInfo() != null) {
                        return Organization.getInstance(getContext())
                                .getUser5(mBuilder, MucSdk.empId(), MucSdk.appKey(), null)
                                .map(u -> {
                                    if (TextUtils.isEmpty(u.getDeptId())) {
                                        try {
                                            // Falls back to the first department in the SDK user
                                            // info. If that lookup throws, the error is logged and
                                            // deptId stays empty.
                                            u.setDeptId(MucSdk.curUserInfo().getUserDeptInfoList().get(0).getDeptId());
                                        } catch (Exception e) {
                                            MLog.e(e);
                                        }
                                    }
                                    return u;
                                });
                    }
                    if (notEmptyUid) {
                        throw new IllegalArgumentException("can not get user info");
                    }
                    return Observable.just(curUser);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showLoading())
                .concatMap((Function<OrganizationUser, Observable<List<OrganizationDepart>>>) user -> {
                    Observable<List<OrganizationDepart>> ob = Organization.getInstance(getContext())
                            .deptsAndEmpsInit(mBuilder, user, mContactsType);
                    // When the app's access list text differs from the organization's stored one,
                    // the access filter runs before the department path is used.
                    if (!TextUtils.equals(ConnectApplication.getInstance().getContactAccessList(),
                            Organization.getInstance(getContext()).getConfigContactAccess())) {
                        return Organization.getInstance(getContext())
                                .accessFilter()
                                .concatMap(new OrganizationApplyFunction(ob));
                    }
                    return ob;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(organizationDeparts -> {
                    List<OrganizationDepart> tempDepartments = new ArrayList<>();
                    // 根据策略获取根节点
                    if (removeRoot()) {
                        tempDepartments.addAll(organizationDeparts);
                    } else {
                        tempDepartments.add(Organization.getInstance(getContext()).getRoot());
                        if (!onlyRoot()) tempDepartments.addAll(organizationDeparts);
                    }
                    // Guarantees at least one element, so the final get(size - 1) cannot fail.
                    if (tempDepartments.isEmpty()) {
                        tempDepartments.add(Organization.getInstance(getContext()).getRoot());
                    }

                    // 删除多余的节点
                    if (hasGroup && tempDepartments.size() > 1) {
                        // For example, a path [root, A, B] with hasGroup becomes [root, A], and A
                        // is opened.
                        tempDepartments.remove(tempDepartments.size() - 1);
                    }
                    mTitleAdapter.setData(tempDepartments);
                    mTitleAdapter.notifyDataSetChanged();
                    nodeTitle.smoothScrollToPosition(tempDepartments.size());

                    // The last path element is the department whose children are loaded.
                    return tempDepartments.get(tempDepartments.size() - 1);
                })
                .observeOn(Schedulers.io())
                .flatMap(organizationNode -> {
                    // mCurrentNode is set here on the io thread, before the children query starts.
                    mCurrentNode = organizationNode;
                    if (mMode < MODE_SELECT_DEPT) {
                        return getChildrenCursorObservable(mBuilder, organizationNode);
                    } else {
                        return Organization.getInstance(getContext()).getChildrenDeptCursor(organizationNode, mContactsType);
                    }
                });
    }

    /**
     * The paged query reads its page index from mStorage, so fetchData must have created mStorage
     * first.
     */
    @NonNull
    private Observable<Cursor> getChildrenCursorObservable(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart dept) {
        if (usePageLoad()) {
            return Organization.getInstance(getContext())
                    .getChildrenCursorByPage(mStorage, builder, dept, mStorage.getPage(), mContactsType);
        } else {
            return Organization.getInstance(getContext())
                    .getChildrenCursor(builder, dept, mContactsType);
        }
    }

    private void closeAnim(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Leaving department selection clears any picked items before normal back handling.
        if (mMode == MODE_SELECT_DEPT) {
            if (env() != null) env().clearSelected();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The storage is released before the base teardown runs.
        if (mStorage != null) mStorage.destroy();
        super.onDestroy();
    }

    /**
     * Returns early when numbers are hidden. When online or already warned, it warns only if
     * storage recorded a PageNotFoundException. For example, the first offline check warns and
     * sets mIgnoreTips; a second offline check then warns only on that exception.
     */
    private void checkPageDataError() {
        boolean networkAvailable = NetworkUtils.isConnected(requireContext());
        if (hideContactNumber()) return;
        if (networkAvailable || mIgnoreTips) {
            if (mStorage == null) return;
            if (!(mStorage.getException() instanceof PageNotFoundException)) {
                return;
            }
        }
        if (!networkAvailable) {
            // 无网时只提示一次
            mIgnoreTips = true;
        }
        new AlertDialog.Builder(requireContext())
                .setMessage(com.drarezo.contacts.R.string.mc_org_page_data_error_tips)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private boolean hideContactNumber() {
        // Both conditions are needed: the integer resource flag must equal 1, and the config value
        // "show_user_private_info" must not be "true".
        return ResUtils.getIntegerByName(BaseApplication.getInstance(), "f_hide_contact_number", 0) == 1
                && !"true".equals(ConfigManager.getInstance().getValue("contacts_config", "show_user_private_info"));
    }

    /**
     * A finished sync reloads everything from scratch on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSyncFinish(HideSyncLoadingEvent event) {
        fetchData();
    }

    @Override
    public void refreshAccess() {
        // Does nothing unless the organization watermark feature is on. When access grants a
        // watermark, the text is built from the employee number and name; otherwise a null
        // drawable clears it.
        if (!DifferentBean.getInstance().showOrgWaterMark()) {
            return;
        }
        if (UserAppAccess.hasOrgWaterMark()) {
            WaterContainer.wrap(orgList, ConnectTextBuilder.buildDefaultConnectText(requireContext(), MucSdk.curUserInfo().getEmployeeNumber(), MucSdk.curUserInfo().getName()));
        } else {
            WaterContainer.wrap(orgList, (Drawable) null);
        }
    }
}
