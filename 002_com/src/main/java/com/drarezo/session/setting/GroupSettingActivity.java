/*
 * Drives the settings screen for one chat group, whose id arrives in the EXTRA_SID extra. onCreate
 * starts several RxJava loads on background schedulers: team info, members, assistants and the
 * star, sticky and mute states. Each result is applied to the view binding on the main thread. IM
 * team listeners re-run the team and member loads whenever this group changes. The current user's
 * role, found in the loaded member list, decides which admin rows, which exit or dismiss button
 * and which avatar actions appear. Fields such as members, currentMember, groupName and appKey are
 * filled by these loads and read later by click handlers, so a handler can run while they are
 * still null.
 */
package com.drarezo.session.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;
import com.google.android.material.appbar.AppBarLayout;
import com.drarezo.coco.CocoHelperKt;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.TeamManagerListener;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.log.MLog;
import com.drarezo.me.bean.PhotoPickerHelper;
import com.drarezo.mrm.api.MrmSdk;
import com.drarezo.mrm.api.model.GroupAssistantInfo;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.GroupAssistantActivity;
import com.drarezo.session.activity.GroupMemberActivity;
import com.drarezo.session.adapter.GroupSettingAssistantAdapter;
import com.drarezo.session.adapter.GroupSettingMemberAdapter;
import com.drarezo.session.bean.GroupAppBean;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.session.bean.MemberUserLiveDataKt;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.events.GroupAssistantFinishEvent;
import com.drarezo.session.events.GroupAssistantRefreshEvent;
import com.drarezo.session.roaming.RoamingFileActivity;
import com.drarezo.session.roaming.RoamingIndexActivity;
import com.drarezo.session.roaming.RoamingMediaActivity;
import com.drarezo.session.widget.AppbarZoomBehavior;
import com.drarezo.session.widget.pagermanager.PagerConfig;
import com.drarezo.session.widget.pagermanager.PagerGridLayoutManager;
import com.drarezo.session.widget.pagermanager.PagerGridSnapHelper;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.PhoneUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.SettingBean;
import com.branoro.connect.databinding.ActivityGroupSettingBinding;
import com.branoro.events.RecModeChangeEvent;
import com.branoro.fragment.McDialogFragment;
import com.branoro.fragment.McShareDialogFragment;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.McUri;
import com.branoro.glide.signature.GroupAvatarSignature;
import com.branoro.utils.AppUtil;
import com.branoro.utils.BitmapUtil;
import com.branoro.utils.GalleryUtil;
import com.branoro.utils.VCardUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import com.jakewharton.rxbinding2.view.RxView;
import app.eventbus.rx.transformer.ResultTransformer;
import com.drarezo.statusbar.StatusBarHelper;
import com.drarezo.base.TipsDialogDelegate;
import app.eventbus.analytics.EventTracker;
import app.eventbus.im.api.manager.GroupManagerProvider;
import app.eventbus.im.api.manager.MessageStore;
import app.eventbus.im.api.manager.SessionManager2;
import app.groupfile.GroupBulletinHelper;
import app.groupfile.FileShareHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 群设置页面
 */
public class GroupSettingActivity extends McBaseActivity {
    /**
     * Intent extra keys. onCreate reads only EXTRA_SID; EXTRA_NAME is rewritten when group info
     * changes, so intents copied from getIntent() carry the new name.
     */
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_SID = "sid";
    public static final String EXTRA_NAME = "name";
    /**
     * Member grid adapter created in initMembers; its item callbacks are replaced once the team
     * turns out to have coco open.
     */
    public GroupSettingMemberAdapter groupSettingMemberAdapter;
    /**
     * Recreated every time initAssistant runs, which includes after a failed assistant fetch.
     */
    public GroupSettingAssistantAdapter groupSettingAssistantAdapter;
    /**
     * Latest member list with group assistants removed, set by refreshWithCurrentMember. It stays
     * null until the first remote fetch returns, and the member row handlers do nothing while it
     * is null.
     */
    public List<Member> members;
    /**
     * Result of the last successful assistant fetch; handed to the assistant screen as a
     * Serializable extra only when non-null.
     */
    public List<GroupAssistantInfo> assistantInfoList;
    /**
     * Group id from the EXTRA_SID extra, used as both session id and team id in every lookup in
     * this class.
     */
    public String sid;
    /**
     * Taken from the "open" flag of the "coco" object in the team's client custom JSON; set back
     * to false when that parsing throws.
     */
    public boolean isCoco;
    public ActivityGroupSettingBinding mBinding;
    /**
     * Created in onCreate; avatar picking and onActivityResult both go through the same helper
     * instance.
     */
    public PhotoPickerHelper mPickerHelper;
    /**
     * The member whose account equals the IM username, found by refreshWithCurrentMember or looked
     * up lazily by the bulletin and file handlers.
     */
    public Member currentMember;
    /**
     * Filled by getGroup from team info and forwarded to the chat history and group file screens;
     * null until team info has loaded.
     */
    public String appKey;
    public String groupName;
    /**
     * Kept so MuteAdapter rows can dismiss the sheet after a choice is stored.
     */
    public McActionSheet muteSheet;
    public GroupAppBean groupAppBean;
    /**
     * Set to true when loaded team info is a department group, which makes onCreateOptionsMenu
     * leave out the QR code item; nothing here sets it back to false.
     */
    public boolean mIsDeptGroup = false;

