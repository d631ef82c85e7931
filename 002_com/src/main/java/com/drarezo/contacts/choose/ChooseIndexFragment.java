/*
 * Builds the entry page of a contact/session picker: a recycler header with a search box and
 * shortcut rows, and below it a list of recent chats. On the first pass, doOnViewCreated looks up
 * the header views and sets their visibility from the SelectHandler. It also wires each click to
 * env(), which holds the selection set, the result and the fragment stack, and creates the
 * adapter. fetchData runs fetchSessionData, which loads recent sessions on the io thread, filters
 * them, replaces their placeholder users with organization records and appends the resulting items
 * to the adapter. fetchSessionData reads sidManager and mAdapter, which are assigned only in that
 * first doOnViewCreated pass.
 */
package com.drarezo.contacts.choose;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.contacts.adapter.LatestChatsAdapter;
import com.drarezo.contacts.choose.handler.SelectHandler;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.SessionSelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.contacts.fragment.OrganizationFragment;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.loader.SessionQuery;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.SessionFilterType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.rest.ImRestHelper;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.search.V5SearchActivity;
import com.drarezo.session.activity.PrivateGroupActivity;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.widget.sticky.layoutmanager.StickyHeadersLinearLayoutManager;
import com.branoro.adapter.HeaderAdapter;
import com.branoro.bean.ContactBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.core.impl.Organization;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.AppUtil;

