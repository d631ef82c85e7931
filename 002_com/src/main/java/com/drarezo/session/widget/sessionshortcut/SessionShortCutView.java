/*
 * Builds the list of shortcut actions for the session and contacts screens, shows them in a popup
 * anchored under the toolbar, and turns a tap on a row into the matching screen launch plus an
 * analytics event. The two list builders and clickNeMeeting run through MeetingAspect. Each
 * builder creates an AspectJ join point from a static part prepared in the class initializer. It
 * then lets the aspect decide the result, with a closure that reaches the plain body. show takes
 * one of those lists, hands it to SessionShortcutAdapter, and routes the adapter's click callback
 * into the click handlers below.
 */
package com.drarezo.session.widget.sessionshortcut;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;
import com.drarezo.aop.MeetingAspect;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.fragment.ContactsFragment;
import com.drarezo.im.api.model.GroupTypeInfo;
import com.drarezo.meeting.MeetingTool;
import com.drarezo.search.V5SearchActivity;
import com.drarezo.session.activity.DepartGroupActivity;
import com.drarezo.session.activity.GroupTypeActivity;
import com.drarezo.session.activity.PrivateGroupActivity;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.fragment.V5SessionFragment;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.RotateUtil;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.bean.DifferentBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.brcode.activity.CaptureActivity;
import com.branoro.utils.AppUtil;

import app.eventbus.analytics.EventTracker;
import app.permission.rx.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//右上方 + 号聊天选择弹窗 getSessionActionList 和getContactsActionList
public class SessionShortCutView {
    /**
     * Static join-point descriptions for the getSessionActionList, getContactsActionList and
     * clickNeMeeting executions, in that order; they are set once in ajc$preClinit and then only
     * read.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public static JoinPoint.StaticPart ajc$tjp_1;
    public static JoinPoint.StaticPart ajc$tjp_2;

    static {
        // This must run before any of the three advised methods is called, because each passes its
        // static part to Factory.makeJP.
        ajc$preClinit();
    }

    //MeetingAspect 织入用的连接点
    public static void ajc$preClinit() {
        // The factory ties every signature made below to this class and source file name, which
        // the aspect can read back from the join point.
        Factory factory = new Factory("SessionShortCutView.java", SessionShortCutView.class);
        // Describes getSessionActionList as an execution with no parameters that returns
        // java.util.List; tjp_1 uses the same shape for getContactsActionList.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getSessionActionList",
                "com.drarezo.session.widget.sessionshortcut.SessionShortCutView", "", "", "", "java.util.List"), 57);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getContactsActionList",
                "com.drarezo.session.widget.sessionshortcut.SessionShortCutView", "", "", "", "java.util.List"), 96);
        // clickNeMeeting is described with one android.app.Activity parameter named activity. The
        // advice later reads that argument back through getArgs()[0].
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "clickNeMeeting",
                "com.drarezo.session.widget.sessionshortcut.SessionShortCutView", "android.app.Activity", "activity",
                "", "void"), 230);
    }

    /**
     * Opens the remote group search from the given activity; the popup's SEARCH_GROUP row uses it.
     */
    public static void clickSearchGroup(Activity activity) {
        V5SearchActivity.searchRemoteGroup(activity);
    }

    //由 MeetingAspect 环绕执行
    public static List<SessionShortcutType> getSessionActionList() {
        // Both target and this are null because the method is static.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null);
        MeetingAspect aspect = MeetingAspect.aspectOf();
        Object[] os = {point};
        // The closure stores the join point in its state array, and the aspect's proceed reaches
        // getSessionActionList_aroundBody0 through it. The caller receives the aspect's return
        // value, so the result is not necessarily the list built in the body.
        return aspect.getSessionActionList(new SessionShortCutView$AjcClosure1(os).linkClosureAndJoinPoint(65536));
    }

