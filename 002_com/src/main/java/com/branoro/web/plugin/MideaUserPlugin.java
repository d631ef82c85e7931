/*
 * Connects a Cordova web page to the host app's user account. execute dispatches actions that read
 * the logged-in user, check or start a login, log out, verify a password, or let the user pick a
 * phone number from the device contacts. Account calls go through WebAidlManger's remote
 * interfaces, so most branches catch RemoteException. Every action stores its CallbackContext in
 * mCallbackContext, and the later results (the contact picker in onActivityResult and the login
 * outcome in the two EventBus handlers) answer through that field, so they reach the most recent
 * call. initialize registers with EventBus and onDestroy unregisters.
 */
package com.branoro.web.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.drarezo.app.custom.CustomProvider;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UserDeptInfo;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.util.AlgorithmUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.IApplication;
import com.branoro.events.AidlLoginFailedEvent;
import com.branoro.fragment.McDialogFragment;
import com.branoro.map.sdk.event.LoginEvent;
import com.branoro.map.sdk.plugin.MideaCommonListener;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.web.WebAidlManger;
import com.branoro.wrap.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MideaUserPlugin extends PermissionPlugin {

    /**
     * Callback of the most recent execute call. onActivityResult and both onEvent handlers reply
     * through it, so a newer action redirects the pending answer of an older one.
     */
    public CallbackContext mCallbackContext;
    /**
     * 获取联系人
     */
    public static final int FLAG_CONTACT = 1;

    /**
     * Set in initialize only when the host activity implements this listener type; otherwise it
     * stays null and logout just answers success.
     */
    public MideaCommonListener listener;

    /**
     * Removes each literal "+86" and every other non-digit in one pass, so "+86 123-4567" becomes
     * "1234567". "0086" is kept, because its characters are digits.
     */
    private String formatPhoneNum(String phoneNum) {
        // 过滤掉'+86',只取纯数字的字符串
        Pattern p = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = p.matcher(phoneNum);
        return m.replaceAll("");
    }


    /**
     * 查询手机通讯录联系人的电话
     * 必加读取联系人权限
     *
     * @param cursor
     * @return
     */
    private List<String> getContactPhone(Context context, Cursor cursor) {
        // Only the phone-table cursor is opened here, so only it is closed in finally; the
        // caller's contact cursor is left open for the caller.
        Cursor phone = null;
        List<String> phoneList = new ArrayList<>();
        try {
            // 是否有电话号码
            int hasPhoneNumIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
            // Reads the current row of the caller's cursor, which must already be positioned. A
            // contact without a number returns an empty list and runs no second query.
            if (cursor.getInt(hasPhoneNumIndex) > 0) {
                // 取得联系人ID
                int idIndex = cursor.getColumnIndex("_id");
                String contactId = cursor.getString(idIndex);
                String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";

                // Second query over the phone rows of this contact, one row per stored number.
                phone = context.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        selection,
                        new String[]{contactId},
                        null);
                if (phone.moveToFirst()) {
                    do {
                        // 取得电话号码
                        int PhoneNumIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String phoneNum = phone.getString(PhoneNumIndex);

                        // Empty numbers are skipped and the rest go through formatPhoneNum;
                        // nothing removes duplicates, so a number stored twice appears twice.
                        if (!TextUtils.isEmpty(phoneNum)) {
                            phoneList.add(formatPhoneNum(phoneNum));
                        }
                    } while (phone.moveToNext());
                }
            }
        } catch (Exception e) {
            MLog.e(e);
            // On any failure the numbers gathered so far are returned instead of an error, so the
            // caller sees a partial or empty list.
            return phoneList;
        } finally {
            if (phone != null && !phone.isClosed()) {
                phone.close();
            }
        }
        return phoneList;
    }

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // For the three actions that carry a password, only the action name is logged, never the
        // arguments.
        boolean hasPassword = "login".equals(action) || "mideaFinanceLogin".equals(action) || "verifyPassword".equals(action);
        MLog.i("CordovaPlugin exec action:" + action + (hasPassword ? "" : ",args:" + args.toString()));
        // Overwritten on every action, including the synchronous ones, before any branch runs.
        this.mCallbackContext = callbackContext;
        if (action.equals("getUser")) {
            getUserInfo(args, callbackContext);
            return true;
        } else if (action.equals("getContact")) {    // 获取联系人
            // The permission request yields a boolean. Only a grant opens the system contact
            // picker; a denial shows a toast and does not answer the callback.
            requestPermissions(Manifest.permission.READ_CONTACTS)
                    .subscribe((aBoolean) -> {
                        if (aBoolean) {
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    ContactsContract.Contacts.CONTENT_URI);
                            // Routes the picker's result to this plugin's onActivityResult, where
                            // FLAG_CONTACT selects the contact branch.
                            cordova.setActivityResultCallback(this);
                            cordova.startActivityForResult(this, intent, FLAG_CONTACT);
                        } else {
                            ToastUtils.showShort(cordova.getActivity(), "请开启通讯录权限");
                        }
                    });
            // Returns at once; the answer comes later from onActivityResult.
            return true;
        } else if (action.equals("mideaFinanceLogin")) {


            try {
                // Expects args[0] to be an object with userName and password; a missing key throws
                // JSONException out of execute.
                JSONObject object = args.getJSONObject(0);
                String userName = object.getString("userName");
                String password = object.getString("password");

                // This branch sends no result; the LoginEvent and AidlLoginFailedEvent handlers
                // reply through mCallbackContext.
                WebAidlManger.getInterface().getIModule().pwdLogin(userName, password);
            } catch (RemoteException e) {
                MLog.e(e);
            }


            return true;
        } else if (action.equals("isLogin")) {

            try {
                JSONObject jsonObject = new JSONObject();

                // Answers {"isLogin": true or false}, read from the remote application interface.
                jsonObject.put("isLogin", WebAidlManger.getInterface().getIApplication().isMapLogin());
                callbackContext.success(jsonObject);
            } catch (RemoteException e) {
                e.printStackTrace();
            }


            return true;
        } else if ("login".equals(action)) {
            try {
                // An existing login answers success at once without reading args. Otherwise
                // args[0] must hold "username" and "password"; note the lower-case key, unlike the
                // other login action.
                if (WebAidlManger.getInterface().getIApplication().isMapLogin()) {
                    callbackContext.success("用户已登录!");
                } else {
                    JSONObject object = args.getJSONObject(0);
                    String username = object.getString("username");
                    String password = object.getString("password");
                    WebAidlManger.getInterface().getIModule().login(username, password);
                }
            } catch (RemoteException e) {
                // Only the remote call's failure is reported here; the login outcome itself
                // arrives through the event handlers.
                callbackContext.error(e.getMessage());
            }
            return true;
        } else if (action.equals("logout")) {
            // Answers success whether or not a listener was present to perform the logout.
            if (listener != null) {
                listener.logout();
            }
            callbackContext.success("");
            return true;
        } else if (TextUtils.equals(action, "verifyPassword")) {
            // A missing or empty password skips the remote call, and the answer is "0".
            String password = args.optString(0, "");
            boolean checked = false;
            if (!TextUtils.isEmpty(password)) {
                // The input is transformed with MdCipher.encryptString and compared with the
                // stored value from getUserPassword; a RemoteException leaves checked false.
                String checkpwd = AlgorithmUtils.MdCipher.encryptString(password);
                IApplication iApplication = WebAidlManger.getInterface().getIApplication();
                try {
                    String loginpwd = iApplication.getUserPassword();
                    checked = TextUtils.equals(checkpwd, loginpwd);
                } catch (RemoteException e) {
                    MLog.e(e);
                }
            }
            // The answer is the string "1" on a match and "0" otherwise, always sent through
            // success.
            callbackContext.success(checked ? "1" : "0");
            return true;
        }
        // Unknown actions return false, which Cordova reports to the page as an invalid action.
        return false;
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Registration lets the @Subscribe handlers receive login events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (cordova.getActivity() instanceof MideaCommonListener) {
            listener = (MideaCommonListener) cordova.getActivity();
        }
    }

    @Override
    public void onDestroy() {
        // Without this, the event bus keeps a reference to the destroyed plugin and keeps calling
        // its handlers.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled picker or any other result code sends nothing back to the page.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 读取联系人
                case FLAG_CONTACT:
                    try {
                        // URI of the chosen contact; the contact's name is read from the first row
                        // of its query.
                        Uri contactData = intent.getData();
                        @SuppressWarnings("deprecation")
                        Cursor cursor = cordova.getActivity().managedQuery(contactData, null,
                                null, null, null);
                        if (cursor.moveToFirst()) {
                            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                            String name = cursor.getString(nameIndex);
                            // Passes the same cursor, already on its first row, so getContactPhone
                            // reads that contact's HAS_PHONE_NUMBER and _id.
                            List<String> phones = getContactPhone(cordova.getActivity(), cursor);
                            if (!phones.isEmpty()) {
                                // The dialog items and the click listener both index this array by
                                // position, so which maps straight to the tapped number.
                                String[] numbers = phones.toArray(new String[0]);
                                McDialogFragment dialogFragment = McDialogFragment.newInstance(
                                        new AlertDialog.Builder(cordova.getActivity())
                                                .setTitle(name)
                                                .setItems(numbers, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        try {
                                                            if (mCallbackContext != null) {
                                                                JSONObject jsonObject = new JSONObject();
                                                                String phone = numbers[which];
                                                                jsonObject.put("name", name);
                                                                jsonObject.put("phone", phone);
                                                                MLog.d(jsonObject.toString());
                                                                mCallbackContext.success(jsonObject);
                                                            }

                                                        } catch (Exception e) {
                                                            MLog.e(e);
                                                        }
                                                    }
                                                })
                                                .create());
                                // Dismissing the dialog sends no answer; only tapping a number
                                // does.
                                dialogFragment.setCancelable(true);
                                // The host activity must be a FragmentActivity. Any exception in
                                // this branch, a failed cast included, is only logged.
                                dialogFragment.show(((FragmentActivity) cordova.getActivity())
                                        .getSupportFragmentManager());
                            } else if (mCallbackContext != null) {
                                // A contact without numbers still gets an answer, with its name
                                // and an empty phone.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("name", name);
                                jsonObject.put("phone", "");
                                mCallbackContext.success(jsonObject);
                            }

                        }
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                    break;
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final LoginEvent conversationAlert) {
        // Only the Success status is handled here; other statuses send nothing, and a failure is
        // reported by the AidlLoginFailedEvent handler.
        switch (conversationAlert.getStatus()) {

            case Success:
                if (mCallbackContext != null) {
                    // Sends "true", then runs getUserInfo with no options, which builds the full
                    // user object for the same callback.
                    mCallbackContext.success("true");
                    getUserInfo(null, mCallbackContext);
                }
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AidlLoginFailedEvent conversationAlert) {
        MLog.i("authEvent: AidlLoginFailedEvent");
        // The toast shows even when no callback is waiting; the page gets "false" only if an
        // action has stored a callback.
        Toast.makeText(cordova.getActivity(), R.string.tips_login_fail, Toast.LENGTH_SHORT).show();
        if (mCallbackContext != null) {
            mCallbackContext.success("false");
        }
    }

    /**
     * Empty hook that receives the full user object. getUserInfo calls it after avatar and extra
     * are set and before authCode and extraToken are added.
     */
    @McAspect
    public void customUser(JSONObject jsonObject) {

    }

    /**
     * 异步获取用户信息
     *
     * @param optionsJson 方法参数
     * @param callbackContext cb
     */
    @SuppressWarnings("ConstantConditions")
    private void getUserInfo(@Nullable final JSONArray optionsJson, @NonNull final CallbackContext callbackContext) {
        // 异步拿用户
        runOnBackground(() -> {
            // This body runs in the background. The second lambda reports a throwable's message
            // through callbackContext.error.
            MLog.i("getUserInfo start");
            IApplication iApplication = WebAidlManger.getInterface().getIApplication();
            LoginInfo loginInfo = iApplication.getCurrentUser5();
            UserInfo info = loginInfo == null ? null : loginInfo.getUserInfo();
            // Needs both the remote login flag and a user record; otherwise the page gets the
            // not-logged-in error.
            if (iApplication.isMapLogin() && info != null) {
                JSONObject jsonObject = new JSONObject();
                String empId = info.getEmpId();
                jsonObject.put("empId", empId);
                jsonObject.put("uid", info.getUid());
                jsonObject.put("mail", info.getEmail());
                jsonObject.put("cn", info.getName());
                jsonObject.put("enName", info.getNameEn());
                jsonObject.put("gender", info.getGender());
                jsonObject.put("mobile", info.getMobile());
                jsonObject.put("address", info.getAddress());
                jsonObject.put("employeenumber", info.getEmployeeNumber());
                // The access token from LoginInfo is sent as ssoToken together with the base
                // fields, in every mode.
                jsonObject.put("ssoToken", loginInfo.getAccessToken());
                List<UserDeptInfo> deptInfoList = info.getUserDeptInfoList();
                if (deptInfoList != null && !deptInfoList.isEmpty()) {
                    UserDeptInfo deptInfo = null;
                    // Picks the first entry marked as the main position; if none is marked, the
                    // first entry is used. For example, [A, B(main), C(main)] gives B.
                    for (UserDeptInfo userDeptInfo : deptInfoList) {
                        if (userDeptInfo.isMainPosition()) {
                            deptInfo = userDeptInfo;
                            break;
                        }
                    }
                    if (deptInfo == null) {
                        deptInfo = deptInfoList.get(0);
                    }
                    jsonObject.put("fullDeptName", deptInfo.getDeptNamePath());
                    jsonObject.put("departmentName", deptInfo.getDeptName());
                    jsonObject.put("dept", deptInfo.getDeptName());
                    jsonObject.put("deptId", deptInfo.getDeptId());
                    jsonObject.put("positionName", deptInfo.getPositionName());
                }

                // 当参数为空的时候，返回所有信息
                String arr = null;
                if (optionsJson != null) {
                    // optString returns an empty string when args[0] is missing, so an empty array
                    // and null options both select full mode.
                    arr = optionsJson.optString(0);
                }

                if (TextUtils.isEmpty(arr)) {
                    // 获取通讯录中用户信息
                    BaseOrganizationUser user = WebAidlManger.getInterface().getOrganization().getUserByEmpId(empId);
                    if (user != null) {
                        // Extras are rendered as JSON text, stored under extra, and parsed again
                        // to read vendorId. vendorId becomes an empty string when absent, and a
                        // parse failure is logged while extra is still stored.
                        String extra = user.getExtras() == null ? null : new JSONObject(user.getExtras()).toString();
                        if (!TextUtils.isEmpty(extra)) {
                            MLog.d("extra " + extra);
                            try {
                                JSONObject extJson = new JSONObject(extra);
                                String vendorId = extJson.optString("vendorId");
                                jsonObject.put("vendorId", vendorId);
                            } catch (Exception e) {
                                MLog.e(e);
                            }
                            jsonObject.put("extra", extra);
                        }
                        jsonObject.put("avatar", user.getPhoto());
                    }
                    customUser(jsonObject);
                    jsonObject.put("authCode", CustomProvider.getInstance().getAuthCode());
                    String extraToken = iApplication.getExtraToken();
                    if (!TextUtils.isEmpty(extraToken)) {
                        jsonObject.put("extraToken", extraToken);
                    }
                } else if ("base".equals(arr)) {  // 当参数为base的时候，只返回base信息
                    // ignore, base info always return
                } else {
                    BaseOrganizationUser user = WebAidlManger.getInterface().getOrganization().getUserByEmpId(empId);
                    // Any other option string is matched by substring. For example,
                    // "avatar,extraToken" adds avatar and extraToken but neither extra nor
                    // vendorId, and this mode never adds authCode.
                    if (arr.contains("vendorId") && user != null) {
                        String extra = user.getExtras() == null ? null : new JSONObject(user.getExtras()).toString();
                        if (!TextUtils.isEmpty(extra)) {
                            MLog.d("extra " + extra);
                            try {
                                JSONObject extJson = new JSONObject(extra);
                                String vendorId = extJson.optString("vendorId");
                                jsonObject.put("vendorId", vendorId);
                            } catch (Exception e) {
                                MLog.e(e);
                            }
                            jsonObject.put("extra", extra);
                        }
                    }
                    if (arr.contains("avatar") && user != null) {
                        jsonObject.put("avatar", user.getPhoto());
                    }
                    // extraToken does not need the organization record, unlike vendorId and
                    // avatar.
                    if (arr.contains("extraToken")) {
                        String extraToken = iApplication.getExtraToken();
                        if (!TextUtils.isEmpty(extraToken)) {
                            jsonObject.put("extraToken", extraToken);
                        }
                    }
                }
                if (callbackContext != null) {
                    MLog.i("getUserInfo end");
                    callbackContext.success(jsonObject);
                }
            } else {
                callbackContext.error("用户未登录");
            }
            return Boolean.TRUE;
        }, (throwable -> {
            callbackContext.error(throwable.getMessage());
            MLog.e(throwable);
        }));
    }
}