    /**
     * Builder entry for opening this screen: chain sid, uid and name, then call start() or take
     * the Intent with get().
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void initStatusBar() {
        // Colors the status bar with the base class color and sets light mode; the collapse
        // listener added in getGroup recolors it later while scrolling.
        StatusBarHelper.setColor(this, getStatusBarColor());
        StatusBarHelper.setLightMode(this);

    }

    /**
     * Opens the contact chooser with every current member pre-selected so the user adds people on
     * top of the existing group. It expects members to be loaded already.
     */
    private void addMember() {

        // Each member is turned into a compact selection item from its account and account app,
        // off the main thread.
        Observable.fromCallable(() -> {
            ArrayList<SelectedItem> selectedItems = new ArrayList<>(members.size());
            for (Member member : members) {
                UserSelectedItem userSelectedItem = UserSelectedItem.compact(member.getAccount(), member.getAccountApp());
                selectedItems.add(userSelectedItem);
            }
            return selectedItems;
        }).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> showLoading()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new McObserver<ArrayList<SelectedItem>>(getContext()) {
            @Override
            public void report(Context context, Throwable e) {

            }

            @Override
            public void onFailed(Throwable e) {
                MLog.e(e);
            }

            @Override
            public void onSuccess(ArrayList<SelectedItem> selectedItems) {
                // The selection is stored in the view model attached to this activity before the
                // chooser starts, in action type 3 with forced multi-select for this sid.
                SelectedViewModel.attachViewModelProvider(getActivity()).setSelectedItems(selectedItems, false);
                ChooseActivity.intent(getActivity()).actionType(3).forceMulti(true).supportCustomerTitle(true).sid(sid).start();
            }

            @Override
            public void onFinal() {
                hideTipsDialog();
            }
        });
    }

    private void addMuteSwitchListener() {
        // Each switch change is handled off the main thread. The listener is attached only after
        // refreshMuteSwitch has set the initial state, so that initial setChecked does not write
        // anything back.
        mBinding.settingOptions.optionMuteSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> Observable.just(isChecked).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).doOnNext(checked -> {
            // The XOR is true only when the stored state differs from the switch. For example,
            // stored muted (true) with checked true gives false and nothing is written. Turning on
            // writes mode 1, turning off writes mode 0.
            if (SettingBean.getInstance().inMuteOrAid(this.sid) ^ checked) {
                SettingBean.getInstance().setTeamRecMode(this.sid, checked ? 1 : 0);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(checked -> mBinding.settingOptions.optionNotification.setVisibility(checked ? View.VISIBLE : View.GONE)));
    }

    /**
     * 复制群ID
     *
     * @param id 群ID
     */
    private void copyGroupId(String id) {
        // A single-entry sheet whose item is the copy string's resource id; getTitle turns that id
        // into text.
        McActionSheet.ListAdapter<Integer> adapter = new McActionSheet.ListAdapter<Integer>(R.string.p_contacts_vcard_sheet_copy) {
            @Override
            public String getTitle(Context context, Integer type) {
                return context.getString(type);
            }
        };
        adapter.setOnItemClickListener(new McActionSheet.OnItemClickListener<Integer>() {
            @Override
            public void onItemClick(McActionSheet actionSheet, McActionSheet.ItemHolder holder, Integer type) {
                // Copies the id passed in, which is the team id, then confirms with a toast.
                PhoneUtils.copy(getContext(), id);
                ToastUtils.showShort(getContext(), R.string.vcard_copy_success);
            }
        });
        McActionSheet actionSheet = new McActionSheet.Builder().setAdapter(adapter).build();
        actionSheet.show(getSupportFragmentManager());
    }

    private void deleteNetDiskFolder(String sid, String name) {
    }

    /**
     * Runs on the chat pool. True dismisses the group as the current user and then calls the
     * folder step with the name shown in the header; false leaves the group. The screen is not
     * closed here: the dismissed or quit listener finishes it when the team event for this sid
     * arrives.
     */
    private void dismissOrQuitGroup(boolean dismiss) {
        Observable.just(dismiss).subscribeOn(AppUtil.chatPool()).compose(bindToLifecycle()).subscribe(dis -> {
            if (dis) {
                final String teamId = sid;

                GroupManagerProvider.getInstance().dismiss(sid, MIMClient.getUsername());
                deleteNetDiskFolder(teamId, mBinding.tvName.getText().toString());
            } else {
                GroupManagerProvider.getInstance().leave(sid, MIMClient.getUsername());
            }
        });
    }


    private void fetchGroupAssistant() {
        // Loads the assistants bound to this group id and applies the result on the main thread.
        // It is triggered from getGroup and from GroupAssistantRefreshEvent.
        MrmSdk.Companion.getLazyInstance().getRestClient(getApplication()).getByGroupId(sid, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<Result<List<GroupAssistantInfo>>>(getApplication()) {
                    @Override
                    public void report(Context context, Throwable e) {

                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // On failure the row is hidden and initAssistant builds a fresh adapter
                        // and bindings, so the next successful fetch fills the new adapter.
                        mBinding.settingOptions.optionAssistantList.setVisibility(View.GONE);
                        initAssistant();
                    }

                    @Override
                    public void onSuccess(Result<List<GroupAssistantInfo>> result) throws Exception {
                        assistantInfoList = result.getData();
                        // An empty list hides the row and clears the subtitle. Otherwise the
                        // subtitle shows the count, for example a list of 3 gives the count string
                        // formatted with 3.
                        mBinding.settingOptions.optionAssistantList.setVisibility(assistantInfoList.isEmpty() ? View.GONE : View.VISIBLE);
                        mBinding.settingOptions.optionAssistantTitle.setSubtitle(assistantInfoList.isEmpty() ? null : getString(R.string.p_session_group_setting_assistant_num, assistantInfoList.size()));
                        groupSettingAssistantAdapter.setData(assistantInfoList);
                    }
                });
    }

    /**
     * Linear search of the loaded members by MucSdk.uid(), unlike refreshWithCurrentMember, which
     * matches the IM username. It returns null when members are not loaded or nothing matches; the
     * result is passed to the coco space calls.
     */
    private Member getCurUserMember() {
        if (members != null && !members.isEmpty()) {
            for (Member member : members) {
                if (TextUtils.equals(member.getAccount(), MucSdk.uid())) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * Loads team info on an io thread with the given fetch type and fills the header on the main
     * thread. Callers use LOCAL at start and LOCAL, LOCAL_REMOTE or REMOTE from the team
     * listeners.
     */
    private void getGroup(DataFetchType remoteLocal) {
        Observable.just(sid).map(s -> GroupManagerProvider
                .getInstance()
                .getTeam(sid, remoteLocal))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(teamInfo -> {
                    // The name and app key are cached into fields for the history and file screens
                    // besides being shown.
                    GlideUtil.loadGroupHead(mBinding.ivIcon, teamInfo, true);
                    groupName = teamInfo.getName();
                    appKey = teamInfo.getApp_key();


                    mBinding.tvName.setText(teamInfo.getName());
                    // The id label is formatted from the team id; tapping it, throttled to one tap
                    // per 500 ms, opens the copy sheet.
                    mBinding.tvId.setText(getString(R.string.p_session_group_setting_id, teamInfo.getTeam_id()));
                    GroupMarkHelper.mark(getContext(), teamInfo.getTeam_id(), mBinding.tvName);
                    RxView.clicks(mBinding.tvId).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> copyGroupId(teamInfo.getTeam_id()));
                    // For a department group the flag is set and invalidateOptionsMenu makes
                    // onCreateOptionsMenu run again without the QR code item.
                    if (teamInfo.isDepartGroup()) {
                        mIsDeptGroup = true;
                        invalidateOptionsMenu();
                    }
                        // The toolbar title starts fully transparent and fades in only when the
                        // header is almost collapsed.
                        mBinding.toolbarTitle.setText(teamInfo.getName());
                        mBinding.toolbarTitle.setAlpha(0);
                        mBinding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                            // rate is the collapsed fraction: 0 expanded, 1 fully collapsed.
                            // Offset -150 with range 200 gives 0.75: header alpha 0.25 and a
                            // transparent toolbar. Offset -190 gives 0.95, above 0.9, so the
                            // toolbar and status bar turn M01, the title alpha becomes 0.95 and
                            // the header is hidden.
                            float rate = Math.abs((float) verticalOffset) / appBarLayout.getTotalScrollRange();
                            mBinding.headLayout.setAlpha(1 - rate);
                            if (rate > 0.9) {
                                getToolbar().setBackgroundColor(getResources().getColor(com.branoro.wrap.R.color.M01));
                                setStatusBarColor(getResources().getColor(com.branoro.wrap.R.color.M01));
                                mBinding.toolbarTitle.setAlpha(rate);
                                mBinding.headLayout.setAlpha(0);
                            } else {
                                mBinding.toolbarTitle.setAlpha(0);
                                getToolbar().setBackgroundColor(getResources().getColor(com.branoro.wrap.R.color.transparent));
                                setStatusBarColor(getResources().getColor(com.branoro.wrap.R.color.transparent));
                                mBinding.headLayout.setAlpha(1 - rate);
                            }
                        });

                // Assistants are fetched only after team info arrives, once per getGroup call.
                fetchGroupAssistant();
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initAssistant() {
        groupSettingAssistantAdapter = new GroupSettingAssistantAdapter();
        PagerGridLayoutManager assistantLayoutManager = new PagerGridLayoutManager(1, 7, 1);
        mBinding.settingOptions.optionAssistantList.setLayoutManager(assistantLayoutManager);
        PagerGridSnapHelper assistantGridSnapHelper = new PagerGridSnapHelper();
        assistantGridSnapHelper.attachToRecyclerView(mBinding.settingOptions.optionAssistantList);
        PagerConfig.setMillisecondsPreInch(100);

        mBinding.settingOptions.optionAssistantList.setAdapter(groupSettingAssistantAdapter);
        // Tapping the title, throttled to 500 ms, opens the assistant screen with the group id
        // and, if already fetched, the assistant list.
        RxView.clicks(mBinding.settingOptions.optionAssistantTitle).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            Intent intent = new Intent(getContext(), GroupAssistantActivity.class);
            if (assistantInfoList != null) {
                intent.putExtra("assistant", (Serializable) assistantInfoList);
            }
            intent.putExtra("groupId", sid);
            startActivity(intent);
        });

        // Any finger lift on the strip is forwarded as a title click, so tapping anywhere on it
        // opens the assistant screen. Returning false lets the RecyclerView still handle its own
        // touches.
        mBinding.settingOptions.optionAssistantList.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mBinding.settingOptions.optionAssistantTitle.performClick();
            }
            return false;
        });

    }

    /**
     * Builds the one-page member strip and starts the first member load. Tapping a member forwards
     * to the member row, which opens the member list, and the more cell starts addMember; the coco
     * setup later replaces both callbacks.
     */
    private void initMembers() {

        /**初始化群成员相关**/
        groupSettingMemberAdapter = new GroupSettingMemberAdapter(this);
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(1, 7, 1);
        mBinding.settingOptions.recycleView.setLayoutManager(layoutManager);
        PagerGridSnapHelper gridSnapHelper = new PagerGridSnapHelper();
        gridSnapHelper.attachToRecyclerView(mBinding.settingOptions.recycleView);
        PagerConfig.setMillisecondsPreInch(100);

        mBinding.settingOptions.recycleView.setAdapter(groupSettingMemberAdapter);
        groupSettingMemberAdapter.setOnItemClick(new GroupSettingMemberAdapter.OnItemClick() {

            @Override
            public void onItemClick(Member member, int position) {
               mBinding.settingOptions.optionMember.performClick();
            }

            @Override
            public void onMoreClick() {
                addMember();
            }
        });
        // Must follow the adapter creation because the load's result is written into
        // groupSettingMemberAdapter.
        refreshMembers();

    }

    /**
     * 刷新解散/退出群按钮
     *
     * @param isDismiss 是否解散群
     */
    private void refreshButton(boolean isDismiss) {
        // The exit row is shown with dismiss text for the owner and quit text for others. A
        // confirmation dialog runs before dismissOrQuitGroup is called.
        mBinding.settingOptions.optionExit.setVisibility(View.VISIBLE);
        mBinding.settingOptions.optionExit.setText(isDismiss ? R.string.p_session_group_setting_dismiss : R.string.p_session_group_setting_quit);
        RxView.clicks(mBinding.settingOptions.optionExit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> new AlertDialog.Builder(GroupSettingActivity.this).setMessage(isDismiss ? R.string.p_session_group_setting_dismiss_tip : R.string.p_session_group_setting_quit_msg).setPositiveButton(com.branoro.wrap.R.string.ok, (dialog, which) -> dismissOrQuitGroup(isDismiss)).setNegativeButton(com.branoro.wrap.R.string.cancel, null).show());

        // The avatar tap is bound only if the edit badge is already visible when this runs; the
        // manager branch makes the badge visible before calling here. Taps are throttled to one
        // per second.
        if (mBinding.btnIconEdit.getVisibility() == View.VISIBLE) {
            RxView.clicks(mBinding.ivIcon).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> updateGroupIcon());
        }
    }

    /**
     * Department group variant, called after refreshButton so it overrides it. The owner gets the
     * department dismiss text with the same confirmation flow; everyone else loses the exit row.
     */
    private void refreshDepartGroupButton(boolean isDismiss) {
        if (isDismiss) {
            mBinding.settingOptions.optionExit.setText(R.string.p_session_depart_group_dismiss);
            // isDismiss is always true inside this branch, so the dialog always shows the dismiss
            // tip and confirming always dismisses.
            RxView.clicks(mBinding.settingOptions.optionExit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> new AlertDialog.Builder(GroupSettingActivity.this).setMessage(isDismiss ? R.string.p_session_group_setting_dismiss_tip : R.string.p_session_group_setting_quit_msg).setPositiveButton(com.branoro.wrap.R.string.ok, (dialog, which) -> dismissOrQuitGroup(isDismiss)).setNegativeButton(com.branoro.wrap.R.string.cancel, null).show());
        } else {
            mBinding.settingOptions.optionExit.setVisibility(View.GONE);
        }
    }
    /**
     * Fills the member strip. A department group never shows the add entry. The list is capped at
     * 6 when the add entry shows and at 7 otherwise: 10 members with add gives the first 6, and 5
     * members gives all five.
     */
    private void refreshMemberIcon(List<Member> members, boolean showAddIcon, TeamInfo teamInfo) {
         if (teamInfo != null && teamInfo.isDepartGroup()) {
            showAddIcon = false;
        }
        int maxCount = showAddIcon ? 6 : 7;
        // subList returns a view backed by the list passed in, not a copy.
        groupSettingMemberAdapter.setData((members.size() > maxCount) ? members.subList(0, maxCount) : members, showAddIcon);
        groupSettingMemberAdapter.notifyDataSetChanged();
    }

    private void refreshMembers() {
        // Fetches members remotely on an io thread with group assistants excluded, so the subtitle
        // count excludes them too. Errors are only logged with the IM code and message, leaving
        // the previous UI in place.
        Observable.fromCallable(() -> MemberUserLiveDataKt.excludeGroupAssistant(GroupManagerProvider.getInstance().getMembers(sid, DataFetchType.REMOTE))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(members -> {
            mBinding.settingOptions.optionMember.setSubtitle(getString(R.string.p_session_group_setting_member_num, members.size()));
            refreshWithCurrentMember(members);
        }, new ImExceptionConsumer() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                MLog.e("errorCode:" + errorCode + " errorMsg:" + errorMsg);
            }
        });
    }

    private void refreshMuteSwitch() {
        // Reads the stored muted or aid state off the main thread, sets the switch and
        // notification row, and only then attaches the change listener.
        Observable.just(sid).map(s -> SettingBean.getInstance().inMuteOrAid(s)).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(isMute -> {
            mBinding.settingOptions.optionMuteSwitch.setChecked(isMute);
            mBinding.settingOptions.optionNotification.setVisibility(isMute ? View.VISIBLE : View.GONE);
            addMuteSwitchListener();
        });
    }

    private void refreshMuteText() {
        // Runs on the caller's thread. Mode 1 shows the mute text and mode 2 the aid text; any
        // other mode, such as 0 after switching off, leaves the subtitle unchanged.
        int mode = SettingBean.getInstance().getRecMode(sid);
        switch (mode) {
            case 1:
                mBinding.settingOptions.optionNotification.setSubtitle(R.string.mc_rec_mode_mute);
                break;
            case 2:
                mBinding.settingOptions.optionNotification.setSubtitle(R.string.mc_rec_mode_aid);
                break;
            default:
                break;
        }
    }

    private void refreshStarSwitch() {
        // The group counts as starred when its id appears in the local category list; that scan
        // runs on the main thread.
        boolean isStarGroup = false;
        java.util.Collection<TeamInfo> groupList = GroupManagerProvider.getInstance().getLocalCategoryGroupList();
        for (TeamInfo teamInfo : groupList) {
            if (TextUtils.equals(teamInfo.getTeam_id(), sid)) {
                isStarGroup = true;
                break;
            }
        }
        mBinding.settingOptions.starSwitch.setChecked(isStarGroup);
        mBinding.settingOptions.starSwitch.setSwitchOnClickListener(v -> {
            Observable<?> observable;
            // isChecked is read after the click and reflects the requested state: checked adds the
            // team to the category and unchecked removes it. The team is fetched first and
            // concatMap feeds it to the category call.
            if (mBinding.settingOptions.starSwitch.isChecked()) {
                observable = Observable.fromCallable(() -> GroupManagerProvider.getInstance().getTeam(sid)).concatMap(teamInfo -> GroupManagerProvider.getInstance().addCategory(teamInfo));
            } else {
                observable = Observable.fromCallable(() -> GroupManagerProvider.getInstance().getTeam(sid)).concatMap(teamInfo -> GroupManagerProvider.getInstance().removeCategory(teamInfo));
            }
            observable.subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).doOnError(new ImExceptionConsumer() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    // On an IM error the server message is shown; any other error shows a generic
                    // failure text. In both cases the switch is toggled back. Success changes
                    // nothing further.
                    showTips(TipsDialogDelegate.TYPE_FAILED, errorMsg);
                    mBinding.settingOptions.starSwitch.toggle();
                }

                @Override
                public void onOtherError(Throwable throwable) {
                    super.onOtherError(throwable);
                    showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.p_session_star_group_failed));
                    mBinding.settingOptions.starSwitch.toggle();
                }
            }).subscribe();
        });
    }

    private void refreshStickySwitch() {

        // The initial top state comes from the stored session; a missing session counts as not on
        // top.
        Observable.just(sid).map(s -> {
            IMSession imSession = SessionManager2.getInstance().query(s);
            return imSession != null && imSession.isTop();
        }).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(isTop -> mBinding.settingOptions.stickySwitch.setChecked(isTop));
        // Changes run on an io thread. Without a stored session one is created from the local
        // team, with this group's id as sid, uid and groupId, the current time, zero unread and
        // the requested top flag. Otherwise only the top flag is toggled. notifyChanged is then
        // called on the resulting session.
        mBinding.settingOptions.stickySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> Observable.just(isChecked).subscribeOn(Schedulers.io()).map(top -> {

            IMSession imSession = SessionManager2.getInstance().query(sid);
            if (imSession == null) {
                TeamInfo teamInfo = GroupManagerProvider.getInstance().getTeam(sid);
                if (teamInfo != null) {
                    String groupId = teamInfo.getTeam_id();
                    imSession = SessionManager2.getInstance().createWithLatestMessage(IMSession.builder().sid(groupId).last(IMTime.currentTimeMillis()).serviceNo("").groupId(groupId).isShown(true).isTop(top).uid(groupId).name(teamInfo.getName()).extra("clear").unread(0));
                }
            } else {
                SessionManager2.getInstance().toggleTopSession(imSession.getSid(), top);
            }
            return imSession;
        }).compose(bindToLifecycle()).doOnNext(IMSession::notifyChanged).doOnError(MLog::e).subscribe());
    }

    private void refreshWithCurrentMember(List<Member> members) {
        // Stores the list, then emits each member through the chat pool to the main thread and
        // acts only on the one whose account equals the IM username.
        this.members = members;
        Observable.fromIterable(members).compose(bindToLifecycle()).subscribeOn(AppUtil.chatPool()).observeOn(AndroidSchedulers.mainThread()).subscribe(member -> {

            if (TextUtils.equals(member.getAccount(), MIMClient.getUsername())) {
                currentMember = member;

                // groupAppBean is assigned later in onCreate; this callback runs on a later
                // main-thread turn, after onCreate has returned.
                groupAppBean.refreshMemberInSetting(GroupSettingActivity.this, member);

                // Team info is read locally on the main thread and may be null. Below, null counts
                // as not a department group and as no member invite.
                TeamInfo teamInfo = GroupManagerProvider.getInstance().getTeam(sid, DataFetchType.LOCAL);
                // Owner: add entry, manager and info rows, avatar shown and the dismiss button,
                // with the department variant applied last. Manager: add entry, edit badge and
                // quit button; in a department group the manager row is hidden again. Others: add
                // entry only when the team allows member invites, with the admin rows and badge
                // hidden.
                if (member.isOwner()) {
                    refreshMemberIcon(members, true, teamInfo);
                    mBinding.settingOptions.optionManager.setVisibility(View.VISIBLE);
                    mBinding.settingOptions.optionGroupInfo.setVisibility(View.VISIBLE);

                    mBinding.ivIcon.setVisibility(View.VISIBLE);
                    refreshButton(true);
                    if (teamInfo != null && teamInfo.isDepartGroup()) {
                        refreshDepartGroupButton(true);
                    }
                } else if (member.isManager()) {
                    refreshMemberIcon(members, true, teamInfo);
                    mBinding.settingOptions.optionManager.setVisibility(View.VISIBLE);
                    mBinding.settingOptions.optionGroupInfo.setVisibility(View.VISIBLE);
                    mBinding.btnIconEdit.setVisibility(View.VISIBLE);
                    refreshButton(false);
                    if (teamInfo != null && teamInfo.isDepartGroup()) {
                        mBinding.settingOptions.optionManager.setVisibility(View.GONE);
                        refreshDepartGroupButton(false);
                    }
                } else {
                    mBinding.settingOptions.optionManager.setVisibility(View.GONE);
                    mBinding.settingOptions.optionGroupInfo.setVisibility(View.GONE);
                    mBinding.btnIconEdit.setVisibility(View.GONE);
                    refreshMemberIcon(members, teamInfo == null ? false : teamInfo.isEnable_member_invite(), teamInfo);
                    refreshButton(false);
                    if (teamInfo != null && teamInfo.isDepartGroup()) {
                        refreshDepartGroupButton(false);
                    }
                }

                // The coco block runs only when the feature is enabled, not disabled by build
                // config, and team info is known. With "open" true the tips row shows, the exit
                // row hides, the manager and info rows and the grid's more cell open the coco
                // dialog, and the member row opens the member list flagged as coco.
                if (CocoHelperKt.isCocoEnabled() && !BuildConfigHelper.fDisableCocoGroup() && teamInfo != null) {
                    try {
                        if (!TextUtils.isEmpty(teamInfo.getClientCustom())) {
                            JSONObject obj = new JSONObject(teamInfo.getClientCustom());
                            if (!obj.has("coco")) {
                                // A missing "coco" key ends only this callback, leaving the
                                // earlier role setup as it is.
                                return;
                            }
                            // optJSONObject gives null when "coco" is not an object; the resulting
                            // exception lands in the catch below, which logs it and sets isCoco to
                            // false.
                            JSONObject json = obj.optJSONObject("coco");
                            isCoco = json.optBoolean("open");
                            if (isCoco) {
                                mBinding.settingOptions.optionCocoTips.setVisibility(View.VISIBLE);
                                mBinding.settingOptions.optionCocoSetting.setOnClickListener(v -> CocoHelperKt.openSpace(GroupSettingActivity.this, sid,getCurUserMember(),"edit"));
                                mBinding.settingOptions.optionExit.setVisibility(View.GONE);

                                RxView.clicks(mBinding.settingOptions.optionManager).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> showCoCoDialog());

                                RxView.clicks(mBinding.settingOptions.optionGroupInfo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> showCoCoDialog());

                                RxView.clicks(mBinding.settingOptions.optionMember).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                                    if (GroupSettingActivity.this.members != null) {
                                        Intent intent = new Intent(getContext(), GroupMemberActivity.class);
                                        intent.putExtra("sid", sid);
                                        intent.putExtra("mode", 2);
                                        intent.putExtra("isDepartGroup", teamInfo.isDepartGroup());
                                        intent.putExtra("isCoCoGroup", true);
                                        startActivity(intent);
                                    }
                                }); //查看群成员


                                groupSettingMemberAdapter.setOnItemClick(new GroupSettingMemberAdapter.OnItemClick() {
                                    @Override
                                    public void onItemClick(Member member, int position) {
                                        mBinding.settingOptions.optionMember.performClick();
                                    }

                                    @Override
                                    public void onMoreClick() {
                                        showCoCoDialog();
                                    }
                                });

                            } else {
                                mBinding.settingOptions.optionCocoTips.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        MLog.e(e);
                        isCoco = false;
                    }
                }
            }
        }, e -> refreshMemberIcon(members, false, null));
    }

    /**
     * 注册群成员变化监听
     */
    private void registerListener() {

        // Both listeners are tied to this activity's lifecycle. Most callbacks compare the team id
        // with sid and ignore other groups.
        MIMClient.listener(new TeamListener() {
            @Override
            public void created(TeamInfo teamInfo) {
                if (teamInfo != null) {
                    // Opens the chat of any newly created team, with CLEAR_TOP; there is no sid
                    // check here.
                    V5ChatActivity.intent(GroupSettingActivity.this).uid(teamInfo.getTeam_id()).name(teamInfo.getName()).sid(teamInfo.getTeam_id()).appkey(teamInfo.getApp_key()).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                }
            }

            @Override
            public void creatorChange(String operator, String operatorName, String teamId) {
                if (TextUtils.equals(teamId, sid)) {
                    // A change of owner reloads local team info and members so that the role-based
                    // rows and buttons are rebuilt.
                    getGroup(DataFetchType.LOCAL);
                    refreshMembers();
                }
            }

            @Override
            public void dismissed(String operator, String operatorName, String teamId, String kickedReason) {

                if (TextUtils.equals(teamId, sid)) {

                    // This group was dismissed, so the screen closes.
                    finish();
                }
            }

            @Override
            public void infoChange(TeamInfo teamInfo) {
                if (teamInfo != null && TextUtils.equals(teamInfo.getTeam_id(), sid)) {
                    // The name extra is updated so later intents copied from getIntent() carry the
                    // new group name.
                    getGroup(DataFetchType.LOCAL_REMOTE);
                    // 更新群名称
                    getIntent().putExtra(EXTRA_NAME, teamInfo.getName());
                    refreshMembers();
                }
            }

            @Override
            public void membersAdded(List<String> accounts, String teamId, String operator, List<String> teamIdList, List<String> operatorList) {

                if (TextUtils.equals(sid, teamId)) {
                    // Uses REMOTE while the screen is resumed and LOCAL_REMOTE otherwise.
                    getGroup(isResumedState() ? DataFetchType.REMOTE : DataFetchType.LOCAL_REMOTE);
                    refreshMembers();
                }
            }

            @Override
            public void quit(String teamId, String userId, String operator, String operatorName) {

                if (TextUtils.equals(sid, teamId)) {
                    // The current user leaving closes the screen; another member leaving only
                    // reloads the member list.
                    if (TextUtils.equals(userId, MIMClient.getUsername())) {
                        finish();
                    } else {
                        refreshMembers();
                    }
                }
            }
        }).lifecycle(getLifecycle()).register();
        MIMClient.listener(new TeamManagerListener() {

            @Override
            public void add(String teamId, String from, String[] accounts, String[] appKeys, String[] nicknames) {
                if (TextUtils.equals(teamId, sid)) {
                    refreshMembers();
                }
            }

            @Override
            public void remove(String teamId, String from, String[] accounts, String[] appKeys, String[] nicknames) {
                if (TextUtils.equals(teamId, sid)) {
                    refreshMembers();
                }
            }
        }).lifecycle(getLifecycle()).register();
        // When the zoom behavior reports a bottom offset at or beyond the app bar height, the
        // header is moved down by the offset minus the behavior's app bar height. With both
        // heights at 600, an offset of 650 translates it by 50.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mBinding.appBarLayout.getLayoutParams();
        AppbarZoomBehavior behavior = (AppbarZoomBehavior) params.getBehavior();
        if (behavior != null) {
            behavior.setBottomChangeListener((appBarLayout, offset) -> {
                if (offset >= appBarLayout.getHeight()) {
                    mBinding.headLayout.setTranslationY(offset - behavior.getAppbarHeight());
                }
            });
        }
    }

    /**
     * Opens the share sheet. On a choice, a QR code bitmap is built on an io thread from vCard
     * data whose only text is the package name plus "#groupchat#" plus sid, with a width from
     * completeWidth(300). The bitmap is written to an image file keyed by the sid hash string.
     * Empty paths are dropped. The path goes to a share action for the chosen SHARE_MEDIA
     * platform, or to the chooser in action type 7 for MISSION; other types do nothing.
     */
    private void share() {
        McShareDialogFragment fragment = McShareDialogFragment.newInstance();
        fragment.setOnShareListener(type -> Observable.just(String.valueOf(sid.hashCode())).subscribeOn(Schedulers.io()).map(hashCode -> {
            showLoading(false);
            int border = VCardUtil.completeWidth(300, getResources());
            Intent data = VCardUtil.createVcardData(null, null, null, null, null, null, getPackageName() + "#groupchat#" + sid);
            Bitmap bitmap = VCardUtil.createVcard2DCode(getContext(), data, border);
            return BitmapUtil.bitmapToImage(getContext(), hashCode, bitmap);
        }).filter(path -> {
            hideTipsDialog();
            // The loading dialog is hidden here whether or not the path passes the filter.
            return !TextUtils.isEmpty(path);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(path -> {
            UMImage umImage;
            ShareAction shareAction;
            switch (type) {
                case WECHAT:
                    shareAction = new ShareAction(this);
                    umImage = new UMImage(this, new File(path));
                    shareAction.withMedia(umImage);
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                    break;
                case MOMENTS:
                    shareAction = new ShareAction(this);
                    umImage = new UMImage(this, new File(path));
                    shareAction.withMedia(umImage);
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                    break;
                case QQ:
                    shareAction = new ShareAction(this);
                    umImage = new UMImage(this, new File(path));
                    shareAction.withMedia(umImage);
                    shareAction.setPlatform(SHARE_MEDIA.QQ).share();
                    break;
                case QZONE:
                    shareAction = new ShareAction(this);
                    umImage = new UMImage(this, new File(path));
                    shareAction.withMedia(umImage);
                    shareAction.setPlatform(SHARE_MEDIA.QZONE).share();
                    break;
                case MISSION:
                    ChooseActivity.intent(this).actionType(7).supportCustomerTitle(true).qrCodePath(path).start();
                    break;
                default:
                    break;
            }
        }));
        fragment.show(getSupportFragmentManager());
    }

    @Override
    public int getToolbarId() {
        return com.branoro.wrap.R.id.toolbar;
    }

    /**
     * Asks before opening the coco space in edit mode for the current member, found by
     * getCurUserMember.
     */
    final void showCoCoDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.p_session_group_setting_coco_dialog).setPositiveButton(R.string.p_session_group_setting_coco, (dialog, which) -> CocoHelperKt.openSpace(GroupSettingActivity.this, sid,getCurUserMember(),"edit")).setNegativeButton(R.string.back, null).show();
    }

    @SuppressLint("MissingPermission")
    private void updateGroupIcon() {

        // The callback given to the picker saves the current avatar to the gallery. It requests
        // storage permission, downloads the avatar through Glide with a signature keyed to the
        // group, its top account and the current uid, and copies the file into the gallery. A
        // denied permission or an empty saved path ends in the failure toast. Uploading a newly
        // picked avatar happens in onActivityResult.
        mPickerHelper.showPicker(this, null, () -> new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(Schedulers.io())
                .concatMap(granted -> {
                    if (granted) {
                        TeamInfo teamInfo = GroupManagerProvider.getInstance().getTeam(sid, DataFetchType.LOCAL);
                        Uri uri = McUri.toGroupUri(teamInfo).build();
                        // submit().get() blocks, so this must stay on the io scheduler chosen
                        // above.
                        File originalFile = GlideApp.with(getContext()).download(uri).signature(new GroupAvatarSignature(getActivity(), sid, McUri.getTopAccountString(teamInfo), MucSdk.uid())).submit().get();
                        String resultPath = GalleryUtil.saveImageToGallery(getContext(), originalFile.getAbsolutePath());
                        if (!TextUtils.isEmpty(resultPath)) {
                            return Observable.just(resultPath);
                        } else {
                            return Observable.error(new Exception("Download image failed"));
                        }

                    } else {
                        return Observable.error(new Exception("WRITE_EXTERNAL_STORAGE permisssion denied"));
                    }
                })
                .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultPath -> {
                    ToastUtils.showShort(getContext(), R.string.p_session_group_setting_save_success);
                }, throwable -> {
                    MLog.e(throwable);
                    ToastUtils.showShort(getContext(), R.string.p_session_save_to_gallery_failed);
                }));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image path is uploaded, and the returned value becomes the team head, set as
        // the current user. Errors are only logged.
        mPickerHelper.onActivityResult(this, requestCode, resultCode, data, path -> GroupManagerProvider.getInstance().uploadHead(sid, path).compose(bindToLifecycle()).subscribe(s -> GroupManagerProvider.getInstance().updateTeamHead(sid, s, MIMClient.getUsername()), MLog::e));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracking event is sent before super.onCreate.
        EventTracker.track("message_enter_group_Setting", null);
        super.onCreate(savedInstanceState);
        mBinding = ActivityGroupSettingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // sid has to be set before the loaders below, because each of them reads it.
        sid = getIntent().getStringExtra(EXTRA_SID);

        // initAssistant runs right after getGroup starts: getGroup's main-thread callback calls
        // fetchGroupAssistant, which writes into the assistant adapter.
        getGroup(DataFetchType.LOCAL);
        initMembers();
        initAssistant();
        refreshStarSwitch();
        refreshStickySwitch();
        refreshMuteSwitch();
        refreshMuteText();
        registerListener();
        setWindowLightStatusBar(true);

        mPickerHelper = PhotoPickerHelper.newInstance(getContext(), true);

        groupAppBean = GroupAppBean.create(GroupAppBean.From.SETTING_PAGE).sid(sid).bind(this);

        // Opens the coco space in create mode, but only after refreshWithCurrentMember has found
        // currentMember; taps made earlier are ignored.
        RxView.clicks(mBinding.settingNavLayout.llCoco).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (currentMember != null) {
                CocoHelperKt.openSpace(GroupSettingActivity.this, sid,getCurUserMember(),"create");
            }
        });

        RxView.clicks(mBinding.settingNavLayout.llBulletin).throttleFirst(500L, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).map(new Function<Object, String>() {
            @Override
            public String apply(@NonNull Object o) throws Exception {
                // The role is resolved on an io thread. A missing member is looked up with
                // LOCAL_REMOTE and cached; lookup failures are logged, and "3" is used when the
                // member is still unknown.
                if (currentMember == null) {
                    try {
                        currentMember = GroupManagerProvider.getInstance().getMember(sid, MIMClient.getUsername(), MIMClient.getAppKey(), DataFetchType.LOCAL_REMOTE);
                    } catch (Exception e) {
                        MLog.e("getMember error:" + e.getMessage());
                    }
                }
                return currentMember != null ? currentMember.getRole() : "3";
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String role) throws Exception {
                EventTracker.track("message_enter_group_Setting_groupBulletin", null);
                GroupBulletinHelper.show(getContext(), sid, role);
            }
        });
        RxView.clicks(mBinding.settingNavLayout.llFile).throttleFirst(500L, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).map(new Function<Object, String>() {
            @Override
            public String apply(@NonNull Object o) throws Exception {
                if (currentMember == null) {
                    try {
                        currentMember = GroupManagerProvider.getInstance().getMember(sid, MIMClient.getUsername(), MIMClient.getAppKey(), DataFetchType.LOCAL_REMOTE);
                    } catch (Exception e) {
                        MLog.e("getMember error:" + e.getMessage());
                    }
                }
                return currentMember != null ? currentMember.getRole() : "3";
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EventTracker.track("message_enter_group_Setting_groupFiles", null);
                // The role is resolved as for the bulletin but not used. With online files
                // enabled, the group file screen gets the cached name and app key, which may be
                // null before team info loads. Otherwise the roaming file screen gets a copy of
                // this intent.
                if (FileShareHelper.isOnlineFileEnabled()) {
                    FileShareHelper.checkRoleAndOpenGroupFiles(GroupSettingActivity.this, sid, sid, groupName, appKey, "group-file");
                } else {
                    Intent i = new Intent(getIntent());
                    i.setClass(getContext(), RoamingFileActivity.class);
                    startActivity(i);
                }
            }
        });

        RxView.clicks(mBinding.settingNavLayout.llImage).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EventTracker.track("message_enter_group_Setting_groupImages", null);
                // A copy of this screen's intent is retargeted, so all its extras are forwarded.
                Intent i = new Intent(getIntent());
                i.setClass(getContext(), RoamingMediaActivity.class);
                startActivity(i);
            }
        });
        RxView.clicks(mBinding.settingNavLayout.llVideo).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Unlike the image entry, this builds a new intent, copies the extras and adds
            // mediaType 2.
            Intent i = new Intent(getContext(), RoamingMediaActivity.class);
            i.putExtras(getIntent());
            i.putExtra("mediaType", 2);
            startActivity(i);
        });

        RxView.clicks(mBinding.settingOptions.historyTv).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EventTracker.track("message_enter_group_Setting_chatHistory", null);
                // The copied extras plus the cached group name and app key are passed to the
                // history index.
                Intent intent = new Intent(getIntent());
                intent.putExtra("extra_to_name", groupName);
                intent.putExtra("extra_app_keys", appKey);
                intent.setComponent(new ComponentName(getContext(), RoamingIndexActivity.class));
                startActivity(intent);
            }
        });
        RxView.clicks(mBinding.settingOptions.optionNotification).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // A new sheet is built on every tap and kept in muteSheet so MuteAdapter can dismiss
            // it.
            muteSheet = new McActionSheet.Builder().setAdapter(new MuteAdapter()).build();
            muteSheet.show(getSupportFragmentManager());
        });

        RxView.clicks(mBinding.settingOptions.optionClear).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // A confirmation dialog wrapped in McDialogFragment. Confirming clears the stored
            // messages for sid on an io thread, then shows a toast on the main thread.
            McDialogFragment.newInstance((new AlertDialog.Builder(this).setMessage(R.string.p_session_group_setting_clear_history).setPositiveButton(R.string.p_session_group_setting_delete_comfirm, (dialog, which) -> Observable.just(sid).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).doOnNext(teamId -> MessageStore.getInstance().clear(teamId)).observeOn(AndroidSchedulers.mainThread()).subscribe(uid -> ToastUtils.showShort(getContext(), R.string.chat_setting_finish_delete))).setNegativeButton(com.branoro.wrap.R.string.cancel, null)).create()).show(getSupportFragmentManager());
        }); //清空聊天记录

        RxView.clicks(mBinding.settingOptions.optionManager).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Opens group management for sid; the coco setup rebinds this row to the coco dialog
            // when coco is open.
            Intent intent = new Intent(getContext(), GroupManageActivity.class);
            intent.putExtra(EXTRA_SID, sid);
            startActivity(intent);
        });
        //群管理

        RxView.clicks(mBinding.settingOptions.optionGroupInfo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Forwards all extras plus currentMember, which is null until the member load finds
            // the user.
            Intent intent = new Intent(getContext(), GroupInfoActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("member", currentMember);
            startActivity(intent);
        });
        //群信息

        RxView.clicks(mBinding.settingOptions.optionMember).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Nothing happens until members are loaded. The department flag is added only when
            // local team info can be read.
            if (members != null) {
                Intent intent = new Intent(getContext(), GroupMemberActivity.class);
                intent.putExtra(EXTRA_SID, sid);
                intent.putExtra("mode", 2);
                // 判断是否是部门群
                TeamInfo teamInfo = null;
                try {

                    teamInfo = GroupManagerProvider.getInstance().getTeam(sid, DataFetchType.LOCAL);
                } catch (Exception e) {
                    MLog.e(e);
                }
                if (teamInfo != null) {
                    intent.putExtra("isDepartGroup", teamInfo.isDepartGroup());
                }
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared first so that a rebuild after invalidateOptionsMenu does not add the
        // item twice.
        menu.clear();
        if (!mIsDeptGroup) {
            getMenuInflater().inflate(R.menu.group_setting_qrcode, menu);
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecModeChangeEvent event) {
        // A mode change event only refreshes the notification subtitle, not the switch.
        refreshMuteText();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 处理item的点击事件
        if (item.getItemId() == R.id.action_group_setting_qrcode) {
            // The QR code item was inflated only when the group is not a department group.
            clickBrcode();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupAssistantRefreshEvent event) {
        // Re-fetches the assistant list, for example after the assistant screen reports a change.
        fetchGroupAssistant();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupAssistantFinishEvent event) {
        finish();
    }

    public void clickBrcode() {
        // Opens the QR code screen with sid, name, head info and the team object, read locally. If
        // team info cannot be read, nothing opens.
        EventTracker.track("message_enter_group_Setting_groupQRcode", null);
        // 跳转群二维码
        TeamInfo teamInfo = null;
        try {
            teamInfo = GroupManagerProvider.getInstance().getTeam(sid, DataFetchType.LOCAL);
        } catch (Exception e) {
            MLog.e(e);
        }
        if (teamInfo != null) {
            Intent intent = new Intent(getContext(), GroupQrCodeActivity.class);
            intent.putExtra("sid", sid);
            intent.putExtra("nameStr", teamInfo.getName());
            intent.putExtra("headInfo", teamInfo.getHeadinfo());
            intent.putExtra("teamInfo", (Serializable) teamInfo);
            startActivity(intent);
        }
    }

    /**
     * Fluent builder for this activity's intent; each setter stores one extra and returns the
     * builder.
     */
    public static class IntentBuilder {

        public final Context context;
        public final Intent intent;

        private IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, GroupSettingActivity.class);

        }

        public Intent get() {
            return intent;
        }

        public IntentBuilder name(String name) {
            this.intent.putExtra(EXTRA_NAME, name);
            return this;
        }

        public IntentBuilder sid(String sid) {
            this.intent.putExtra(EXTRA_SID, sid);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }

        public IntentBuilder uid(String uid) {
            this.intent.putExtra(EXTRA_UID, uid);
            return this;
        }
    }

    /**
     * Rows of the notification mode sheet. Row 0 (IDENTITY) shows the mute text and stores mode 1;
     * row 1 (MUTE) shows the aid text and stores mode 2. This matches the subtitles in
     * refreshMuteText.
     */
    public class MuteAdapter extends RecyclerView.Adapter<McActionSheet.ItemHolder> {

        private static final int IDENTITY = 0;
        private static final int MUTE = 1;
        /**
         * Sized MUTE + 1, which is 2, and indexed by the two constants.
         */
        public final Integer[] data = new Integer[MUTE + 1];

        private MuteAdapter() {
            data[IDENTITY] = R.string.mc_rec_mode_mute;
            data[MUTE] = R.string.mc_rec_mode_aid;
        }

        @Override
        public int getItemCount() {
            return data.length;
        }

        @Override
        public void onBindViewHolder(@NonNull McActionSheet.ItemHolder holder, int position) {
            holder.option.setText(data[position]);
            // The observable runs synchronously on the click thread: the mode is written first,
            // then doFinally dismisses the sheet on the UI thread.
            holder.option.setOnClickListener(v -> Observable.just(position).doFinally(() -> {
                if (muteSheet != null) {
                    runOnUiThread(
                            () -> muteSheet.dismiss()
                    );
                }
            }).subscribe(integer -> {
                switch (position) {
                    case MUTE:
                        SettingBean.getInstance().setTeamRecMode(sid, 2);
                        break;
                    case IDENTITY:
                        SettingBean.getInstance().setTeamRecMode(sid, 1);
                        break;
                    default:
                        break;
                }
            }));
        }

        @NonNull
        @Override
        public McActionSheet.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the shared action sheet option layout without attaching it, as RecyclerView
            // requires.
            return new McActionSheet.ItemHolder(LayoutInflater.from(parent.getContext()).inflate(com.branoro.wrap.R.layout.mc_ui_recycler_item_action_sheet_option, parent, false));
        }
    }
}
