/*
 * Relays web page calls about instant messaging, files and online editing to a native helper.
 * execute matches the action name and, for each known name, schedules work on the UI thread. That
 * work obtains the helper from the activity's support fragment manager and calls one method on it,
 * wrapping the Cordova callback in JsCallbackAdapter so the helper answers the page. execute
 * returns true as soon as the work is scheduled, before it runs, so every reply reaches the page
 * asynchronously. Unknown names return false.
 */
package com.branoro.web.plugin;

import com.drarezo.plugin.ImPluginImpl;
import com.drarezo.util.MainThreadUtils;

import app.eventbus.callback.JsCallbackAdapter;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

/**
 * App和h5交互的插件
 */

public class ImPlugin extends PermissionPlugin {

    /**
     * Every branch follows the same pattern, and the branches differ only in the helper method
     * called and the argument form passed. Some pass the whole args array, some pass only its
     * first element as an object, and a few pass nothing.
     */
    @Override
    public boolean execute(String action, final JSONArray args, final CallbackContext callbackContext) {
        switch (action) {
            case "queryEmployeeNamesWithUids":
                // The full args array is passed, so the helper reads the uid list itself.
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).queryEmployeeNamesWithUids(args, new JsCallbackAdapter(callbackContext)));
                return true;
            case "queryGroupNamesWithGroupIds":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).queryGroupNamesWithGroupIds(args, new JsCallbackAdapter(callbackContext)));
                return true;
            case "openImFile":
                // optJSONObject(0) is evaluated inside the lambda on the UI thread, and it gives
                // null when the first argument is missing or is not an object; the helper then
                // receives that null.
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).openImFile(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "getIMAuthority":
                // The action name and the helper method name differ here, so renaming either side
                // means updating this mapping.
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).getImAppAccess(args, new JsCallbackAdapter(callbackContext)));
                return true;
            case "queryMsg":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).queryMsg(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "forwardMsg":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).forwardMsg(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "getGroupShareFileList":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).getGroupShareFileList(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "removeGroupShareFile":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).removeGroupShareFile(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "faverateFile":
                // The action string is spelled differently from the helper method, and pages send
                // exactly this string, so it must stay as written.
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).favouriteFile(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "go2ChatAndScrolltoTargetMsg":
                // The action string's casing differs from the helper method's, and matching is
                // exact and case-sensitive.
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).go2ChatAndScrollToTargetMsg(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "openFilePickerUpLoad":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).openFilePickerUpLoad(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "openFilePickerSendChat":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).openFilePickerSendChat(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "openNetDisk":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).openNetDisk(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "transformOnlineDoc":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).transformOnlineDoc(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "transformGroupShareFile":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).transformGroupShareFile(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "fetchUserOnlineEditHistory":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).fetchUserOnlineEditHistory(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "sendMessageToChat":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).sendMessageToChat(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "watchImEvent":
                // Takes no arguments; the callback is handed to the helper alone, so any replies
                // it sends later go through this same adapter.
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).watchImEvent(new JsCallbackAdapter(callbackContext)));
                return true;
            case "deleteFile":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).deleteMsgFile(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "getListGroupId":
                // No arguments are read for this action, and any sent by the page are ignored.
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).getListGroupId(new JsCallbackAdapter(callbackContext)));
                return true;
            case "transformToNetDisk":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).transformToNetDisk(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "showSystemOtherAppMenu":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).showSystemOtherAppMenu(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "getOnlineEditUrl":
                // Takes no arguments, like getListGroupId; the helper builds its reply from its
                // own state.
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).getOnlineEditUrl(new JsCallbackAdapter(callbackContext)));
                return true;
            case "onlineEditFetchUrl":
                // The action name lacks the "get" prefix that the helper method has.
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).getOnlineEditFetchUrl(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "onlineEditFetchPreviewUrl":
                // This action calls the preview variant of the fetch method, not the edit one
                // above.
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).getOnlinePreviewFetchUrl(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "onlineEditCreate":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).onlineEditCreate(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
            case "onlineEditForward":
                // Forward and transfer receive the whole args array, unlike the other online-edit
                // actions, which take only the first object.
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).onlineEditForward(args, new JsCallbackAdapter(callbackContext)));
                return true;
            case "onlineEditTransfer":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).onlineEditTransfer(args, new JsCallbackAdapter(callbackContext)));
                return true;
            case "onlineEditFileInfo":
                MainThreadUtils.runOnUiThread(() -> ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).getOnlineEditFileInfo(args.optJSONObject(0), new JsCallbackAdapter(callbackContext)));
                return true;
        }
        // Returning false tells Cordova that the action is not handled, and Cordova reports an
        // invalid action to the page instead of running a callback.
        return false;
    }
}
