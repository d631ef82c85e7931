/*
 * Tells H5 module addresses from plain web URLs and pulls their parameters out, either from the
 * query string or by reading the whole string as JSON. It also builds launch Intents through a
 * fluent Builder. Each Builder setter writes onto one shared Intent, while the identifier and an
 * optional extra object are also kept on the Builder. When the Intent is launched, the extra is
 * registered with the application under the identifier and HAS_EXTRAS is set. The launch then goes
 * either through a content provider call that carries only the Intent's extras, or through an
 * activity start using an action built from the package name.
 */
package com.branoro.commonui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.branoro.commonui.CommonApplication;
import com.branoro.commonui.model.H5WalletInfo;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * web interaction helper
 */

public class WebHelper {
    /**
     * Intent extra keys that the Builder writes.
     */
    public static final String UPDATE_CHECK = "updateCheck";
    public static final String HAS_EXTRAS = "hasExtra";
    public static final String IDENTIFIER_EXTRA = "identifier";
    /**
     * 微薄识别标识符key
     */
    public static final String IDENTIFIER_KEY = "mc_widget_identifier";
    public static final String IDENTIFIER_TODO = "com.branoro.mip.todo";
    /**
     * 消息——》日程识别标识符
     */
    public static final String IDENTIFIER_SCHEDULE = "com.branoro.mip.schedule";
    /**
     * 消息——》工作识别标识符
     */
    public static final String IDENTIFIER_TASK = "com.branoro.msd.taskManagerNew";
    /**
     * 邮件模块标识符
     */
    public static final String IDENTIFIER_MAIL = "com.branoro.mideaemail";
    public static final String TITLE_EXTRA = "title";
    public static final String DEF_TITLE_EXTRA = "defTitle";
    public static final String H5_WALLET_INFO_EXTRA = "h5WalletInfo";
    public static final String FROM_EXTRA = "from";
    public static final String H5FILE_EXTRA = "h5File";
    public static final String URL_EXTRA = "url";
    public static final String SID_EXTRA = "sid";
    public static final String IMAGE_URL_EXTRA = "imageUrl";
    /**
     * 是否从应用模块进入
     */
    public static final String IS_FROM_CHAIN_WORK_EXTRA = "isFromChainWork";
    public static final String CONTENT_EXTRA = "content";
    public static final String SHARE_FLAG_EXTRA = "shareFlag";
    public static final String SHARE_RANGE_EXTRA = "shareRange";
    public static final String SHARE_PAGE_TITLE_EXTRA = "sharePageTitle";
    public static final String AGENT_EXTRA = "userAgent";
    public static final String SKIP_INSTALL_DIALOG_EXTRA = "skipInstallDialog";
    /**
     * 是否隐藏title
     */
    public static final String FORCE_HIDE_TITLE = "forceHideTitle";
    public static final String DISABLE_TOOLBAR_ELEVATION = "disableToolbarElevation";
    public static final String EXTRA_H5_CALLBACK_FUNCTION = "H5CallBackFunction";
    /**
     * 校验url是否是微应用
     */
    public static boolean isH5Module(String url) {
        // This is a plain substring test, not a parsed parameter lookup, so the key also matches
        // inside a path or a value. Null gives false.
        return url != null && url.contains(IDENTIFIER_KEY);
    }

    public static boolean isWebUrl(String url) {
        // The "http" prefix also covers https. Because H5 module strings are excluded, this and
        // isH5Module are never both true.
        return url != null && url.startsWith("http") && !url.contains(IDENTIFIER_KEY);
    }

    public static JSONObject getExtraByUrl(String url) {
        if (!isH5Module(url)) {
            return null;
        }

        JSONObject extra = null;
        try {
            if (url.startsWith("http")) {
                extra = new JSONObject(getQueryParam(url));
            } else {
                extra = new JSONObject(url);
            }
        } catch (Exception e) {
            // A parse failure is only printed, and null is returned.
            e.printStackTrace();
        }
        return extra;
    }

