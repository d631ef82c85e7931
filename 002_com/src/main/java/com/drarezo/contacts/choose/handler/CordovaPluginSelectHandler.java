/*
 * Configures and completes a contact chooser from intent extras, which pick the index fragment,
 * seed the initial selection, set the title and toggle the star, org, group and file-transfer
 * entries. When the user confirms, handleResult or handleSingleSelect packs the selection into a
 * result Intent and finishes the activity. Departments and groups are returned as selected objects
 * directly. Users are first resolved by convertToUser on an IO thread, because it may block on
 * organization lookups. The selection lives in the ChooseEnv set and the SelectedViewModel, which
 * checkSelect, getOriginalSelectedItems and the result methods read or change.
 */
package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.ChooseIndexFragment;
import com.drarezo.contacts.choose.GroupsFragment;
import com.drarezo.contacts.choose.McChooseFragment;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.contacts.choose.item.GroupSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.SessionSelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.contacts.fragment.OrganizationFragment;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.branoro.core.impl.Organization;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import kotlin.collections.CollectionsKt;

public class CordovaPluginSelectHandler extends SelectHandler {

    /**
     * Intent extra keys read from the launching intent; EXTRA_SELECT_DEPT and EXTRA_SELECTED_GROUP
     * are also the result extra keys under which handleResult returns departments and groups.
     */
    public static final String EXTRA_SELECTED_DEPART_ID = "departIds";
    public static final String EXTRA_CONTACTS_TYPE = "contactsType";
    public static final String EXTRA_NAV_DEPT_ID = "navDeptId";
    public static final String EXTRA_SELECTED_DEPART_NAME = "departNames";
    public static final String EXTRA_SELECT_DEPT = "chooseDepart";
    public static final String EXTRA_SELECTED_GROUP = "chooseGroup";
    public static final String EXTRA_SELECTED_UID = "uids";
    public static final String EXTRA_SHOWN_ITEM = "shownItem";

    /**
     * Result extra key set by onError with the exception message; the result code is RESULT_OK
     * either way, so this key is how a failure shows up.
     */
    public static final String RESULT_ERROR_MSG = "msg";



    public CordovaPluginSelectHandler(@NonNull ChooseEnv env) {
        super(env);
    }

    /**
     * Blocks on lookups via toFuture().get(), so it must run off the main thread, as the Rx chains
     * in handleResult and handleSingleSelect arrange. Items with an empty uniqueKey are skipped,
     * as are items that are neither users nor sessions tagged with an OrganizationUser. Lookup
     * exceptions propagate to the caller's onFailed.
     */
    @NonNull
    private List<OrganizationUser> convertToUser(Collection<SelectedItem> items) throws ExecutionException, InterruptedException {
        List<OrganizationUser> results = new ArrayList<>();
        for (SelectedItem item : items) {
            if (!TextUtils.isEmpty(item.uniqueKey())) {
                BaseOrganizationUser userSimpleBase = null;
                if (item instanceof UserSelectedItem) {
                    userSimpleBase = ((UserSelectedItem) item).getUser();
                } else if (item instanceof SessionSelectedItem) {
                    SessionSelectedItem sessionSelectedItem = (SessionSelectedItem) item;
                    if (sessionSelectedItem.getTag() instanceof OrganizationUser) {
                        userSimpleBase = (BaseOrganizationUser) sessionSelectedItem.getTag();
                    } else {
                        continue;
                    }
                }else {
                    continue;
                }
                // A missing user or a blank name triggers a lookup: by employee id through
                // getUser5 when one is known, otherwise by the item's avatarKey as uid. A null
                // lookup result keeps the previous value.
                if (userSimpleBase == null || TextUtils.isEmpty(userSimpleBase.getName())) {
                    BaseOrganizationUser result = null;
                    if (userSimpleBase != null && !TextUtils.isEmpty(userSimpleBase.getEmpId())) {
                        result = Organization.getInstance(context()).getUser5(OrgRequestHeaderBuilder.max(), userSimpleBase.getEmpId(), item.appkey(), null)
                                .toFuture().get();
                    }else {
                        result = Organization.getInstance(context())
                                .getUser(OrgRequestHeaderBuilder.max(), item.avatarKey().toString(), item.appkey())
                                .toFuture().get();
                    }
                    if (result != null) {
                        userSimpleBase = result;
                    }
                }

                // Still no user after lookup: build a minimal one from avatarKey and appkey, so
                // each kept item yields one entry in iteration order.
                if (userSimpleBase == null) {
                    userSimpleBase = new OrganizationUser();
                    userSimpleBase.setUid(item.avatarKey().toString());
                    userSimpleBase.setAppkey(item.appkey());
                }
                results.add((OrganizationUser) userSimpleBase);
            }
        }
        return results;
    }

