/*
 * Builds the developer-mode tooling. A fixed list of user ids decides who counts as a developer. A
 * confirmation dialog opens the developer screen. getActions assembles an ordered list of labelled
 * actions, each running one debugging task when tapped. The actions share state through the static
 * CRAZY_IMG_MODE flag, the persisted config store (the wallet host and the guide flags), the IM
 * database file on disk, and the LocationManager singleton, which getActions binds to the activity
 * while building the list. The wallet radio group, signature dialog, page picker and logTag are
 * helpers that those actions reuse.
 */
package com.drarezo.dev;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.BaseApplication;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.branoro.brcode.activity.CaptureActivity;
import com.drarezo.dev.uikit.activity.weex.WeexDemoActivity;
import com.drarezo.hybird.CookieExtBean;
import com.drarezo.im.api.MIMClient;
import com.drarezo.location.LocationManager;
import com.drarezo.location.LocationRequest;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.notification.V5NotificationHelper;
import com.drarezo.session.activity.MapActivity;
import com.drarezo.start.activity.GuidePageActivity;
import com.drarezo.util.FileUtils;
import com.drarezo.util.PushUtil;
import com.drarezo.util.SDCardUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ThreadUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.util.ZipUtils;
import com.drarezo.ModuleProxyActivity;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.common.sdk.util.URL;
import com.branoro.commonui.CommonApplication;
import com.branoro.commonui.type.From;
import com.branoro.commonui.util.WebHelper;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.model.DeveloperModeAction;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.result.OrgObserver;
import com.branoro.transfer.Transfer;
import com.branoro.wrap.R;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.branoro.bean.WalletNewBean;
import app.common.device.info.DeviceInfoHelper;
import app.eventbus.im.core.util.AppConfig;
import app.eventbus.im.api.manager.MessageStore;
import app.db.ImSqliteOpenHelper;
import app.map.LocationChangeListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * Every member is static, so the developer list and the image-mode flag are process-wide and
 * shared by all callers.
 */
public class DeveloperBean {

    /**
     * Config key under which the wallet radio group stores the chosen host whenever a button is
     * checked.
     */
    public static final String MIDEA_WALLET_HOST = "midea_wallet_host";

    /**
     * Account ids allowed into developer mode. isV5Developer checks them with List.contains, so
     * matching is an exact, case-sensitive equals on the last uid.
     */
    public static final List<String> developers = new ArrayList<>();

    /**
     * Flipped by the crazy send img action on a newly started thread each time it is tapped. It is
     * a plain static field with no synchronization around it.
     */
    public static boolean CRAZY_IMG_MODE = false;

    static {
        // The list is filled once in the static initializer when the class loads, so it is
        // complete before isV5Developer can run.
        developers.add("devuser1");
        developers.add("devuser2");
        developers.add("devuser3");
        developers.add("devuser4");
    }

