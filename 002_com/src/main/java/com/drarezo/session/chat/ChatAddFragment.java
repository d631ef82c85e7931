/*
 * Builds the paged grid of extra chat actions for the current chat and carries out whichever one
 * is tapped. When the view is created, getExtList picks entries from the chat type and the
 * UserAppAccess, CocoHelperKt and BuildConfigHelper checks, sorts them and sets the page indicator
 * count, then show binds them to a ChatExtAdapter whose click listener dispatches on each entry's
 * icon resource. Several actions request runtime permissions and then start an activity for a
 * result, and onActivityResult turns request codes 1, 15 and 18232 into file, location and camera
 * messages sent through ChatBean. All chat data comes from the host activity, which getChatEnv
 * casts to ChatEnv.
 */
package com.drarezo.session.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.base.BaseActivity;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.coco.CocoHelperKt;
import com.drarezo.coco.TaskType;
import com.drarezo.favorites.FavoritesActivity;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.log.MLog;
import com.drarezo.meeting.ui.McMeetingActivity;
import com.drarezo.session.activity.MapActivity;
import com.drarezo.session.bean.MemberUserLiveDataKt;
import com.drarezo.session.widget.pagermanager.PagerGridLayoutManager;
import com.drarezo.session.widget.pagermanager.PagerGridSnapHelper;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.indicator.PageIndicatorView;
import com.branoro.bean.ChatBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.commonui.util.ClassUtil;
import com.branoro.core.impl.Organization;
import com.branoro.filepicker.activity.FilePickerActivity;
import com.branoro.fragment.McBaseFragment;
import com.branoro.fragment.PermissionSettingDialog;
import com.branoro.luckymoney.activity.CreateActivity;
import com.branoro.luckymoney.type.LMType;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.MailUtil;
import com.branoro.videorecord.record.CameraActivity;
import com.branoro.wrap.R;

