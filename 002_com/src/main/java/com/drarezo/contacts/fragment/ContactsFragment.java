/*
 * Shows a lazily loaded contacts tab: a shared header of shortcuts (groups, organization,
 * subscriptions, search, file transfer, personal assistant) sits above one collapsible section per
 * contact group fetched from the organization service. A refresh runs refreshContactList, then
 * getDefaultContactsGroupById, then refreshView, which builds a ContactsAdapter per group and
 * swaps a new HeaderAdapter holding headerView into the RecyclerView. adapterDataObserver shows or
 * hides the empty layout using isContactsEmpty after each refresh. refreshAccess re-applies
 * access-dependent header entries when the tab becomes visible. doOnViewCreated must run before
 * any refresh completes, because it creates headerView, emptyAdapter and adapterDataObserver,
 * which refreshView uses.
 */
package com.drarezo.contacts.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;
import com.google.gson.Gson;
import com.drarezo.aop.IShowTipsAop;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.contacts.activity.OrganizationActivity;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.contacts.adapter.ContactsAdapter;
import com.drarezo.contacts.call.PersonAssistantUnUsedDialog;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.mrm.api.MrmSdk;
import com.drarezo.mrm.api.model.PersonAssistantAuthInfo;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.search.V5SearchActivity;
import com.drarezo.session.activity.GroupActivity;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.events.DeletePersonAssistantEvent;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.SizeUtils;
import com.drarezo.widget.McEmptyLayout;
import com.drarezo.widget.sticky.layoutmanager.StickyHeadersLinearLayoutManager;
import com.branoro.adapter.HeaderAdapter;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.ContactBean;
import com.branoro.bean.DifferentBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.connect.databinding.PContactsFragmentContactsBinding;
import com.branoro.core.impl.Organization;
import com.branoro.events.ContactChangeEvent;
import com.branoro.events.HideSyncLoadingEvent;
import com.branoro.fragment.McDialogFragment;
import com.branoro.fragment.McLazyFragment;
import com.branoro.glide.GlideUtil;
import com.branoro.model.ContactGroup;
import com.branoro.model.ContactUserMap;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.result.OrgObserver;
import com.branoro.serviceno.ServiceGroupActivity;
import com.branoro.widget.watermark.WaterContainer;

