/*
 * Creates a group chat from the chooser's selection. handleResult may first validate a group type
 * id, then builds a department-based group when the first selected item is a department, or a
 * member group from the selected users plus the current user. Both paths build a comma-joined
 * group name on an IO thread, call the group manager while a loading dialog shows, and on success
 * open the new chat and finish with RESULT_OK. Failures show an error tip or toast and keep the
 * screen open. The title, business type and type id come from intent extras.
 */
package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.gedc.waychat.R;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.rest.ImRestHelper;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.StringUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.base.TipsDialogDelegate;
import com.branoro.bean.ErrorTipBean;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.AppUtil;
import com.branoro.utils.OrgUtils;

import app.eventbus.im.api.manager.GroupManagerProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CreateGroupHandler extends SelectHandler {

    public static final String GROUP_TITLE = "group_title";
    public static final String GROUP_BUSINESS_TYPE = "group_business_type";
    public static final String GROUP_TYPE_ID = "group_type_id";

    public CreateGroupHandler(@NonNull ChooseEnv env) {
        super(env);
    }

    @Override
    public int requestCode() {
        return 0;
    }

    /**
     * One slot is kept for the current user, whom createGroupChat adds to the members; if the base
     * allows 200, then 199 can be picked and the group has 200.
     */
    @Override
    public int maxSelectedCount() {
        return super.maxSelectedCount() -1;
    }

    @Override
    public boolean deptVisible() {
        return true;
    }


    @Override
    public boolean onlySelectUser() {
        return true;
    }


    @Override
    public boolean supportFileTransfer() {
        return false;
    }

    @Override
    public boolean privateGroupVisible() {
        return true;
    }

    /**
     * The group_title extra, when present and non-null, replaces the default create-group title.
     */
    @Override
    public String title() {
        String string = context().getString(R.string.p_contacts_create_group);
        final Bundle extras = context().getIntent().getExtras();
        if (extras != null && extras.containsKey(GROUP_TITLE)) {
            string = extras.getString(GROUP_TITLE, string);
        }
        return string;
    }


    @Override
    public void handleResult(Bundle bundle) {
        // handleResult reads the type id up front and expects the launching intent to carry
        // extras.
        String groupTypeId = context().getIntent().getExtras().getString(GROUP_TYPE_ID, null);
//        先验证类型是否合法
        Observable<Boolean> observable;
        // With group types enabled, an empty type id stops here with an error dialog. Otherwise
        // the server check runs, and a false answer hides the tip, shows the error dialog and is
        // filtered out, so no group is created. With types disabled, a single true lets creation
        // proceed.
        if (BuildConfigHelper.fGroupType()) {
            if (TextUtils.isEmpty(groupTypeId)) {
                GroupMarkHelper.showTypeErrorDialog(context().getActivity());
                return;
            }
            observable = ImRestHelper.getInstance().groupTypeExist(groupTypeId).filter(b -> {
                if (!b) {
                    context().hideTipsDialog();
                    GroupMarkHelper.showTypeErrorDialog(context().getActivity());
                }
                return b;
            });
        } else {
            observable = Observable.just(true);
        }

        observable
                .subscribeOn(AppUtil.chatPool())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tag -> {
                    // An empty selection does nothing. The first item decides the path, and the
                    // whole set is then passed on as departments.
                    if (env().getSelectedItemSet().size() > 0) {
                        if (env().getSelectedItemSet().iterator().next() instanceof DeptSelectedItem) {
                            createGroupByDepts((Set) env().getSelectedItemSet());

                        } else {
                            createGroupChat(env().getSelectedItemSet());
                        }
                    }
                });
    }


    /**
     * Departments without a display name are left out of both the name and the id list. deptIds is
     * filled inside the callable, which completes before flatMap receives the name, so the ids are
     * complete when createByDepart runs.
     */
    private void createGroupByDepts(Set<DeptSelectedItem> selectedItems) {
        List<String> deptIds = new ArrayList<>();
        Observable<String>
                observable = Observable.fromCallable(() -> {
            StringBuilder groupName = new StringBuilder();
            for (DeptSelectedItem item : selectedItems) {
                if (item != null && item.getDept() != null && !TextUtils.isEmpty(item.getDept().getDisplayName())) {
                    groupName.append(item.getDept().getDisplayName());
                    groupName.append(",");
                    deptIds.add(item.getDept().getDeptId());
                }
            }

            // Names over the limit are cut to exactly the limit, which can keep a trailing comma;
            // shorter names lose only the trailing comma. Sales,HR, with limit 6 gives Sales, and
            // with limit 20 gives Sales,HR.
            if (groupName.length() > BuildConfigHelper.groupNameLength()) {
                return groupName.substring(0, BuildConfigHelper.groupNameLength());
            } else {
                if (groupName.lastIndexOf(",") == groupName.length() - 1) {
                    groupName.deleteCharAt(groupName.length() - 1);
                }
                return groupName.toString();
            }
        });

        // The business type extra defaults to 0.
        observable.subscribeOn(Schedulers.io())
                .flatMap(name ->
                        GroupManagerProvider
                                .getInstance()
                                .createByDepart(MucSdk.appKey(),
                                        name, context().getIntent().getExtras().getInt(GROUP_BUSINESS_TYPE, 0), deptIds.toArray(new String[0])))
                .doOnSubscribe((disposable -> {
                    context().showLoading();
                }))
                .compose(context().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<TeamInfo>(context()) {
                    @Override
                    public void onFailed(Throwable e) {
                        // Server errors show a failed tip with a message mapped from the error
                        // code and text; anything else is logged and shown as a toast after the
                        // loading dialog is hidden.
                        if (e instanceof ImResponseException) {
                            context().showTips(TipsDialogDelegate.TYPE_FAILED, ErrorTipBean.getErrorMsg(context(), ((ImResponseException) e).getErrorCode(), ((ImResponseException) e).getErrorMsg()));
                        } else {
                            MLog.e(e);
                            context().hideTipsDialog();
                            ToastUtils.showShort(context(), e.getMessage());
                        }

                    }

                    @Override
                    public void onSuccess(TeamInfo teamInfo) throws Exception {
                        context().hideTipsDialog();
                        V5ChatActivity.intent(context())
                                .sid(teamInfo.getTeam_id())
                                .name(teamInfo.getName())
                                .appkey(teamInfo.getApp_key())
                                .start();
                        context().setResult(Activity.RESULT_OK);
                        context().finish();
                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }
                });

    }

    /**
     * Extras are read on the calling thread before the chain starts. The callable then adds the
     * current user, named through OrgUtils from the SDK's current user names, to the set passed
     * in, so the later member arrays include them.
     */
    private void createGroupChat(Set<SelectedItem> selectedItems) {
        final Bundle extras = context().getIntent().getExtras();
        int businessType = extras.getInt(GROUP_BUSINESS_TYPE, 0);
        String groupTypeId = extras.getString(GROUP_TYPE_ID, null);
        Observable<String> observable = Observable.fromCallable(() -> {
            StringBuilder builder = new StringBuilder();
            OrganizationUser user = new OrganizationUser();
            user.setUid(MucSdk.uid());
            user.setAppkey(MucSdk.appKey());
            user.setCn(OrgUtils.getShowName(MucSdk.curUserInfo().getName(), MucSdk.curUserInfo().getNameEn()));
            selectedItems.add(new UserSelectedItem(user));
            // Names are joined with commas, and the loop stops once the text passes the limit; the
            // last character, a comma, is then dropped. With limit 10, Amy and Bob give Amy,Bob,
            // at 8 characters, Carla makes 14 and stops the loop, leaving Amy,Bob,Carla, which
            // ellipsize later shortens.
            for (SelectedItem item : selectedItems) {
                builder.append(item.name());
                builder.append(",");
                if (builder.length() > BuildConfigHelper.groupNameLength()) {
                    break;
                }
            }

            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            return builder.toString();
        });

        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable -> {
                    context().showLoading();
                }))
                .compose(context().bindToLifecycle())
                .map(groupName -> {
                    String[] userKey = new String[selectedItems.size()];
                    String[] appKey = new String[selectedItems.size()];
                    String[] remark = new String[selectedItems.size()];
                    int i = 0;
                    for (SelectedItem item : selectedItems) {
                        userKey[i] = item.avatarKey().toString();
                        appKey[i] = item.appkey();
                        remark[i] = item.name();
                        i++;
                    }
                    return GroupManagerProvider.getInstance()
                            .create(userKey,
                                    appKey,
                                    remark,
                                    null,
                                    MucSdk.uid(),
                                    StringUtils.ellipsize(groupName, BuildConfigHelper.groupNameLength()),
                                    businessType,
                                    groupTypeId);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<TeamInfo>(context()) {
                    @Override
                    public void onFailed(Throwable e) {
                        if(e instanceof ImResponseException){
                            context().showTips(TipsDialogDelegate.TYPE_FAILED, ErrorTipBean.getErrorMsg(context(), ((ImResponseException) e).getErrorCode(), ((ImResponseException) e).getErrorMsg()));
                        }else{
                            MLog.e(e);
                            context().hideTipsDialog();
                            ToastUtils.showShort(context(), e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(TeamInfo teamInfo) throws Exception {
                        context().hideTipsDialog();
                        V5ChatActivity.intent(context())
                                .sid(teamInfo.getTeam_id())
                                .uid(teamInfo.getTeam_id())
                                .name(teamInfo.getName())
                                .appkey(teamInfo.getApp_key())
                                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                        context().setResult(Activity.RESULT_OK);
                        context().finish();
                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }
                });

    }
}
