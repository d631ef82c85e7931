/*
 * Dispatches JavaScript actions from a Cordova web view to native messaging screens and remote
 * services. The services are the chat and team APIs reached through WebAidlManger, the bottom-bar
 * event, the image picker, and the auth-code request. Some actions answer at once. Others answer
 * later: share and picture results come through onActivityResult keyed by request code, discussion
 * creation through a remote callback, and the auth code through an RxJava subscription. Deferred
 * replies go through the shared field mCallbackContext, which each execute call overwrites. A
 * second call before a deferred reply arrives therefore redirects that reply to the newer caller.
 */
package com.branoro.web.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.drarezo.app.custom.CustomProvider;
import com.drarezo.http.result.Result;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.log.MLog;
import com.drarezo.main.activity.MainBridgeActivity;
import com.drarezo.matisse.Matisse;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.plugin.ImagePluginImpl;
import com.drarezo.util.AlgorithmUtils;
import com.branoro.IApplication;
import com.branoro.commonui.CommonApplication;
import com.branoro.events.BottomBarEvent;
import com.branoro.model.ShareInfo;
import com.branoro.web.WebAidlManger;
import com.branoro.web.cb.ITeamCreateCallback;
import com.branoro.wrap.R;

import app.eventbus.callback.JsCallbackAdapter;
import app.eventbus.im.api.manager.ChatSessionManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectCommonPlugin extends MideaCommonPlugin {
    /**
     * Set on every execute call and used by onActivityResult and the discussion-group callback.
     * Only the most recent caller receives deferred results.
     */
    public CallbackContext mCallbackContext;
    /**
     * Refreshed on every execute call. It prefixes the implicit intent actions ".choose", ".chat"
     * and ".vcard".
     */
    public String packageName;

    /**
     * Request codes for startActivityForResult. onActivityResult acts on FLAG_SHARE and
     * FLAG_PICTURE. The homePage and vcard launches also pass codes, but no branch handles their
     * results.
     */
    public static final int FLAG_SHARE = 2;
    public static final int FLAG_CHAT = 3;
    public static final int FLAG_VCARD = 4;
    public static final int FLAG_PICTURE = 5;

    /**
     * Selects the picture result format. The value 1 returns content URI strings, and any other
     * value returns Base64 file contents.
     */
    public int dataType = 0;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Returning false makes Cordova treat the call as an unknown action.
        if (callbackContext == null || TextUtils.isEmpty(action)) {
            return false;
        }
        mCallbackContext = callbackContext;
        packageName = cordova.getActivity().getPackageName();
        // Runs after the shared fields are set, so the parent plugin sees the current callback.
        init(callbackContext, action);

        if ("getMessageUnread".equals(action)) {
            try {
                if (args != null) {
                    int len = args.length();
                    if (len > 0) {
                        // A single argument succeeds with 1 only if the remote module resolves the
                        // uid; otherwise the error names it. Exactly two arguments succeed with 1
                        // without any lookup.
                        if (len == 1) {
                            String uid = args.optString(0);
                            if (WebAidlManger.getInterface().getIModule().queryForIdentifier(uid) != null) {
                                callbackContext.success(1);
                            } else {
                                callbackContext.error(uid + " not exist!");
                            }
                        } else {
                            if (len == 2) {
                                String uid = args.optString(0);
                                if (!uid.contains("@")) {
                                    uid = uid + "@";
                                }
                                callbackContext.success(1);
                            }
                        }
                        return true;
                    }
                }
                // Reached only when args is null or empty, and answers with an empty error
                // message.
                callbackContext.error("");
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error("");
            }
            return true;
        } else if ("mcShare".equals(action)) {
            try {
                // Exactly one JSON object is expected. The success or cancel reply arrives later
                // through onActivityResult under FLAG_SHARE, not here.
                if (args != null && args.length() == 1) {
                    MLog.i("args.length:" + args.length());
                    JSONObject shareJSONObject = args.optJSONObject(0);
                    mcShare(shareJSONObject);
                } else {
                    callbackContext.error(cordova.getActivity().getString(R.string.incomplete_share_content));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error(cordova.getActivity().getString(R.string.error_to_share));
            }
            return true;
        } else if ("chatMessage".equals(action)) {
            try {
                if (args == null || args.length() < 1) {
                    callbackContext.error(cordova.getActivity().getString(R.string.incomplete_params));
                } else {
                    String uid = args.optString(0);
                    String name = args.optString(1);
                    String appkey = args.optString(2);
                    // With org.json, a JavaScript null read through optString comes back as the
                    // text "null". That text and an empty value both fall back to the base app
                    // key.
                    if (TextUtils.isEmpty(appkey) || (!TextUtils.isEmpty(appkey) && TextUtils.equals(appkey, "null"))) {
                        appkey = CommonApplication.getApp().getBaseAppKey();
                    }
                    // The session id is derived from the logged-in user's last uid and the target
                    // uid. It is then made unique with both the base app key and the target's app
                    // key.
                    String chatSid = ChatSessionManager.getInstance()
                            .getChatSid(WebAidlManger.getInterface().getIApplication().getLastUid(), uid);
                    chat(ChatSessionManager.getInstance().createUniqueSid(chatSid, CommonApplication.getApp().getBaseAppKey(), appkey), name, uid, appkey);

                    callbackContext.success();
                }
            } catch (Exception e) {
                e.printStackTrace();

                callbackContext.error(cordova.getActivity().getString(R.string.error_launch));
            }
            return true;
        } else if ("chatPage".equals(action)) {
            try {
                JSONObject json = args.optJSONObject(0);
                String scanType = json.optString("type");
                // The first argument must be an object with "type" set to "group" or "single". Any
                // other type, including a missing one that reads as "", gets an "unKnow type"
                // error.
                switch (scanType) {
                    case "group":
                        String groupId = json.optString("groupId");
                        String teamInfo = WebAidlManger.getInterface().getIIM().getTeamInfoRemote(groupId);
                        // A remote answer that Gson parses to null is reported as a group that
                        // does not exist.
                        TeamInfo team = new Gson().fromJson(teamInfo, TeamInfo.class);
                        if (team != null) {
                            // Group chats use the group id as both session id and uid, and pass no
                            // display name.
                            chat(groupId, null, groupId, team.getApp_key());
                            callbackContext.success();
                        } else {
                            callbackContext.error("group (" + groupId + ") is not exist!");
                        }
                        break;
                    case "single":
                        // A missing "user" object throws inside the try and is reported through
                        // the catch with the exception's message.
                        String uid = json.optJSONObject("user").optString("uid");
                        String appkey = json.optJSONObject("user").optString("appkey", CommonApplication.getApp().getBaseAppKey());
                        String username = json.optJSONObject("user").optString("name");
                        String chatSid = ChatSessionManager.getInstance()
                                .getChatSid(WebAidlManger.getInterface().getIApplication().getLastUid(), uid);
                        chat(ChatSessionManager.getInstance().createUniqueSid(chatSid, CommonApplication.getApp().getBaseAppKey(), appkey),
                                TextUtils.isEmpty(username) ? uid : username, uid, appkey);
                        callbackContext.success();
                        break;
                    default:
                        callbackContext.error("unKnow type:" + scanType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error(e.getMessage());
            }
            return true;
        } else if (TextUtils.equals(action, "homePage")) {
            try {
                JSONObject json = args.optJSONObject(0);
                // optInt yields 0 when "tabIndex" is absent, so the first tab is requested.
                int tabIndex = json.optInt("tabIndex");
                Intent intent = new Intent(cordova.getActivity(), MainBridgeActivity.class);
                intent.putExtra("tabPosition", tabIndex);
                cordova.setActivityResultCallback(this);
                // Launches the main screen with FLAG_CHAT, which onActivityResult does not act on.
                // Success is sent right after the launch, before any result.
                cordova.startActivityForResult(this, intent, FLAG_CHAT);
                callbackContext.success();
                listener.exit();
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error(e.getMessage());
            }
            return true;
        } else if ("sendMessage".equals(action)) {
            try {
                JSONObject message = args.getJSONObject(0);
                String result = WebAidlManger.getInterface().getIIM().sendMessage(message.toString());
                // The remote sendMessage returns null on success. Any returned text becomes the
                // error message.
                if (result == null) {
                    callbackContext.success();
                } else {
                    callbackContext.error(result);
                }

            } catch (Exception e) {
                MLog.e(e);
                callbackContext.error(e.getMessage());
            }

        } else if ("vcard".equals(action)) {
            try {
                // Exactly one argument is required. buildVCard leaves out the uid extra when it is
                // empty.
                if (args == null || args.length() != 1) {
                    callbackContext.error(cordova.getActivity().getString(R.string.incomplete_params));
                } else {
                    String uid = args.optString(0);
                    cordova.setActivityResultCallback(this);
                    cordova.startActivityForResult(this, buildVCard(uid), FLAG_VCARD);
                    callbackContext.success();
                }
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error(cordova.getActivity().getString(R.string.error_launch));
            }
        } else if ("createDisscuss".equals(action)) {
            //创建一个讨论组
            JSONObject errorMsg = new JSONObject();
            // The object is prefilled with result 0 and a generic message so the catch can reply
            // with it. For example, when a required array is missing or not an array, the failing
            // call is caught and this reply is sent.
            errorMsg.put("result", 0);
            errorMsg.put("msg", cordova.getActivity().getString(R.string.error_create));
            try {
                if (args == null || args.length() < 1) {
                    errorMsg.put("msg", cordova.getActivity().getString(R.string.incomplete_params));
                    callbackContext.error(errorMsg);
                } else {
                    // Expected layout is [[groupName], [memberIds...], [enhanceType]]. For
                    // [["Team"],["u1","u2"],["x"]], groupName is "Team", unionIds is {"u1","u2"}
                    // and enhanceType is "x". Only the first element of the first and third arrays
                    // is read.
                    String groupName = args.optJSONArray(0).optString(0);
                    JSONArray memberList = args.getJSONArray(1);
                    String enhanceType = args.optJSONArray(2).optString(0);

                    String[] unionIds = new String[memberList.length()];
                    for (int i = 0, len = memberList.length(); i < len; i++) {
                        unionIds[i] = memberList.optString(i);
                    }
                    // No reply is sent here. The outcome arrives asynchronously through
                    // createDiscussionRoom's callback on mCallbackContext.
                    createDiscussionRoom(unionIds, groupName, enhanceType);
                }
            } catch (Exception e) {
                callbackContext.error(errorMsg);
            }
            return true;
        } else if ("H5InviteAndRemove".equals(action)) {
            JSONObject errorMsg = new JSONObject();
            errorMsg.put("result", 0);
            errorMsg.put("msg", cordova.getActivity().getString(R.string.error_operation));
            try {
                if (args == null || args.length() < 1) {
                    errorMsg.put("msg", cordova.getActivity().getString(R.string.incomplete_params));
                    callbackContext.error(errorMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error(errorMsg);
            }
            return true;
        } else if ("intoDisscuss".equals(action)) {
            JSONObject errorMsg = new JSONObject();
            errorMsg.put("result", 0);
            errorMsg.put("msg", cordova.getActivity().getString(R.string.error_operation));
            try {
                if (args == null || args.length() < 1) {
                    errorMsg.put("msg", cordova.getActivity().getString(R.string.incomplete_params));
                    callbackContext.error(errorMsg);
                } else {
                    String groupId = args.optString(0);
                    String teamInfo = WebAidlManger.getInterface().getIIM().getTeamInfoStr(groupId);
                    // If parsing gives null, the reply uses result -1 to tell a missing team apart
                    // from the generic failure 0.
                    TeamInfo info = new Gson().fromJson(teamInfo, TeamInfo.class);
                    if (info == null) {
                        errorMsg.put("result", -1);
                        errorMsg.put("msg", cordova.getActivity().getString(R.string.error_team_info));
                        callbackContext.error(errorMsg);
                    } else {
                        // The team id serves as both session id and uid, with the team's name and
                        // app key.
                        chat(info.getTeam_id(), info.getName(), info.getTeam_id(), info.getApp_key());
                        callbackContext.success();
                    }
                }
            } catch (Exception e) {
                MLog.e(e);
                callbackContext.error(errorMsg);
            }
            return true;
        } else if ("getToken".equals(action)) {
            
            try {
                IApplication application = WebAidlManger.getInterface().getIApplication();
                // The token is looked up only when a last uid is present. An empty token is
                // reported as an error object with result 0.
                if (!TextUtils.isEmpty(application.getLastUid())) {
                    String accessToken = application.getAccessToken();
                    if (!TextUtils.isEmpty(accessToken)) {
                        callbackContext.success(accessToken);
                    } else {
                        JSONObject errorMsg = new JSONObject();
                        errorMsg.put("result", 0);
                        errorMsg.put("msg", cordova.getActivity().getString(R.string.tips_login_fail));
                        callbackContext.error(errorMsg);
                    }
                }
            } catch (RemoteException e) {
                MLog.e(e);
            }
            return true;
        } else if ("hideBottomBar".equals(action)) {
            // Visibility changes are posted as an EventBus event, and no reply is sent to
            // JavaScript.
            EventBus.getDefault().post(new BottomBarEvent(false));
            return true;
        } else if ("showBottomBar".equals(action)) {
            EventBus.getDefault().post(new BottomBarEvent(true));
            return true;
        } else if ("updateTabUnread".equals(action)) {
            // mCallbackContext was set to callbackContext at the top of execute, so both name the
            // same caller here.
            if (args == null || args.length() < 2) {
                mCallbackContext.error("参数不足");
            } else {
                // getInt and getString lie outside the try, so a wrong argument type throws
                // JSONException out of execute.
                int index = args.getInt(0);
                String count = args.getString(1);
                try {
                    WebAidlManger.getInterface().getIPlugin().updateTabUnread(index, count);
                    mCallbackContext.success("操作成功");
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mCallbackContext.error(e.getMessage());
                }
            }
            return true;
        } else if (TextUtils.equals(action, "getPicture")) {
            // Posted to the UI thread because the selector is obtained from the activity's
            // fragment manager. Its result reaches JavaScript through JsCallbackAdapter.
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImagePluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).selectImage(args, new JsCallbackAdapter(callbackContext));
                }
            });

            return true;
        } else if (TextUtils.equals(action, "getAuthCode")) {
            getAuthCode(callbackContext);
            return true;
        }
        // Unmatched actions, plus sendMessage and vcard, whose branches end without returning,
        // continue to the parent plugin's execute.
        return super.execute(action, args, callbackContext);
    }


    private void mcShare(JSONObject shareJSON) {
        if (shareJSON == null) {
            // Thrown so the caller's catch answers with the share-error string.
            throw new NullPointerException("JSONObject arg is null");
        }
        ShareInfo shareInfo = ShareInfo.parse(shareJSON);
        // actionType 5 and the parsed ShareInfo go to the activity registered for the package's
        // ".choose" action. Registering this plugin as the result callback routes the outcome to
        // onActivityResult.
        Intent intent = new Intent(packageName + ".choose");
        intent.putExtra("actionType", 5);
        intent.putExtra("share", shareInfo);
        cordova.setActivityResultCallback(this);
        cordova.startActivityForResult(this, intent, FLAG_SHARE);
    }

    private void chat(String sid, String name, String uid, String appkey) {
        Intent intent = buildChat(sid, name, uid, appkey);
        // Started without a result code, so no reply comes back from the chat screen.
        cordova.getActivity().startActivity(intent);
    }


    private void getAuthCode(CallbackContext callbackContext) {
        String uid = MucSdk.uid();
        String password = AlgorithmUtils.DES.encryptString(MucSdk.appKey(), MucSdk.getInstance().lastPassword());
        String obtain_token = MucSdk.accessToken();
        // The request runs on the io scheduler and its results are delivered on the main thread.
        // doOnError answers JavaScript with {result:false}. A result with a data map answers
        // {result:true, authCode}, after first storing the code in CustomProvider. A null result
        // or data map gets the same error object as a failure.
        CustomProvider.getInstance().provideCustomClient(cordova.getActivity())
                .getAuthCode(uid, password, "", obtain_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        JSONObject errorMsg = new JSONObject();
                        errorMsg.put("result", false);
                        errorMsg.put("msg", "失败");
                        callbackContext.error(errorMsg);
                    }
                })
                .subscribe(new Consumer<Result<Map<String, String>>>() {
                    @Override
                    public void accept(Result<Map<String, String>> result) throws Exception {
                        if (result != null && result.getData() != null) {
                            String authCode = result.getData().get("authCode");
                            JSONObject success = new JSONObject();
                            success.put("result", true);
                            success.put("msg", "成功");
                            success.put("authCode", authCode);
                            CustomProvider.getInstance().setAuthCode(authCode);
                            callbackContext.success(success);
                        } else {
                            JSONObject error = new JSONObject();
                            error.put("result", false);
                            error.put("msg", "失败");
                            callbackContext.error(error);
                        }
                    }
                });
    }

    // region 插件回调

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Runs the parent's handling first. The branches below only answer if mCallbackContext is
        // still set.
        super.onActivityResult(requestCode, resultCode, intent);

        //分享的结果
        if (requestCode == FLAG_SHARE && mCallbackContext != null) {
            //分享成功
            if (resultCode == Activity.RESULT_OK) {

                // On OK, the "mips" string array extra is copied into a JSON array in order. If
                // that throws, it is only logged and JavaScript gets no reply.
                try {
                    String[] mips = intent.getStringArrayExtra("mips");
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < mips.length; i++) {
                        array.put(mips[i]);
                    }
                    mCallbackContext.success(array);
                } catch (Exception err) {
                    err.printStackTrace();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancel and any other result code both answer with an error, using different
                // strings.
                mCallbackContext.error(cordova.getActivity().getString(R.string.share_has_canceled));
            } else {
                mCallbackContext.error(cordova.getActivity().getString(R.string.error_to_share));
            }

        } else if (requestCode == FLAG_PICTURE) {
            if (mCallbackContext != null) {
                if (resultCode == Activity.RESULT_OK) {
                    MLog.d("Matisse:RESULT_OK");

                    final JSONArray jsonArray = new JSONArray();

                    //dataType 为 1 时直接返回URI
                    if (dataType == 1) {
                        // Synchronous path that returns each selected URI's string form in
                        // selection order.
                        List<Uri> mSelected = Matisse.obtainResult(intent);
                        for (Uri uri : mSelected) {
                            jsonArray.put(uri.toString());
                            MLog.d("Matisse:Uri" + uri.toString());
                        }
                        mCallbackContext.success(jsonArray);

                    } else {//否则转Base64

                        // Files are read and encoded on the io scheduler. Success is sent from
                        // that thread after every path is done. For two selected files, JavaScript
                        // gets an array of two Base64 strings in selection order.
                        Flowable.just(Matisse.obtainPathResult(intent))
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Consumer<List<String>>() {
                                    @Override
                                    public void accept(List<String> list) throws Exception {
                                        for (String path : list) {
                                            MLog.d("Matisse:Path" + path);
                                            String result = encodeBase64File(path);
                                            jsonArray.put(result);
                                            MLog.d("Matisse:Base64>>转换成功");
                                        }
                                        mCallbackContext.success(jsonArray);
                                        MLog.d("Matisse:返回给H5");
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // An encoding failure is only logged, so JavaScript gets
                                        // no reply for this selection.
                                        MLog.e(throwable);
                                    }
                                });
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    mCallbackContext.error(cordova.getActivity().getString(R.string.cancel));
                } else {
                    mCallbackContext.error("error");
                }
            }
        }
    }

    //转换Base64
    private String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        // The buffer is sized from file.length() cast to int, and a single read call fills it.
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        // DEFAULT flags insert line breaks into the output, so JavaScript receives multi-line
        // Base64 text.
        return android.util.Base64.encodeToString(buffer, android.util.Base64.DEFAULT);
    }

