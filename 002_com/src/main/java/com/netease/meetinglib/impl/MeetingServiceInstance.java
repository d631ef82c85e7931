/*
 * Bridges the meeting API to a messenger channel. Start and join requests become a JSON object
 * with "params" and "opts" and are sent by name through invokeMethod. The reply lands in
 * MeetingServiceCallback, which launches the meeting activity on success and then forwards the
 * result to the caller. Incoming calls are dispatched in onIncomingMethodCall: status changes fan
 * out to every registered status listener, one of which (added in the constructor) keeps
 * meetingStatus current. Injected menu clicks go to the single click listener, and page-open and
 * minimize requests act on the meeting activity. contextOfRequester is set when a start or join
 * begins and cleared when its result arrives, so an "openMeetingPage" call in between launches
 * from the requester's context.
 */
package com.netease.meetinglib.impl;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.meetinglib.impl.menu.MenuItemUtils;
import com.netease.meetinglib.impl.model.MeetingInfoImpl;
import com.netease.meetinglib.loader.IFlutterMessenger;
import com.netease.meetinglib.sdk.NECallback;
import com.netease.meetinglib.sdk.NEJoinMeetingOptions;
import com.netease.meetinglib.sdk.NEJoinMeetingParams;
import com.netease.meetinglib.sdk.NEMeetingIdDisplayOption;
import com.netease.meetinglib.sdk.NEMeetingInfo;
import com.netease.meetinglib.sdk.NEMeetingOnInjectedMenuItemClickListener;
import com.netease.meetinglib.sdk.NEMeetingOptions;
import com.netease.meetinglib.sdk.NEMeetingParams;
import com.netease.meetinglib.sdk.NEMeetingSDK;
import com.netease.meetinglib.sdk.NEMeetingService;
import com.netease.meetinglib.sdk.NEMeetingStatus;
import com.netease.meetinglib.sdk.NEMeetingStatusListener;
import com.netease.meetinglib.sdk.NESettingsService;
import com.netease.meetinglib.sdk.NEStartMeetingOptions;
import com.netease.meetinglib.sdk.NEStartMeetingParams;
import com.netease.meetinglib.sdk.NEWindowMode;
import com.netease.meetinglib.sdk.menu.NEMeetingMenuItem;
import com.netease.meetinglib.sdk.menu.NEMenuClickInfo;
import com.netease.meetinglib.sdk.menu.NEMenuItemInfo;
import com.netease.meetinglib.sdk.menu.NEMenuItemListBuilder;
import com.netease.meetinglib.sdk.menu.NEMenuStateController;
import com.netease.meetinglib.sdk.menu.NEMenuVisibility;
import com.netease.meetinglib.sdk.menu.NESingleStateMenuItem;
import com.netease.meetinglib.sdk.menu.NEStatefulMenuClickInfo;
import com.netease.meetinglib.sdk.NEMeetingError;
import com.netease.meetinglib.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingServiceInstance extends BaseService implements NEMeetingService {
  public static final String                            TAG              = "MeetingService#Java";
  /**
   * Zero-length array passed to toArray so the snapshot comes back typed as
   * NEMeetingStatusListener[]; toArray allocates a correctly sized array whenever the set is
   * non-empty.
   */
  public static final NEMeetingStatusListener[]         STATUS_LISTENER  = new NEMeetingStatusListener[0];

  /**
   * Context of the latest startMeeting or joinMeeting, set in handleMeetingOptionAndParams and
   * nulled in MeetingServiceCallback.onResult. Being weak, it does not keep that Context from
   * being collected, so readers must handle both a null reference and a cleared one.
   */
  public WeakReference<Context>                         contextOfRequester;

  /**
   * Written only by the listener registered in the constructor, so it holds the last status
   * delivered through notifyMeetingStatusChanged; it is IDLE until the first event.
   */
  public NEMeetingStatus                                meetingStatus    = NEMeetingStatus.MEETING_STATUS_IDLE;
  /**
   * One listener at a time; a new call replaces the old one, and while it is null every
   * injected-menu click is simply answered with true.
   */
  public NEMeetingOnInjectedMenuItemClickListener       onMenuItemClickListener;
  /**
   * Guarded by its own monitor. Being a HashSet, adding the same listener twice registers it once,
   * and it is notified once per event.
   */
  public final Set<NEMeetingStatusListener>             statusListenerSet = new HashSet<>();

  public MeetingServiceInstance() {
    // The lambda is not stored, so this internal listener can never be passed to
    // removeMeetingStatusListener and stays registered for the life of the instance.
    addMeetingStatusListener(event -> meetingStatus = event.status);
  }

  @Override
  public String getServiceName() {
    return "meeting";
  }

  @Override
  public synchronized void addMeetingStatusListener(NEMeetingStatusListener listener) {
    // notifyMeetingStatusChanged locks only the set, not this instance, so this inner block is
    // what orders an add against a snapshot being taken.
    synchronized (statusListenerSet) {
      statusListenerSet.add(listener);
    }
  }

  @Override
  public synchronized void removeMeetingStatusListener(NEMeetingStatusListener listener) {
    synchronized (statusListenerSet) {
      statusListenerSet.remove(listener);
    }
  }

  @Override
  public boolean returnToMeeting(Context context) {
    // Fails only when both checks fail: no meeting activity is alive and the cached status is
    // neither INMEETING nor INMEETING_MINIMIZED. For example, status IDLE with an activity still
    // alive still relaunches it and returns true.
    if (!MeetingActivityRefWatcher.hasAliveReference()
        && getMeetingStatus() != NEMeetingStatus.MEETING_STATUS_INMEETING
        && getMeetingStatus() != NEMeetingStatus.MEETING_STATUS_INMEETING_MINIMIZED) {
      LogUtils.e(TAG, "Cannot return to meeting due to no no-going meeting.");
      return false;
    }

    MeetingActivityLauncher.launchMeetingActivity(context);
    return true;
  }

  @Override
  public void getCurrentMeetingInfo(NECallback<NEMeetingInfo> callback) {
    // Sends no arguments; the reply is handed to the callback through FlutterResult's default
    // parsing.
    invokeMethod("getCurrentMeetingInfo", null, new FlutterResult<>(callback));
  }

  @Override
  public void startMeeting(Context context, @NonNull NEStartMeetingParams params,
                           @Nullable NEStartMeetingOptions options, NECallback<Void> callback) {
    // Start and join share one path. The action string is the method name that is sent, and the
    // logPrefix only appears in the result log.
    handleMeetingOptionAndParams(context, params, options, "startMeeting",
        "Start meeting", callback);
  }

  @Override
  public void joinMeeting(Context context, @NonNull NEJoinMeetingParams params,
                          @Nullable NEJoinMeetingOptions options, NECallback<Void> callback) {
    handleMeetingOptionAndParams(context, params, options, "joinMeeting", "Join meeting", callback);
  }

  @Override
  public NEMeetingStatus getMeetingStatus() {
    // Returns the cached field without querying the other side, so it can lag behind until the
    // next status event arrives.
    return meetingStatus;
  }

  @Override
  public void setOnInjectedMenuItemClickListener(NEMeetingOnInjectedMenuItemClickListener listener) {
    onMenuItemClickListener = listener;
  }

  @Override
  public void subscribeAllRemoteAudioStreams(boolean subscribe, NECallback<Void> callback) {
    JSONObject params = new JSONObject();
    try {
      params.put("subscribe", subscribe);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Sends {"subscribe": bool}; the reply goes to the callback through default parsing.
    invokeMethod(NEMethodNamConstant.SUBSCRIBE_ALL_REMOTE_AUDIO_STREAMS, params, new FlutterResult<>(callback));
  }

  @Override
  public void subscribeRemoteAudioStream(String accountId, boolean subscribe, NECallback<Void> callback) {
    JSONObject params = new JSONObject();
    try {
      params.put("accountId", accountId);
      params.put("subscribe", subscribe);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    invokeMethod(NEMethodNamConstant.SUBSCRIBE_REMOTE_AUDIO_STREAM, params, new FlutterResult<>(callback));
  }

  @Override
  public void subscribeRemoteAudioStreams(List<String> accountIds, boolean subscribe, NECallback<List<String>> callback) {
    JSONObject params = new JSONObject();
    try {
      params.put("accountIds", new JSONArray(accountIds));
      params.put("subscribe", subscribe);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // A JSONArray reply becomes a list of strings, one optString per element. Any other reply type
    // falls back to the base parser.
    invokeMethod(NEMethodNamConstant.SUBSCRIBE_REMOTE_AUDIO_STREAMS, params, new FlutterResult<List<String>>(callback) {
      @Override
      public List<String> onParseData(Object data) {
        if (data instanceof JSONArray) {
          JSONArray array = (JSONArray) data;
          if (array == null) {
            return Collections.emptyList();
          }
          List<String> result = new ArrayList<>(array.length());
          for (int i = 0; i < array.length(); i++) {
            result.add(array.optString(i));
          }
          return result;
        }
        return super.onParseData(data);
      }
    });
  }

  @Override
  public void onIncomingMethodCall(@NonNull IFlutterMessenger.IMethodCall call, @NonNull IFlutterMessenger.IResult result) {
    // Dispatches by method name. Names not matched here go to BaseService's handler.
    if ("notifyMeetingStatusChanged".equals(call.method())) {
      notifyMeetingStatusChanged(call, result);
    } else if ("notifyMeetOnInjectedMenuItemClicked".equals(call.method())) {
      notifyMeetingInjectedMenuItemClick(call, result);
    } else if ("openMeetingPage".equals(call.method())) {
      // Prefers the context of a start or join still awaiting its result, falling back to
      // getContext() when there is none or it has been collected.
      Context context = contextOfRequester != null && contextOfRequester.get() != null ? contextOfRequester.get() : getContext();
      MeetingActivityLauncher.launchMeetingActivity(context);
    } else if ("minimize".equals(call.method())) {
      Activity activity = MeetingActivityRefWatcher.getAliveActivity();
      if (activity != null) {
        // Passing false means Android moves the task back only if this activity is the root of its
        // task.
        activity.moveTaskToBack(false);
      }
      // Answered with success whether or not a meeting activity was alive to minimize.
      result.success(null);
    } else {
      super.onIncomingMethodCall(call, result);
    }
  }

  /**
   * For a stateful click, the reply is deferred: the controller handed to the listener sends
   * result.success(value) when called, so the other side receives the chosen state. Its
   * exclusiveTag is not sent. Every other click is answered with true before the listener runs,
   * and with no listener the click is answered with true and goes nowhere.
   */
  private void notifyMeetingInjectedMenuItemClick(IFlutterMessenger.IMethodCall call, IFlutterMessenger.IResult result) {
    // The call's arguments must be a JSONObject, or the cast fails.
    JSONObject params = (JSONObject) call.arguments();
    NEMenuClickInfo clickInfo = MenuItemUtils.json2ClickInfo(params.optJSONObject("clickInfo"));
    JSONObject meetingJson = params.optJSONObject("meetingInfo");
    // meetingInfo is null when the "meetingInfo" key is absent or not an object.
    NEMeetingInfo meetingInfo = meetingJson != null ? new MeetingInfoImpl(meetingJson) : null;
    LogUtils.i(TAG, "notifyMeetingCustomMenuItemClick: " + clickInfo + '#'
        + (meetingInfo == null ? "" : meetingInfo.toString()));
    if (onMenuItemClickListener != null) {
      NEMenuStateController controller = null;
      if (clickInfo instanceof NEStatefulMenuClickInfo) {
        controller = (value, exclusiveTag) -> result.success(value);
      } else {
        result.success(true);
      }
      // The activity passed may be null when no meeting activity is alive.
      onMenuItemClickListener.onInjectedMenuItemClick(MeetingActivityRefWatcher.getAliveActivity(), clickInfo, meetingInfo, controller);
    } else {
      result.success(true);
    }
  }

  private void notifyMeetingStatusChanged(@NonNull IFlutterMessenger.IMethodCall call,
                                          @NonNull IFlutterMessenger.IResult result) {
    JSONObject params = (JSONObject) call.arguments();
    // A missing "status" defaults to 100, which maps to UNKNOWN; a missing "arg" becomes 0.
    NEMeetingStatusListener.Event event = new NEMeetingStatusListener.Event(
        mapIntToMeetingStatus(params.optInt("status", 100)), params.optInt("arg"), null);
    // The reply is sent before any listener runs, so listener work does not hold it up.
    result.success(null);
    LogUtils.i(TAG, "onMeetingStatusChanged: " + event.status + '#' + event.arg);
    NEMeetingStatusListener[] listeners;
    synchronized (statusListenerSet) {
      // Listeners are called on a snapshot outside the lock. One can therefore add or remove
      // listeners during dispatch without a ConcurrentModificationException, and the change takes
      // effect from the next event.
      listeners = statusListenerSet.toArray(STATUS_LISTENER);
    }
    for (NEMeetingStatusListener listener : listeners) {
      listener.onMeetingStatusChanged(event);
    }
  }

  /**
   * Maps the wire integer to a status. For example, 3 gives INMEETING and 4 gives
   * INMEETING_MINIMIZED, while anything outside -1..5, such as the default 100, gives UNKNOWN.
   */
  public static NEMeetingStatus mapIntToMeetingStatus(int value) {
    switch (value) {
      case -1:
        return NEMeetingStatus.MEETING_STATUS_FAILED;
      case 0:
        return NEMeetingStatus.MEETING_STATUS_IDLE;
      case 1:
        return NEMeetingStatus.MEETING_STATUS_WAITING;
      case 2:
        return NEMeetingStatus.MEETING_STATUS_CONNECTING;
      case 3:
        return NEMeetingStatus.MEETING_STATUS_INMEETING;
      case 4:
        return NEMeetingStatus.MEETING_STATUS_INMEETING_MINIMIZED;
      case 5:
        return NEMeetingStatus.MEETING_STATUS_DISCONNECTING;
      default:
        return NEMeetingStatus.MEETING_STATUS_UNKNOWN;
    }
  }

  private void handleMeetingOptionAndParams(Context context, NEMeetingParams params,
                                            NEMeetingOptions options, String action,
                                            String logPrefix, NECallback<Void> callback) {
    // Recorded before the request is sent, so an "openMeetingPage" call arriving while it is
    // pending launches from this context.
    contextOfRequester = new WeakReference<>(context);
    JSONObject arguments = new JSONObject();
    try {
      // Without caller options, defaults come from the settings service. The "turn on" settings
      // are inverted into "no" flags; for example, turn-on-video enabled gives noVideo = false.
      if (options == null) {
        NESettingsService settingsService = NEMeetingSDK.getInstance().getSettingsService();
        options = new NEMeetingOptions();
        options.noVideo = !settingsService.isTurnOnMyVideoWhenJoinMeetingEnabled();
        options.noAudio = !settingsService.isTurnOnMyAudioWhenJoinMeetingEnabled();
        options.showMeetingTime = settingsService.isShowMyMeetingElapseTimeEnabled();
      }
      JSONObject paramsObj = new JSONObject();
      paramsObj.put("displayName", params.displayName);
      paramsObj.put("meetingId", params.meetingId);
      if (params instanceof NEJoinMeetingParams) {
        // Only join requests carry a password.
        paramsObj.put("password", ((NEJoinMeetingParams) params).password);
      }
      arguments.put("params", paramsObj);

      JSONObject opts = new JSONObject();
      opts.put("noVideo", options.noVideo);
      opts.put("noAudio", options.noAudio);
      opts.put("showMeetingTime", options.showMeetingTime);
      opts.put("noInvite", options.noInvite);
      opts.put("noChat", options.noChat);
      opts.put("noMinimize", options.noMinimize);
      opts.put("noGallery", options.noGallery);
      opts.put("noWhiteBoard", options.noWhiteBoard);
      opts.put("noSwitchCamera", options.noSwitchCamera);
      opts.put("noSwitchAudioMode", options.noSwitchAudioMode);
      opts.put("noRename", options.noRename);
      if (options instanceof NEStartMeetingOptions) {
        NEStartMeetingOptions startOptions = (NEStartMeetingOptions) options;
        // noCloudRecord is sent only for start options.
        opts.put("noCloudRecord", startOptions.noCloudRecord);
      }
      // A null window mode is sent as normal's getState(). The ID display option goes out as its
      // ordinal, so its value depends on the enum's declaration order, with DISPLAY_ALL used when
      // it is null.
      opts.put("defaultWindowMode", (options.defaultWindowMode == null ? NEWindowMode.normal : options.defaultWindowMode).getState());
      opts.put("meetingIdDisplayOption", (options.meetingIdDisplayOption == null ? NEMeetingIdDisplayOption.DISPLAY_ALL : options.meetingIdDisplayOption).ordinal());

      List<NEMeetingMenuItem> tempFullToolbarList = options.fullToolbarMenuItems;
      if (tempFullToolbarList != null) {
        JSONArray list = new JSONArray();
        // Integer.MAX_VALUE means no cap on the count. The first invalid item reports PARAM_ERROR
        // and returns without anything being sent.
        NEMeetingMenuItem invalid = menuItem2JsonArray(tempFullToolbarList, Integer.MAX_VALUE, list);
        if (invalid != null) {
          callback.onResult(NEMeetingError.ERROR_CODE_PARAM_ERROR, "menu item not valid: " + invalid, null);
          return;
        }
        opts.put("fullToolbarMenuItems", list);
      }

      List<NEMeetingMenuItem> tempFullMoreList = options.fullMoreMenuItems;
      // Set only when legacy items were converted. An explicit fullMoreMenuItems list always wins,
      // and legacy items are used only when that list is null and the legacy list is non-empty.
      boolean useCompatibleMoreMenuStyle = false;
      // Convert legacy injected more-menu items into the full more-menu list
      if (tempFullMoreList == null && options.injectedMoreMenuItems != null && options.injectedMoreMenuItems.size() > 0) {
        NEMenuItemListBuilder moreMenuList = NEMenuItemListBuilder.moreMenuBuilder();
        for (com.netease.meetinglib.sdk.NEMeetingMenuItem item : options.injectedMoreMenuItems) {
          // Each legacy item becomes a single-state, always-visible entry with its own id and
          // title; the second NEMenuItemInfo argument is 0.
          moreMenuList.addMenu(new NESingleStateMenuItem(item.itemId, NEMenuVisibility.VISIBLE_ALWAYS, new NEMenuItemInfo(item.title, 0)));
        }
        // The converted list goes through the same validation and serialization as an explicit one
        // below.
        tempFullMoreList = moreMenuList.build();
        useCompatibleMoreMenuStyle = true;
      }
      if (tempFullMoreList != null) {
        JSONArray list = new JSONArray();
        NEMeetingMenuItem invalid = menuItem2JsonArray(tempFullMoreList, Integer.MAX_VALUE, list);
        if (invalid != null) {
          callback.onResult(NEMeetingError.ERROR_CODE_PARAM_ERROR, "menu item not valid: " + invalid, null);
          return;
        }
        opts.put("fullMoreMenuItems", list);
      }

      if (useCompatibleMoreMenuStyle) {
        JSONObject extras = new JSONObject();
        extras.put("useCompatibleMoreMenuStyle", true);
        // Marks the more-menu list as converted from injectedMoreMenuItems.
        opts.put("extras", extras);
      }

      arguments.put("opts", opts);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The caller's callback is wrapped so that a successful reply first launches the meeting
    // activity.
    invokeMethod(action, arguments, new FlutterResult<>(new MeetingServiceCallback(context, logPrefix, callback)));
  }

  /**
   * Serializes the first min(size, maxCount) items and returns the first invalid one, or null if
   * all pass. Items before it are already appended; for example, with three items and the second
   * invalid, list holds one entry and the second item is returned. The caller then discards the
   * list.
   */
  private NEMeetingMenuItem menuItem2JsonArray(List<NEMeetingMenuItem> items, int maxCount, JSONArray list) throws JSONException {
    int size = Math.min(items.size(), maxCount);
    for (int i = 0; i < size; i++) {
      NEMeetingMenuItem item = items.get(i);
      if (!item.isValid()) {
        return item;
      }
      list.put(MenuItemUtils.menuItem2Json(item));
    }
    return null;
  }

  /**
   * Non-static so onResult can clear the outer contextOfRequester. start is taken at construction,
   * just before invokeMethod, so elapsed covers the whole round trip.
   */
  public class MeetingServiceCallback implements NECallback<Void> {
    public final   long                   start = System.currentTimeMillis();
    public final   Context                context;
    public final   String                 prefix;
    public         NECallback<Void>       forwardTo;

    public MeetingServiceCallback(Context context, String prefix, NECallback<Void> forwardTo) {
      this.context = context;
      this.prefix = prefix;
      this.forwardTo = forwardTo;
    }

    @Override
    public void onResult(int code, String msg, Void data) {
      // Cleared on every result, success or failure. The launch below uses the context this object
      // holds, not the weak reference.
      contextOfRequester = null;
      boolean success = code == NEMeetingError.ERROR_CODE_SUCCESS;
      LogUtils.e(TAG, prefix + (success ? " success" : " error") + ", elapsed="
          + (System.currentTimeMillis() - start) + "ms");
      if (success) {
        // The meeting activity is launched before the caller's callback is told of success.
        MeetingActivityLauncher.launchMeetingActivity(context);
      }
      if (forwardTo != null) {
        forwardTo.onResult(code, msg, data);
      }
    }
  }
}