import app.permission.rx.PermissionRequester;
import app.eventbus.analytics.EventTracker;
import app.eventbus.im.api.manager.GroupManagerProvider;
import app.eventbus.im.api.manager.ChatSessionManager;
import app.groupfile.FileShareHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatAddFragment extends McBaseFragment implements IChatFragment {

    /**
     * One grid page holds ROWS times COLUMN entries, 2 by 4 gives 8. The layout manager in
     * onViewCreated and the page count in getExtList both use this product, so they must change
     * together.
     */
    public static final int ROWS = 2;
    public static final int COLUMN = 4;

    /**
     * These entries are shared static instances. getExtList adds and removes these same objects,
     * and the click handler in show tells them apart only by icon resource, so two entries must
     * not share an icon.
     */
    public static ChatExt LOCATION = new ChatExt(R.string.chat_activity_position, com.gedc.waychat.R.drawable.p_session_chat_ext_location_icon, 3);
    public static ChatExt FILE = new ChatExt(com.gedc.waychat.R.string.chat_activity_file, com.gedc.waychat.R.drawable.p_session_chat_ext_file_icon, 0);
    public static ChatExt TENCENT_MEETING = new ChatExt(com.gedc.waychat.R.string.chat_activity_tencent_meeting, com.gedc.waychat.R.drawable.p_session_chat_ext_tencent_meeting_icon, 5);
    public static ChatExt FAVORITE = new ChatExt(com.gedc.waychat.R.string.p_favorites_title, com.gedc.waychat.R.drawable.p_session_chat_ext_fav_icon, 2);
    public static ChatExt RED_PACKET = new ChatExt(com.gedc.waychat.R.string.chat_activity_red_packets, com.gedc.waychat.R.drawable.p_session_chat_ext_red_packet_icon, 20);
    public static ChatExt SMALL_VIDEO = new ChatExt(R.string.chat_activity_small_video, com.gedc.waychat.R.drawable.p_session_chat_ext_video_icon, 1);
    public static ChatExt AUDIO_VIDEO = new ChatExt(com.gedc.waychat.R.string.meeting_video_conferences, com.gedc.waychat.R.drawable.p_session_chat_ext_avchat_icon, 4);
    public static ChatExt COCO_TASK = new ChatExt(R.string.chat_activity_coco_task, com.gedc.waychat.R.drawable.p_session_chat_ext_coco_task_icon, 7);
    public static ChatExt COCO_SCHEDULE = new ChatExt(R.string.chat_activity_coco_schedule, com.gedc.waychat.R.drawable.p_session_chat_ext_coco_schedule_icon, 6);
    public static ChatExt COCO_MEETING = new ChatExt(R.string.chat_activity_coco_metting, com.gedc.waychat.R.drawable.p_session_chat_ext_coco_meeting_icon, 8);
    public static ChatExt COCO_TODO = new ChatExt(R.string.chat_activity_coco_todo, com.gedc.waychat.R.drawable.p_session_chat_ext_wait_do_icon, 9);
    public static ChatExt NON_TRACE = new ChatExt(R.string.chat_activity_non_trace, com.gedc.waychat.R.drawable.p_session_chat_ext_non_trace, 11);
    public static ChatExt GROUP_MAIL = new ChatExt(com.gedc.waychat.R.string.p_session_group_mail, com.gedc.waychat.R.drawable.p_session_chat_ext_group_mail, 12);

    /**
     * Both views are bound by ButterKnife in onCreateView, so they are null until the view has
     * been inflated.
     */
    @BindView(com.gedc.waychat.R.id.chat_add_recycler)
    public RecyclerView chatAddList;
    @BindView(com.gedc.waychat.R.id.pageIndicatorView)
    public PageIndicatorView indicatorView;

    public static ChatAddFragment newInstance() {
        return new ChatAddFragment();
    }

    /**
     * Wraps the chosen entries in an adapter and sets it on the grid. The adapter replaces any
     * earlier one, so calling this again redraws the whole grid.
     */
    private void show(ArrayList<ChatExt> chatExts) {
        ChatExtAdapter adapter = new ChatExtAdapter(chatExts.toArray(new ChatExt[]{}));
        // Routes the tap by the entry's drawable id rather than by object identity, so an entry
        // whose icon has no case here only falls to the default branch and starts nothing.
        adapter.setOnItemClickListener(data -> {
            switch (data.getIconRes()) {
                case com.gedc.waychat.R.drawable.p_session_chat_ext_video_icon:
                    clickSmallVideo();
                    break;
                case com.gedc.waychat.R.drawable.p_session_chat_ext_group_mail:
                    clickGroupMail();
                    break;
                case com.gedc.waychat.R.drawable.p_session_chat_ext_tencent_meeting_icon:
                    startTencentMeeting(getChatEnv(), this);

                    break;
                case com.gedc.waychat.R.drawable.p_session_chat_ext_location_icon:
                    clickLocation();
                    break;
                case com.gedc.waychat.R.drawable.p_session_chat_ext_avchat_icon:
                    startMeeting();
                    break;
                case com.gedc.waychat.R.drawable.p_session_chat_ext_file_icon:
                    clickFile();
                    break;
                case com.gedc.waychat.R.drawable.p_session_chat_ext_fav_icon:
                    FavoritesActivity.Companion.startForChat(requireActivity(), requireActivity().getIntent());
                    break;
                case com.gedc.waychat.R.drawable.p_session_chat_ext_red_packet_icon:
                    clickLuckyMoney();
                    break;
                case com.gedc.waychat.R.drawable.p_session_chat_ext_non_trace:
                    clickNonTrace();
                    break;
                case com.gedc.waychat.R.drawable.p_session_chat_ext_coco_task_icon:
                    clickCoco(TaskType.Mission);
                    break;
                case com.gedc.waychat.R.drawable.p_session_chat_ext_coco_schedule_icon:
                    clickCoco(TaskType.Schedule);
                    break;
                case com.gedc.waychat.R.drawable.p_session_chat_ext_coco_meeting_icon:
                    clickCoco(TaskType.Meeting);
                    break;
                default:
                    break;
            }

            // Runs after the switch for every tap, including taps that hit the default branch, and
            // reports the entry's localized label as element_content.
            Bundle bundle = new Bundle();
            bundle.putString("module", "消息频道");
            bundle.putString("sub_module", "会话窗口");
            bundle.putString("page_name", "消息频道_会话窗口");
            bundle.putString("element_content", getString(data.getNameRes()));
            EventTracker.track("button_click", bundle);
        });
        chatAddList.setAdapter(adapter);
    }

    /**
     * Only Schedule and Mission log a menu event here; Meeting goes straight to the launch.
     */
    private void clickCoco(TaskType type) {
        if (type == TaskType.Schedule) {
            EventTracker.track("message_enter_messageMenu_schedule", null);
        } else if (type == TaskType.Mission) {
            EventTracker.track("message_enter_messageMenu_task", null);
        }
        // The cast needs the host activity to be a BaseActivity, or it throws ClassCastException.
        // The chat sid is passed with a null third argument.
        BaseActivity activity = (BaseActivity) requireActivity();
        CocoHelperKt.launchTask(activity, getChatEnv().getSid(), null, type);
    }


    /**
     * Asks for camera, microphone and storage access in one combined request and opens the
     * recorder only if the combined result is granted.
     */
    private void clickSmallVideo() {
        EventTracker.track("message_enter_messageMenu_video", null);
        PermissionRequester permissionRequester = new PermissionRequester(requireActivity());
        permissionRequester.requestCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    // On denial, the combined result's name holds the permission names joined by
                    // ", ". The loop finds the first one still denied for which the system will no
                    // longer show a rationale and opens the settings dialog for it. If every
                    // denied permission can still show a rationale, the tap does nothing.
                    if (!permission.granted) {
                        String names = permission.name;
                        String[] spilt = names.split(", ");
                        for (String s : spilt) {
                            if (ContextCompat.checkSelfPermission(requireActivity(), s) == PackageManager.PERMISSION_DENIED) {
                                boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), s);
                                if (!flag) {
                                    new PermissionSettingDialog().showDialog(requireFragmentManager(), s);
                                    return;
                                }
                            }
                        }
                    } else {
                        // The recording limit comes from UserAppAccess. Request code 18232 must
                        // match the case in onActivityResult that reads result codes 102 for a
                        // photo and 101 for a video.
                        Intent intent = new Intent(requireActivity(), CameraActivity.class);
                        intent.putExtra("record_time_limit", UserAppAccess.getVideoMaxLength());
                        startActivityForResult(intent, 18232);
                    }
                });
    }

    /**
     * Starts from a fixed base list, where group chats also get GROUP_MAIL, then removes the
     * entries the user or build may not use. Because the sort at the end fixes the display order,
     * the order of the add calls here does not matter.
     */
    private ArrayList<ChatExt> getExtList() {
        ArrayList<ChatExt> exts = new ArrayList<>();
        if (getChatEnv().isGroupChat()) {
            exts.add(SMALL_VIDEO);
            exts.add(AUDIO_VIDEO);
            exts.add(FAVORITE);
            exts.add(FILE);
            exts.add(TENCENT_MEETING);
            exts.add(COCO_TASK);
            exts.add(COCO_SCHEDULE);
            exts.add(GROUP_MAIL);
            exts.add(LOCATION);
            exts.add(RED_PACKET);
        } else {
            exts.add(SMALL_VIDEO);
            exts.add(AUDIO_VIDEO);
            exts.add(FAVORITE);
            exts.add(FILE);
            exts.add(TENCENT_MEETING);
            exts.add(COCO_TASK);
            exts.add(COCO_SCHEDULE);
            exts.add(LOCATION);
            exts.add(RED_PACKET);
        }
        // ArrayList.remove(Object) compares with equals, and the list holds the same shared
        // instances, so each removal drops that entry. Removing an entry that was never added,
        // such as COCO_MEETING, leaves the list unchanged. File-transfer chats also lose
        // TENCENT_MEETING and RED_PACKET.
        if (!UserAppAccess.hasIM_TENCENT_VIDEO() || getChatEnv().isFileTransfer()) exts.remove(TENCENT_MEETING);
        if (!UserAppAccess.hasFileAccess()) exts.remove(FILE);
        if (!UserAppAccess.hasRedPackageAccess() || getChatEnv().isFileTransfer()) exts.remove(RED_PACKET);
        if (!UserAppAccess.hasSmallVideoAccess()) exts.remove(SMALL_VIDEO);
        if (!UserAppAccess.hasSEND_LOCATION_IN_MAP()) exts.remove(LOCATION);
        // showVideo comes from the meeting aspect, so whether AUDIO_VIDEO appears is decided
        // outside this class.
        if (!showVideo()) exts.remove(AUDIO_VIDEO);
        // When the coco feature is off, all coco entries go; when it is on, each stays only if its
        // own send right is granted.
        if (!CocoHelperKt.isCocoEnabled()) {
            exts.remove(COCO_TASK);
            exts.remove(COCO_SCHEDULE);
            exts.remove(COCO_MEETING);
        } else {
            if (!UserAppAccess.hasCOCO_SEND_TASK()) exts.remove(COCO_TASK);
            if (!UserAppAccess.hasCOCO_SEND_SCHEDULE()) exts.remove(COCO_SCHEDULE);
            if (!UserAppAccess.hasCOCO_SEND_MEETING()) exts.remove(COCO_MEETING);
        }
        // Group mail needs three checks to pass: email access, the build flag, and ClassUtil
        // reporting the mail module present.
        if (getChatEnv().isGroupChat()) {
            if (!UserAppAccess.hasEmailAccess() || !BuildConfigHelper.fGroupMail() || !ClassUtil.isMailPresent()) {
                exts.remove(GROUP_MAIL);
            }
        }
        // NON_TRACE is never in the base list. It is appended only when the build flag is on and
        // the chat is not a file transfer, before the sort, so it still takes its sorted place.
        if (BuildConfigHelper.fShowNonTrace() && !getChatEnv().isFileTransfer())
            exts.add(NON_TRACE);
        // Uses ChatExt's natural ordering, so ChatExt must be Comparable for this to compile.
        Collections.sort(exts);
        //展示指示器
        int m = exts.size() % (ROWS * COLUMN);
        int n = exts.size() / (ROWS * COLUMN);
        if (m != 0) {
            n++;
        }
        indicatorView.setCount(n);
        return exts;
    }

    /**
     * Loads the group's members, local then remote, on the io scheduler, drops the group
     * assistant, and hands the result to sendMail on the main thread. The loading dialog shown at
     * subscribe is hidden here only when no members come back or an error occurs; otherwise
     * sendMail hides it.
     */
    public void clickGroupMail() {
        Observable.fromCallable(() ->
                MemberUserLiveDataKt.excludeGroupAssistant(GroupManagerProvider.get().getMembers(getChatEnv().getSid(), DataFetchType.LOCAL_REMOTE)))
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(members -> {
                    // A null or empty member list ends the flow with no message to the user.
                    if (members != null && members.size() > 0) {
                        sendMail(members);
                    } else {
                        hideTipsDialog();
                    }
                }, new ImExceptionConsumer() {
                    // Failures arrive through ImExceptionConsumer as an error code and message,
                    // which are only logged after the dialog is hidden.
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        hideTipsDialog();
                        MLog.e("errorCode:" + errorCode + " errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * If online files are enabled, the tap opens the group files flow with the chat's sid, uid,
     * name and target appkey. Otherwise it falls back to the local file picker after a storage
     * permission check.
     */
    public void clickFile() {
        EventTracker.track("message_enter_messageMenu_files", null);
        if (FileShareHelper.isOnlineFileEnabled()) {
            FileShareHelper.checkRoleAndOpenGroupFiles((BaseActivity) requireActivity(), getChatEnv().getSid(), getChatEnv().getUid(), getChatEnv().getName(), getChatEnv().getToAppkey(), "send-file");
        } else {
            PermissionRequester permissionRequester = new PermissionRequester(requireActivity());
            permissionRequester.requestCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permission -> {
                        // Same denial handling as in clickSmallVideo: it shows a settings dialog
                        // for the first permission that is denied and can no longer show a
                        // rationale.
                        if (!permission.granted) {
                            String names = permission.name;
                            String[] spilt = names.split(", ");
                            for (String s : spilt) {
                                if (ContextCompat.checkSelfPermission(requireActivity(), s) == PackageManager.PERMISSION_DENIED) {
                                    boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), s);
                                    if (!flag) {
                                        new PermissionSettingDialog().showDialog(requireFragmentManager(), s);
                                        return;
                                    }
                                }
                            }
                        } else {
                            // Request code 1 is handled in onActivityResult, which reads the
                            // picked paths from the "data" extra.
                            startActivityForResult(new Intent(mActivity, FilePickerActivity.class), 1);
                        }
                    });
        }
    }

    /**
     * Only flips the mode held by ChatEnv. Photo sends from the camera result read isNonTraceMode,
     * so the current state applies to later sends.
     */
    public void clickNonTrace() {
        getChatEnv().toggleNonTraceMode();
    }

    /**
     * Maps members to their accounts and looks them up in Organization on the io scheduler. Each
     * user with a mail address becomes a JSON object with mAddress and mPersonal, and the array is
     * passed to MailUtil as a string.
     */
    public void sendMail(List<com.drarezo.im.api.model.Member> it) {
        List<String> userId = new ArrayList<>();
        for (com.drarezo.im.api.model.Member member : it) {
            userId.add(member.getAccount());
        }
        Observable.fromCallable(() -> Organization.getInstance(getActivity()).getUsersByIds(userId.toArray(new String[0])))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(organizationUsers -> {
                    hideTipsDialog();
                    // If the lookup returns null or no users, the dialog is hidden and nothing
                    // else happens.
                    if (organizationUsers != null && organizationUsers.size() > 0) {
                        JSONArray accept = new JSONArray();
                        for (OrganizationUser user : organizationUsers) {
                            // Users with an empty mail are skipped, so the array may be shorter
                            // than the member list. If every user is skipped, a toast is shown
                            // instead of opening mail.
                            if (TextUtils.isEmpty(user.getMail()))
                                continue;
                            JSONObject object = new JSONObject();
                            object.put("mAddress", user.getMail());
                            object.put("mPersonal", user.getName());
                            accept.put(object);
                        }
                        if (accept.length() > 0) {
                            MailUtil.sendMail(requireContext(), accept.toString());
                        } else {
                            ToastUtils.showShort(requireContext(), "群成员邮箱信息有误");
                        }
                    }
                }, throwable -> {
                    hideTipsDialog();
                    MLog.e(throwable);
                });
    }

    /**
     * The result comes from MeetingAspect.showVideo, which receives a join point built for this
     * method with this fragment as target. getExtList uses it to keep or remove AUDIO_VIDEO.
     */
    @McAspect
    public boolean showVideo() {
        return com.drarezo.aop.MeetingAspect.aspectOf().showVideo((org.aspectj.lang.ProceedingJoinPoint) org.aspectj.runtime.reflect.Factory.makeJP(new org.aspectj.runtime.reflect.Factory("ChatAddFragment.java", ChatAddFragment.class).makeSJP("method-execution", "1", "showVideo", "com.drarezo.session.chat.ChatAddFragment", "", "", "", "boolean", 391), this, this));
    }

    /**
     * Hands the meeting start to MeetingAspect.startMeetingInChatAddFragment with a join point for
     * this method and this fragment, so the behaviour lives in the aspect.
     */
    @McAspect
    public void startMeeting() {
        com.drarezo.aop.MeetingAspect.aspectOf().startMeetingInChatAddFragment((org.aspectj.lang.ProceedingJoinPoint) org.aspectj.runtime.reflect.Factory.makeJP(new org.aspectj.runtime.reflect.Factory("ChatAddFragment.java", ChatAddFragment.class).makeSJP("method-execution", "1", "startMeeting", "com.drarezo.session.chat.ChatAddFragment", "", "", "", "void", 396), this, this));
    }
    @McAspect
    private void startTencentMeeting(ChatEnv chatEnv , McBaseFragment fragment) {
    }

    /**
     * Chooses the lucky money mode from the sid type. A CONTACT chat opens a single Common packet.
     * Any other type opens a Lucky packet with the group's member count, read from local data
     * only.
     */
    public void clickLuckyMoney() {
        EventTracker.track("message_enter_messageMenu_redPacket", null);
        SidType type = MIMClient.getManager(SidManager.class).getType(getChatEnv().getSid());
        // Only SidType.CONTACT counts as one-to-one. Any other value, including null, takes the
        // group branch.
        if (type == SidType.CONTACT) {
            Intent i = new Intent(getActivity(), CreateActivity.class);
            i.putExtra("type", LMType.Common);
            i.putExtra("isSingle", true);
            i.putExtra("uid", getChatEnv().getUid());
            i.putExtra("sid", getChatEnv().getSid());
            requireActivity().startActivity(i);
        } else {
            try {
                // DataFetchType.LOCAL reads cached team data only. A null result makes
                // getMember_num throw, and the catch below handles that.
                com.drarezo.im.api.model.TeamInfo info = GroupManagerProvider.get().getTeam(getChatEnv().getSid(), DataFetchType.LOCAL);
                Intent intent = new Intent(getActivity(), CreateActivity.class);
                intent.putExtra("members", info.getMember_num());
                intent.putExtra("type", LMType.Lucky);
                intent.putExtra("change", true);
                intent.putExtra("uid", getChatEnv().getUid());
                intent.putExtra("sid", getChatEnv().getSid());
                requireActivity().startActivity(intent);
            } catch (Exception e) {
                MLog.e(e);
                showTips(TipsDialogDelegate.TYPE_FAILED, e.getMessage());
            }
        }

    }

    /**
     * Needs fine and coarse location granted together before opening the map picker with request
     * code 15. Denials follow the same settings-dialog rule as the other permission flows.
     */
    public void clickLocation() {
        EventTracker.track("message_enter_messageMenu_location", null);
        PermissionRequester permissionRequester = new PermissionRequester(requireActivity());
        permissionRequester.requestCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(permission -> {
                    if (!permission.granted) {
                        String names = permission.name;
                        String[] spilt = names.split(", ");
                        for (String s : spilt) {
                            if (ContextCompat.checkSelfPermission(requireActivity(), s) == PackageManager.PERMISSION_DENIED) {
                                boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), s);
                                if (!flag) {
                                    new PermissionSettingDialog().showDialog(requireFragmentManager(), s);
                                    return;
                                }
                            }
                        }
                    } else {
                        Intent intent = new Intent(getContext(), MapActivity.class);
                        startActivityForResult(intent, 15);
                    }
                });
    }

    /**
     * The fragment's context is cast to ChatEnv, so the host activity must implement ChatEnv, or
     * every caller fails with ClassCastException. Before the fragment is attached, the context is
     * null and so is the result.
     */
    @Override
    public ChatEnv getChatEnv() {
        return (ChatEnv) getContext();
    }

    /**
     * Handles the three request codes started in this fragment, then always passes the call to
     * super so other result handling still runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Sends each non-empty picked path as a file message, using the cross-domain appkey
            // for this sid. A missing list or a result other than RESULT_OK sends nothing.
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("data");
                    if (list != null) {
                        for (String object : list) {
                            if (!TextUtils.isEmpty(object)) {
                                ChatBean.getInstance().chatFile(requireContext(), getChatEnv().getSid(), getChatEnv()
                                        .getUid(), object, ChatSessionManager.get().getCrossDomainAppkey(getChatEnv()
                                        .getSid()));
                            }
                        }
                    }
                }
                break;
            // A result other than RESULT_OK, or a null intent, ends with no message and no toast.
            case 15:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    //获取位置信息
                    double latitude = data.getDoubleExtra("latitude", 0D);
                    double longitude = data.getDoubleExtra("longitude", 0D);
                    String address = data.getStringExtra("address");
                    // Both coordinates must be above zero and the address non-empty. A missing
                    // extra defaults to 0, so it fails this check and shows the error toast; so do
                    // coordinates of zero or below.
                    if (latitude > 0 && longitude > 0 && !TextUtils.isEmpty(address)) {
                        MLog.d(String.format("latitude=%s longitude=%s address=%s", latitude, longitude, address));
                        ChatBean.getInstance().chatLocationMessage(requireContext(), getChatEnv().getName(), getChatEnv().getSid(), getChatEnv()
                                .getUid(), latitude, longitude, address, ChatSessionManager.get().getCrossDomainAppkey(getChatEnv().getSid()));
                    } else {
                        ToastUtils.showShort(requireContext(), com.gedc.waychat.R.string.tips_send_location_error);
                    }
                }
                break;
            case 18232:
                // The recorder reports 102 for a photo, sent as an image with the current
                // non-trace flag, and 101 for a video, sent with its cover path, duration and
                // cross-domain appkey. Any other code is ignored.
                if (resultCode == 102) {
                    if (data != null) {
                        String picturePath = data.getStringExtra("data_picture");
                        ChatBean.getInstance().chatImage(requireContext(), getChatEnv().getSid(), getChatEnv().getUid(), picturePath, ChatSessionManager.get().getCrossDomainAppkey(getChatEnv().getSid()), getChatEnv().isNonTraceMode());
                    }
                } else if (resultCode == 101) {
                    // If data_duration is missing, the duration is 0. The video send takes no
                    // non-trace flag.
                    if (data != null) {
                        String picturePath = data.getStringExtra("data_picture");
                        String videoPath = data.getStringExtra("data_video");
                        int duration = data.getIntExtra("data_duration", 0);
                        String name = ChatSessionManager.get().getCrossDomainAppkey(getChatEnv().getSid());
                        ChatBean.getInstance().chatVideo(requireContext(), getChatEnv().getSid(), getChatEnv().getUid(), picturePath, videoPath, duration, name);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must be bound here, before onViewCreated runs, because getExtList writes to
        // indicatorView and show sets the adapter on chatAddList.
        View view = inflater.inflate(com.gedc.waychat.R.layout.fragment_chat_add, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lays entries out in pages of ROWS by COLUMN, the same size getExtList uses to count
        // pages for the indicator.
        PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(
                ROWS, COLUMN,
                1);
        chatAddList.setLayoutManager(pagerGridLayoutManager);
        //监听页面切换，更新指示器
        pagerGridLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
            }

            // Keeps the indicator on the page that is now showing. Page size changes are ignored,
            // because the count is set once in getExtList.
            @Override
            public void onPageSelect(int pageIndex) {
                indicatorView.setSelection(pageIndex);
            }
        });
        // Makes a swipe settle on whole pages rather than stopping partway through one.
        final PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(chatAddList);

        // getExtList sets the indicator count before show attaches the adapter, so the indicator
        // has its page count before any page is selected.
        ArrayList<ChatExt> exts = getExtList();
        show(exts);
    }
}