//endregion


    // region 其他方法

    /**
     * 构建聊天的Intent
     */
    private Intent buildChat(String sid, String name, String uid, String appKey) {
        // Targets the package's ".chat" action. The extras carry session id, display name, uid,
        // app key and a rollback value of 2.
        Intent discussIntent = new Intent(packageName + ".chat");
        discussIntent.putExtra("sid", sid);
        discussIntent.putExtra("name", name);
        discussIntent.putExtra("uid", uid);
        discussIntent.putExtra("appkey", appKey);
        discussIntent.putExtra("rollback", 2);
        return discussIntent;
    }

    private Intent buildVCard(String uid) {
        // An empty uid launches the ".vcard" activity with no uid extra.
        Intent vCardIntent = new Intent(packageName + ".vcard");
        if(!TextUtils.isEmpty(uid)){
            vCardIntent.putExtra("uid", uid);
        }
        return vCardIntent;
    }

    /**
     * 创建讨论组
     */
    private void createDiscussionRoom(String[] consumerIds, String groupName, String enhanceType) {
        try {
            // The remote IM service creates the group and answers through this AIDL callback stub.
            // The reply goes to mCallbackContext, meaning whichever caller invoked execute last.
            WebAidlManger.getInterface().getIIM().createGroup(consumerIds, groupName, enhanceType, new ITeamCreateCallback.Stub() {
                @Override
                public void call(String result) throws RemoteException {
                    JSONObject info = new JSONObject();
                    // An empty result means creation failed, and JavaScript gets result 0 with the
                    // team-chat error message.
                    if (TextUtils.isEmpty(result)) {
                        try {
                            info.put("result", 0);
                            info.put("msg", cordova.getActivity().getString(R.string.error_create_team_chat));
                            mCallbackContext.error(info);
                        } catch (JSONException e) {
                            MLog.e(e);
                        }
                    } else {
                        try {
                            // A non-empty result is parsed as TeamInfo. Its team id is returned
                            // under the key "disscussId" with result 1.
                            TeamInfo teamInfo = new Gson().fromJson(result, TeamInfo.class);
                            info.put("result", 1);
                            info.put("disscussId", teamInfo.getTeam_id());
                        } catch (JSONException e) {
                            MLog.e(e);
                        }
                        mCallbackContext.success(info);
                    }
                }
            });
        } catch (RemoteException e) {
            // A RemoteException from createGroup is only printed, so JavaScript gets no reply.
            e.printStackTrace();
        }
    }

    // endregion
}
