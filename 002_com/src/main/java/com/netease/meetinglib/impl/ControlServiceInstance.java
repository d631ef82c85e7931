/*
 * Bridges the "control" channel in both directions. Outgoing calls open the control UI and query
 * the current meeting. Incoming Flutter calls are dispatched by method name to the registered
 * listeners. openControlUI serializes params and options to JSON, stops at the first invalid menu
 * item before anything is sent, and launches the meeting activity once Flutter reports success.
 * Join, start, unbind and protocol-upgrade events go to every NEControlListener in
 * statusListenerList; setting-menu clicks go to the single custom listener, and injected menu
 * clicks go to the injected-item listener. Each method handled here answers its result; any other
 * method falls through to BaseService, which replies notImplemented.
 */
package com.netease.meetinglib.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.netease.meetinglib.impl.menu.MenuItemUtils;
import com.netease.meetinglib.impl.model.MeetingInfoImpl;
import com.netease.meetinglib.loader.IFlutterMessenger;
import com.netease.meetinglib.sdk.NECallback;
import com.netease.meetinglib.sdk.NEMeetingInfo;
import com.netease.meetinglib.sdk.NEMeetingOnInjectedMenuItemClickListener;
import com.netease.meetinglib.sdk.control.NEControlListener;
import com.netease.meetinglib.sdk.control.NEControlMenuItem;
import com.netease.meetinglib.sdk.control.NEControlMenuItemClickListener;
import com.netease.meetinglib.sdk.control.NEControlOptions;
import com.netease.meetinglib.sdk.control.NEControlParams;
import com.netease.meetinglib.sdk.control.NEControlResult;
import com.netease.meetinglib.sdk.control.NEControlService;
import com.netease.meetinglib.sdk.control.NETCProtocolUpgrade;
import com.netease.meetinglib.sdk.menu.NEMeetingMenuItem;
import com.netease.meetinglib.sdk.menu.NEMenuClickInfo;
import com.netease.meetinglib.sdk.menu.NEMenuStateController;
import com.netease.meetinglib.sdk.menu.NEStatefulMenuClickInfo;
import com.netease.meetinglib.sdk.NEMeetingError;
import com.netease.meetinglib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ControlServiceInstance extends BaseService implements NEControlService {

    public static final String TAG = "ControlService#Java";

    public ControlServiceInstance() {
    }

    @Override
    public void onIncomingMethodCall(@NonNull IFlutterMessenger.IMethodCall call,
                                     @NonNull IFlutterMessenger.IResult result) {
        // Each handled method answers result exactly once, even when no listener receives the
        // event.
        final String method = call.method();
        if("onSettingMenuItemClick".equals(method)) {
            // Without a custom listener the click is only acknowledged.
            if(customMenuItemClickListener != null) {
                // The item is built from the "menuItem" object inside the call's argument object.
                final JSONObject itemObj = ((JSONObject)call.arguments()).optJSONObject("menuItem");
                final NEControlMenuItem item = NEControlMenuItem.fromJson(itemObj);
                customMenuItemClickListener.onSettingMenuItemClick(item);
            }
            result.success(null);
        }else if("onJoinMeetingResultChanged".equals(method)) {
            // Non-object arguments skip the listeners but are still acknowledged with success.
            if (call.arguments() instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) call.arguments();
                NEControlResult result1 = NEControlResult.fromJson(jsonObject);
                // The loop walks a copy, so listeners that register or unregister during a
                // callback do not disturb it.
                List<NEControlListener> controlListenerList = new ArrayList<>(
                        statusListenerList);
                for (NEControlListener controlListener : controlListenerList) {
                    controlListener.onJoinMeetingResult(result1);
                }
            }
            result.success(null);
        }else if("onStartMeetingResultChanged".equals(method)){
            if (call.arguments() instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) call.arguments();
                NEControlResult result1 = NEControlResult.fromJson(jsonObject);
                List<NEControlListener> controlListenerList = new ArrayList<>(
                        statusListenerList);
                for (NEControlListener controlListener : controlListenerList) {
                    controlListener.onStartMeetingResult(result1);
                }
            }
            result.success(null);
        }else if("onUnbindChanged".equals(method)){
            if (call.arguments() instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) call.arguments();
                List<NEControlListener> controlListenerList = new ArrayList<>(
                        statusListenerList);
                for (NEControlListener controlListener : controlListenerList) {
                    // optInt yields 0 when "unBindType" is absent.
                    controlListener.onUnbind(jsonObject.optInt("unBindType"));
                }
            }
            result.success(null);
        }else if("notifyMeetOnInjectedMenuItemClicked".equals(method)) {
            // The helper answers result itself, and for stateful clicks it may answer later.
            notifyMeetingInjectedMenuItemClick(call, result);
        }else if("onTCProtocolUpgradeChanged".equals(method)) {
            if (call.arguments() instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) call.arguments();
                NETCProtocolUpgrade upgrade = NETCProtocolUpgrade.fromJson(jsonObject);
                List<NEControlListener> controlListenerList = new ArrayList<>(
                        statusListenerList);
                for (NEControlListener controlListener : controlListenerList) {
                    controlListener.onTCProtocolUpgrade(upgrade);
                }
            }
            result.success(null);
        }else {
            super.onIncomingMethodCall(call, result);
        }
    }

    @Override
    public String getServiceName() {
        return "control";
    }

    /**
     * Single listener for setting-menu clicks; null means those clicks are only acknowledged.
     */
    public NEControlMenuItemClickListener customMenuItemClickListener;

    /**
     * Plain unsynchronized list; the same listener added twice receives each event twice, and
     * remove drops only its first occurrence.
     */
    public List<NEControlListener> statusListenerList = new ArrayList<>();

    @Override
    public void registerControlListener(NEControlListener controlListener) {
        if (controlListener != null) {
            statusListenerList.add(controlListener);
        }
    }

    @Override
    public void unRegisterControlListener(NEControlListener controlListener) {
        if (controlListener != null) {
            statusListenerList.remove(controlListener);
        }
    }

    @Override
    public void setOnCustomMenuItemClickListener(NEControlMenuItemClickListener clickListener) {
        customMenuItemClickListener = clickListener;
    }

    /**
     * Receives injected menu clicks; when it is null, Flutter is answered with true directly.
     */
    public NEMeetingOnInjectedMenuItemClickListener onMenuItemClickListener;

    @Override
    public void setOnInjectedMenuItemClickListener(NEMeetingOnInjectedMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    @Override
    public void openControlUI(Context context, NEControlParams controlParams, NEControlOptions opts,
                              NECallback<Void> callback) {
        // Payload shape: {"params":{"displayName":...},"opts":{...}}, and the "opts" key is
        // present only when opts is non-null.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject parameterObj = new JSONObject();
            // controlParams is dereferenced here, so it must not be null.
            parameterObj.put("displayName", controlParams.displayName);
            jsonObject.put("params", parameterObj);
            if(opts != null) {
                JSONObject optionsObj = new JSONObject();
                if(opts.settingMenu != null) {
                    optionsObj.put("settingMenu", opts.settingMenu.toJson());
                }
                if(opts.shareMenu != null) {
                    optionsObj.put("shareMenu", opts.shareMenu.toJson());
                }
                if(opts.fullToolbarMenuItems != null) {
                    final JSONArray items = new JSONArray();
                    // Integer.MAX_VALUE imposes no cap, so every item in the list is checked and
                    // converted.
                    final NEMeetingMenuItem invalid = menuItem2JsonArray(opts.fullToolbarMenuItems,
                            Integer.MAX_VALUE,items);
                    // The first invalid item aborts the call before Flutter is contacted; the
                    // callback gets a parameter error naming that item.
                    if(invalid != null) {
                        callback.onResult(NEMeetingError.ERROR_CODE_PARAM_ERROR,"menu item not valid: " + invalid,
                                null);
                        return;
                    }
                    optionsObj.put("fullToolbarMenuItems", items);
                }
                if(opts.fullMoreMenuItems != null) {
                    final JSONArray items = new JSONArray();
                    final NEMeetingMenuItem invalid = menuItem2JsonArray(opts.fullMoreMenuItems,
                            Integer.MAX_VALUE,items);
                    if(invalid != null) {
                        callback.onResult(NEMeetingError.ERROR_CODE_PARAM_ERROR,"menu item not valid: " + invalid,
                                null);
                        return;
                    }
                    optionsObj.put("fullMoreMenuItems", items);
                }
                jsonObject.put("opts", optionsObj);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // The activity is launched before the callback runs, and only for a success code; on any
        // other code only the callback is called.
        invokeMethod("openControlUI", jsonObject, new FlutterResult<Void>((code, msg, obj) -> {
            if(code == NEMeetingError.ERROR_CODE_SUCCESS) {
                MeetingActivityLauncher.launchMeetingActivity(context);
            }
            callback.onResult(code, msg, obj);
        }));
    }

    /**
     * Converts the first min(size, maxSize) items, in order, into outputArray and returns the
     * first invalid item, or null if all are valid. Items before the invalid one are already
     * appended: for three items with the second invalid, the array holds one object and the second
     * item is returned.
     */
    private NEMeetingMenuItem menuItem2JsonArray(List<NEMeetingMenuItem> menuItems, int maxSize,
                                          JSONArray outputArray) throws JSONException{
        final int size = Math.min(menuItems.size(),maxSize);

        for(int i = 0; i < size; i ++) {
            final NEMeetingMenuItem menuItem = menuItems.get(i);
            if(!menuItem.isValid()) {
                return menuItem;
            }
            final JSONObject menuItemJson = MenuItemUtils.menuItem2Json(menuItem);
            outputArray.put(menuItemJson);
        }
        return null;
    }

    @Override
    public void getCurrentMeetingInfo(NECallback<NEMeetingInfo> callBack) {
        invokeMethod("getCurrentMeetingInfo", null,
                new FlutterResult<>(callBack));
    }

    /**
     * Turns an injected-menu click from Flutter into a listener call. The click and meeting info
     * come from the "clickInfo" and "meetingInfo" objects, and meetingInfo is null when that key
     * is absent.
     */
    private void notifyMeetingInjectedMenuItemClick(IFlutterMessenger.IMethodCall call,
                                                    IFlutterMessenger.IResult result) {
        JSONObject obj = (JSONObject) call.arguments();
        final NEMenuClickInfo info = MenuItemUtils.json2ClickInfo(obj.optJSONObject("clickInfo"));
        final JSONObject meetingInfoJson = obj.optJSONObject("meetingInfo");
        final NEMeetingInfo meetingInfo = meetingInfoJson != null 
                ? new MeetingInfoImpl(meetingInfoJson) : null;
        LogUtils.i(TAG,"notifyMeetingCustomMenuItemClick: " + info + '#'
                + (meetingInfo == null ? "" : meetingInfo.toString()));
        if(onMenuItemClickListener != null) {
            NEMenuStateController stateController = null;
            // For a stateful click the controller carries the reply: the listener must call it,
            // and Flutter receives the state passed to it.
            if(info instanceof NEStatefulMenuClickInfo) {
                stateController = (state, extra) -> result.success(state);
            }
            onMenuItemClickListener.onInjectedMenuItemClick(
                    MeetingActivityRefWatcher.getAliveActivity(), info, meetingInfo, stateController);
            if(stateController == null) {
                // A non-stateful click has no controller, so Flutter is answered here.
                result.success(true);
            }
        } else {
            // With no listener the click is simply acknowledged.
            result.success(true);
        }
    }
}