    /**
     * Department selection gives 3 and is checked before isSingle, which gives 1; otherwise 2. For
     * example, chooseDepart=true with isSingle=true still yields 3.
     */
    private int getOrgSelectMode(Bundle extras) {
        if (extras.getBoolean(EXTRA_SELECT_DEPT)) {
            return 3;
        } else if (extras.getBoolean("isSingle")) {
            return 1;
        }
        return 2;
    }

    private boolean isSelectDept(Bundle extras) {
        return extras.getBoolean(EXTRA_SELECT_DEPT);
    }

    private boolean isSelectGroup(Bundle extras) {
        return extras.getBoolean(EXTRA_SELECTED_GROUP);
    }

    /**
     * When the caller asked for at most one item, picking a new item first clears the selection,
     * so the new one replaces the old. Re-picking an already selected item leaves the set alone
     * for the base class to handle. A missing maxSelectedCount reads as 0 and skips this.
     */
    @Override
    public boolean checkSelect(@NonNull SelectedItem item) {
        Bundle extras = context().getIntent().getExtras();
        if (extras != null && extras.getInt("maxSelectedCount") == 1) {
            if (!env().getSelectedItemSet().contains(item)) {
                env().clearSelected();
            }
        }
        return super.checkSelect(item);
    }

    @Override
    public int requestCode() {
        return 0;
    }

    /**
     * Department selection or any non-empty navDeptId opens the organization tree. This is checked
     * before the group flag, so it wins when both are set. The group list is returned without the
     * contactsType arguments; the other two fragments receive them, with 0 when the extra is
     * absent.
     */
    @Override
    public McChooseFragment getIndexFragment(@NonNull Bundle extras) {
        McChooseFragment fragment = null;
        Bundle args = new Bundle();
        args.putInt(EXTRA_CONTACTS_TYPE, extras.getInt(EXTRA_CONTACTS_TYPE));
        if (isSelectDept(extras) || !TextUtils.isEmpty(extras.getString(EXTRA_NAV_DEPT_ID))) {
            // deptId is null here when only chooseDepart is set.
            OrganizationFragment organizationFragment = OrganizationFragment.newInstance(getOrgSelectMode(extras))
                    .deptId(extras.getString(EXTRA_NAV_DEPT_ID));
            fragment = organizationFragment;
        } else if (extras.getBoolean(EXTRA_SELECTED_GROUP, false)) {
            return GroupsFragment.newInstance();
        } else {
            fragment = new ChooseIndexFragment();
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Seeds the selection from the uids and departIds extras into the activity's
     * SelectedViewModel, passing the cancelAble flag through. It returns the view model's
     * read-only set even when neither key is present.
     */
    @Nullable
    @Override
    public Set<SelectedItem> getOriginalSelectedItems(Bundle extras) {
        SelectedViewModel selectedViewModel = SelectedViewModel.attachViewModelProvider(context());
        if (extras.containsKey(EXTRA_SELECTED_UID)) {
            LinkedHashSet<SelectedItem> selectedItems = new LinkedHashSet<>();
            // Entries may be OrganizationUser objects, which get the SDK appkey when theirs is
            // empty, or plain uid strings turned into compact items; other types are ignored. A
            // null or empty list still calls setSelectedItems with an empty set.
            ArrayList<?> list = (ArrayList<?>) extras.getSerializable(EXTRA_SELECTED_UID);
            if (list != null && !list.isEmpty()) {
                for (Object object : list) {
                    if (object instanceof OrganizationUser) {
                        OrganizationUser user = (OrganizationUser) object;
                        if (TextUtils.isEmpty(user.getAppkey())) {
                            user.setAppkey(MucSdk.appKey());
                        }
                        selectedItems.add(new UserSelectedItem(user));
                    } else if (object instanceof String) {
                        selectedItems.add(UserSelectedItem.compact(object.toString()));
                    }
                }
            }
            selectedViewModel.setSelectedItems(selectedItems, extras.getBoolean("cancelAble"));
        }

        if (extras.containsKey(EXTRA_SELECTED_DEPART_ID)) {
            LinkedHashSet<SelectedItem> selectedItems = new LinkedHashSet<>();
            ArrayList<String> list = extras.getStringArrayList(EXTRA_SELECTED_DEPART_ID);
            ArrayList<String> departNames = extras.getStringArrayList(EXTRA_SELECTED_DEPART_NAME);

            // departNames is read at the same index as departIds, so it must be present and at
            // least as long. Ids [a, b] with names [A, B] give items (a, A) and (b, B).
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    selectedItems.add(DeptSelectedItem.compact(list.get(i), departNames.get(i)));
                }
            }
            selectedViewModel.setSelectedItems(selectedItems, extras.getBoolean("cancelAble"));
        }

        return selectedViewModel.getReadOnlySelectedItems();
    }