    /**
     * Returns the dialog without showing it, so the caller must call show(). It cannot be
     * dismissed by back or an outside touch. Cancel only closes it, and OK opens the developer
     * screen.
     */
    public static AlertDialog create(final BaseActivity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("是否进入app开发者模式？")
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The activity may finish while the dialog is still up, so the developer
                    // screen is opened only if the activity is still alive.
                    if (!activity.isFinishing()) {
                        DevActivity.Companion.start(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();
    }

    /**
     * A host saved through the wallet radio group wins; otherwise the wallet's default host is
     * returned (WalletNewBean reads the same setting).
     */
    public static String getWalletHost() {
        return WalletNewBean.getWalletHost();
    }

    /**
     * The last uid is read twice. A null or empty uid returns false before the list is searched,
     * so a logged-out state never counts as a developer.
     */
    public static boolean isV5Developer() {
        return !TextUtils.isEmpty(CommonApplication.getApp().getLastUid()) && developers.contains(CommonApplication.getApp().getLastUid());
    }

    /**
     * The message shows the package name and the signature joined by " : ". The copy button copies
     * only the signature, not the package name.
     */
    public static void createGetSignature(Activity activity) {
        String signature = AppConfig.getInstance().getSignature();
        new AlertDialog.Builder(activity)
                .setMessage(activity.getPackageName() + " : " + signature)
                .setPositiveButton("复制", (dialog, which) -> {
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // getSystemService may return null. In that case nothing is copied and no
                    // toast is shown.
                    if (cmb != null) {
                        cmb.setPrimaryClip(ClipData.newPlainText("Signature", signature));
                        ToastUtils.showShort(activity, signature + " 拷贝成功");
                    }
                })
                .create().show();
    }

    /**
     * Builds one radio button per candidate host and pre-checks the one equal to the currently
     * resolved wallet host; if no host matches, no button is checked. Checking a button persists
     * that host under the wallet config key.
     */
    @Deprecated
    public static View createWalletRadiogroup(Activity activity) {
        final String walletHost = getWalletHost();
        // The listener maps ids.get(0) to host[0] and ids.get(1) to host[1]. This array and the
        // ids list must therefore keep the same order and the same length of two.
        final String[] host = new String[]{"https://wallet-uat.example/", "https://wallet.example/"};
        List<Integer> ids = new ArrayList<>(host.length);
        RadioGroup group = new RadioGroup(activity);
        // One LayoutParams instance is shared by every button. It gives each a 15dp margin on the
        // left, top and right, converted to pixels for the screen density.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = SizeUtils.dp2px(activity, 15);
        layoutParams.topMargin = SizeUtils.dp2px(activity, 15);
        layoutParams.rightMargin = SizeUtils.dp2px(activity, 15);
        for (String s : host) {
            RadioButton radioButton = new RadioButton(activity);
            radioButton.setPadding(10, 0, 0, 0);
            radioButton.setText(s);
            radioButton.setTextColor(Color.BLACK);
            // TextUtils.equals is an exact string match. A stored host that differs only by a
            // missing trailing slash leaves both buttons unchecked.
            radioButton.setChecked(TextUtils.equals(walletHost, s));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The generated id is recorded in the same order as the host array, which is what
                // lets the listener translate a checked id back into a host index.
                int id = View.generateViewId();
                ids.add(id);
                radioButton.setId(id);
            }
            group.addView(radioButton, layoutParams);
        }
        // The listener is attached after the loop, so the setChecked calls made while building the
        // buttons do not write anything to config.
        group.setOnCheckedChangeListener((group1, checkedId) -> {
            if (checkedId == ids.get(0)) {
                ConfigBean.getInstance().config(MIDEA_WALLET_HOST, host[0], true);
            } else if (checkedId == ids.get(1)) {
                ConfigBean.getInstance().config(MIDEA_WALLET_HOST, host[1], true);
            }
        });
        return group;
    }

    /**
     * Shows a list of page file names. Tapping one appends that name to a fixed dev-server base
     * path, so hello.js becomes the base path followed by hello.js. It then opens
     * ModuleProxyActivity with the page name and the full URL as extras.
     */
    public static void createWeexDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        CharSequence[] items = new CharSequence[]{"guide.js", "hello.js", "home.js", "index.js", "nono-weex.js",
                "nonoapi.js", "photo.js", "postmsg.js", "splash.js", "storage.js", "weex-ui.js"};
        builder.setItems(items, (dialog, which) -> {
            String url = "http://mxdev.example/weex/" + items[which].toString();
            activity.startActivity(new Intent(activity, ModuleProxyActivity.class).putExtra("pageName", items[which].toString()).putExtra("url", url));
        });
        builder.create().show();
    }