    /**
     * Builds a fresh list in a fixed order: GROUP_CHAT, SCAN, FILE_TRAN, ZOOM_VIDEO. Each entry is
     * added only if its access checks pass. For example, a user with group access and My PC but no
     * scan or meeting access gets [GROUP_CHAT, FILE_TRAN]. If no check passes the list is empty,
     * and show then displays nothing.
     */
    public static final List<SessionShortcutType> getSessionActionList_aroundBody0(JoinPoint point) {
        List<SessionShortcutType> list = new ArrayList<>();
        if(UserAppAccess.hasGroupAccess()){
            list.add(SessionShortcutType.GROUP_CHAT);//创建群
        }
        // Scan needs both the scan-code permission and DifferentBean's showScan switch.
        if(UserAppAccess.hasIM_SCAN_CODE()&&DifferentBean.getInstance().showScan()) {
            list.add(SessionShortcutType.SCAN);//扫一扫
        }
        if(UserAppAccess.showMyPc()) {//我的电脑
            list.add(SessionShortcutType.FILE_TRAN);//我的电脑
        }
        // Requires both the fZoom build switch and the meeting access flag.
        if(BuildConfigHelper.fZoom() && UserAppAccess.hasIM_UMEET_MEETING()) {//zoom视频会议
            list.add(SessionShortcutType.ZOOM_VIDEO);//zoom视频会议
        }
        return list;
    }

    //由 MeetingAspect 环绕执行
    public static List<SessionShortcutType> getContactsActionList(){
        // Same pattern as getSessionActionList, using the second static part and the closure that
        // reaches getContactsActionList_aroundBody2.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, null, null);
        MeetingAspect aspect = MeetingAspect.aspectOf();
        Object[] os = {point};
        return aspect.getContactsActionList(new SessionShortCutView$AjcClosure3(os).linkClosureAndJoinPoint(65536));
    }

    /**
     * The contacts variant adds SEARCH_GROUP right after GROUP_CHAT and never adds ZOOM_VIDEO. Its
     * order is GROUP_CHAT, SEARCH_GROUP, SCAN, FILE_TRAN, each entry still gated by its access
     * check.
     */
    public static final List<SessionShortcutType> getContactsActionList_aroundBody2(JoinPoint point) {
        List<SessionShortcutType> list = new ArrayList<>();
        if (UserAppAccess.hasGroupAccess()) {//没有群聊权限时隐藏 创建群聊
            list.add(SessionShortcutType.GROUP_CHAT);//创建群
        }
        // searchGroup returns SEARCH_GROUP, so this entry is added on every call.
        if(searchGroup()!=null) {
            list.add(searchGroup());//搜索群
        }
        if(DifferentBean.getInstance().showScan() && UserAppAccess.hasIM_SCAN_CODE()) {
            list.add(SessionShortcutType.SCAN);//扫一扫
        }
        if(UserAppAccess.showMyPc()) {
            list.add(SessionShortcutType.FILE_TRAN);//我的电脑
        }
        return list;
    }

    public static SessionShortcutType searchGroup() {
        return SessionShortcutType.SEARCH_GROUP;
    }