import app.eventbus.im.api.manager.GroupManagerProvider;
import app.eventbus.im.api.manager.SessionManager2;
import app.eventbus.im.api.manager.ChatSessionManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChooseIndexFragment extends McChooseFragment implements UserAppAccess.Observer {
    /**
     * Bound by ButterKnife through ChooseIndexFragment_ViewBinding; the header fields below are
     * instead found by hand in doOnViewCreated and stay null until the first load.
     */
    @BindView(R.id.index_list)
    public RecyclerView indexList;
    public View searchView;
    public LinearLayout privateGroupCreateBtn;
    public LinearLayout selectDeptBtn;
    public LinearLayout organizationItem;
    public LinearLayout groupItem;
    public LinearLayout focusedItem;
    public LinearLayout fileTransferItem;
    public ImageView fileTransferCheck;
    /**
     * Classifies session ids as contact or group chat; it is assigned on the main thread in
     * doOnViewCreated and read on the io thread inside fetchSessionData.
     */
    public SidManager sidManager;
    public LatestChatsAdapter mAdapter;

    /**
     * Computed once from the original selection; it decides whether the private-group button is
     * shown and also gates the department button in refreshAccess.
     */
    public boolean showCreateGroupOption;

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so inflation and binding happen only on the first call and later
        // calls return the same view.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.p_contacts_fragment_choose_index, container, false);
            ButterKnife.bind(this, fragmentView);
        }
        return fragmentView;
    }

    /**
     * Sessions are loaded in three stages: filter and split, then match contacts against fresh
     * organization records, then turn sessions into list items. Any error reaching the observer is
     * only logged.
     */
    private void fetchSessionData() {
        Observable.fromCallable(() -> {
            List<IMSession> sessions = SessionManager2.getInstance().queryByAidType(0, SessionFilterType.ALL);
            List<IMSession> sessions1 = new ArrayList<>();
            // Removing through the iterator keeps the full list as the one returned later;
            // contacts are also copied into sessions1, which feeds the user lookup.
            Iterator<IMSession> iterator = sessions.iterator();
            while (iterator.hasNext()) {
                IMSession s = iterator.next();
                // A contact session is kept only if it is not the current user's own session and
                // has a non-empty name; for example, a nameless contact session is removed.
                if (sidManager.getType(s.getSid()) == SidType.CONTACT && !s.getUid().equals(MucSdk.uid()) && !TextUtils.isEmpty(s.getName())) {
                    sessions1.add(s);
                } else if (env().getSelectHandler().showRecentGroup() && sidManager.getType(s.getSid()) == SidType.GROUPCHAT) {
                    // 显示最近群
                } else {
                    iterator.remove();
                }
            }
            // first is the kept list (contacts plus any groups), and second holds only the
            // contacts.
            return new Pair<>(sessions, sessions1);
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .map(pair -> {

                    List<IMSession> users = pair.second;
                    int size = users.size();
                    String[] uids = new String[size];
                    // Both arrays use the contact count, and i advances even when the try block
                    // fails, so uids[i] and appKeys[i] always refer to the same session; a failed
                    // slot stays null.
                    String[] appKeys = new String[users.size()];
                    int i = 0;
                    for (IMSession session : users) {

                        try {
                            String appKey = null;
                            // If the last message was sent by the current user, its app key is
                            // used; otherwise the sender's app is used. With no message or an
                            // empty key, the user's own app key is the fallback.
                            if (session.getMessage() != null) {
                                if (TextUtils.equals(session.getMessage().getFId(), MucSdk.uid())) {
                                    appKey = session.getMessage().getApp_key();
                                } else {
                                    appKey = session.getMessage().getfApp();
                                }
                            }
                            if (TextUtils.isEmpty(appKey)) {
                                appKey = MucSdk.appKey();
                            }
                            OrganizationUser user = new OrganizationUser();
                            user.setUid(session.getUid());
                            user.setAppkey(appKey);
                            // The placeholder's tag stores the friend flag from ContactBean so it
                            // can be carried onto the fetched record below.
                            user.setTag(ContactBean.getInstance(getContext()).isFriend(session.getUid(), appKey));
                            // The placeholder on the session is what later links it to a fetched
                            // record through its uid@appkey key.
                            session.setTag(user);
                            uids[i] = session.getUid();
                            appKeys[i] = appKey;
                        } catch (Exception ignored) {
                        }
                        i++;
                    }


                    // With no contacts there is nothing to look up, and group sessions pass
                    // through unchanged.
                    if (size > 0) {
                        List<OrganizationUser> sessionUsers = null;
                        try {
                            // This blocks the io thread for at most 5 seconds; a timeout or
                            // failure goes to the catch, and the sessions keep their placeholder
                            // users.
                            sessionUsers = Organization.getInstance(requireContext()).getUsers(uids, appKeys, null).toFuture().get(5, TimeUnit.SECONDS);
                            Map<String, OrganizationUser> map = new HashMap<>();
                            for (OrganizationUser user : sessionUsers) {
                                // Only records in a valid state are kept, and the first record for
                                // a key wins. For example, two records for "u1@k1" leave only the
                                // first valid one.
                                String key = user.getUid() + "@" + user.getAppkey();
                                if (user.isValidState() && !map.containsKey(key)) {
                                    map.put(key, user);
                                }
                            }

                            Iterator<IMSession> iterator = pair.first.iterator();
                            while (iterator.hasNext()) {
                                IMSession s = iterator.next();

                                // Only contact sessions carry an OrganizationUser tag, so group
                                // sessions are skipped here.
                                if (s.getTag() instanceof OrganizationUser) {
                                    OrganizationUser old = (OrganizationUser) s.getTag();
                                    OrganizationUser replaceUser = map.get(old.getUid() + "@" + old.getAppkey());
                                    if (replaceUser != null) {
                                        // Moving the friend flag onto the fetched record keeps the
                                        // information gathered from ContactBean.
                                        replaceUser.setTag(old.getTag());
                                        s.setTag(replaceUser);
                                    } else {
                                        // A contact with no valid fetched record is dropped. For
                                        // example, if the lookup returns nothing for "u2@k1", that
                                        // session disappears from the list.
                                        iterator.remove();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            MLog.e(e);
                        }
                    }

                    return pair.first;
                })
                .map(sessionList -> {
                    List<SelectedItem> items = new ArrayList<>();

                    if (sessionList.isEmpty()) {
                        return items;
                    }

                    // The local category groups are read once and then used to flag every team
                    // found in the loop.
                    Collection<TeamInfo> localCategoryGroupList = GroupManagerProvider.getInstance().getLocalCategoryGroupList();
                    for (IMSession session : sessionList) {
                        SessionQuery.decorate(session);
                        SessionSelectedItem sessionSelectedItem = null;
                        session.serial();
                        // A group session becomes an item only when its team is found locally; a
                        // missing team or an exception skips that session silently.
                        if (sidManager.getType(session.getSid()) == SidType.GROUPCHAT) {
                            try {
                                TeamInfo team = GroupManagerProvider.getInstance().getTeam(session.getSid(), DataFetchType.LOCAL);
                                if (team != null) {
                                    // The team's tag is a Boolean telling whether the team is one
                                    // of the local category groups.
                                    team.setTag(localCategoryGroupList.contains(team));
                                    session.setTag(team);
                                    sessionSelectedItem = new SessionSelectedItem(session);
                                }
                            } catch (Exception ignored) {
                            }

                        } else {
                            sessionSelectedItem = new SessionSelectedItem(session);
                            // The contact item copies the session's tag, which is the fetched
                            // record or, after a failed lookup, the placeholder.
                            sessionSelectedItem.setTag(session.getTag());
                        }

                        if (sessionSelectedItem != null) {
                            items.add(sessionSelectedItem);
                        }
                    }

                    return items;
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<List<SelectedItem>>(requireContext().getApplicationContext()) {
                    @Override
                    public void onFailed(Throwable error) {
                        MLog.e(error);
                    }

                    @Override
                    public void onFinal() {
                        hideTipsDialog();
                    }

                    @Override
                    public void onSuccess(List<SelectedItem> selectedItems) throws Exception {
                        // New items are appended through addData rather than set as a replacement.
                        mAdapter.addData(selectedItems);
                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }
                });
    }

    /**
     * The item stored as the file-transfer row's tag is reused when present. Otherwise a new item
     * is built for the current user on each call, so selection checks compare a fresh object
     * against the set.
     */
    private UserSelectedItem getMyselfItem() {
        UserSelectedItem myselfItem = (UserSelectedItem) fileTransferItem.getTag();
        if (myselfItem == null) {
            OrganizationUser myself = new OrganizationUser();
            myself.setUid(MucSdk.uid());
            myself.setEmpId(MucSdk.empId());
            myself.setAppkey(MucSdk.appKey());
            myselfItem = new UserSelectedItem(myself);
        }
        return myselfItem;
    }

    @Override
    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The full setup runs only on the first load; later passes just refresh the check marks in
        // multi-select mode.
        if (isFirstLoad()) {
            // The observer is tied to the lifecycle, so access changes reach refreshAccess only
            // while the fragment is alive.
            UserAppAccess.addObserver(getLifecycle(), this);
            indexList.setLayoutManager(new StickyHeadersLinearLayoutManager<>(getContext()));
            // The header is inflated against indexList but not attached to it; HeaderAdapter shows
            // it above the list rows.
            View recyclerHeader = getLayoutInflater().inflate(R.layout.p_contacts_recycle_header_index, indexList, false);
            searchView = recyclerHeader.findViewById(R.id.search_view);
            privateGroupCreateBtn = recyclerHeader.findViewById(R.id.private_group_create_btn);
            selectDeptBtn = recyclerHeader.findViewById(R.id.select_dept_btn);
            organizationItem = recyclerHeader.findViewById(R.id.organization_item);
            groupItem = recyclerHeader.findViewById(R.id.group_item);
            focusedItem = recyclerHeader.findViewById(R.id.focused_item);
            fileTransferItem = recyclerHeader.findViewById(R.id.file_transfer_item);
            // The checkbox id comes from the contacts module's R class, not from the app R
            // imported above.
            fileTransferCheck = fileTransferItem.findViewById(com.drarezo.contacts.R.id.checkbox);

            // Only the first element of the original selection is examined. For example, null or
            // empty gives true, {SessionSelectedItem, ...} gives true, and {UserSelectedItem, ...}
            // gives false.
            showCreateGroupOption = env().getOriginalSelectedItemSet() == null || env().getOriginalSelectedItemSet().isEmpty() ||
                    (env().getOriginalSelectedItemSet().iterator().hasNext() && !(env().getOriginalSelectedItemSet().iterator().next() instanceof UserSelectedItem));

            handleLayoutView(recyclerHeader);
            SelectHandler selectHandler = env().getSelectHandler();
            // The private-group button is shown only when the handler allows it and
            // showCreateGroupOption is true.
            if (selectHandler.privateGroupVisible()) {
                if (showCreateGroupOption) {
                    privateGroupCreateBtn.setVisibility(View.VISIBLE);
                } else {
                    privateGroupCreateBtn.setVisibility(View.GONE);
                }
            } else {
                privateGroupCreateBtn.setVisibility(View.GONE);
            }
            fileTransferItem.setVisibility(selectHandler.supportFileTransfer() ? View.VISIBLE : View.GONE);
            selectDeptBtn.setVisibility(selectHandler.deptVisible() ? View.VISIBLE : View.GONE);
            organizationItem.setVisibility(selectHandler.orgVisible() ? View.VISIBLE : View.GONE);
            groupItem.setVisibility(selectHandler.groupVisible() ? View.VISIBLE : View.GONE);
            focusedItem.setVisibility(selectHandler.startVisible() ? View.VISIBLE : View.GONE);

            searchView.setOnClickListener(v -> {
                V5SearchActivity.IntentBuilder intentBuilder = new V5SearchActivity.IntentBuilder(getContext());

                int searchType = env().onlySelectUser() ? 1 : 5;
                Intent intent = intentBuilder.toSelect()
                        .multiSelect(env().isMultiple())
                        .minSelectedCount(env().minSelectedCount())
                        .maxSelectedCount(env().maxSelectedCount())
                        .selectActionType(env().getActionType())
                        .canChooseOwn(env().canChooseOwn())
                        .type(searchType)
                        .get();

                // This fragment's arguments are forwarded to the search screen. Because the
                // activity launches it, the result with request code 1 goes to the activity rather
                // than to this fragment.
                Bundle arguments = getArguments();
                if (arguments != null) {
                    intent.putExtras(arguments);
                }

                requireActivity().startActivityForResult(intent, 1);
            });

            privateGroupCreateBtn.setOnClickListener(v -> {
                // The same listener serves both the confirm button of the dialog and the direct
                // call below, which passes a null dialog.
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    Bundle extras = env().context().getIntent().getExtras();
                    String typeId = extras.getString("group_type_id", null);

                    // Creating a group needs a group type id from the host intent; without one, an
                    // error dialog is shown and nothing is started.
                    if (TextUtils.isEmpty(typeId)) {
                        // 创建群必须绑定一个类型Id
                        GroupMarkHelper.showTypeErrorDialog(env().context().getActivity());
                    } else {
                        // The type is checked on the chat pool. The filter drops a false answer
                        // after showing the error, so PrivateGroupActivity opens only when the
                        // type exists.
                        ImRestHelper.getInstance().groupTypeExist(typeId)
                                .subscribeOn(AppUtil.chatPool())
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(aBoolean -> {
                                    if (!aBoolean) {
                                        // 群类型不存在
                                        env().context().hideTipsDialog();
                                        GroupMarkHelper.showTypeErrorDialog(env().context().getActivity());
                                    }
                                    return aBoolean;
                                })
                                .subscribe(aBoolean -> {
                                    // The business type defaults to 0 when the host intent lacks
                                    // it.
                                    int businessType = extras.getInt("group_business_type", 0);

                                    Intent intent = new Intent(getContext(), PrivateGroupActivity.class);
                                    intent.putExtra("group_business_type", businessType);
                                    startActivity(intent);
                                }, throwable -> {
                                    MLog.e(throwable);
                                });
                    }
                };
                // When something is already selected, the user must confirm switching the creation
                // method first; otherwise the switch happens at once.
                if (env().getSelectedItemSet().size() > 0) {
                    new AlertDialog.Builder(requireContext())
                            .setTitle(R.string.p_contacts_switch_create_way)
                            .setMessage(R.string.p_contacts_switch_private_create_tip)
                            .setPositiveButton(R.string.p_contacts_action_switch_create, listener)
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                } else {
                    listener.onClick(null, 0);
                }
            });

            selectDeptBtn.setOnClickListener(v -> {
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    // The current selection is cleared before the department picker is pushed,
                    // which is why the dialog above asks for confirmation.
                    env().clearSelected();
                    ((BaseActivity) requireActivity()).setToolbarTitle(R.string.p_contacts_select_department);
                    OrganizationFragment organizationFragment = OrganizationFragment.newInstance(3);
                    env().addFragment(organizationFragment);
                };
                if (env().getSelectedItemSet().size() > 0) {
                    new AlertDialog.Builder(requireContext())
                            .setTitle(R.string.p_contacts_switch_create_way)
                            .setMessage(R.string.p_contacts_switch_dept_create_tip)
                            .setPositiveButton(R.string.p_contacts_action_switch_create, listener)
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                } else {
                    listener.onClick(null, 0);
                }
            });
            organizationItem.setOnClickListener(v -> {
                if (env().supportCustomTitle()) {
                    ((BaseActivity) requireActivity()).setToolbarTitle(R.string.p_contacts_organization);
                }
                // The sub-fragment mode depends on multi-select (2 when multiple, otherwise 1),
                // and this fragment's arguments are passed on.
                OrganizationFragment organizationFragment = OrganizationFragment.newInstance(env().isMultiple() ? 2 : 1);
                Bundle arguments = getArguments();
                if (arguments != null) {
                    organizationFragment.setArguments(arguments);
                }
                env().addFragment(organizationFragment);
            });

            groupItem.setOnClickListener(v -> {
                if (env().supportCustomTitle()) {
                    // The title depends on whether only users can be chosen from the groups.
                    if (env().onlySelectUser()) {
                        ((BaseActivity) requireActivity()).setToolbarTitle(R.string.p_contacts_select_from_groups);
                    } else {
                        ((BaseActivity) requireActivity()).setToolbarTitle(R.string.p_contacts_select_my_group);
                    }

                }
                GroupsFragment groupsFragment = GroupsFragment.newInstance();
                env().addFragment(groupsFragment);
            });

            focusedItem.setOnClickListener(v -> {
                if (env().supportCustomTitle()) {
                    ((BaseActivity) requireActivity()).setToolbarTitle(R.string.p_contacts_focused);
                }
                SpecialContactsFragment specialContactsFragment = SpecialContactsFragment.newInstance();
                env().addFragment(specialContactsFragment);
            });

            fileTransferItem.setOnClickListener(v -> {
                // In multi-select mode a tap toggles the user's own entry in the selection and
                // mirrors it on the checkbox; in single mode the own entry is returned as the
                // result at once.
                if (env().isMultiple()) {
                    UserSelectedItem myselfItem = getMyselfItem();
                    if (env().getSelectedItemSet().contains(myselfItem)) {
                        env().removeSelected(myselfItem);
                        fileTransferCheck.setSelected(false);
                    } else {
                        env().addSelected(myselfItem);
                        fileTransferCheck.setSelected(true);
                    }
                } else {
                    env().setResult(getMyselfItem());
                }
            });

            // mAdapter is still null at this point, so only the checkbox part of setMultiMode
            // takes effect here.
            setMultiMode(env().isMultiple());

            sidManager = ChatSessionManager.getInstance();
            mAdapter = new LatestChatsAdapter(env());
            // Check toggles in the list go straight into the shared selection held by env().
            mAdapter.setOnCheckChangeListener((holder, set, data, checked) -> {
                if (checked) {
                    env().addSelected(data);
                } else {
                    env().removeSelected(data);
                }
            });
            mAdapter.setOnItemClickListener((holder, data) -> {
                // When only users may be picked and a group row is tapped, its member list opens
                // and a tapped member becomes the result; any other row is returned as the result
                // directly.
                if (env().onlySelectUser() && !data.isUser()) {
                    GroupMemberFragment groupMemberFragment = GroupMemberFragment.newInstance(data.uniqueKey(), false);
                    groupMemberFragment.setOnMemberItemClickListener((holder1, data1) -> env().setResult(data1));
                    env().addFragment(groupMemberFragment);
                } else {
                    env().setResult(data);
                }
            });

            mAdapter.setFilterUser(env().onlySelectUser());



            // HeaderAdapter places the header view above mAdapter's rows.
            HeaderAdapter headerAdapter = new HeaderAdapter(recyclerHeader, mAdapter);
            indexList.setAdapter(headerAdapter);
        } else {
            if (env().isMultiple()) {
                // This refreshes the check marks, which may have changed in sub-fragments while
                // this page was hidden.
                mAdapter.notifyItemCheck();
            }
        }
    }

    @Override
    public void fetchData() {
        fetchSessionData();
    }

    @Override
    public void notifyDataSetChanged() {
        // The null check covers calls made before doOnViewCreated has created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyItemChange(@NonNull SelectedItem item) {
        if (mAdapter != null) {
            mAdapter.notifyItemChange(item);
        }
    }

    @Override
    public void refreshAccess() {
        // The department button is visible only when all three hold, and this can override the
        // visibility set in doOnViewCreated. For example, if department access is granted but
        // showCreateGroupOption is false, the button stays hidden.
        if (showCreateGroupOption && UserAppAccess.hasGroupWithDepartAccess() && env().getSelectHandler().deptVisible()) {
            selectDeptBtn.setVisibility(View.VISIBLE);
        } else {
            selectDeptBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMultiMode(boolean multiMode) {
        // Before the fragment is attached, the call is ignored entirely.
        if (!isAdded()) {
            return;
        }
        // Passing false neither hides the checkbox nor clears it; only the adapter is told.
        if (multiMode) {
            fileTransferCheck.setImageResource(R.drawable.mc_selector_checkbox);
            // The check state reflects whether the user's own item is already in the selection.
            fileTransferCheck.setSelected(env().getSelectedItemSet().contains(getMyselfItem()));
            fileTransferCheck.setVisibility(View.VISIBLE);
        }

        if (mAdapter != null) {
            mAdapter.setMultiple();
        }
    }


    @McAspect
    private void handleLayoutView(View view) {

    }

}
