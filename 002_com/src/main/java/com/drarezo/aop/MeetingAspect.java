/*
 * Hooks video-meeting behaviour into chat, service-notice, launch and application code through
 * AspectJ advice, so those classes reach meeting code without referencing it. The @After and
 * @Before advice add meeting SDK setup, logout, kick-out handling and online-meeting refreshes
 * around application lifecycle methods. The @Around advice mostly replaces the target body without
 * calling proceed, so what it returns or does is all the caller gets. Advice shares state through
 * MeetingTool's static onlineList, closeList and fromPush fields, which the online-meeting banner
 * reads, moves and clears. MeetingSdk.onCreate receives a MeetingContext from the AvChatUtil.init
 * hook, through which the SDK pulls the token, user identity and chat and UI callbacks back from
 * the app.
 */
package com.drarezo.aop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.log.MLog;
import com.drarezo.meeting.MeetingContext;
import com.drarezo.meeting.MeetingSdk;
import com.drarezo.meeting.MeetingTool;
import com.drarezo.meeting.model.MeetingDetail;
import com.drarezo.meeting.model.SnMeetingInfo;
import com.drarezo.meeting.ui.McMeetingActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.session.adapter.OnlineMeetingAdapter;
import com.drarezo.session.chat.ChatAddFragment;
import com.drarezo.session.chat.ChatEnv;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatCellHolder;
import com.drarezo.session.widget.sessionshortcut.SessionShortcutType;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.bean.UserAppAccess;
import com.branoro.fragment.PermissionSettingDialog;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.target.UserTarget;
import com.branoro.model.OrganizationUser;
import com.branoro.serviceno.adapter.helper.ToDoViewHolder;
import com.branoro.serviceno.info.ServiceMessageInfo;
import com.branoro.serviceno.info.ServicePushInfo;

import com.jakewharton.rxbinding2.view.RxView;
import app.eventbus.im.api.manager.ChatSessionManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One shared instance serves every advice method; aspectOf hands it out and fails if static setup
 * did not create it.
 */
@Aspect
public class MeetingAspect {
    /**
     * Keeps whatever ajc$postClinit threw during class initialisation, so aspectOf can report it
     * as the cause of NoAspectBoundException.
     */
    public static Throwable ajc$initFailureCause;
    /**
     * Set once by ajc$postClinit; stays null if that call threw, which makes hasAspect false.
     */
    public static MeetingAspect ajc$perSingletonInstance = null;

    static {
        // Catching here keeps a failed instance creation from failing class loading; the failure
        // only shows later, when aspectOf is called.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    // Appends the meeting shortcut to the original list when the user has video meeting access.
    private List<SessionShortcutType> appendNeMeetingType(ProceedingJoinPoint pjp) {
        // A new list collects the original result plus the extra entry; the list returned by
        // proceed is only read, never changed.
        ArrayList arrayList = new ArrayList();
        try {
            // If proceed throws, the exception is printed and the list stays empty, so the caller
            // gets either nothing or just the meeting shortcut.
            arrayList.addAll((List) pjp.proceed());
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            // Being in finally, the access check applies whether proceed succeeded or failed;
            // example: original [A, B] with access gives [A, B, NE_MEETING], without access [A,
            // B].
            if (UserAppAccess.hasIM_ZOOM_VIDEO()) {
                arrayList.add(SessionShortcutType.NE_MEETING);
            }
        }
        return arrayList;
    }

    /**
     * Creates the single instance; called from the static block above.
     */
    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new MeetingAspect();
    }

    /**
     * The join point target is cast to Context, so the advised initZoomSDK must run on a Context
     * instance or the cast throws before the listener is registered.
     */
    @After("execution(* com.branoro.ConnectApplication.initZoomSDK(..))")
    public void initZoomSDK(JoinPoint joinPoint) {
        Context context = (Context) joinPoint.getTarget();
        MIMClient.registerListener(new MessageListener() {
            // Every unhandled message goes to NeMeetingUtil.handleReceivedEndMessage, which is
            // left to decide whether it is a meeting-end notice.
            public void unhandled(List<IMMessage> list) {
                for (IMMessage iMMessage : list) {
                    NeMeetingUtil.handleReceivedEndMessage(iMMessage);
                }
            }

            public void received(List<IMMessage> list) {
                for (IMMessage iMMessage : list) {
                    if (iMMessage.getMessageType() == MessageType.MESSAGE_CHAT && iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NE_MEETING && (iMMessage.isOffline() || iMMessage.isSender() || ChatSessionManager.getInstance().isGroupChat(iMMessage.getSId()))) {
                        return;
                    }
                }
            }

            // Only a sent chat message of subtype MESSAGE_CHAT_NE_MEETING_END is handled, so the
            // sender's own end notice takes the same path as an unhandled incoming one.
            public void sendSuccess(IMMessage iMMessage) {
                if (iMMessage.getMessageType() == MessageType.MESSAGE_CHAT && iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NE_MEETING_END) {
                    NeMeetingUtil.handleReceivedEndMessage(iMMessage);
                }
            }
        });
    }