import com.jakewharton.rxbinding2.view.RxView;
import app.eventbus.rx.transformer.ResultTransformer;
import app.eventbus.analytics.EventTracker;
import app.chat.ConnectTextBuilder;
import app.eventbus.im.api.manager.ChatSessionManager;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ContactsFragment extends McLazyFragment implements IShowTipsAop, UserAppAccess.Observer {
    /**
     * Request code passed with startActivityForResult when a contact row opens its card;
     * onActivityResult here only forwards to super.
     */
    public static final int REQUEST_VCARD = 2001;

    /**
     * Set in createView; refreshAccess checks it for null because it can run before the view
     * exists.
     */
    public PContactsFragmentContactsBinding mBinding;
    /**
     * Adapter currently installed on the RecyclerView: either emptyAdapter or a HeaderAdapter
     * built by the latest successful refreshView.
     */
    public HeaderAdapter headerAdapter;
    /**
     * Header-only adapter with no sections, built once in doOnViewCreated and reused whenever a
     * refresh finds zero users.
     */
    public HeaderAdapter emptyAdapter;
    public View headerView;
    public McEmptyLayout emptyLayout;
    /**
     * Running total rebuilt by refreshView; reset to 0 before each pass and read in onSuccess to
     * choose the adapter. For example, groups with 3 and 0 users give 3, so a new HeaderAdapter is
     * built.
     */
    public int userCount;
    /**
     * Starts true so the first fetchData loads the list; HideSyncLoadingEvent sets it true again
     * while the fragment is not resumed.
     */
    public boolean refreshContactList = true;
    /**
     * Created in doOnViewCreated and called directly by refreshView, so it must exist before any
     * request returns.
     */
    public RecyclerView.AdapterDataObserver adapterDataObserver;
    /**
     * Last result from getBusinessEntrance. It stays null until the first success, and the
     * assistant row ignores clicks while it is null.
     */
    public PersonAssistantAuthInfo personAssistantAuthInfo;

    /**
     * Inflates the header without attaching it, because HeaderAdapter places it. Each click stream
     * is throttled for 500 ms, so a double tap within half a second opens only one screen.
     */
    private View createHeader() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.p_contacts_header, mBinding.recyclerView, false);

        RxView.clicks(view.findViewById(R.id.group_layout)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    EventTracker.track("contacts_enter_group", null);
                    startActivity(new Intent(getContext(), GroupActivity.class));
                });

        RxView.clicks(view.findViewById(R.id.organization_layout)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    EventTracker.track("contacts_enter_organization", null);
                    startActivity(new Intent(getContext(), OrganizationActivity.class));
                });

        RxView.clicks(view.findViewById(R.id.service_no_layout)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    EventTracker.track("contacts_enter_subscription", null);
                    ServiceGroupActivity.Companion.start(view.getContext(), UserAppAccess.hasIM_MPM_SUBSCRIBE());
                });

        // the search box opens the search as the tab's Search action does
        RxView.clicks(view.findViewById(R.id.search)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> V5SearchActivity.startWithShortcut(getContext()));

        handleHeaderView(view);
        return view;
    }

    @McAspect
    private void handleHeaderView(View view) {

    }

    /**
     * With isClick false, fills the header's assistant row with name, icon and visibility. With
     * isClick true, it refetches and then either offers to remove an unauthorised assistant or
     * opens its chat. Non-success results are ignored and errors are only logged.
     */
    private void getBusinessEntrance(boolean isClick) {
        MrmSdk.Companion.getLazyInstance().getRestClient(getContext())
                .getBusinessEntrance()
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        personAssistantAuthInfo = result.getData();
                        // Looks up the stored session id for the current user and the assistant's
                        // sid, then combines it with both app keys to get the sid used for the
                        // event or the chat.
                        String dbSid = ChatSessionManager.getInstance().getChatSid(MucSdk.uid(), personAssistantAuthInfo.getSid());
                        String sid = ChatSessionManager.getInstance().createUniqueSid(dbSid, MucSdk.appKey(), personAssistantAuthInfo.getAppKey());
                        if (isClick) {
                            if (!personAssistantAuthInfo.isAuth()) {
                                // When the user confirms this dialog, a DeletePersonAssistantEvent
                                // carrying sid is posted and the header row is hidden locally.
                                PersonAssistantUnUsedDialog.Companion.showUnUsedDialog(getActivity(), () -> {
                                    EventBus.getDefault().post(new DeletePersonAssistantEvent(sid));
                                    headerView.findViewById(R.id.person_assistant_layout).setVisibility(View.GONE);
                                });
                            } else {
                                //跳转到个人助理
                                V5ChatActivity.intent(getActivity())
                                        .sid(sid)
                                        .name(personAssistantAuthInfo.getsName())
                                        .appkey(personAssistantAuthInfo.getAppKey())
                                        .rollback(1)
                                        .extraMsg("isPersonAssistantChat", true)
                                        .uid(personAssistantAuthInfo.getSid())
                                        .start();
                            }
                        } else {
                            ((TextView) headerView.findViewById(R.id.person_assistant_name)).setText(personAssistantAuthInfo.getsName());
                            // The row is shown only for an authorised assistant, so an
                            // unauthorised one is reachable only after it has first been shown.
                            headerView.findViewById(R.id.person_assistant_layout).setVisibility(personAssistantAuthInfo.isAuth() ? View.VISIBLE : View.GONE);
                            GlideUtil.loadRobotImgUrl((ImageView) headerView.findViewById(R.id.assistant_image), personAssistantAuthInfo.getIcon(), false);
                        }
                    }
                }, e -> MLog.e(e.getMessage()));
    }


    /**
     * Loads the contact groups. On success the data goes to refreshView on the UI thread and, when
     * non-null, is cached as JSON under "user_contacts". On failure refreshView(null) only updates
     * the empty state and stops the spinner. onFinal posts ChangeEvent in both cases.
     */
    private void getDefaultContactsGroupById() {
        Organization.getInstance(getContext()).getListContactsGroup(OrgRequestHeaderBuilder.max()).compose(bindToLifecycle()).subscribe(new OrgObserver<Result<List<ContactGroup>>>(getContext()) {

            @Override
            public void onSuccess(Result<List<ContactGroup>> listResult) {
                // A success with null data still reaches refreshView, which then takes the same
                // path as a failure.
                runOnUiThread(() -> refreshView(listResult.getData()));
                if (listResult.getData() != null) {
                    ConfigBean.getInstance().config("user_contacts", new Gson().toJson(listResult.getData()));
                }
            }

            @Override
            public void onFailed(Throwable e) {
                runOnUiThread(() -> refreshView(null));
            }

            @Override
            public void onFinal() {
                //请求结束，发送联系人变更事件
                EventBus.getDefault().post(new ContactChangeEvent.ChangeEvent());
            }
        });
    }

    /**
     * Returns true unless some ContactsAdapter section of the current headerAdapter has users.
     * That covers a null headerAdapter, emptyAdapter with no sections, and groups that all have
     * zero users.
     */
    private boolean isContactsEmpty() {
        if (headerAdapter != null) {
            for (RecyclerView.Adapter adapter : headerAdapter.getAdapters()) {
                if (adapter instanceof ContactsAdapter && ((ContactsAdapter) adapter).getUserCount() > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * fromCache true starts the refresh animation and requests 500 ms later, but does nothing
     * while a refresh is already running, so repeated events during one spinner cause one reload.
     * fromCache false requests at once; pull-to-refresh uses this because its spinner is already
     * showing.
     */
    private void refreshContactList(boolean fromCache) {
        if (fromCache) {
            if (!mBinding.refreshLayout.isRefreshing()) {
                mBinding.refreshLayout.autoRefresh();
                postDelayed(this::getDefaultContactsGroupById, 500);
            }
        } else {
            getDefaultContactsGroupById();
        }

    }

    /**
     * Maps each group to a configured ContactsAdapter, collects them with toList, and installs the
     * result on the main thread. A null list skips building and only refreshes the empty state and
     * the spinner.
     */
    private void refreshView(List<ContactGroup> list) {
        if (list != null) {
            userCount = 0;
            Observable.fromIterable(list).map(group -> {
                // Member count is the size of the group's contact map, or 0 when the map is null.
                if (group.getContactUserMaps() != null) {
                    group.setMembers(group.getContactUserMaps().size());
                } else {
                    group.setMembers(0);
                }

                final ContactsAdapter adapter = new ContactsAdapter(getContext());
                adapter.setGroup(group);
                adapter.setOnContactDelListener((contactUserMap, position) -> {
                    if (contactUserMap != null && getActivity() != null) {
                        // The confirmation names the user's cn when user details are present,
                        // otherwise the raw uid.
                        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(String.format(getString(R.string.del_contact_confirm), contactUserMap.getUser() != null ? contactUserMap.getUser().getCn() : contactUserMap.getUid())).setPositiveButton(com.branoro.wrap.R.string.confirm, (dialogInterface, i) -> {
                            requestDelete(contactUserMap, position);
                        }).setNegativeButton(com.branoro.wrap.R.string.cancel, null).create();
                        McDialogFragment.newInstance(dialog).show(getFragmentManager());
                    }
                });

                adapter.setOnItemClickListener((view, contactUserMap, position) -> {
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), V5VCardActivity.class);
                        intent.putExtra("uid", contactUserMap.getUid());
                        intent.putExtra("appkey", contactUserMap.getAppKey());
                        // An empty deptId is sent when the contact has no user details.
                        intent.putExtra("deptId", contactUserMap.getUser() != null ? contactUserMap.getUser().getDeptId() : "");
                        startActivityForResult(intent, REQUEST_VCARD);
                    }
                });
                adapter.setOnTitleClickListener((v, group1, position) -> {
                    Observable.just(v).map(view -> {
                        // Scrolls a tapped, expanded title toward the middle of the list. For
                        // example, list height 1000 and title top 700 give 700 − 500 = 200,
                        // scrolled after 200 ms; a title at top 400 gives 0 and is filtered out.
                        int halfHeight = mBinding.recyclerView.getHeight() / 2;
                        return v.getTop() > halfHeight ? v.getTop() - halfHeight : 0;
                    }).filter(integer -> {
                        return integer > 0 && !adapter.isCollapse();
                    }).doOnNext(integer -> mBinding.recyclerView.postDelayed(() -> mBinding.recyclerView.smoothScrollBy(0, integer), 200)).subscribe();
                });
                // Summed inside map, so the total is complete when toList emits to onSuccess.
                userCount += adapter.getUserCount();
                return adapter;
            }).toList().compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<ContactsAdapter>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(List<ContactsAdapter> adapters) {
                    if (userCount > 0) {
                        // Sections appear in the order of the groups returned by the server.
                        headerAdapter = new HeaderAdapter(headerView, adapters.toArray(new ContactsAdapter[list.size()]));
                    } else {
                        // Zero users across all groups falls back to the header-only adapter even
                        // when groups exist.
                        headerAdapter = emptyAdapter;
                    }

                    mBinding.recyclerView.setAdapter(headerAdapter);
                    // RecyclerView's adapter observable throws IllegalStateException when the same
                    // observer is registered twice, which happens when emptyAdapter is reused; the
                    // catch stops that from skipping onFinal.
                    try {
                        headerAdapter.registerAdapterDataObserver(adapterDataObserver);
                    } catch (Exception ignored) {

                    }
                    onFinal();
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    MLog.e(throwable);
                    onFinal();
                }

                // Runs after both success and error, so the empty layout is updated and the
                // spinner is stopped either way.
                void onFinal() {
                    adapterDataObserver.onChanged();
                    mBinding.refreshLayout.finishRefresh();
                }
            });
        } else {
            adapterDataObserver.onChanged();
            mBinding.refreshLayout.finishRefresh();
        }
    }

    /**
     * Removes the contact on the server, showing loading on subscribe and hiding it on
     * termination. On success it also removes the contact from local ContactBean and reloads the
     * groups. The last observeOn puts these callbacks on an IO thread, and
     * getDefaultContactsGroupById posts its view update back with runOnUiThread.
     */
    private void requestDelete(ContactUserMap contactUserMap, int position) {
        Organization.getInstance(getContext()).getOrgClient().removeContact(MucSdk.appKey(), MucSdk.uid(), contactUserMap.getUid(), contactUserMap.getAppKey()).subscribeOn(Schedulers.io()).compose(new ResultTransformer<>()).subscribeOn(AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> showLoading()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(this::hideTipsDialog).compose(bindToLifecycle()).observeOn(Schedulers.io()).subscribe(new McObserver<Result>(getContext()) {
            @Override
            public void onSuccess(Result result) {
                ContactBean.getInstance(getContext()).removeContact(contactUserMap.getUid(), contactUserMap.getAppKey());
                getDefaultContactsGroupById();
            }

            @Override
            public void onFailed(Throwable e) {
                MLog.e(e);
            }

            // Returning true marks failures of this request for a toast; report is left empty.
            @Override
            public boolean showToast(Throwable e) {
                return true;
            }

            @Override
            public void report(Context context, Throwable e) {

            }
        });
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = PContactsFragmentContactsBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    /**
     * Registers for access changes, bound to the lifecycle, and for EventBus; onDestroyView undoes
     * the EventBus registration. The header is built before the adapters and the empty layout,
     * because both use it or its measured height.
     */
    @Override
    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        UserAppAccess.addObserver(getLifecycle(), this);
        EventBus.getDefault().register(this);

        mBinding.recyclerView.setLayoutManager(new StickyHeadersLinearLayoutManager<>(getContext()));
        mBinding.recyclerView.setHasFixedSize(true);
        mBinding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        headerView = createHeader();
        // Both fields start as the same header-only adapter, so the header shows before any data
        // arrives.
        headerAdapter = emptyAdapter = new HeaderAdapter(headerView, new RecyclerView.Adapter[0]);
        mBinding.recyclerView.setAdapter(headerAdapter);
        // Top padding equals the header's measured height, so the empty message sits below the
        // header rather than over it; the resize adds the mc_px_156 dimension to that height.
        emptyLayout = McEmptyLayout.bindTarget(mBinding.recyclerView)
                .padding(0, SizeUtils.getMeasuredHeight(headerView), 0, 0)
                .requestShowTargetView();
        emptyLayout.resize(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.getMeasuredHeight(headerView) + (int) getResources().getDimension(com.drarezo.contacts.R.dimen.mc_px_156));
        // Pull-to-refresh passes false, so it requests at once instead of waiting behind its own
        // running spinner.
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> refreshContactList(false));
        emptyLayout.setStateAppearance(0, R.string.p_contacts_no_contact, R.drawable.p_contacts_ic_empty_star);

        // Visible from the start and hidden only when onChanged finds an adapter with users.
        emptyLayout.setVisibility(View.VISIBLE);

        adapterDataObserver = new McEmptyLayout.SimpleAdapterDataObserver() {
            // Shows the empty layout when no adapter is set or no section has users.
            @Override
            public void onChanged() {
                if (mBinding.recyclerView.getAdapter() == null || isContactsEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        };
        // Fills the assistant row of the header; this is not a click.
        getBusinessEntrance(false);
    }

    /**
     * Pairs with the register in doOnViewCreated, so events stop reaching handlers that use this
     * view's binding.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Reloads only while the flag is set. The shown code never clears it, so each call reloads
     * through the spinner path.
     */
    @Override
    public void fetchData() {
        if (refreshContactList) {
            refreshContactList(true);
        }
    }

    @Override
    @McAspect
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears the menu first, so only this tab's items remain after inflation.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.p_contacts_menu_contacts_list, menu);
    }

    /**
     * Adding, annotating or removing a contact elsewhere reloads through the spinner path, which
     * skips the reload while a refresh is already running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactChangeEvent.AddContactEvent event) {
        refreshContactList(true);
    }

    /**
     * Same action as the header's search box.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull @NotNull MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            V5SearchActivity.startWithShortcut(getContext());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs when the tab becomes visible. It wraps the list in a watermark built from the user's
     * employee number and name when the org watermark is on, and shows the file-transfer row only
     * when showMyPc allows it. It also re-sets the assistant row's click listener, which refetches
     * with isClick true only after an earlier fetch succeeded.
     */
    @Override
    @McAspect
    public void refreshAccess() {
        if (mBinding != null && DifferentBean.getInstance().showOrgWaterMark()) {
            WaterContainer.wrap(mBinding.recyclerView, ConnectTextBuilder.buildDefaultConnectText(getContext(), MucSdk.curUserInfo().getEmployeeNumber(), MucSdk.curUserInfo().getName()));
        }
        if (headerView != null) {
            View fileTranLayout = headerView.findViewById(R.id.file_tran_layout);
            if (UserAppAccess.showMyPc()) {
                // The file-transfer row opens a chat with the user's own uid and app key.
                fileTranLayout.setVisibility(View.VISIBLE);
                //我的电脑
                RxView.clicks(fileTranLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
                    String automatonSID = MucSdk.uid() + BuildConfigHelper.sidDelimiter() + MucSdk.uid();// 与自己的会话sid由uid、分隔符、uid组成
                    V5ChatActivity.intent(getActivity())
                            .sid(automatonSID)
                            .name(getString(R.string.p_contacts_file_transfer))
                            .appkey(MucSdk.appKey())
                            .rollback(1)
                            .uid(MucSdk.uid())
                            .start();
                });
            } else {
                fileTranLayout.setVisibility(View.GONE);
            }
            //个人助理
            headerView.findViewById(R.id.person_assistant_layout).setOnClickListener(v -> {
                //先获取到数据再进行跳转
                if (personAssistantAuthInfo != null) getBusinessEntrance(true);
            });
        }
    }


    @Override
    public void showTips(boolean force) {

    }

    /**
     * Hiding the tab calls closeAllItems on every ContactsAdapter section. Showing it re-applies
     * access-dependent header state through refreshAccess.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (headerAdapter != null && headerAdapter.getAdapters() != null) {
                for (RecyclerView.Adapter adapter : headerAdapter.getAdapters()) {
                    if (adapter instanceof ContactsAdapter) ((ContactsAdapter) adapter).closeAllItems();
                }
            }
        } else {
            refreshAccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactChangeEvent.MemoEvent event) {
        refreshContactList(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactChangeEvent.RemoveContactEvent event) {
        refreshContactList(true);
    }

    /**
     * After a sync finishes, a resumed tab reloads at once; otherwise the flag is set, so the next
     * fetchData reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideSyncLoadingEvent event) {
        if (isResumed()) {
            refreshContactList(false);
        } else {
            refreshContactList = true;
        }
    }

    /**
     * Returns a fixed name instead of the default class-and-hash string.
     */
    @NotNull
    @Override
    public String toString() {
        return "ContactsFragment";
    }
}