    public static String getIdentifierByUrl(String url) {
        JSONObject extra = getExtraByUrl(url);
        if (extra != null) {
            // If the key is missing, the null fallback makes the result null.
            return extra.optString(IDENTIFIER_KEY, null);
        }
        return null;
    }

    public static WebType getWebType(String url) {
        // The H5 test runs first, so a URL that contains the key is never WEB.
        if (isH5Module(url)) return WebType.H5;
        else if (isWebUrl(url)) return WebType.WEB;
        return WebType.UNKNOWN;
    }

    /**
     * Never returns null: if there is no query string, the map is empty. Keys and values are not
     * URL-decoded, and a repeated key keeps its last value.
     */
    public static Map<String, String> getQueryParam(String url) {
        Map<String, String> paramMap = new HashMap<>();
        String cutUrlStr = truncateUrlPage(url);
        if (TextUtils.isEmpty(cutUrlStr)) {
            return paramMap;
        }
        String[] urlPart = cutUrlStr.split("[&]");
        for (String str : urlPart) {
            // Parts after a second '=' are dropped. For example, "c=2=3" splits into [c,2,3] and
            // stores c -> "2".
            String[] p = str.split("[=]");  // 每个参数的key和value
            if (p.length > 1) {
                paramMap.put(p[0], p[1]);
            } else if (!"".equals(p[0])) {
                paramMap.put(p[0], "");
            }
        }
        return paramMap;
    }

    /**
     * Returns the text between the first '?' and any next '?', or null if there is none. The input
     * must not be null because trim dereferences it.
     */
    public static String truncateUrlPage(String strURL) {
        strURL = strURL.trim();
        String strAllParam = null;
        String[] arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }

