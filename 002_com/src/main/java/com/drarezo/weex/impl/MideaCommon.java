/*
 * Static helpers that serve JavaScript bridge calls from Weex pages. They start activities from
 * JSON arguments, encode files or content URIs as Base64, or gather login data, and they report
 * back through a JSCallback where one is given. Network and user-data work runs through RxJava and
 * switches to the Android main thread before the callback fires. readFile does the encoding for
 * getBase64s, and base64ImageSize checks the image limit in showShare. The class keeps no state of
 * its own; identity and tokens come from MucSdk and from the IApplication interface reached
 * through WebAidlManger.
 */
package com.drarezo.weex.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.drarezo.app.custom.CustomProvider;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.util.AlgorithmUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.weex.WXErrorResult;
import com.drarezo.weex.WXSuccessResult;
import com.branoro.IApplication;
import com.branoro.commonui.type.From;
import com.branoro.commonui.util.WebHelper;
import com.branoro.utils.AppUtil;
import com.branoro.web.WebAidlManger;
import com.branoro.web.impl.IModuleImpl;
import com.branoro.wrap.R;
import com.taobao.weex.bridge.JSCallback;

import app.chat.MimeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MideaCommon {
    /**
     * Estimates the decoded byte size of a Base64 data URL without decoding it; used by showShare
     * to cap share images.
     */
    public static int base64ImageSize(String base64Image) {
        // A string shorter than 22 characters throws StringIndexOutOfBoundsException here.
        String data = base64Image.substring(22); // Remove data:image
        int equal = data.indexOf('=');
        // Everything from the first '=' on is dropped, so padding characters are not counted.
        data = (data.indexOf('=') > -1 ? data.substring(0, equal) : data);
        int n = data.length();
        // Approximates three quarters of the character count: for n = 400, 400 - 50 * 2 = 300
        // bytes; integer division makes the result exact only when n is a multiple of 8.
        return n - (n / 8) * 2;
    }

    /**
     * Requests an auth code for the current MucSdk user and answers the JS caller with either a
     * success object holding authCode or an error result.
     */
    public static void getAuthCode(Context context, JSCallback jsCallback) {
        String uid = MucSdk.uid();
        String uiipadd = "";
        // The last password is DES-encrypted with the app key before it is sent.
        String pwd = AlgorithmUtils.DES.encryptString(MucSdk.appKey(), MucSdk.getInstance().lastPassword());
        String token = MucSdk.accessToken();
        // The request runs on the IO scheduler, and both callbacks run on the main thread, where
        // the JS callback is invoked.
        CustomProvider.getInstance().provideCustomClient(context).getAuthCode(uid, pwd, uiipadd, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", false);
                        jsonObject.put("msg", "失败");
                        // The error result carries the throwable's message.
                        jsCallback.invoke(new WXErrorResult(throwable.getMessage()));
                    }
                }).subscribe(new Consumer<Result<Map<String, String>>>() {
                    @Override
                    public void accept(Result<Map<String, String>> mapResult) throws Exception {
                        // A null result or a null data map is reported as an error, the same as a
                        // network failure.
                        if (mapResult != null && mapResult.getData() != null) {
                            String authCode = mapResult.getData().get("authCode");
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result", true);
                            jsonObject.put("msg", "成功");
                            jsonObject.put("authCode", authCode);
                            jsCallback.invoke(new WXSuccessResult(jsonObject));
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result", false);
                            jsonObject.put("msg", "失败");
                            jsCallback.invoke(new WXErrorResult("失败"));
                        }

                    }
                });
    }
    /**
     * Encodes each path or URI in the array with readFile and keeps the input order; an entry that
     * yields no stream adds null, and the first IOException aborts the whole call.
     */
    public static JSONArray getBase64s(Activity activity, JSONArray jsonArray) throws IOException {
        int size = jsonArray.size();
        JSONArray encodeArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            String base64 = readFile(activity, jsonArray.getString(i));
            encodeArray.add(base64);
        }
        return encodeArray;
    }

    /**
     * Builds a JSON profile of the logged-in user and passes its string form to the callback as a
     * success result.
     */
    public static void getUserInfo(Context context, JSCallback callback) {
        try {
            // Exceptions thrown here while reaching the application interface are caught by the
            // outer catch and reported as the user-info failure message.
            IApplication application = WebAidlManger.getInterface().getIApplication();
            LoginInfo loginInfo = application.getCurrentUser5();
            Observable.just(application.isMapLogin())
                    .filter(isLogin -> {
                        int err = 0;
                        boolean hasInfo = loginInfo != null && loginInfo.getUserInfo() != null;
                        if (!hasInfo) {
                            err = 1;
                        }
                        // If the user is not logged in or has no user info, the item is filtered
                        // out and the stream completes empty, so neither subscribe handler runs
                        // and the callback is never invoked.
                        return isLogin && err == 0;
                    })
                    .map(isLogin -> {
                        JSONObject object = new JSONObject();
                        object.put("uid", loginInfo.getUserInfo().getUid());
                        // Organisation extras are looked up by employee id; when present, vendorId
                        // is parsed out of them, and a parse failure is only logged while the raw
                        // extra is still added.
                        String extra = application.getOrgUserExtras5(loginInfo.getUserInfo().getEmpId());
                        if (!TextUtils.isEmpty(extra)) {
                            MLog.d("extra " + extra);
                            try {
                                JSONObject extraObject = new JSONObject(extra);
                                object.put("vendorId", extraObject.optString("vendorId"));
                            } catch (Exception e) {
                                MLog.e(e);
                            }
                            object.put("extra", extra);
                        }
                        object.put("mail", loginInfo.getUserInfo().getEmail());
                        object.put("avatar", application.getAvatar(loginInfo.getUserInfo().getUid(), application.getAppkey()));
                        object.put("cn", loginInfo.getUserInfo().getName());
                        object.put("gender", loginInfo.getUserInfo().getGender());
                        object.put("mobile", loginInfo.getUserInfo().getMobile());
                        object.put("empId", loginInfo.getUserInfo().getEmpId());
                        // Department fields come only from the first entry of the department list
                        // and are skipped when the list is null or empty.
                        if (loginInfo.getUserInfo().getUserDeptInfoList() != null && loginInfo.getUserInfo().getUserDeptInfoList().size() > 0) {
                            object.put("fullDeptName", loginInfo.getUserInfo().getUserDeptInfoList().get(0).getDeptNamePath());//完整公司部门信息eg：xxx | xxx
                            object.put("departmentName", loginInfo.getUserInfo().getUserDeptInfoList().get(0).getDeptName());//部门名称
                            object.put("dept", loginInfo.getUserInfo().getUserDeptInfoList().get(0).getDeptName());//部门名称
                            object.put("deptId", loginInfo.getUserInfo().getUserDeptInfoList().get(0).getDeptId());//部门id
                            object.put("positionName", loginInfo.getUserInfo().getUserDeptInfoList().get(0).getPositionName());//职位名称
                        }
                        object.put("address", loginInfo.getUserInfo().getAddress());//办公地点
                        object.put("employeenumber", loginInfo.getUserInfo().getEmployeeNumber());//工号
                        // The SSO access token is included only when a last uid is recorded.
                        if (!TextUtils.isEmpty(application.getLastUid())) {
                            object.put("ssoToken", application.getAccessToken());
                        }
                        String extraToken = application.getExtraToken();
                        if (!TextUtils.isEmpty(extraToken)) {
                            object.put("extraToken", extraToken);
                        }
                        return object;
                    })
                    .subscribeOn(AppUtil.appPool())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (callback != null) {
                            callback.invoke(new WXSuccessResult(result.toString()));
                        }
                    }, throwable -> {
                        // Any exception thrown while building the object ends up here and becomes
                        // the localized failure message.
                        MLog.e(throwable);
                        if (callback != null) {
                            callback.invoke(new WXErrorResult(context.getString(R.string.tips_plugin_userinfo_fail)));
                        }
                    });
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(new WXErrorResult(context.getString(R.string.tips_plugin_userinfo_fail)));
            }
        }
    }

    /**
     * Opens a URL with whatever activity handles its MIME type, in a new task.
     */
    public static void openMimeType(Activity activity, String url2) {
        if (url2 == null) {
            return;
        }
        String url = url2.trim();
        try {
            // The MIME type is taken from the URL-decoded form, so an encoded name such as
            // "a%2Epdf" still resolves by its extension, while the Uri below uses the trimmed,
            // undecoded text.
            String mimeType = MimeUtils.getMimeType(URLDecoder.decode(url, "utf-8"));
            Intent openIntent = new Intent(Intent.ACTION_VIEW);
            openIntent.addCategory(Intent.CATEGORY_DEFAULT);
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse(url);
            openIntent.setDataAndType(uri, mimeType);
            activity.startActivity(openIntent);
        } catch (UnsupportedEncodingException | IllegalArgumentException | ActivityNotFoundException e) {
            MLog.e(e);
        }
    }

    /**
     * Starts WXPageActivity for the weexUrl in the arguments, passing the optional "param" map and
     * a title.
     */
    public static void openWeexPage(com.alibaba.fastjson.JSONObject jsonObject, Context context, JSCallback callback) {
        String weexUrl = jsonObject.getString("weexUrl");
        String title = jsonObject.getString("title");
        HashMap<String, Object> hashMap = new HashMap<>();
        // Keys of "param" are copied into a HashMap so that the map can travel as a Serializable
        // intent extra.
        if (jsonObject.containsKey("param")) {
            com.alibaba.fastjson.JSONObject paramObj = jsonObject.getJSONObject("param");
            Set<String> paramSet = paramObj.keySet();
            for (String key : paramSet) {
                hashMap.put(key, paramObj.get(key));
            }
        }
        // An empty weexUrl is the only case that invokes the callback; a successful start does not
        // call back.
        if (TextUtils.isEmpty(weexUrl)) {
            callback.invoke("目标weex页面不能为空");
            return;
        }
        String scheme = Uri.parse(weexUrl).getScheme();
        StringBuilder path = new StringBuilder();
        if (!(TextUtils.equals("http", scheme) || TextUtils.equals("https", scheme) || TextUtils.equals("file", scheme))) {
            path.append("http:");
            path.append(weexUrl);
        } else {
            path.append(weexUrl);
        }
        Uri data = Uri.parse(path.toString());
        // The target activity is named by class string, so it must exist in the app package under
        // that exact name.
        ComponentName target = new ComponentName(context, "com.drarezo.weex.WXPageActivity");
        Intent intent = new Intent();
        intent.setComponent(target);
        intent.setData(data);
        intent.putExtra("param", hashMap);
        intent.putExtra("title", TextUtils.isEmpty(title) ? "weex page" : title);
        context.startActivity(intent);
        MLog.d("targetClz: " + weexUrl);
    }

    /**
     * Returns the Base64 (NO_WRAP) content of a file path, or of a content URI when no file exists
     * at that path, or null when no data could be read.
     */
    @Nullable
    public static String readFile(Context context, String scheme) throws IOException {
        File file = new File(scheme);
        String encodeToString = null;
        // A string that is not an existing file path is treated as a URI and opened through the
        // ContentResolver.
        if (!file.exists()) {
            Uri uri = Uri.parse(scheme);
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                if (inputStream != null) {
                    encodeToString = Base64.encodeToString(IOUtils.toByteArray(inputStream),
                            Base64.NO_WRAP);
                }
            }
        } else {
            try (FileInputStream in = new FileInputStream(file)) {
                // The buffer is sized to the file length and filled by a single read; if that read
                // reports end of stream (-1), the result stays null.
                byte[] byteArray = new byte[(int) file.length()];
                int length = in.read(byteArray);
                if (length > -1) {
                    encodeToString = Base64.encodeToString(byteArray,
                            Base64.NO_WRAP);
                }
            }
        }
        return encodeToString;
    }

    /**
     * Starts PdfDisplayActivity when the arguments carry both a title and a url; a null object
     * does nothing and invokes no callback.
     */
    public static void showPDF(Context context, com.alibaba.fastjson.JSONObject jsonObject, JSCallback callback) {
        if (jsonObject != null) {
            String pdfs_json = jsonObject.toString();
            String title = jsonObject.getString("title");
            String url = jsonObject.getString("url");
            // Only a missing title or url calls back; a successful start does not.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                callback.invoke("参数不正确");
            } else {
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(context, "com.branoro.activity.PdfDisplayActivity");
                intent.setComponent(componentName);
                // The whole argument object is passed as one JSON string, not as the separate
                // title and url values checked above.
                intent.putExtra("pdfs_json", pdfs_json);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Copies the share fields of the first array element into a Bundle and starts the app's share
     * activity for a result.
     */
    public static void showShare(org.json.JSONArray jsonArr, FragmentActivity activity) {
        try {
            Bundle bundle = new Bundle();
            // Missing string fields become "" and missing integers become 0 through optString and
            // optInt; only an unreadable first element throws JSONException.
            org.json.JSONObject jsonObject = jsonArr.getJSONObject(0);
            String title = jsonObject.optString("title");
            bundle.putString("title", title);
            String subTitle = jsonObject.optString("subTitle");
            bundle.putString("content", subTitle);
            String action = jsonObject.optString("action");
            bundle.putString("action", action);
            String widgetId = jsonObject.optString("widgetId");
            bundle.putString("widgetId", widgetId);
            String widgetExtra = jsonObject.optString("widgetExtra");
            bundle.putString("widgetExtra", widgetExtra);
            String url = jsonObject.optString("url");
            bundle.putString("url", url);
            String imageUrl = jsonObject.optString("imageUrl");
            bundle.putString("imageUrl", imageUrl);
            int actionType = jsonObject.optInt("actionType");
            bundle.putInt("actionType", actionType);
            int shareRange = jsonObject.optInt("shareRange");
            bundle.putInt("shareRange", shareRange);
            String sharePageTitle = jsonObject.optString("sharePageTitle");
            bundle.putString("sharePageTitle", sharePageTitle);
            String sid = jsonObject.optString("sid");
            bundle.putString("sid", sid);
            //分享类型校验 图片不能为空 不能超过300k
            if (jsonObject.optInt("actionType") == 5) {
                // For actionType 5 an image is required, and a value without "http" is treated as
                // a Base64 data URL whose estimated size must not exceed 300 * 1024 = 307200
                // bytes.
                if (TextUtils.isEmpty(imageUrl)) {
                    throw new IllegalArgumentException("图片地址不对");
                } else if (!imageUrl.contains("http")) {
                    if (base64ImageSize(imageUrl) > 300 * 1024) {
                        // These IllegalArgumentExceptions are not caught below and reach the
                        // caller directly.
                        throw new IllegalArgumentException("图片大小不能超过300KB");
                    }
                }
            }
            // The intent action is the package name plus ".share", and the result arrives under
            // request code 2020.
            Intent intent = new Intent(activity.getPackageName() + ".share");
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 2020);

        } catch (JSONException e) {
            // A malformed argument is logged, shown to the user as a toast, and then rethrown as
            // IllegalArgumentException.
            MLog.e(e);
            ToastUtils.showShort(activity, "参数格式有误");
            throw new IllegalArgumentException("参数格式有误");
        }
    }

    /**
     * Opens the widget named by the first array element through WebHelper when IModuleImpl can
     * resolve it, and reports the outcome to the callback.
     */
    public static void showWidget(Context context, JSONArray jsonArray, JSCallback callback) {
        if (jsonArray != null) {
            try {
                String widgetId = jsonArray.getString(0);
                if (TextUtils.isEmpty(widgetId)) {
                    if (callback != null) {
                        callback.invoke("widgetId参数不能为空");
                    }
                    return;
                }

                IModuleImpl moduleImpl = new IModuleImpl(context);
                // A widget id that does not resolve gets the same callback message as an empty id.
                if (moduleImpl.queryForIdentifier(widgetId) != null) {
                    JSONObject jsonObject = null;
                    // A second element, used only when the array has exactly two entries, is
                    // passed to the widget as showWidgetKey.
                    if (jsonArray.size() == 2) {
                        String showWidgetKey = jsonArray.getString(1);
                        jsonObject = new JSONObject();
                        jsonObject.put("showWidgetKey", showWidgetKey);
                    }
                    WebHelper.intent(context)
                            .identifier(widgetId, jsonObject)
                            .from(From.MAIN)
                            .start();
                    if (callback != null) {
                        callback.invoke("成功");
                        return;
                    }
                } else {
                    if (callback != null) {
                        callback.invoke("widgetId参数不能为空");
                        return;
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a missing first element, is reported with the generic
                // failure message.
                if (callback != null) {
                    callback.invoke("失败");
                }
            }
        }
    }
}
