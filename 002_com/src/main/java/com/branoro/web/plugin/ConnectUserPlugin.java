/*
 * Bridges web page calls to native screens. execute maps an action string to a numbered case, then
 * does one of four things: starts a chooser screen for people or departments, returns a stored
 * credential, opens a contact card, or hands any other action to the superclass. The chooser cases
 * register this plugin as the activity result callback and keep the caller's CallbackContext in
 * mCallbackContext. They then start ChooseActivity with a request code, and onActivityResult later
 * matches that code and answers the stored context with JSON. The context is one shared field, so
 * a new call made before a chooser returns replaces the context that the chooser's result will be
 * sent to.
 */
package com.branoro.web.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarezo.log.MLog;
import com.drarezo.util.AlgorithmUtils;
import com.branoro.model.OrganizationNode;
import com.branoro.web.WebAidlManger;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选人Plugin
 */
public class ConnectUserPlugin extends MideaUserPlugin {
    /**
     * Request code for the person chooser; onActivityResult uses it to pick the user-list branch.
     */
    public static final int FLAG_GET_USER_LIST = 100;
    /**
     * Selection cap passed to the person chooser by all three person-choosing actions.
     */
    public static final int DEFAULT_MAX_USER_COUNT = 3000;
    /**
     * Request code for the department chooser, kept distinct from FLAG_GET_USER_LIST so
     * onActivityResult can tell the two results apart.
     */
    public static final int FLAG_DEPART_CHOOSE = 101;

    /**
     * Set on every execute call and read in onActivityResult, because the chooser answers after
     * execute has already returned.
     */
    public CallbackContext mCallbackContext;

    /**
     * The intent action is the host package name plus ".ChooseActivity", so the screen must be
     * declared under that action in the same app. isSingle and forceMulti are always opposites of
     * each other.
     */
    private Intent buildContactChooser(boolean single, boolean isCancelable, ArrayList<String> selectedUids, int maxNumber) {
        Intent intent = new Intent(cordova.getActivity().getPackageName() + ".ChooseActivity");
        intent.putExtra("isSingle", single);
        intent.putExtra("forceMulti", !single);
        intent.putExtra("actionType", 9);
        intent.putExtra("cancelAble", isCancelable);
        intent.putExtra("canChooseOwn", true);
        intent.putExtra("maxSelectedCount", maxNumber);
        // Preselected uids are attached only when there is at least one, so a null or empty list
        // leaves the extra absent instead of sending an empty list.
        if (selectedUids != null && !selectedUids.isEmpty()) {
            intent.putStringArrayListExtra("uids", selectedUids);
        }
        return intent;
    }