    /**
     * When the shownItem bundle contains the key, its value overrides the base visibility of the
     * star entry; orgVisible and groupVisible follow the same pattern with org and group.
     */
    @Override
    public boolean startVisible() {
        Bundle extras = env().getIntent().getBundleExtra(EXTRA_SHOWN_ITEM);
        if (extras != null && (extras.containsKey("star"))) {
            return extras.getBoolean("star");
        }
        return super.startVisible();
    }

    @Override
    public boolean orgVisible() {
        Bundle extras = env().getIntent().getBundleExtra(EXTRA_SHOWN_ITEM);
        if (extras != null && extras.containsKey("org")) {
            return extras.getBoolean("org");
        }
        return super.orgVisible();
    }

    @Override
    public boolean groupVisible() {
        Bundle extras = env().getIntent().getBundleExtra(EXTRA_SHOWN_ITEM);
        if (extras != null && extras.containsKey("group")) {
            return extras.getBoolean("group");
        }
        return super.groupVisible();
    }

    /**
     * canChooseGroup drives this and onlySelectUser as opposites; without the extra, recent groups
     * are hidden and only users may be selected.
     */
    @Override
    public boolean showRecentGroup() {
        return env().getIntent().getBooleanExtra("canChooseGroup", false);
    }

    @Override
    public boolean onlySelectUser() {
        return !env().getIntent().getBooleanExtra("canChooseGroup", false);
    }

    /**
     * The fileTransfer key in shownItem takes precedence over the top-level supportFileTransfer
     * extra, which defaults to false.
     */
    @Override
    public boolean supportFileTransfer() {
        Bundle extras = env().getIntent().getBundleExtra(EXTRA_SHOWN_ITEM);
        if (extras != null && extras.containsKey("fileTransfer")) {
            return extras.getBoolean("fileTransfer");
        }
        return env().getIntent().getBooleanExtra("supportFileTransfer", false);
    }

    @Override
    public String title() {
        String title = env().getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? super.title() : title;
    }