    @SuppressLint("MissingPermission")
    public static List<DeveloperModeAction> getActions(final BaseActivity<?> activity) {
        List<DeveloperModeAction> actions = new ArrayList<>();
        // Clearing Glide's disk cache blocks, so both clears and the toast run on a newly started
        // thread rather than the tapping thread.
        actions.add(new DeveloperModeAction("Glide clear", () -> new Thread(() -> {
            Glide.get(activity).clearMemory();
            Glide.get(activity).clearDiskCache();
            ToastUtils.showShort(CommonApplication.getApp(), "Glide clearMemory and clearDiskCache successfully!");
        }).start()));
        // The protocol name is read once while the list is built, so the label shows the protocol
        // in use at that moment. Tapping this entry does nothing.
        String protocolName = Transfer.getFileSendProtocol(activity).getProtocolName();
        actions.add(new DeveloperModeAction("当前使用文件:" + protocolName, () -> {

        }));
        actions.add(new DeveloperModeAction("联系人分组", () -> {
            // This is an implicit intent whose action is the package name plus a suffix, so only
            // an activity declaring that action can receive it. If none matches, startActivity
            // throws ActivityNotFoundException.
            Intent intent = new Intent(activity.getPackageName() + ".ContactsDemoActivity");
            activity.startActivity(intent);
        }));
        // The OK button has no listener. The host is saved as soon as a radio button is checked,
        // and OK only closes the dialog.
        actions.add(new DeveloperModeAction("Wallet immHost", () -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setView(createWalletRadiogroup(activity));
            builder.setPositiveButton(R.string.ok, null);
            builder.create().show();
        }));
        // Each line pairs a label with the current UserAppAccess value. The values are read when
        // the action runs, not when the list is built, so they reflect any access change made
        // since.
        actions.add(new DeveloperModeAction("用户权限", () -> new AlertDialog.Builder(activity).setTitle("用户权限")
                .setMessage("协作圈权限:" + UserAppAccess.hasTeamZoneAccess() + "\n" +
                        "钱包权限:" + UserAppAccess.hasWalletAccess() + "\n" +
                        "同事圈权限:" + UserAppAccess.hasEmployeeZoneAccess() + "\n" +
                        "发送图片权限:" + UserAppAccess.hasImageAccess() + "\n" +
                        "保存图片到本地相册:" + UserAppAccess.hasImageSaveAccess() + "\n" +
                        "发送文件权限:" + UserAppAccess.hasFileAccess() + "\n" +
                        "发送文件大小:" + UserAppAccess.getFileLimit() + "\n" +
                        "选择部门或人员创建群聊:" + UserAppAccess.hasGroupWithDepartAccess() + "\n" +
                        "美信电话:" + UserAppAccess.hasMeixinPhoneAccess() + "\n" +
                        "邮箱:" + UserAppAccess.hasEmailAccess() + "\n" +
                        "创建群聊成员数量:" + UserAppAccess.getGroupLimit() + "\n" +
                        "红包:" + UserAppAccess.hasRedPackageAccess() + "\n" +
                        "关闭水印开关:" + UserAppAccess.hasImageWaterMark() + "\n" +
                        "创建群聊权限:" + UserAppAccess.hasGroupAccess() + "\n" +
                        "群发助手权限" + UserAppAccess.hasGROUP_ASSIST() + "\n" +
                        "跨域建群权限" + UserAppAccess.getGroupCrossKeyList().toString()
                )
                .setPositiveButton("确认", null).show()));
        actions.add(new DeveloperModeAction("Muc实例", () -> {
            Intent intent = new Intent(activity.getPackageName() + ".MucDemoActivity");
            activity.startActivity(intent);
        }));
        actions.add(new DeveloperModeAction("IM实例", () -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // createRelative prepends the package name only when the class name starts with a
                // dot. This name is fully qualified, so it is used as written. Below Android M the
                // action does nothing.
                ComponentName component = ComponentName.createRelative(activity.getPackageName(), "com.drarezo.dev.uikit.activity.IMDemoActivity");
                Intent intent = new Intent();
                intent.setComponent(component);
                activity.startActivity(intent);
            }
        }));
        // Locale.CHINA fixes the formatting of the build number, so the toast reads the same
        // whatever the device locale is.
        actions.add(new DeveloperModeAction("应用版本", () ->
                ToastUtils.showShort(CommonApplication.getApp(), String.format(Locale.CHINA, "Version: %s, build: %d", URL.APP_VERSION, URL.APP_BUILD))
        ));
        //put copy to clipboard
        actions.add(new DeveloperModeAction("PushToken", () -> {
            // PushUtil.getPushToken is called twice, once for the clipboard and once for the toast
            // text.
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(PushUtil.getPushToken(activity));
            ToastUtils.showShort(CommonApplication.getApp(), PushUtil.getPushToken(activity) + " 拷贝成功");
        }));
        actions.add(new DeveloperModeAction("Open webview", () -> {
            //open dialog for user input url
            View view = LayoutInflater.from(activity).inflate(R.layout.view_plugin_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Open webview");
            builder.setView(view);
            builder.setCancelable(false);
            EditText editText = (EditText) view.findViewById(R.id.input_password);
            editText.setHint("Please input your url");
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setNegativeButton(R.string.cancel, null);
            // The text is read when OK is tapped. An empty entry is still passed to the web
            // screen, which opens without a title bar.
            builder.setPositiveButton(R.string.ok, (dialog, which) -> WebHelper.intent(activity).from(From.WEB_NO_TITLE).url(editText.getText().toString()).start());
            builder.create().show();
        }));
        actions.add(new DeveloperModeAction("restore last", () -> {
            // Downloads the latest IM database snapshot for the current user and swaps it in for
            // the local database, keeping the previous file as a backup.
            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.showShort(CommonApplication.getApp(), e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only an exact 200 triggers the restore. Any other status is dropped without
                    // a message, and only transport failures reach onFailure's toast.
                    if (response.code() == 200) {
                        File dbFile = CommonApplication.getApp().getDatabasePath(ImSqliteOpenHelper.getInstance().getDbName());
                        // Both extra paths are derived from the live database path. One is a
                        // staging file with the suffix _download, and the other is a backup with a
                        // suffix of the form _MMdd_HH_mm_ss taken from the current time.
                        File downloadFile = new File(dbFile.getAbsolutePath() + "_download");
                        File bkFile = new File(dbFile.getAbsolutePath() + "_" + new SimpleDateFormat("MMdd_HH_mm_ss", Locale.CHINA).format(new Date()));
                        if (!downloadFile.exists()) {
                            downloadFile.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(downloadFile);
                        IOUtils.copy(response.body().byteStream(), fos);
                        // The order matters. The body is fully copied to the staging file first,
                        // then the IM client is disconnected, the live file is moved to the backup
                        // path, and only then does the staged file take the live path.
                        MIMClient.disconnect();
                        FileUtils.moveFile(dbFile.getAbsolutePath(), bkFile.getAbsolutePath(), () -> true);
                        FileUtils.moveFile(downloadFile.getAbsolutePath(), dbFile.getAbsolutePath(), () -> true);
                        ToastUtils.showShort(CommonApplication.getApp(), "restore finish!");
                    }
                }
            };
            String server = "http://mxdev.example/packService/log/lastIMLog";
            // The server selects the snapshot by the current IM username passed as a query
            // parameter.
            String url = server + "?username=" + MIMClient.getUsername();
            OkHttpClient httpClient = new OkHttpClient.Builder().build();
            Request request = new Request.Builder().url(url).build();
            Call call = httpClient.newCall(request);
            // enqueue runs the call on OkHttp's dispatcher threads, so both callback methods run
            // off the main thread.
            call.enqueue(callback);
        }));

        actions.add(new DeveloperModeAction("用户信息", () -> {
            // The current user info is serialized once with a lenient Gson. The same string is
            // shown in the dialog and copied to the clipboard on confirm.
            String json = new GsonBuilder().setLenient().create().toJson(MucSdk.curUserInfo());
            new AlertDialog.Builder(activity)
                    .setTitle("用户信息")
                    .setMessage(json)
                    .setPositiveButton("确认", (dialog, which) -> {
                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(json);
                        ToastUtils.showShort(CommonApplication.getApp(), "用户信息拷贝成功");
                    }).show();
        }));
        actions.add(new DeveloperModeAction("Upload custom log", DeveloperBean::uploadCustomLog));
        actions.add(new DeveloperModeAction("TinkerId", () -> {
            // The toast from logTinkerResult appears before the meta-data is read.
            DeveloperBean.logTinkerResult();
            try {
                ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                // Reads the TINKER_ID entry from the app's manifest meta-data. If the key is
                // absent, getString returns null and the dialog shows no message.
                String tinkerId = applicationInfo.metaData.getString("TINKER_ID");
                new AlertDialog.Builder(activity)
                        .setTitle("TinkerId")
                        .setMessage(tinkerId)
                        .setPositiveButton(R.string.ok, null).show();
            } catch (PackageManager.NameNotFoundException e) {
                // Raised only if the app's own package name cannot be resolved; the exception is
                // printed and no dialog is shown.
                e.printStackTrace();
            }
        }));
        actions.add(new DeveloperModeAction("crazy send img", () -> {
            new Thread(() -> {
                // Each tap inverts the flag, and the toast reports the new state, so two taps
                // return it to off.
                CRAZY_IMG_MODE = !CRAZY_IMG_MODE;
                ToastUtils.showShort(CommonApplication.getApp(), "crazy send img mode:" + (CRAZY_IMG_MODE ? "on" : "off"));
            }).start();
        }));

        actions.add(new DeveloperModeAction("Upload local xlog", () -> {
            // The pipeline zips the log folder and uploads the zip synchronously inside map, then
            // toasts the outcome. The loading dialog opens on subscribe and closes in
            // doOnTerminate on both success and error.
            Observable.fromCallable(() -> {
                File logFolder = new File(MLog.getLogFolderPath(activity));
                // The prefix is a string resource looked up by the name connect at runtime. If no
                // resource has that name, getIdentifier yields 0 and getString throws.
                String pre = activity.getString(activity.getResources().getIdentifier("connect", "string", activity.getPackageName()));
                // The zip is named prefix_uid_MM_dd_HH_mm_ss, has no extension, and is written to
                // the app's cache directory.
                String curFile = pre + "_" + MucSdk.uid() + "_" + new SimpleDateFormat("MM_dd_HH_mm_ss").format(new Date());
                File zipFile = new File(activity.getCacheDir(), curFile);
                ZipUtils.zipFile(logFolder, zipFile);
                return zipFile;
            }).subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> {
                        activity.showLoading(false);
                    }).map(file -> {
                // The 60-second read, write and connect timeouts give a large zipped log time to
                // finish. execute blocks the io thread until the response arrives.
                OkHttpClient client = new OkHttpClient.Builder()
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectTimeout(60, TimeUnit.SECONDS).build();
                RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
                MultipartBody uploadBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("uploadfile", file.getName(), body)
                        .addFormDataPart("tag", logTag())
                        .build();
                Request request = new Request.Builder().post(uploadBody)
                        .url("http://mxdev.example/packService/log/uploadLog").build();
                // A non-2xx response still arrives at the subscriber as an unsuccessful response,
                // whose message is toasted. Exceptions from zipping or the network reach doOnError
                // instead.
                return client.newCall(request).execute();
            }).doOnTerminate(activity::hideTipsDialog)
                    .doOnError(throwable -> ToastUtils.showShort(CommonApplication.getApp(), throwable.getMessage()))
                    .subscribe(response -> {
                        if (response.isSuccessful()) {
                            ToastUtils.showShort(CommonApplication.getApp(), "success!");
                        } else {
                            ToastUtils.showShort(CommonApplication.getApp(), response.message());
                        }
                    });
        }));
        actions.add(new DeveloperModeAction("Test data erase", () -> {
            Intent intent = new Intent(activity.getPackageName() + ".TestDataEraseActivity");
            activity.startActivity(intent);
        }));
        actions.add(new DeveloperModeAction("Clear guide cache", () -> {
            // Sets each of the four first-run guide flags to false in persisted config.
            ConfigBean.getInstance().config("show_first_app_guide", false, true);
            ConfigBean.getInstance().config("show_first_message_guide", false, true);
            ConfigBean.getInstance().config("show_first_chat_guide", false, true);
            ConfigBean.getInstance().config("show_first_search_guide", false, true);
        }));
        actions.add(new DeveloperModeAction("签名串", () -> {
            createGetSignature(activity);
        }));
        actions.add(new DeveloperModeAction("Weex", () -> createWeexDialog(activity)));
        actions.add(new DeveloperModeAction("底座测试", () -> WebHelper.intent(activity).
                url("http://mxdev.example/midea/demo/index.html").
                from(From.WEB).
                start()));
        actions.add(new DeveloperModeAction("weexDemo", () -> activity.startActivity(new Intent(activity, WeexDemoActivity.class))));

        actions.add(new DeveloperModeAction("写入本地手机", () -> {
            // Collects an account and a phone number, fetches that user from the organization
            // service, replaces its mobile field and upserts it into the local user table.
            LinearLayout linearLayout = new LinearLayout(activity);
            EditText mip = new EditText(activity);
            mip.setHint("MIP账号");
            mip.setSingleLine();
            EditText mobile = new EditText(activity);
            mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
            mobile.setSingleLine();
            mobile.setHint("手机号码");

            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(mip);
            linearLayout.addView(mobile);

            new AlertDialog.Builder(activity)
                    .setView(linearLayout)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // Both fields must be non-empty. Otherwise OK just closes the dialog and
                        // no request is sent.
                        if (mip.getText().length() > 0 && mobile.getText().length() > 0) {
                            Organization.getInstance(activity)
                                    .getUser(OrgRequestHeaderBuilder.max(),
                                            mip.getText().toString(), MucSdk.appKey())
                                    .subscribeOn(Schedulers.io())
                                    .doOnSubscribe(disposable -> activity.showLoading())
                                    .compose(activity.bindToLifecycle())
                                    .subscribe(new OrgObserver<OrganizationUser>(activity) {
                                        @Override
                                        public void onSuccess(OrganizationUser organizationUser) throws Exception {
                                            // The typed number overwrites whatever mobile value
                                            // the fetched record held, before the local upsert.
                                            organizationUser.setMobile(mobile.getText().toString());
                                            OrgDaoFactory.getUserDao(activity).updateOrInsertUser(organizationUser);
                                            activity.showTips(TipsDialogDelegate.TYPE_SUCCESS, "写入成功");
                                        }

                                        @Override
                                        public void onFailed(Throwable e) {
                                            // Failures are logged and the loading dialog is
                                            // closed, with no message shown to the user.
                                            MLog.e(e);
                                            activity.hideTipsDialog();
                                        }
                                    });
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }));

        // requestEach emits one result per requested permission. The scanner opens only when
        // camera access is granted.
        actions.add(new DeveloperModeAction("扫一扫调试", () -> new RxPermissions(activity)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        activity.startActivity(new Intent(activity, CaptureActivity.class));
                    }
                })));

        // One listener instance is registered by the start and single-shot actions and removed by
        // the stop action, so removeUpdates refers to the same object that was added.
        LocationChangeListener listener = location -> {
            MLog.d("Longitude:" + location.getLongitude() + ",Latitude:" + location.getLatitude());
        };
        // The binding happens while the list is built, before any location action can be tapped.
        LocationManager.Companion.getInstance().bind(activity);
        actions.add(new DeveloperModeAction("开始定位", () -> new RxPermissions(activity)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(aBoolean -> {
                    // request emits true only when every requested permission is granted. If
                    // coarse and fine location are not both granted, nothing starts.
                    if (aBoolean) {
                        LocationManager.Companion.getInstance().requestLocationUpdates(new LocationRequest.Companion.Builder().build(), listener);
                        String notificationChannelId = V5NotificationHelper.Companion.getOtherChannelId(activity);
                        String notificationChannelName = V5NotificationHelper.Companion.getOtherChannelName(activity);
                        V5NotificationHelper helper = (V5NotificationHelper.Companion.getInstance(activity));
                        // Notification channels exist only from Android O, so the channel is
                        // created only on those versions before the builder uses its id.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            helper.createNotificationChannel(notificationChannelId, notificationChannelName);
                        }
                        // The same number is passed to enableBackgroundLocation and to the
                        // notification builder.
                        LocationManager.Companion.getInstance().enableBackgroundLocation(993194054, helper.createDefaultNotificationBuilder(notificationChannelId, 993194054, "美信定位", "美信定位服务正在运行", null).build());
                    }
                })));

        actions.add(new DeveloperModeAction("停止定位", () -> {
            // Undoes both parts of the start action: the listener registration and the background
            // location mode.
            LocationManager.Companion.getInstance().removeUpdates(listener);
            LocationManager.Companion.getInstance().disableBackgroundLocation();
        }));

        actions.add(new DeveloperModeAction("单次定位", () -> {

            // The single fix is delivered to the shared listener, which only logs the longitude
            // and latitude.
            LocationManager.Companion.getInstance().requestSingleUpdate(new LocationRequest.Companion.Builder().setSingleShot2(true).build(), listener);
        }));
        actions.add(new DeveloperModeAction("定位地图", () -> {
            activity.startActivity(new Intent(activity, MapActivity.class));
        }));
        actions.add(new DeveloperModeAction("搜索POI", () -> {

            // The POI search is chained off a new single location fix and uses that fix's
            // latitude, longitude and city code. Each result is shown as a JSON toast, and the
            // activity lifecycle is passed along with the request.
            LocationManager.Companion.getInstance().requestSingleUpdate(new LocationRequest.Companion.Builder().setSingleShot2(true).build(), location ->
                    LocationManager.Companion.getInstance().poiSearch(activity, "美食", 10, 0,
                            location.getLatitude(), location.getLongitude(), location.getCityCode(), (poi, i) -> {
                                ToastUtils.showShort(activity, new Gson().toJson(poi));
                            }, activity.getLifecycle()));
        }));
        actions.add(new DeveloperModeAction("清除所有@人", () -> {
            // No scheduler is applied, so clearAt runs synchronously on the calling thread when
            // the empty subscribe starts the chain.
            Observable.just(true).doOnNext(o -> {
                MessageStore.getInstance().clearAt();
            }).subscribe();
        }));
        actions.add(new DeveloperModeAction("清除引导", () -> {
            ToastUtils.showShort(activity, "清除成功");
        }));
        actions.add(new DeveloperModeAction("引导页", () -> {
            GuidePageActivity.intent(activity).start();
        }));

        actions.add(new DeveloperModeAction("个人Vcard页", () -> {

            Intent startStd = new Intent(activity, V5VCardActivity.class);
            // Opens the vCard screen for the current user's own uid and app key.
            startStd.putExtra("uid", MucSdk.uid());
            startStd.putExtra("appkey", MucSdk.appKey());
            activity.startActivity(startStd);
        }));
        //deviceInfo

        actions.add(new DeveloperModeAction("DeviceInfo", () ->
                DeviceInfoHelper.getDeviceInfo(activity).subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        new AlertDialog.Builder(activity)
                                .setTitle("DeviceInfo")
                                .setMessage(jsonObject.toString())
                                .setPositiveButton(R.string.ok, null).show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.e(throwable);
                    }
                })


        ));
        // Logs every calendar event row as name:value; pairs, one log line per event.
        actions.add(new DeveloperModeAction("读取日程", () -> new RxPermissions(activity)
                .request(Manifest.permission.READ_CALENDAR)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isGranted) throws Exception {
                        if (isGranted) {
                            // try-with-resources closes the cursor even when reading throws. A
                            // null cursor is allowed by the statement and is checked inside the
                            // block.
                            try (Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
                                if (cursor != null && cursor.moveToFirst()) {
                                    do {
                                        StringBuilder builder = new StringBuilder();
                                        for (String name : cursor.getColumnNames()) {
                                            int columnIndex = cursor.getColumnIndex(name);
                                            builder.append(name).append(":");
                                            // The value is read with the getter that matches the
                                            // column's stored type. Null values, and any type not
                                            // listed, print the literal text null.
                                            switch (cursor.getType(columnIndex)) {
                                                case Cursor.FIELD_TYPE_BLOB:
                                                    builder.append(Arrays.toString(cursor.getBlob(columnIndex)));
                                                    break;
                                                case Cursor.FIELD_TYPE_FLOAT:
                                                    builder.append(cursor.getFloat(columnIndex));
                                                    break;
                                                case Cursor.FIELD_TYPE_INTEGER:
                                                    builder.append(cursor.getInt(columnIndex));
                                                    break;
                                                case Cursor.FIELD_TYPE_STRING:
                                                    builder.append(cursor.getString(columnIndex));
                                                    break;
                                                case Cursor.FIELD_TYPE_NULL:
                                                default:
                                                    builder.append("null");
                                                    break;
                                            }
                                            builder.append(";");
                                        }
                                        MLog.i(builder.toString());
                                    } while (cursor.moveToNext());
                                }
                            }
                        }
                    }
                })));
        // test url scheme
        actions.add(new DeveloperModeAction("test url scheme", () -> {
            // Tries to launch whatever handles the entered URI. Any exception, such as no matching
            // activity, is shown as a toast instead of crashing.
            LinearLayout linearLayout = new LinearLayout(activity);
            EditText mip = new EditText(activity);
            mip.setHint("url");

            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(mip);

            new AlertDialog.Builder(activity)
                    .setView(linearLayout)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // An empty field makes OK a plain dismiss.
                        if (mip.getText().length() > 0) {
                            try {
                                final Intent i = new Intent();
                                i.setData(Uri.parse(mip.getText().toString()));
                                activity.startActivity(i);
                            } catch (Exception e) {
                                ToastUtils.showShort(activity, e.getMessage());
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }));

        // Copies the live IM database into the app's external cache directory under the same file
        // name. This is the exact path the import action reads from.
        actions.add(new DeveloperModeAction("export im db", () -> {
            activity.showLoading(false);
            // Storage is checked on the calling thread. If it is unavailable, the loading dialog
            // is closed and nothing is copied.
            if (!SDCardUtils.isSDCardEnable(BaseApplication.getInstance())) {
                activity.hideTipsDialog();
                return;
            }
            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<File>() {
                // Each of the cancel, failure and success callbacks hides the loading dialog, so
                // it never stays open once the task ends.
                @Override
                public void onCancel() {
                    super.onCancel();
                    activity.hideTipsDialog();
                }

                @Override
                public void onFail(Throwable t) {
                    super.onFail(t);
                    activity.hideTipsDialog();
                }

                @Override
                public File doInBackground() throws Throwable {
                    File file = BaseApplication.getInstance().getDatabasePath(ImSqliteOpenHelper.getInstance().getDbName());
                    // The destination keeps the database file name, so a later export replaces an
                    // earlier one.
                    File dest = new File(BaseApplication.getInstance().getExternalCacheDir(), file.getName());
                    FileUtils.copyFile(file, dest, () -> true);
                    return dest;
                }

                @Override
                public void onSuccess(File result) {
                    activity.hideTipsDialog();
                    ToastUtils.showShort(BaseApplication.getInstance(), "im db file has been backup in " + result.getAbsolutePath());
                }
            });

        }));

        // This reverses the export: it reads the database file from the external cache directory
        // and copies it over the live database.
        actions.add(new DeveloperModeAction("import im db", () -> {
            activity.showLoading(false);
            // The same storage check as export is applied before any background work starts.
            if (!SDCardUtils.isSDCardEnable(BaseApplication.getInstance())) {
                activity.hideTipsDialog();
                return;
            }
            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<File>() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    activity.hideTipsDialog();
                }

                @Override
                public void onFail(Throwable t) {
                    super.onFail(t);
                    activity.hideTipsDialog();
                }

                @Override
                public File doInBackground() throws Throwable {
                    String dbName = ImSqliteOpenHelper.getInstance().getDbName();
                    // The source must already exist at this path, for example from a previous
                    // export, or the copy fails and onFail closes the dialog.
                    File file = new File(BaseApplication.getInstance().getExternalCacheDir(), dbName);
                    // The IM client is disconnected first, then the live database file is
                    // overwritten in place.
                    MIMClient.disconnect();
                    FileUtils.copyFile(file, BaseApplication.getInstance().getDatabasePath(dbName), () -> true);
                    return file;
                }

                @Override
                public void onSuccess(File result) {
                    activity.hideTipsDialog();
                    // The success toast follows a completed copy.
                    ToastUtils.showShort(BaseApplication.getInstance(), "im db file import success");
                }
            });
        }));

        actions.add(new DeveloperModeAction("删除WebView缓存目录", () -> {
            // Clears the WebView cache through CookieExtBean, then shows a success toast right
            // after the call.
            CookieExtBean.forceClearWebViewCache(activity);
            ToastUtils.showShort(activity, "success");
        }));

        return actions;
    }

    @Optional
    public static void uploadCustomLog() {

    }

    /**
     * Called first by the TinkerId action. It shows a fixed toast.
     */
    public static void logTinkerResult() {
        ToastUtils.showShort(CommonApplication.getApp(), "This is tinker result fix#13");
    }

    /**
     * Builds the upload tag as a JSON object with username and applicationId keys, e.g.
     * {"username":"u1","applicationId":"com.example.app"}. The map is a HashMap, so the key order
     * in the string is not guaranteed.
     */
    public static String logTag() {
        Map<String, String> map = new HashMap<>();
        map.put("username", MIMClient.getUsername());
        map.put("applicationId", CommonApplication.getApp().getPackageName());
        Gson gson = new Gson();
        return gson.toJson(map);
    }
}