    /**
     * Runs after the IM layer handles a kick-out response, so the meeting SDK is told of the
     * kick-out as well.
     */
    @After("execution(* com.drarezo.im.core.ImAuth.kickedResponse(..))")
    public void onClick(JoinPoint joinPoint) {
        MeetingSdk.kickedOut();
    }

    /**
     * Runs before ConnectApplication.logout's body, so MeetingSdk.logout happens before any of the
     * application's own logout steps.
     */
    @Before("execution(* com.branoro.ConnectApplication.logout(..))")
    public void onLogout() {
        MeetingSdk.logout();
    }

    @After("execution(* com.branoro.utils.AvChatUtil.login(..))")
    public void avChatUtilLogin(JoinPoint joinPoint) {
        MeetingTool.refreshOnlineMeeting();
    }

    /**
     * Arguments are read by position: 0 view holder, 1 message info, 2 push info; the original
     * method runs only when extras are null or lack the vmmOperationType key.
     */
    @Around("execution(* com.branoro.serviceno.bean.ServiceBean.setTodoDetailBtnText(..))")
    public void setSnBtnDetail(ProceedingJoinPoint pjp) {
        final ToDoViewHolder toDoViewHolder = (ToDoViewHolder) pjp.getArgs()[0];
        TextView textView = (TextView) toDoViewHolder.itemView.findViewById(com.branoro.wrap.R.id.btn_detail);
        final ServiceMessageInfo serviceMessageInfo = (ServiceMessageInfo) pjp.getArgs()[1];
        final ServicePushInfo servicePushInfo = (ServicePushInfo) pjp.getArgs()[2];
        if (serviceMessageInfo.getExtras() == null || !serviceMessageInfo.getExtras().contains("vmmOperationType")) {
            try {
                pjp.proceed();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else if (textView != null) {
            // Open type 1 gets the sn_only_pc text and no meeting click handlers.
            if (serviceMessageInfo.getOpenType() == 1) {
                textView.setText(com.branoro.wrap.R.string.sn_only_pc);
            } else if (!TextUtils.isEmpty(serviceMessageInfo.getExtras()) && serviceMessageInfo.getExtras().contains("vmmOperationType")) {
                if (new Gson().fromJson(serviceMessageInfo.getExtras(), SnMeetingInfo.class).isImmediate()) {
                    textView.setText(com.gedc.waychat.R.string.ne_meeting_enter_meeting);
                } else {
                    textView.setText(com.branoro.wrap.R.string.service_read_all);
                }
                // Click and long-click handlers go on both the whole row and its summary view, so
                // a tap on either one reaches MeetingTool with the same message and push info.
                MeetingTool.clickTodoItem(toDoViewHolder.itemView, serviceMessageInfo, servicePushInfo, toDoViewHolder);
                MeetingTool.clickTodoItem(toDoViewHolder.itemView.findViewById(com.branoro.wrap.R.id.summary), serviceMessageInfo, servicePushInfo, toDoViewHolder);
                MeetingTool.longClickTodoItem(toDoViewHolder.itemView, serviceMessageInfo);
                MeetingTool.longClickTodoItem(toDoViewHolder.itemView.findViewById(com.branoro.wrap.R.id.summary), serviceMessageInfo);
            } else {
                textView.setText(com.branoro.wrap.R.string.service_read_all);
            }
        }
    }

    /**
     * Replaces the adapter's count without calling the original: one banner row while
     * MeetingTool.showOnlineStatus is true, none otherwise.
     */
    @Around("execution(* com.drarezo.session.adapter.OnlineMeetingAdapter.getItemCount(..))")
    public int onlineMeetingAdapterCount(ProceedingJoinPoint joinPoint) {
        return MeetingTool.showOnlineStatus() ? 1 : 0;
    }

    @Around("execution(* com.drarezo.session.adapter.OnlineMeetingAdapter.onBindMeetingHoler(..))")
    public void onBindMeetingHoler(ProceedingJoinPoint proceedingJoinPoint) {
        // Positional arguments: adapter, holder, position; the adapter and index are captured for
        // the close handler's notifyItemRemoved.
        final OnlineMeetingAdapter onlineMeetingAdapter = (OnlineMeetingAdapter) proceedingJoinPoint.getArgs()[0];
        final OnlineMeetingAdapter.Companion.MeetingHolder meetingHolder = (OnlineMeetingAdapter.Companion.MeetingHolder) proceedingJoinPoint.getArgs()[1];
        final int index = ((Integer) proceedingJoinPoint.getArgs()[2]).intValue();
        Context context = meetingHolder.itemView.getContext();
        if (!MeetingTool.onlineList.isEmpty()) {
            // Example: three meetings show the multiple-meetings text with 3; exactly one shows
            // its subject; an empty list or a null single entry leaves the text as it was.
            if (MeetingTool.onlineList.size() > 1) {
                meetingHolder.getMsg().setText(context.getString(com.gedc.waychat.R.string.meeting_multiple_video_conferences, new Object[]{Integer.valueOf(MeetingTool.onlineList.size())}));
            } else {
                MeetingDetail meetingDetail = MeetingTool.onlineList.get(0);
                if (meetingDetail != null) {
                    meetingHolder.getMsg().setText(context.getString(com.gedc.waychat.R.string.meeting_one_video_conferences, new Object[]{meetingDetail.getSubject()}));
                }
            }
        }
        // throttleLatest with emitLast true lets at most one tap through per 300 ms, and the last
        // tap of a burst is still delivered at the window's end.
        RxView.clicks(meetingHolder.itemView).throttleLatest(300, TimeUnit.MILLISECONDS, true).doOnNext(new Consumer<Object>() {
            public void accept(Object obj) throws Exception {
                // The list is read again at tap time rather than bind time, so a tap acts on the
                // meetings current at that moment.
                if (!MeetingTool.onlineList.isEmpty()) {
                    if (MeetingTool.onlineList.size() > 1) {
                        MeetingTool.clickShortCutViewMeeting(meetingHolder.itemView.getContext());
                    } else {
                        MeetingDetail meetingDetail = MeetingTool.onlineList.get(0);
                        if (meetingDetail != null) {
                            McMeetingActivity.joinMeetingOnline(context, meetingDetail.getMeetingId(), "", true, true);
                        }
                    }
                } else {
                    // With no meetings, a short toast is shown through the application context.
                    ToastUtils.showShort(ConnectApplication.getInstance(), "\u6682\u65e0\u4f1a\u8bae");
                }
                // Refreshed after every tap, whichever branch ran.
                MeetingTool.refreshOnlineMeeting();
            }
        }).subscribe();
        RxView.clicks(meetingHolder.getClose()).throttleLatest(300, TimeUnit.MILLISECONDS, true).doOnNext(new Consumer<Object>() {
            public void accept(Object obj) throws Exception {
                // Closing copies the current meetings into closeList, replacing its earlier
                // contents, then empties onlineList before the row is removed from the adapter.
                MeetingTool.closeList.clear();
                MeetingTool.closeList.addAll(MeetingTool.onlineList);
                MeetingTool.onlineList.clear();
                onlineMeetingAdapter.notifyItemRemoved(index);
            }
        }).subscribe();
    }

    /**
     * Replaces the original check: the video entry shows only with video access, a non-null chat
     * env, and a chat that is not file transfer; a null env yields false.
     */
    @Around("execution(* com.drarezo.session.chat.ChatAddFragment.showVideo(..))")
    public boolean showVideo(ProceedingJoinPoint proceedingJoinPoint) {
        ChatAddFragment chatAddFragment = (ChatAddFragment) proceedingJoinPoint.getTarget();
        return UserAppAccess.hasIM_ZOOM_VIDEO() && chatAddFragment.getChatEnv() != null && !chatAddFragment.getChatEnv().isFileTransfer();
    }

    @Around("execution(* com.drarezo.session.chat.ChatAddFragment.startMeeting(..))")
    public void startMeetingInChatAddFragment(ProceedingJoinPoint proceedingJoinPoint) {
        ChatAddFragment chatAddFragment = (ChatAddFragment) proceedingJoinPoint.getTarget();
        // A null or detached fragment, a null env or an empty sid makes this a no-op; the original
        // body never runs in any case.
        if (chatAddFragment != null && chatAddFragment.getContext() != null) {
            ChatEnv chatEnv = chatAddFragment.getChatEnv();
            if (chatEnv != null && !TextUtils.isEmpty(chatEnv.getSid())) {
                if (ChatSessionManager.getInstance().isGroupChat(chatEnv.getSid())) {
                    McMeetingActivity.createInGroupChat(chatAddFragment.getActivity(), chatEnv.getSid());
                } else {
                    // For single chats, the other party's id comes from
                    // ChatSessionManager.getToId, called with the sid and "|".
                    McMeetingActivity.createInSingleChat(chatAddFragment.getActivity(), chatEnv.getSid(), ChatSessionManager.getInstance().getToId(chatEnv.getSid(), "|"));
                }
            }
        }
    }

    @Around("execution(* com.drarezo.session.chat.V5ChatFragment.clickNeMeetingItem(..))")
    public void clickNeMeetingItem(ProceedingJoinPoint proceedingJoinPoint) {
        Context context = (Context) proceedingJoinPoint.getArgs()[0];
        V5ChatCellHolder v5ChatCellHolder = (V5ChatCellHolder) proceedingJoinPoint.getArgs()[1];
        final IMMessage iMMessage = (IMMessage) proceedingJoinPoint.getArgs()[2];
        // The meeting id is derived from the message and observed on the main thread; any error
        // from getMeetingId is logged through MLog instead of reaching the caller.
        Flowable.just(iMMessage).map(new Function<IMMessage, String>() {
            public String apply(IMMessage iMMessage) throws Exception {
                return NeMeetingUtil.getMeetingId(iMMessage);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<String>() {
            public void accept(String str) throws Exception {
            }
        }).subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
            public void accept(Throwable th) throws Exception {
                MLog.e(th);
            }
        });
    }

    @Around("execution(* com.drarezo.session.chat.V5ChatActivity.startMeeting(..))")
    public void v5ChatActivityStartMeeting(ProceedingJoinPoint proceedingJoinPoint) {
        V5ChatActivity v5ChatActivity = (V5ChatActivity) proceedingJoinPoint.getTarget();
        // A finishing activity or empty sid skips meeting creation; group and single chats take
        // the same McMeetingActivity paths as the ChatAddFragment hook.
        if (v5ChatActivity != null && !v5ChatActivity.isFinishing() && v5ChatActivity != null && !TextUtils.isEmpty(v5ChatActivity.getSid())) {
            if (ChatSessionManager.getInstance().isGroupChat(v5ChatActivity.getSid())) {
                McMeetingActivity.createInGroupChat(v5ChatActivity, v5ChatActivity.getSid());
            } else {
                McMeetingActivity.createInSingleChat(v5ChatActivity, v5ChatActivity.getSid(), ChatSessionManager.getInstance().getToId(v5ChatActivity.getSid(), "|"));
            }
        }
    }

    /**
     * Contacts and session shortcut lists both get NE_MEETING through appendNeMeetingType, under
     * the same access rule.
     */
    @Around("execution(* com.drarezo.session.widget.sessionshortcut.SessionShortCutView.getContactsActionList(..))")
    public List<SessionShortcutType> getContactsActionList(ProceedingJoinPoint proceedingJoinPoint) {
        return appendNeMeetingType(proceedingJoinPoint);
    }

    @Around("execution(* com.drarezo.session.widget.sessionshortcut.SessionShortCutView.getSessionActionList(..))")
    public List<SessionShortcutType> getSessionActionList(ProceedingJoinPoint proceedingJoinPoint) {
        return appendNeMeetingType(proceedingJoinPoint);
    }

    /**
     * Replaces beforeOnCreate entirely, so its original body never runs; each such launch sets
     * MeetingTool.fromPush to true.
     */
    @Around("execution(* com.drarezo.start.activity.McLaunchActivity.beforeOnCreate(..))")
    public void beforeOnCreate(ProceedingJoinPoint proceedingJoinPoint) {
        MeetingTool.fromPush = true;
    }

    @Around("execution(* com.drarezo.session.widget.sessionshortcut.SessionShortCutView.clickNeMeeting(..))")
    public void clickNeMeeting(ProceedingJoinPoint proceedingJoinPoint) {
        // Argument 0 must be a Context; the original clickNeMeeting body is skipped and the shared
        // shortcut handling runs instead.
        MeetingTool.clickShortCutViewMeeting((Context) proceedingJoinPoint.getArgs()[0]);
    }

    /**
     * Runs after AvChatUtil.init, taking its first argument as the Context; the anonymous
     * MeetingContext keeps that Context for all its callbacks, and MeetingTool.initTool runs only
     * after MeetingSdk.onCreate has returned.
     */
    @After("execution(* com.branoro.utils.AvChatUtil.init(..))")
    public void initOnCreate(JoinPoint joinPoint) {
        final Context context = (Context) joinPoint.getArgs()[0];
        MeetingSdk.onCreate(new MeetingContext() {
            @Nullable
            public Context androidContext() {
                return context;
            }

            @NotNull
            public Context context() {
                return context;
            }

            @Nullable
            public String neAppkey() {
                return "YOUR_NE_APP_KEY";
            }

            @Nullable
            public String zhuMuSdkKey() {
                return "";
            }

            @Nullable
            public String zhuMuSdkSecret() {
                return "";
            }

            @Nullable
            public String bizSdkKey() {
                return "";
            }

            @Nullable
            public String bizChannelId() {
                return "";
            }

            // The token and identity are read from MucSdk on each call, not cached here, so they
            // reflect whatever MucSdk holds at that moment.
            @Nullable
            public String accessToken() {
                return MucSdk.accessToken();
            }

            @Nullable
            public String displayName() {
                // Falls back to the uid when MucSdk has no current user info.
                UserInfo curUserInfo = MucSdk.curUserInfo();
                return curUserInfo != null ? curUserInfo.getName() : MucSdk.uid();
            }

            public void minimizedMeeting(@Nullable String meetingId) {
                McMeetingActivity.minimizedMeeting(context, meetingId);
            }

            public void endMeeting(@NotNull String meetingId) {
                NeMeetingUtil.endMeeting(meetingId);
            }

            @Nullable
            public String uid() {
                return MucSdk.uid();
            }

            public void singleChat(@NotNull String toUid, @NotNull String meetingId) {
                NeMeetingUtil.singleChat(toUid, meetingId);
            }

            // The message arrives as Object and is cast to IMMessage; any other type throws
            // ClassCastException.
            public void loadProfile(@NotNull ImageView imageView, @NotNull Object message) {
                GlideUtil.createContactHead(imageView, (IMMessage) message);
            }

            public void groupChat(@NotNull String groupId, @NotNull String meetingId) {
                NeMeetingUtil.groupChat(groupId, meetingId);
            }

            public void showPermissionSettingDialog(@NotNull FragmentManager fragmentManager, @NotNull String permission) {
                new PermissionSettingDialog().showDialog(fragmentManager, permission, true);
            }

            public void inviteOther(@Nullable String meetingId, @Nullable String mxMeetingId) {
                McMeetingActivity.inviteOther(context, meetingId, mxMeetingId);
            }

            public void loadProfile(@NotNull TextView textView, @NotNull Object message) {
                IMMessage iMMessage = (IMMessage) message;
                // The text is filled later, once Glide resolves the sender's OrganizationUser, in
                // the form cn(uid); for example, cn x with uid 42 gives "x(42)".
                UserTarget userTarget = new UserTarget<View>(textView) {
                    public void onResourceReady(@NonNull OrganizationUser organizationUser, @Nullable Transition<? super OrganizationUser> transition) {
                        textView.setText(organizationUser.getCn() + "(" + organizationUser.getUid() + ")");
                    }
                };
                GlideUtil.loadContactInfo(userTarget, null, iMMessage.getFId(), iMMessage.getfApp());
            }
        });
        MeetingTool.initTool();
    }

    /**
     * Returns the shared instance; if creation failed it throws NoAspectBoundException carrying
     * the stored failure cause.
     */
    public static MeetingAspect aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("com.drarezo.aop.MeetingAspect", ajc$initFailureCause);
    }

    /**
     * True only when static initialisation created the instance.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
}