        return strAllParam;
    }

    public static Builder intent(Context context) {
        // The Intent starts empty. Only the start methods set an action, and flags are set only by
        // flags().
        Intent intent = new Intent();
        return new Builder(context, intent);
    }

    /**
     * Every setter returns this so calls can be chained. All values except extra go straight into
     * the Intent, so a later call with the same key overwrites an earlier one.
     */
    public static class Builder {
        public final Context context;
        public final Intent intent;
        public String identify;
        /**
         * Held outside the Intent. At launch it is handed to the application under identify, and
         * HAS_EXTRAS marks that this was done.
         */
        public Object extra;


        public Builder(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        public Builder url(String url) {
            intent.putExtra(URL_EXTRA, url);
            return this;
        }

        public Builder title(String title) {
            intent.putExtra(TITLE_EXTRA, title);
            return this;
        }

        public Builder defTitle(String defTitle) {
            intent.putExtra(DEF_TITLE_EXTRA, defTitle);
            return this;
        }

        public Builder h5WalletInfo(H5WalletInfo h5WalletInfo) {
            intent.putExtra(H5_WALLET_INFO_EXTRA, h5WalletInfo);
            return this;
        }

        public Builder h5WalletInfo(JSONObject json) {
            // Wraps the JSON and stores it under the same key as the other overload, so whichever
            // is called last wins.
            intent.putExtra(H5_WALLET_INFO_EXTRA, new H5WalletInfo(json));
            return this;
        }

        public Builder from(From from) {
            intent.putExtra(FROM_EXTRA, from);
            return this;
        }

        public Builder h5File(String h5File) {
            intent.putExtra(H5FILE_EXTRA, h5File);
            return this;
        }

        public Builder sid(String sid) {
            intent.putExtra(SID_EXTRA, sid);
            return this;
        }

        public Builder updateCheck(boolean b) {
            intent.putExtra(UPDATE_CHECK, b);
            return this;
        }

        public Builder isFromChainWork(boolean b) {
            intent.putExtra(IS_FROM_CHAIN_WORK_EXTRA, b);
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            intent.putExtra(IMAGE_URL_EXTRA, imageUrl);
            return this;
        }

        public Builder content(String content) {
            intent.putExtra(CONTENT_EXTRA, content);
            return this;
        }

        public Builder shareFlag(boolean b) {
            intent.putExtra(SHARE_FLAG_EXTRA, b);
            return this;
        }

        public Builder shareRange(int range) {
            intent.putExtra(SHARE_RANGE_EXTRA, range);
            return this;
        }

        public Builder sharePageTitle(String title) {
            intent.putExtra(SHARE_PAGE_TITLE_EXTRA, title);
            return this;
        }

        public Builder userAgent(UserAgentType userAgent) {
            intent.putExtra(AGENT_EXTRA, userAgent);
            return this;
        }

        @Deprecated
        public Builder extra(Object extra) {
            this.extra = extra;
            return this;
        }

        public Builder skipInstallDialog(boolean skip) {
            intent.putExtra(SKIP_INSTALL_DIALOG_EXTRA, skip);
            return this;
        }

        public Builder forceHideTitle(boolean forceHideTitle) {
            intent.putExtra(FORCE_HIDE_TITLE, forceHideTitle);
            return this;
        }

        public Builder disableToolbarElevation() {
            intent.putExtra(DISABLE_TOOLBAR_ELEVATION, true);
            return this;
        }

        public Builder flags(int flags) {
            // setFlags replaces any flags set before rather than adding to them.
            intent.setFlags(flags);
            return this;
        }

        public Builder identifier(String identify) {
            // Kept on the Builder as well, so the launch methods can register extra under the same
            // identifier.
            this.identify = identify;
            intent.putExtra(IDENTIFIER_EXTRA, identify);
            return this;
        }

        public Builder identifier(String identify, Object extra) {
            this.identify = identify;
            intent.putExtra(IDENTIFIER_EXTRA, identify);
            // Overwrites any object given earlier through extra().
            this.extra = extra;
            return this;
        }


        public Intent get() {
            // Returns the Intent as built so far. It has no action and no HAS_EXTRAS flag, and
            // extra has not been registered.
            return intent;
        }

        public void start() {
            if (extra != null) {
                // Registration happens before the launch so the object already exists when it is
                // opened. identify stays null if identifier() was never called.
                CommonApplication.getApp().createH5Extra(identify, extra);
                intent.putExtra(HAS_EXTRAS, true);
            }

            // Targets the provider whose authority is the app's package name plus
            // ".AppBrandContentProvider".
            Uri uri = Uri.parse("content://" + context.getPackageName() + ".AppBrandContentProvider");

            if (intent.getExtras() != null) {
                intent.getExtras().setClassLoader(getClass().getClassLoader());
            }

            if (context instanceof Activity) {
                // The calling task id is added only when the context is an Activity; for other
                // contexts appTaskId is absent.
                intent.putExtra("appTaskId", ((Activity) context).getTaskId());
            }

            // Only the extras Bundle reaches the provider method "openWebview", so flags set
            // through flags() are not passed on.
            context.getContentResolver().call(uri, "openWebview", null, intent.getExtras());
        }

        /**
         * Starts ModuleWebActivity directly from the given activity.
         */
        public void startDirectly(Activity activity) {
            if (extra != null) {
                CommonApplication.getApp().createH5Extra(identify, extra);
                intent.putExtra(HAS_EXTRAS, true);
            }
            // This is an implicit Intent resolved by an action string. The context supplies only
            // the package name; the launch itself uses the activity parameter.
            intent.setAction(context.getPackageName() + ".ModuleWebActivity");
            activity.startActivity(intent);
        }

        /**
         * Does the same preparation as startDirectly but does not launch. Each call registers
         * extra again.
         */
        public Intent startDirectlyIntent() {
            if (extra != null) {
                CommonApplication.getApp().createH5Extra(identify, extra);
                intent.putExtra(HAS_EXTRAS, true);
            }
            intent.setAction(context.getPackageName() + ".ModuleWebActivity");
            return intent;
        }

        public void startDirectlyForResult(Activity activity, int requestCode) {
            // Reuses startDirectlyIntent, so registration and the action match startDirectly.
            activity.startActivityForResult(startDirectlyIntent(), requestCode);
        }
    }
}