    /**
     * Shows the popup only when the fragment still has a live activity and the list has at least
     * one entry. Otherwise it returns before onViewShow, so the anchor is never rotated and no
     * listener fires.
     */
    public static void show(final Fragment fragment, final View view, ViewListener listener, List<SessionShortcutType> actionList) {
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (null == actionList || actionList.isEmpty()) {
            return;
        }
        if (null == listener) {
            // The default listener turns the anchor view from 0 to 45 degrees on show and back to
            // 0 on dismiss.
            listener = new ViewListener() {
                @Override
                public void onViewDismiss() {
                    RotateUtil.rotate(view, 45, 0);
                }

                @Override
                public void onViewShow() {
                    RotateUtil.rotate(view, 0, 45);
                }
            };
        }
        // Inflated without a parent, so the popup's own WRAP_CONTENT size decides the layout.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_session_shortcut_layout, null);
        final RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new SessionShortcutDecoration(activity));
        final LinearLayoutManager layoutmanager = new LinearLayoutManager(activity);
        layoutmanager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutmanager);
        // The adapter keeps this same list instance as its data.
        final SessionShortcutAdapter adapter = new SessionShortcutAdapter(actionList);
        recyclerView.setAdapter(adapter);
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A focusable, outside-touchable popup closes on a tap outside it. That dismissal goes
        // through the listener below.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // A final copy is needed because the lambda cannot capture listener, which may be
        // reassigned above.
        final ViewListener finalListener = listener;
        // Every dismissal, whether from a row tap or a tap outside, calls onViewDismiss, so the
        // anchor rotation is undone each time.
        popupWindow.setOnDismissListener(() -> finalListener.onViewDismiss());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The dimension is read in pixels and used as part of the horizontal offset.
        int x = (int) view.getContext().getResources().getDimension(com.branoro.wrap.R.dimen.mc_px_155);
        Toolbar toolbar = activity.findViewById(com.branoro.wrap.R.id.toolbar);

        // Anchors to the activity's toolbar if it has one, otherwise to the view. The horizontal
        // offset is -(x + 15dp) and the vertical offset is -5dp, with gravity BOTTOM|END. For
        // example, with x = 100 px and a density of 3, the offset is -(100 + 45) = -145 px.
        popupWindow.showAsDropDown(toolbar == null ? view : toolbar, -x-SizeUtils.dp2px(view.getContext(), 15),
                -SizeUtils.dp2px(view.getContext(), 5), Gravity.BOTTOM|Gravity.END);
        adapter.setOnItemClickListener(new SessionShortcutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SessionShortcutType type) {
                // Every tap builds the common module fields. Only the branches that also put
                // card_content send a card_click event; VIDEO_AUDIO, PRIVATE_GROUP and NE_MEETING
                // log nothing here.
                Bundle paramsBundle = new Bundle();
                paramsBundle.putString("module", "消息频道");//所在模块
                paramsBundle.putString("sub_module", "会话列表");
                paramsBundle.putString("page_name", "消息频道_会话列表");
                // DEPARTMENT_GROUP, VIDEO_AUDIO, PRIVATE_GROUP and NE_MEETING are never added by
                // the two builders above. They are reached only when the caller passes a list that
                // contains them.
                switch (type) {
                    case FILE_TRAN:
                        // The screen launch is started before the analytics event is sent.
                        clickMyPc(fragment);
                        paramsBundle.putString("card_content", "文件传输");
                        EventTracker.track("card_click", paramsBundle);
                        break;
                    case VIDEO_AUDIO:
                        clickVideoAudio(activity);
                        break;
                    case DEPARTMENT_GROUP:
                        clickCreateDepartGroup(activity);
                        paramsBundle.putString("card_content", "创建所在部门群");
                        EventTracker.track("card_click", paramsBundle);
                        break;
                    case PRIVATE_GROUP:
                        clickPrivateGroup(activity);
                        break;
                    case SCAN:
                        clickScan(fragment);
                        paramsBundle.putString("card_content", "扫一扫");
                        EventTracker.track("card_click", paramsBundle);
                        break;
                    case GROUP_CHAT:
                        clickGroupChat(fragment);
                        paramsBundle.putString("card_content", "选择联系人建群");
                        EventTracker.track("card_click", paramsBundle);
                        break;
                    case ZOOM_VIDEO:
                        clickCreateZoom(activity);
                        paramsBundle.putString("card_content", "发起视频会议");
                        EventTracker.track("card_click", paramsBundle);
                        break;
                    case NE_MEETING:
                        clickNeMeeting(activity);
                        break;
                    case SEARCH_GROUP:
                        clickSearchGroup(activity);
                        paramsBundle.putString("card_content", "搜索加群");
                        EventTracker.track("card_click", paramsBundle);
                        break;
                    default:
                        break;
                }
                // Runs for every type, including unknown ones, so any tap closes the popup and
                // triggers onViewDismiss.
                popupWindow.dismiss();
            }
        });
        // Called once, after the popup is on screen and its click handling is wired.
        listener.onViewShow();
    }

    /**
     * Logs the entry event, then opens the department group screen.
     */
    public static void clickCreateDepartGroup(Activity activity) {
        EventTracker.track("message_enter_creatDepartmentalGroup", null);
        activity.startActivity(new Intent(activity, DepartGroupActivity.class));
    }

    @McAspect
    public static void clickVideoAudio(Activity activity) {

    }

    public static void clickPrivateGroup(Activity activity) {
        activity.startActivity(new Intent(activity, PrivateGroupActivity.class));
    }

    /**
     * Only sends a button_click event with the meeting module fields; this method starts no screen
     * itself.
     */
    @McAspect
    public static void clickCreateZoom (Activity activity) {
        Bundle params = new Bundle();
        params.putString("module","视频会议");//所在模块
        params.putString("sub_module","会议发起");
        params.putString("detail_module","首页发起");
        params.putString("page_name","美信首页");
        params.putString("page_path","美信-消息");
        params.putString("element_content", "首页-视频会议发起入口");
        EventTracker.track("button_click", params);
    }

    //由 MeetingAspect 环绕执行
    public static void clickNeMeeting(Activity activity) {
        // Unlike the list builders, this join point carries the activity as its only argument.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, null, null, activity);
        // The advice is called directly, with the join point cast to ProceedingJoinPoint, instead
        // of going through a closure.
        clickNeMeeting_aroundBody5$advice(activity, point, MeetingAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void clickNeMeeting_aroundBody4(Activity activity, JoinPoint point) {
    }

    /**
     * Reads the first join-point argument, which is the activity given to clickNeMeeting, and
     * passes it as a Context to MeetingTool.
     */
    public static final void clickNeMeeting_aroundBody5$advice(Activity activity, JoinPoint point, MeetingAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        MeetingTool.clickShortCutViewMeeting((Context) proceedingPoint.getArgs()[0]);
    }

    public static void clickGroupAssistant(Activity activity) {
    }

    /**
     * When the fGroupType build switch is on and more than the common group type exists, the user
     * first picks a group type in GroupTypeActivity. Otherwise the contact chooser opens directly
     * in multi-select mode, requiring at least two contacts and allowing a custom group name.
     */
    public static void clickGroupChat(Fragment fragment) {
        if (BuildConfigHelper.fGroupType() && !GroupMarkHelper.onlyCommonGroup()) {
            GroupTypeActivity.start(fragment.getActivity(), true);
        } else {
            Intent intent = ChooseActivity.intent(fragment.getActivity())
                    .actionType(4)
                    .supportCustomerTitle(true)//能自定义群组名称
                    .minSelectedCount(2)//至少2个
                    .forceMulti(true)//多选
                    .get();
            //是否是创建普通群
            GroupTypeInfo commonGroupTypeInfo = GroupMarkHelper.commonGroupTypeInfo();
            // If a common group type is defined, its name fills the chooser title and its type and
            // id go along as extras. Without it, the chooser opens with no group-type extras.
            if (commonGroupTypeInfo != null) {
                intent.putExtra("group_title", fragment.getString(R.string.p_session_group_type_create_text, commonGroupTypeInfo.getName()));
                intent.putExtra("group_business_type", commonGroupTypeInfo.getType());
                intent.putExtra("group_type_id", commonGroupTypeInfo.getId());
            }
            fragment.startActivity(intent);
        }
    }

    /**
     * Which entry event is logged depends on the host fragment; any other fragment type logs
     * nothing.
     */
    public static void clickMyPc(Fragment fragment) {
        if (fragment instanceof V5SessionFragment) {
            EventTracker.track("message_enter_fileTransfer", null);
        } else if (fragment instanceof ContactsFragment) {
            EventTracker.track("contacts_enter_fileTransfer", null);
        }
        // 文件传输类型
        final String sid = ConnectApplication.getInstance().getLastUid() +
                BuildConfigHelper.sidDelimiter() + ConnectApplication.getInstance().getLastUid();
        // The session id joins the current uid to itself with the configured delimiter, which
        // makes this a chat with oneself. For example, uid "u1" and a delimiter "_" give "u1_u1".
        // The chat opens under the file-transfer title.
        V5ChatActivity.intent(fragment.getContext())
                .sid(sid)
                .name(fragment.getActivity().getString(R.string.p_contacts_file_transfer))
                .uid(ConnectApplication.getInstance().getLastUid())
                .appkey("YOUR_APP_KEY")
                .start();
    }

    public static void clickScan(final Fragment fragment) {
        if (fragment instanceof V5SessionFragment) {
            EventTracker.track("message_enter_scan",null);
        } else if (fragment instanceof ContactsFragment) {
            EventTracker.track("contacts_enter_scan",null);
        }
        // Requests the camera permission before the scanner opens.
        PermissionRequester rxPermissions = new PermissionRequester(fragment.getActivity());
        // The terminate callback checks the permission again itself and starts CaptureActivity
        // either way. The subscriber only shows the failure toast when the result is false.
        rxPermissions.request(Manifest.permission.CAMERA).
                doOnTerminate(() -> {
                    if (!AppUtil.hasCameraPermission(fragment.getActivity())) {
                        ToastUtils.showShort(fragment.getActivity(), com.branoro.wrap.R.string.permission_camera_failed);
                    }
                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), CaptureActivity.class);
                    fragment.startActivity(intent);
                }).
                subscribe(aBoolean -> {
                    if (!aBoolean) {
                        ToastUtils.showShort(fragment.getActivity(), com.branoro.wrap.R.string.permission_camera_failed);
                    }
                });
    }

    /**
     * show calls onViewShow once after the popup appears, and onViewDismiss on every dismissal.
     */
    public interface ViewListener {
        void onViewDismiss();

        void onViewShow();
    }
}