    /**
     * Carries no single or multi flag and no preselection; chooseDepart switches the chooser to
     * departments, and chooseNumber becomes its cap.
     */
    private Intent buildDepartChooser(int chooseNumber) {
        Intent intent = new Intent(cordova.getActivity().getPackageName() + ".ChooseActivity");
        intent.putExtra("actionType", 9);
        intent.putExtra("chooseDepart", true);
        intent.putExtra("maxSelectedCount", chooseNumber);
        return intent;
    }


    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Stored before dispatch so that the chooser cases, which reply later from
        // onActivityResult, still reach this call's JavaScript callback.
        mCallbackContext = callbackContext;
        int method;
        // First maps the action name to a case number; names not listed get -1 and reach
        // super.execute at the end.
        switch (action) {
            case "orgChoose":
                method = 0;
                break;
            case "orgMuChoose":
                method = 1;
                break;
            case "orgMuChooseNotDel":
                method = 2;
                break;
            case "departmentChoose":
                method = 3;
                break;
            case "getUserPassword":
                method = 4;
                break;
            case "vcard":
                method = 5;
                break;
            default:
                method = -1;
        }
        switch (method) {
            case 0: {
                // Registering this plugin as the result callback before starting the activity is
                // what routes the chooser's result back to onActivityResult.
                cordova.setActivityResultCallback(this);
                Intent intent = buildContactChooser(true, true, null, DEFAULT_MAX_USER_COUNT);
                cordova.startActivityForResult(this, intent, FLAG_GET_USER_LIST);
            }
            return true;
            case 1: {
                ArrayList<String> selectedUids = null;
                // Each argument is read as a string uid; optString turns a missing entry into an
                // empty string instead of throwing.
                if (args != null) {
                    try {
                        selectedUids = new ArrayList<>(args.length());
                        for (int i = 0; i < args.length(); i++) {
                            selectedUids.add(args.optString(i));
                        }
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                }
                cordova.setActivityResultCallback(this);
                Intent intent = buildContactChooser(false, true, selectedUids, DEFAULT_MAX_USER_COUNT);
                cordova.startActivityForResult(this, intent, FLAG_GET_USER_LIST);
            }
            return true;
            case 2: {
                ArrayList<String> selectedUids = null;
                if (args != null) {
                    try {
                        selectedUids = new ArrayList<>(args.length());
                        for (int i = 0; i < args.length(); i++) {
                            // Uids are lowercased here, unlike in the cancelable multi-choice
                            // case, and the chooser is opened with cancelAble false.
                            selectedUids.add(args.optString(i).toLowerCase());
                        }
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                }
                cordova.setActivityResultCallback(this);
                Intent intent = buildContactChooser(false, false, selectedUids, DEFAULT_MAX_USER_COUNT);
                cordova.startActivityForResult(this, intent, FLAG_GET_USER_LIST);
            }
            return true;
            case 3: {
                // Default cap used when no arguments are passed; with an argument, the value comes
                // only from its "limit" field.
                int maxSelectedCount = 20;
                try {
                    if (args.length() > 0) {
                        JSONObject o = args.optJSONObject(0);
                        // optInt returns 0 when "limit" is absent or not a number, so a missing
                        // limit is rejected by the check below. For example, {"limit":5} allows
                        // five departments, while {} gives the limit error.
                        maxSelectedCount = o.optInt("limit");
                        if (maxSelectedCount <= 0) {
                            mCallbackContext.error("error: limit must > 0");
                            return true;
                        }
                    }
                } catch (Exception e) {
                    MLog.e(e);
                }

                cordova.setActivityResultCallback(this);
                Intent intent = buildDepartChooser(maxSelectedCount);
                cordova.startActivityForResult(this, intent, FLAG_DEPART_CHOOSE);
            }
            return true;
            case 4: {
                try {
                    String identifier = WebAidlManger.getInterface().getIPlugin().getOpenIdentifier();
                    String skey = WebAidlManger.getInterface().getIApplication().getUserPassword();
                    // For identifiers in this first list, the stored value is returned decrypted.
                    // If decryption yields an empty string, the stored value is returned
                    // unchanged. An empty stored value gives an error with an empty message.
                    if (TextUtils.equals(identifier, "com.branoro.global.mail") || TextUtils.equals(identifier, "com.branoro.mlearning.in") || TextUtils.equals(identifier, "M-Learning-in-test") || TextUtils.equals(identifier, "com.branoro.financeNewAppDependence") || TextUtils.equals(identifier, "com.cnd.jffc.asms") || TextUtils.equals(identifier, "com.cnd.jffc.lqmp") || TextUtils.equals(identifier, "com.cnd.jff") || TextUtils.equals(identifier, "com.cnd.jffc.tyypt") || TextUtils.equals(identifier, "com.cnd.jffc.roomcheck") || TextUtils.equals(identifier, "com.branoro.financeContract") || TextUtils.equals(identifier, "com.drarezo.consult")) {
                        if (!TextUtils.isEmpty(skey)) {
                            if (TextUtils.isEmpty(AlgorithmUtils.MdCipher.decryptString(skey))) {
                                mCallbackContext.success(skey);
                            } else {
                                mCallbackContext.success(AlgorithmUtils.MdCipher.decryptString(skey));
                            }
                        }else {
                            mCallbackContext.error("");
                        }
                    } else {
                        // For identifiers in this second list, the decrypted value is
                        // DES-encrypted again and newlines are stripped from the encoded result
                        // before it is returned; any other identifier gets a successful empty
                        // string.
                        if (TextUtils.equals(identifier, "com.branoro.msd.meixinCourse") || TextUtils.equals(identifier, "com.branoro.msd.shoppingExam") || TextUtils.equals(identifier, "com.branoro.msd.shoppingCourse") || TextUtils.equals(identifier, "com.branoro.msd.shoppingResearch") || TextUtils.equals(identifier, "com.branoro.msd.learning") || TextUtils.equals(identifier, "com.branoro.msd.iSales.survey")) {
                            if (!TextUtils.isEmpty(skey)) {
                                String data = AlgorithmUtils.DES.encryptString("YOUR_KEY", "YOUR_KEY".getBytes(), AlgorithmUtils.MdCipher.decryptString(skey)).replaceAll("\\n", "");
                                mCallbackContext.success(data);
                            } else {
                                mCallbackContext.error("");
                            }
                        } else {
                            mCallbackContext.success("");
                        }
                    }
                } catch (Exception e) {
                    MLog.e(e.getLocalizedMessage());
                    mCallbackContext.error("");
                }
            }
            return true;
            case 5: {
                String uid = "";
                String app_key = null;
                int length = args.length();
                // Accepts exactly one argument (uid) or two (uid and app key); zero or three or
                // more arguments are rejected. With one argument, appkey is sent as null.
                switch (length) {
                    case 1:
                        uid = args.optString(0);
                        break;
                    case 2:
                        uid = args.optString(0);
                        app_key = args.optString(1);
                        break;
                    default: {
                        callbackContext.error("参数错误");
                        return true;
                    }
                }
                Intent intent = new Intent(cordova.getActivity().getPackageName() + ".vcard");
                intent.putExtra("uid", uid);
                intent.putExtra("appkey", app_key);
                // Started with startActivity, not for a result, so success is reported as soon as
                // the card screen is launched, not when it closes.
                cordova.getActivity().startActivity(intent);
                callbackContext.success();
            }
            return true;
            default:
                break;
        }
        // Actions not handled here are left to the superclass, which decides the return value.
        return super.execute(action, args, callbackContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The superclass sees every result first; only RESULT_OK is handled below, so a cancelled
        // chooser sends nothing back to the page.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FLAG_GET_USER_LIST) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    Bundle bundle = intent.getExtras();
                    boolean result = intent.getBooleanExtra("EXTRA_CHOOSE_RESULT", false);
                    // The chooser returns its selection as a JSON array string. When that extra is
                    // absent, "array" is set to an empty string instead of an array, and "result"
                    // still carries the chooser's flag (false if missing).
                    if (bundle != null && bundle.containsKey("EXTRA_CHOOSE_USER")) {
                        String string = intent.getStringExtra("EXTRA_CHOOSE_USER");
                        jsonObject.put("result", result);
                        jsonObject.put("array", new JSONArray(string));
                    } else {
                        jsonObject.put("result", result);
                        jsonObject.put("array", "");
                    }
                    // Checked because the field may not be set when this result arrives.
                    if (mCallbackContext != null) {
                        mCallbackContext.success(jsonObject);
                    }
                } catch (JSONException e) {
                    MLog.e(e.getLocalizedMessage());
                    mCallbackContext.error(e.getMessage());
                }
            } else if (requestCode == FLAG_DEPART_CHOOSE) {
                try {
                    // Each selected department is turned into an object with orgId and orgName, so
                    // two nodes give {"array":[{orgId,orgName},{orgId,orgName}],"result":true}.
                    ArrayList<OrganizationNode> nodes = (ArrayList<OrganizationNode>) intent.getSerializableExtra("chooseDepart");
                    if (nodes != null && nodes.size() > 0) {
                        JSONArray org = new JSONArray();
                        for (OrganizationNode node : nodes) {
                            JSONObject nodeTemp = new JSONObject();
                            nodeTemp.put("orgId", node.getOrgId());
                            nodeTemp.put("orgName", node.getName());
                            org.put(nodeTemp);
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("array", org);
                        jsonObject.put("result", true);

                        mCallbackContext.success(jsonObject);
                        MLog.i("chooseDepart : " + jsonObject.toString());
                    } else {
                        //"array":[],"result":false
                        JSONObject jsonObjectFailed = new JSONObject();
                        jsonObjectFailed.put("array", new String[]{});
                        jsonObjectFailed.put("result", false);

                        // A null or empty selection is reported through the error callback, not
                        // success, so the page must treat an empty pick as a failure.
                        mCallbackContext.error(jsonObjectFailed);
                        MLog.i("chooseDepart : empty");
                    }
                } catch (Exception e) {
                    JSONObject error = new JSONObject();
                    // A failed cast, a null intent, or a JSON error ends here, and the exception
                    // message is passed to the page.
                    mCallbackContext.error("error occurred:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }
}