    /**
     * The bundle flags pick the result form: departments first, then groups, then users.
     * Department and group results are returned at once and keep only items of the matching type,
     * so a department request holding user items returns just the departments.
     */
    @Override
    public void handleResult(Bundle bundle) {
        if (isSelectDept(bundle)) {
            ArrayList<Object> organizations = new ArrayList<>(env().getSelectedItemSet().size());
            for (SelectedItem selectedItem : env().getSelectedItemSet()) {
                if (selectedItem instanceof DeptSelectedItem) {
                    organizations.add(((DeptSelectedItem) selectedItem).getDept());
                }
            }
            Intent result = new Intent();
            result.putExtra(EXTRA_SELECT_DEPT, organizations);
            context().setResult(Activity.RESULT_OK, result);
            context().finish();
        } else if (isSelectGroup(bundle)) {
            ArrayList<GroupSelectedItem> groupItems = new ArrayList<>(env().getSelectedItemSet().size());
            for (SelectedItem selectedItem : env().getSelectedItemSet()) {
                if (selectedItem instanceof GroupSelectedItem) {
                    groupItems.add((GroupSelectedItem) selectedItem);
                }
            }
            Intent result = new Intent();
            result.putExtra(EXTRA_SELECTED_GROUP, groupItems);
            context().setResult(Activity.RESULT_OK, result);
            context().finish();
        }else {
            // Users need convertToUser, so it runs on the IO scheduler, with loading shown on
            // subscribe and hidden on termination and the chain bound to the activity lifecycle.
            // On failure the error is only logged and the screen stays open.
            Observable.fromCallable(() -> convertToUser(env().getSelectedItemSet()))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe((disposable -> {
                        context().showLoading();
                    }))
                    .doOnTerminate(() -> {
                        context().hideTipsDialog();
                    })
                    .compose(context().bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new McObserver<List<OrganizationUser>>(context()) {
                        @Override
                        public void onFailed(Throwable e) {
                            MLog.e(e);
                        }

                        @Override
                        public void onSuccess(List<OrganizationUser> organizationUsers) throws Exception {
                            // The result carries a success flag, the resolved users as JSON and a
                            // copy of the raw selected items.
                            Intent result = new Intent();
                            result.putExtra("EXTRA_CHOOSE_RESULT", true);
                            result.putExtra("EXTRA_CHOOSE_USER", new Gson().toJson(organizationUsers));
                            result.putExtra("EXTRA_CHOOSE_LIST", new ArrayList<>(env().getSelectedItemSet()));
                            context().setResult(Activity.RESULT_OK, result);
                            context().finish();
                        }

                        @Override
                        public void report(Context context, Throwable e) {

                        }
                    });
        }

    }

    /**
     * Acts only outside department mode, where a single pick returns nothing here. Otherwise the
     * one item goes through the same resolve-and-finish path as handleResult, with a one-element
     * EXTRA_CHOOSE_LIST.
     */
    @Override
    public void handleSingleSelect(SelectedItem selectedItem, Intent intent) {
        if (!isSelectDept(intent.getExtras())) {
            Observable.fromCallable(() -> convertToUser(Collections.singleton(selectedItem)))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe((disposable -> {
                        context().showLoading();
                    }))
                    .doOnTerminate(() -> {
                        context().hideTipsDialog();
                    })
                    .compose(context().bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new McObserver<List<OrganizationUser>>(context()) {
                        @Override
                        public void onFailed(Throwable e) {
                            MLog.e(e);
                        }

                        @Override
                        public void onSuccess(List<OrganizationUser> organizationUsers) throws Exception {
                            Intent result = new Intent();
                            result.putExtra("EXTRA_CHOOSE_RESULT", true);
                            result.putExtra("EXTRA_CHOOSE_USER", new Gson().toJson(organizationUsers));
                            result.putExtra("EXTRA_CHOOSE_LIST", CollectionsKt.arrayListOf(new SelectedItem[]{selectedItem}));
                            context().setResult(Activity.RESULT_OK, result);
                            context().finish();
                        }

                        @Override
                        public void report(Context context, Throwable e) {

                        }
                    });
        }
    }

    /**
     * Finishes with RESULT_OK, not a cancel code, so the caller must look for RESULT_ERROR_MSG; a
     * null exception yields an empty result Intent.
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        Intent result = new Intent();
        if (e != null) {
            result.putExtra(CordovaPluginSelectHandler.RESULT_ERROR_MSG, e.getMessage());
        }
        context().setResult(Activity.RESULT_OK, result);
        context().finish();
    }

    @Override
    public boolean useSelectedSetCount() {
        return true;
    }

}
