/*
 * Decides what a tap on a module does and builds the dialogs around that choice. Entry points such
 * as handleModuleClick, handleShortcutModuleClick and checkModule first call the ModuleInfo
 * filter. That filter runs the String filter, routed through CustomAspect, whose body opens the
 * built-in schedule, mail or news screens and records the click; it then diverts mod types 2 and
 * 3. Modules that pass reach openModule, which picks WebHelper, callForeignApp, a ModuleBean
 * download or a download prompt, based on fH5QuickEnter, local presence and directUpdate. Other
 * helpers map module state to ProgressButton2 text and show update, delete and tips dialogs.
 */
package com.branoro.bean;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.gedc.waychat.R;
import com.drarezo.app.activity.ModuleDetailActivity;
import com.drarezo.app.custom.CustomProvider;
import com.drarezo.aop.CustomAspect;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.mop.api.model.H5ActionMsg;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.AlgorithmUtils;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.common.sdk.util.URL;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.WebHelper;
import com.branoro.commonui.widget.ProgressButton2;
import com.branoro.events.ModuleClickEvent;
import com.branoro.fragment.McDialogFragment;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.database.dao.ModuleHistoryDao;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.serviceno.ServiceChatActivity;
import com.branoro.utils.MailUtil;
import com.branoro.web.WebAidlManger;

import app.eventbus.report.h5.H5Reporter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ModuleUIHelper {
    public static final boolean DISABLED_FLAG = false;
    public static final String MODULE_NEW_TO_DO = "com.production.todo";
    public static final String MODULE_NEWS = "com.branoro.mideaNews";
    public static final String MODULE_MIP4_SCHEDULE = "com.drarezo.portal.calendar";
    public static final String MODULE_MAIL = "com.branoro.mission.mail";
    /**
     * Holds the same identifier string as MODULE_MIP4_SCHEDULE; filter_aroundBody0 compares
     * against this constant, so a module carrying either value opens the native schedule screen.
     */
    public static final String MODULE_SCHEDULE = "com.drarezo.portal.calendar";
    /**
     * Intent extra key that the four-argument openModule sets on the web container intent from its
     * autoAdd argument.
     */
    public static final String EXTRA_AUTO_ADD = "autoAdd";

    /**
     * Returns true when the module is not a favorite, or when it is a favorite but the module
     * interface from WebAidlManger reports it missing. If that remote lookup throws, the error is
     * only logged and needAdd stays false, so a favorite is then treated as already added.
     */
    public static boolean needAddModule(ModuleInfo moduleInfo) {
        boolean needAdd = !moduleInfo.isFavorite();
        if (!needAdd) {
            try {
                needAdd = !WebAidlManger.getInterface().getIModule().isExits(moduleInfo);
            } catch (Exception e) {
                MLog.e(e);
            }
        }
        return needAdd;
    }

    /**
     * Parses the module's foreign URL as a JSON object and acts only on type "ServiceNO", starting
     * the service chat for the integer in "number"; e.g. {"type":"ServiceNO","number":"12"} starts
     * a chat with sid 12. Other types do nothing, and malformed JSON or a missing or non-numeric
     * number is logged and swallowed.
     */
    public static void openServiceNoModule(FragmentActivity context, ModuleInfo module) {
        try {
            String foreignUrl = module.getForeignUrl();
            JSONObject data = new JSONObject(foreignUrl);
            switch (data.optString("type")) {
                case "ServiceNO":
                    startServiceChat(context, Integer.parseInt(data.optString("number")));
                    break;
            }
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * Starts ServiceChatActivity with the service id under the extra key "sid", in the task of the
     * given activity.
     */
    public static void startServiceChat(FragmentActivity context, Integer sid) {
        Intent intent = new Intent(context, ServiceChatActivity.class);
        intent.putExtra("sid", sid);
        context.startActivity(intent);
    }

    /**
     * Opens the URI with ACTION_VIEW; NEW_TASK is added so a non-activity context can start it. No
     * resolver check is made, so a URI no app handles throws ActivityNotFoundException to the
     * caller, which callForeignApp catches.
     */
    public static void openUrl(Context context, String openUrl) {
        Uri uri = Uri.parse(openUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    /**
     * Alias of openUrl, used for the scheme after the $authCode placeholder has been substituted.
     */
    public static void openLink(Context context, String link) {
        openUrl(context, link);
    }


    /**
     * 过滤跳转的url或者本地方法
     *
     * @param context    context
     * @param identifier 跳转地址的标识
     * @return true  继续执行其他操作
     */
    public static boolean filter(@NonNull Context context, @NonNull String identifier) {
        // CustomAspect.moduleUIHelperFilter answers for a (Context, String) call in place of filter_aroundBody0
        Factory factory = new Factory("ModuleUIHelper.java", ModuleUIHelper.class);
        // The join point carries both arguments and this method's signature. Any Throwable raised
        // on that path, checked or not, comes back wrapped in IllegalStateException, so callers
        // only see an unchecked exception.
        try {
            return CustomAspect.aspectOf().moduleUIHelperFilter((ProceedingJoinPoint) Factory.makeJP(factory.makeSJP("method-execution", factory.makeMethodSig("9", "filter", "com.branoro.bean.ModuleUIHelper", "android.content.Context:java.lang.String", "context:identifier", "", "boolean"), 128), null, null, context, identifier));
        } catch (Throwable throwable) {
            throw new IllegalStateException(throwable);
        }
    }

    /**
     * Returns false once it has opened a built-in screen itself, telling callers to stop; true
     * means carry on. Each identifier test is joined to its open call with &&, so the open is
     * attempted only on a match. A failed open, which shows its own toast, falls through to the
     * remaining tests and ends in true. monitor receives the application context, so the
     * background click record holds no reference to the activity.
     */
    public static boolean filter_aroundBody0(@NonNull Context context, @NonNull String identifier) {
        Context appContext = context.getApplicationContext();
        if (TextUtils.equals(identifier, MODULE_SCHEDULE) && ModuleUIHelper.openSchedule(context)) {
            monitor(appContext, identifier);
            return false;
        }
        if (TextUtils.equals(identifier, MODULE_MAIL) && ModuleUIHelper.openMail(context)) {
            monitor(appContext, identifier);
            return false;
        }
        if (TextUtils.equals(identifier, MODULE_NEWS) && ModuleUIHelper.openNews(context)) {
            monitor(appContext, identifier);
            return false;
        }
        return true;
    }

    @McAspect
    public static boolean directUpdate(Context context) {
        return true;
    }

    /**
     * Shows a yes/no alert; only the yes button acts. If the module's package has a launcher
     * activity, yes launches the "android" scheme from the foreign URL JSON. If it has none, yes
     * opens the module's download URL. Any exception while launching is logged and shown as a
     * failure toast.
     */
    public static void callForeignApp(@NonNull final FragmentActivity context, @NonNull final ModuleInfo module) {
        // Computed once when the dialog is built, so the click follows this answer even if the app
        // is installed or removed while the dialog is open.
        final boolean hasActivity = hasLaunchActivity(context, module);
        DialogInterface.OnClickListener click = (dialog, which) -> {
            try {
                if (hasActivity) {
                    String foreignUrl = module.getForeignUrl();
                    String scheme = "";
                    // Unparseable JSON leaves scheme empty, which leads to the empty-scheme toast
                    // further down.
                    try {
                        JSONObject data = new JSONObject(foreignUrl);
                        scheme = data.optString("android");
                    } catch (Exception ignored) {
                    }
                    if (!TextUtils.isEmpty(scheme)) {
                        // A scheme containing $authCode needs a fresh code before launch; e.g.
                        // x?c=$authCode becomes x?c= followed by the code the custom client
                        // returns.
                        if (scheme.contains("$authCode")) {
                            String userName = MucSdk.uid();
                            String appKey = MucSdk.appKey();
                            String password = MucSdk.getInstance().lastPassword();
                            // The last login password is DES-encrypted with the app key before
                            // being handed to getAuthCode.
                            password = AlgorithmUtils.DES.encryptString(appKey, password);
                            String token = MucSdk.accessToken();
                            // Any empty credential ends the click here with a toast, before any
                            // request is made.
                            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || TextUtils.isEmpty(token)) {
                                ToastUtils.showShort(context, "authCode获取失败");
                                return;
                            }
                            // Requires the caller to be an McBaseActivity; any other
                            // FragmentActivity throws ClassCastException, which the outer catch
                            // turns into the failure toast.
                            final McBaseActivity baseActivity = (McBaseActivity) context;
                            final String targetScheme = scheme;
                            // Runs getAuthCode on the io scheduler and binds it to the activity
                            // lifecycle through bindToLifecycle. It delivers on the main thread,
                            // where the loading dialog is shown on subscribe and hidden on
                            // success, error or disposal.
                            CustomProvider.getInstance().provideCustomClient(context.getApplicationContext()).getAuthCode(userName, password, "", token)
                                    .subscribeOn(Schedulers.io())
                                    .compose(baseActivity.bindToLifecycle())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            baseActivity.showLoading();
                                        }
                                    })
                                    .doOnError(new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            baseActivity.hideTipsDialog();
                                            ToastUtils.showShort(context, "authCode获取失败");
                                        }
                                    })
                                    .doOnDispose(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            baseActivity.hideTipsDialog();
                                        }
                                    }).subscribe(new Consumer<Result<Map<String, String>>>() {
                                @Override
                                public void accept(Result<Map<String, String>> mapResult) throws Exception {
                                    baseActivity.hideTipsDialog();
                                    // The returned code is stored in CustomProvider and read back
                                    // for the substitution; String.replace swaps every $authCode
                                    // occurrence for that one value.
                                    if (mapResult != null && mapResult.getData() != null) {
                                        CustomProvider.getInstance().setAuthCode(mapResult.getData().get("authCode"));
                                        String replaceScheme = targetScheme.replace("$authCode", CustomProvider.getInstance().getAuthCode());
                                        openLink(context, replaceScheme);
                                    } else {
                                        ToastUtils.showShort(context, mapResult.getMsg() == null ? "authCode获取失败" : mapResult.getMsg());
                                    }
                                }
                            });
                        } else {
                            // A scheme without the placeholder is launched directly, with no auth
                            // code request.
                            openUrl(context, scheme);
                        }
                    } else {
                        ToastUtils.showShort(context, "scheme不能为空");
                    }
                } else {
                    // No launcher activity was found for the package, so the yes button opens the
                    // app's download URL instead.
                    openUrl(context, module.getAppDownloadUrl());
                }
            } catch (Exception e) {
                MLog.e("打开外部应用失败");
                MLog.e(e);
                ToastUtils.showShort(context, "打开失败");
            }
        };
        // Both string resources are formatted with the module name; hasActivity picks which one is
        // shown.
        String message = hasActivity ?
                context.getString(R.string.p_app_download_foreign_app1, module.getName()) :
                context.getString(R.string.p_app_download_foreign_app2, module.getName());
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_alert_title)
                .setMessage(message)
                .setPositiveButton("是", click)
                .setNegativeButton("否", null)
                .show();
    }

    /**
     * Runs before opening a module and returns true only when the caller may continue. A
     * deprecated module gets a non-cancelable notice, and a visible module that still needs adding
     * gets an add prompt unless fH5QuickEnter is on; both return false. Otherwise the ModuleInfo
     * filter runs, and when it handled the module itself (false), the activity is finished.
     */
    public static boolean checkModule(@NonNull final FragmentActivity context, @NonNull final ModuleInfo module,
                                      final boolean fromSearch) {
        if (module.isDeprecated()) {
            McDialogFragment dialogFragment = McDialogFragment.newInstance(new AlertDialog.Builder(context)
                    .setTitle(R.string.warmprompt)
                    .setMessage(R.string.module_is_ban)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // When opened from search, OK also closes the search activity.
                        if (fromSearch) {
                            context.finish();
                        }
                    })
                    .create());
            // Made non-cancelable so the user has to press OK, which is where the search activity
            // gets finished.
            dialogFragment.setCancelable(false);
            dialogFragment.show(context.getSupportFragmentManager());
            return false;
        }

        // Hidden modules skip the add check, and so does any module when fH5QuickEnter is on.
        if (!module.isHidden() && needAddModule(module)) {
            if (!BuildConfigHelper.fH5QuickEnter()) {
                McDialogFragment dialogFragment = McDialogFragment.newInstance(new AlertDialog.Builder(context)
                        .setTitle(android.R.string.dialog_alert_title)
                        .setMessage(R.string.module_add_tips)
                        .setPositiveButton(R.string.module_goto_add, (dialog, which) -> {
                                    ModuleDetailActivity.start(context, module);
                                    dialog.dismiss();
                                    if (fromSearch) {
                                        context.finish();
                                    }
                                }
                        ).setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                            dialog.dismiss();
                            if (fromSearch) {
                                context.finish();
                            }
                        }).create());
                dialogFragment.setCancelable(false);
                dialogFragment.show(context.getSupportFragmentManager());
                return false;
            }
        }
        // Reached also by a module that still needs adding when fH5QuickEnter is on, because that
        // mode skips the add prompt.
        boolean filter = filter(context, module);
        if (!filter) {
            context.finish();
        }
        return filter;
    }


    /**
     * Builds an explicit launcher intent for the module's Android package. It scans the device's
     * launcher activities and takes the first whose package matches. With no match it returns an
     * ACTION_VIEW intent for the download URL instead. NEW_TASK is set in both cases, so a
     * non-activity context can start the result.
     */
    public static Intent getLaunchIntent(@NonNull Context context, @NonNull ModuleInfo module) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Flags of 0 return every launcher activity; the loop stops at the first one from the
        // module's package.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        String name = null;
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(
                    module.getAndroidPackage())) {
                name = info.activityInfo.name;
                break;
            }
        }
        if (TextUtils.isEmpty(name)) {
            String url = module.getAppDownloadUrl();
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent = it;

        } else {
            ComponentName component = new ComponentName(module.getAndroidPackage(), name);
            intent.setComponent(component);
        }
        return intent;
    }

    /**
     * Same scan as getLaunchIntent, but returns only whether a launcher activity exists for the
     * module's package. A module with a null package matches nothing, since equals(null) is false.
     */
    public static boolean hasLaunchActivity(@NonNull Context context, @NonNull ModuleInfo module) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        String name = null;
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(
                    module.getAndroidPackage())) {
                name = info.activityInfo.name;
                break;
            }
        }
        return !TextUtils.isEmpty(name);
    }

    /**
     * Entry for taps in a regular module list: fromSearch is false, so nothing is finished or
     * auto-added.
     */
    public static void handleModuleClick(@NonNull FragmentActivity context, @NonNull ModuleInfo module) {
        handleModuleClick(context, module, false);
    }

    /**
     * Same flow with fromSearch true. Modules opened in quick-enter mode carry autoAdd, and
     * modules that a filter handled itself are added to favorites.
     */
    public static void handleSearchAppResultClick(@NonNull FragmentActivity context, @NonNull ModuleInfo module) {
        handleModuleClick(context, module, true);
    }

    /**
     * A busy module only gets the installing toast. A false filter means filter opened the module
     * itself. In quick-enter mode, a true directUpdate opens at once with an update check;
     * otherwise missing or updatable modules get the rocket update dialog. Without quick enter, a
     * missing module is downloaded through ModuleBean.update, an updatable one gets the rocket
     * dialog, and a present current one opens.
     */
    public static void handleModuleClick(@NonNull final FragmentActivity context, @NonNull final ModuleInfo module,
                                         final boolean fromSearch) {
        if (module.isBusy()) {
            ToastUtils.showShort(context, R.string.app_installing);
        } else if (filter(context, module)) {
            if (BuildConfigHelper.fH5QuickEnter()) {
                if (directUpdate(context)) {
                    openModule(context, module, true, fromSearch);
                } else if (!ModuleBean.getInstance(context).isExits(module) || module.isUpdatable()) {
                    showRocketUpdateDialog(context, module);
                } else {
                    openModule(context, module, true, fromSearch);
                }
            } else {
                if (!ModuleBean.getInstance(context).isExits(module)) {
                    ModuleBean.getInstance(context).update(module);
                } else if (module.isUpdatable()) {
                    directUpdate(context);
                    showRocketUpdateDialog(context, module);
                } else {
                    // The three-argument overload receives fromSearch as its updateCheck flag,
                    // with autoAdd false.
                    openModule(context, module, fromSearch);
                }
            }

        } else {
            if (fromSearch) {
                // Runs after filter already opened the module by itself, so a search hit taken by
                // that route still ends up among the favorites.
                ModuleBean.getInstance(context).addFavorite(Collections.singletonList(module), false);
            }
        }

    }

    /**
     * True only for two fixed package names; TextUtils.equals makes a null name return false.
     */
    public static boolean isBlockedPackage(String packageName) {
        return TextUtils.equals(packageName, "com.tcl.cloud.client")
                || TextUtils.equals(packageName, "com.branoro.mission.test");
    }

    /**
     * In quick-enter mode, filter runs here and then again inside handleModuleClick. Otherwise a
     * locally present module without the upgrade flag is opened directly by mod type. Anything
     * else goes to its detail page.
     */
    public static void handleShortcutModuleClick(@NonNull final FragmentActivity context, @NonNull ModuleInfo module) {
        if (BuildConfigHelper.fH5QuickEnter()) {
            if (filter(context, module)) {
                handleModuleClick(context, module);
            }
        } else if (ModuleBean.getInstance(context).isExits(module) && !module.isUpgrade()) {
            if (filter(context, module)) {
                // Types 0 and 1 start the same WebHelper launch from the main entry with the
                // AppStore user agent. Any type other than 0, 1 and 2 shows the unknown-module
                // toast.
                if (module.getModType() == 0) {
                    WebHelper.intent(context).identifier(module.getIdentifier()).from(From.MAIN).userAgent(UserAgentType.AppStore).start();
                } else if (module.getModType() == 1) {
                    WebHelper.intent(context).identifier(module.getIdentifier()).from(From.MAIN).userAgent(UserAgentType.AppStore).start();
                } else if (module.getModType() == 2) {
                    callForeignApp(context, module);
                } else {
                    ToastUtils.showShort(context, R.string.unknown_module);
                }
            }

        } else {
            ModuleDetailActivity.start(context, module);
        }
    }

    /**
     * Entry from a shortcut. The calling activity is finished after opening, except on the
     * update-dialog path, where every button of showUpdateDialog finishes it instead.
     */
    public static void handleShortcutModule(@NonNull final FragmentActivity context, @NonNull ModuleInfo module) {
        if (directUpdate(context)) {
            if (filter(context, module)) {
                openModule(context, module, true);
            }
            context.finish();
        } else if (!ModuleBean.getInstance(context).isExits(module) || module.isUpdatable()) {
            showUpdateDialog(context, module);
        } else {
            // This path opens the module without running filter first.
            openModule(context, module, true);
            context.finish();
        }
    }

    public static void openModule(@NonNull FragmentActivity context, @NonNull ModuleInfo module) {
        openModule(context, module, false, false);
    }

    public static void openModule(@NonNull FragmentActivity context, @NonNull ModuleInfo module,
                                  boolean updateCheck) {
        openModule(context, module, updateCheck, false);
    }

    /**
     * In quick-enter mode, types 0 and 1 go straight to the web container with updateCheck and the
     * autoAdd extra, without checking local presence. Otherwise a present module opens by type. An
     * absent one is downloaded at once when directUpdate is true, or only after the user confirms
     * the download dialog.
     */
    public static void openModule(@NonNull FragmentActivity context, @NonNull ModuleInfo module,
                                  boolean updateCheck, boolean autoAdd) {
        if (BuildConfigHelper.fH5QuickEnter()
                && (module.getModType() == 0 || module.getModType() == 1)) {
            Intent i = WebHelper.intent(context)
                    .identifier(module.getIdentifier())
                    .from(From.MAIN)
                    .userAgent(UserAgentType.AppStore)
                    .updateCheck(updateCheck)
                    .get();
            // Added to the intent built by the chain, which is then started through a Builder that
            // wraps that intent.
            i.putExtra(EXTRA_AUTO_ADD, autoAdd);
            new WebHelper.Builder(context, i).start();
        } else if (ModuleBean.getInstance(context).isExits(module)) {
            // In this branch the updateCheck and autoAdd arguments are not passed on to the
            // launch.
            if (module.getModType() == 0) {
                WebHelper.intent(context).identifier(module.getIdentifier()).from(From.MAIN).userAgent(UserAgentType.AppStore).start();
            } else if (module.getModType() == 1) {
                WebHelper.intent(context).identifier(module.getIdentifier()).from(From.MAIN).userAgent(UserAgentType.AppStore).start();
            } else if (module.getModType() == 2) {
                callForeignApp(context, module);
            } else {
                ToastUtils.showShort(context, R.string.unknown_module);
            }
        } else if (directUpdate(context)) {
            ModuleBean.getInstance(context).update(module);
        } else {
            McDialogFragment dialogFragment = McDialogFragment.newInstance(new AlertDialog.Builder(context)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.module_not_exits_tips)
                    .setPositiveButton(com.branoro.wrap.R.string.download,
                            (dialog, which) -> ModuleBean.getInstance(context).update(module))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create());
            dialogFragment.show(context.getSupportFragmentManager());
        }
    }

    /**
     * True when state is 0, 1 or 4, or when ModuleBean has no local copy; e.g. state 3 with a
     * local copy gives false.
     */
    public static boolean needDownload(@NonNull Context context, @NonNull ModuleInfo module) {
        return (module.getState() == 0
                || module.getState() == 4
                || module.getState() == 1
                || !ModuleBean.getInstance(context).isExits(module));
    }

    /**
     * True only for state 3 with a local copy and isUpdatable. Since state 3 is none of 0, 1 or 4,
     * the needDownload test here reduces to the local-copy check.
     */
    public static boolean needUpdate(@NonNull Context context, @NonNull ModuleInfo module) {
        return !needDownload(context, module) && module.isUpdatable()
                && (module.getState() == 3);
    }

    /**
     * Sets the button's progress, state and text from the module. States 6, 5 and 2 set progress
     * and text but leave the button's state alone: waiting at 0, downloading at the tag's value,
     * install at 99. All other states go through the favorite, update and presence checks below.
     */
    public static void updateProgressButton(ModuleInfo app, ProgressButton2 button) {
        if (app.getState() == 6) {
            button.setProgress(0);
            button.setCurrentText(R.string.waiting);
        } else if (app.getState() == 5) {
            button.setCurrentText(R.string.downloading);
            int progress = 0;
            if (app.getTag() != null) {
                // The tag must hold an Integer when set, or the cast throws ClassCastException; a
                // null tag shows 0.
                progress = (Integer) app.getTag();
            }
            button.setProgress(progress);
        } else if (app.getState() == 2) {
            button.setProgress(99);
            button.setCurrentText(R.string.install_app);
        } else {
            if (!app.isFavorite()) {
                button.setState(0);
                button.setCurrentText(R.string.add_app);
            } else {
                // A favorite only offers update when needUpdate holds. Otherwise state 3 shows
                // open when a local copy exists or the widget type is 1, and download when neither
                // holds.
                if (needUpdate(button.getContext(), app)) {
                    button.setState(0);
                    button.setCurrentText(R.string.to_update);
                } else {
                    if (app.getState() == 3) {
                        if (ModuleBean.getInstance(button.getContext()).isExits(app) || app.getWidgetType() == 1) {
                            button.setState(3);
                            button.setCurrentText(R.string.open_app);
                        } else {
                            button.setState(0);
                            button.setCurrentText(com.branoro.wrap.R.string.download);
                        }
                    } else {
                        // States other than 2, 3, 5 and 6 show open only for widget type 1,
                        // whatever the local presence.
                        if (app.getWidgetType() == 1) {
                            button.setState(3);
                            button.setCurrentText(R.string.open_app);
                        } else {
                            button.setState(0);
                            button.setCurrentText(com.branoro.wrap.R.string.download);
                        }
                    }
                }
            }
        }

    }

    /**
     * Inflates the tips layout into a dialog styled AppUpdateDialog; its OK button only dismisses
     * the fragment.
     */
    public static void showAppStoreTipsDialog(@NonNull final FragmentActivity context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_app_tips_dialog, null);
        final Button ok_btn = view.findViewById(R.id.ok_btn);
        final McDialogFragment dialogFragment = McDialogFragment.newInstance(new AlertDialog.Builder(context, R.style.AppUpdateDialog)
                .setView(view)
                .create());
        ok_btn.setOnClickListener(v -> dialogFragment.dismiss());
        dialogFragment.show(context.getSupportFragmentManager());
    }


    /**
     * Confirms deletion and removes the module from favorites itself; the overload taking
     * DeleteCallback leaves the removal to the caller.
     */
    @Deprecated
    public static void showDeleteConfirmDialog(@NonNull final FragmentActivity context, ModuleInfo module) {
        McDialogFragment.newInstance(new AlertDialog.Builder(context)
                .setMessage(R.string.delete_app_confirm_tips)
                .setPositiveButton(com.branoro.wrap.R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ModuleBean.getInstance(context).removeFavorite(module);
                    }
                })
                .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                .create()).show(context.getSupportFragmentManager());
    }

    /**
     * Receives the module the user confirmed for deletion; called only from the delete button.
     */
    public interface DeleteCallback {
        void onResult(ModuleInfo module);
    }

    /**
     * With a null callback, the delete button just closes the dialog.
     */
    public static void showDeleteConfirmDialog(@NonNull final FragmentActivity context, ModuleInfo module, final DeleteCallback callback) {
        McDialogFragment.newInstance(new AlertDialog.Builder(context)
                .setMessage(R.string.delete_app_confirm_tips)
                .setPositiveButton(com.branoro.wrap.R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onResult(module);
                        }
                    }
                })
                .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                .create()).show(context.getSupportFragmentManager());
    }

    /**
     * Update prompt used by handleShortcutModule; every button finishes the activity after acting.
     * OK opens with an update check and close just leaves. The secondary button either enters the
     * current version or cancels, depending on local presence and the upgrade flag.
     */
    public static void showUpdateDialog(@NonNull final FragmentActivity context, @NonNull final ModuleInfo info) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_app_update_dialog, null);
        final Button ok_btn = view.findViewById(R.id.ok_btn);
        final Button cancel_btn = view.findViewById(com.branoro.wrap.R.id.cancel_btn);
        final View close_btn = view.findViewById(R.id.close_btn);
        final TextView app_size = view.findViewById(R.id.app_size);
        final TextView title = view.findViewById(R.id.title);
        final TextView content = view.findViewById(com.branoro.oss.R.id.content);
        final TextView version = view.findViewById(R.id.version);
        final McDialogFragment dialogFragment = McDialogFragment.newInstance(new AlertDialog.Builder(context, R.style.AppUpdateDialog)
                .setView(view)
                .create());

        title.setText(context.getString(R.string.app_update_title_format, info.getName()));
        version.setText(context.getString(R.string.app_new_version_format, info.getVersion()));
        // The size is multiplied by 1024 as a long before byte2FitMemorySize formats it; e.g. 2048
        // becomes 2097152 bytes, shown in a fitting unit.
        app_size.setText(context.getString(R.string.app_size_format,
                FileUtils.byte2FitMemorySize(info.getSize() * 1024L)));
        content.setText(info.getReleaseNote());
        // Lets long release notes scroll inside the dialog's text view.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());

        ok_btn.setOnClickListener(v -> {
            openModule(context, info, true);
            dialogFragment.dismiss();
            context.finish();
        });
        close_btn.setOnClickListener(v -> {
            dialogFragment.dismiss();
            context.finish();
        });
        // Entering without updating is offered only when a local copy exists and the module is not
        // flagged for upgrade.
        if (ModuleBean.getInstance(context).isExits(info) && !info.isUpgrade()) {
            cancel_btn.setText(R.string.app_update_dialog_enter);
            cancel_btn.setOnClickListener(v -> {
                dialogFragment.dismiss();
                openModule(context, info, false);
                context.finish();
            });
        } else {
            cancel_btn.setText(R.string.app_update_dialog_cancel);
            cancel_btn.setOnClickListener(v -> {
                dialogFragment.dismiss();
                context.finish();
            });
        }
        dialogFragment.show(context.getSupportFragmentManager());
    }

    /**
     * Variant used by handleModuleClick, with the same layout and texts but no button finishing
     * the activity. OK opens with an update check in quick-enter mode, or otherwise downloads
     * through ModuleBean.update.
     */
    public static void showRocketUpdateDialog(@NonNull final FragmentActivity context, @NonNull final ModuleInfo info) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_app_update_dialog, null);
        final Button ok_btn = view.findViewById(R.id.ok_btn);
        final Button cancel_btn = view.findViewById(com.branoro.wrap.R.id.cancel_btn);
        final View close_btn = view.findViewById(R.id.close_btn);
        final TextView app_size = view.findViewById(R.id.app_size);
        final TextView title = view.findViewById(R.id.title);
        final TextView content = view.findViewById(com.branoro.oss.R.id.content);
        final TextView version = view.findViewById(R.id.version);
        final McDialogFragment dialogFragment = McDialogFragment.newInstance(new AlertDialog.Builder(context, R.style.AppUpdateDialog)
                .setView(view)
                .create());

        title.setText(context.getString(R.string.app_update_title_format, info.getName()));
        version.setText(context.getString(R.string.app_new_version_format, info.getVersion()));
        app_size.setText(context.getString(R.string.app_size_format,
                FileUtils.byte2FitMemorySize(info.getSize() * 1024L)));
        content.setText(info.getReleaseNote());

        content.setMovementMethod(ScrollingMovementMethod.getInstance());

        ok_btn.setOnClickListener(v -> {
            if (BuildConfigHelper.fH5QuickEnter()) {
                openModule(context, info, true, false);
            } else {
                ModuleBean.getInstance(context).update(info);
            }
            dialogFragment.dismiss();
        });
        close_btn.setOnClickListener(v -> dialogFragment.dismiss());
        if (ModuleBean.getInstance(context).isExits(info) && !info.isUpgrade()) {
            cancel_btn.setText(R.string.app_update_dialog_enter);
            cancel_btn.setOnClickListener(v -> {
                // Uses the two-argument overload, so the module opens with no update check and no
                // autoAdd.
                openModule(context, info);
                dialogFragment.dismiss();
            });
        } else {
            cancel_btn.setText(R.string.app_update_dialog_cancel);
            cancel_btn.setOnClickListener(v -> dialogFragment.dismiss());
        }
        dialogFragment.show(context.getSupportFragmentManager());
    }

    /**
     * Opens a fixed module identifier in the web container from the main entry with the AppStore
     * user agent.
     */
    public static void openMideaChat(@NonNull Context context) {
        WebHelper.intent(context).identifier("com.branoro.msd.mideaChat").from(From.MAIN).userAgent(UserAgentType.AppStore).start();
    }

    /**
     * Opens mail only when MucSdk has current user info. Otherwise it shows an error toast and
     * returns false, so filter_aroundBody0 falls through to its next test.
     */
    public static boolean openMail(@NonNull Context context) {
        if (MucSdk.curUserInfo() != null) {
            MailUtil.openMail(context);
            return true;
        } else {
            ToastUtils.showShort(context, R.string.mc_get_user_info_error);
        }
        return false;
    }

    /**
     * Starts a fixed activity class inside this app's own package, adding NEW_TASK when the
     * context is not an Activity, as Android requires. If starting fails, the exception is caught,
     * a toast is shown and false is returned.
     */
    public static boolean openNews(@NonNull Context context) {
        try {
            Intent i = new Intent();
            i.setComponent(new ComponentName(context.getPackageName(), "com.branoro.news.activity.NewsMainActivity"));
            if (!(context instanceof Activity)) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        } catch (Exception e) {
            ToastUtils.showShort(context, R.string.module_not_exist);
            return false;
        }
        return true;
    }

    /**
     * Starts an implicit intent whose action is URL.APP_PACKAGE_NAME plus ".ScheduleActivity", in
     * the default category. Task flags and failure handling are the same as in openNews.
     */
    public static boolean openSchedule(@NonNull Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(URL.APP_PACKAGE_NAME + ".ScheduleActivity");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort(context, R.string.module_not_exist);
            return false;
        }
        return true;
    }

    /**
     * Records a click on a built-in module on the io scheduler. It loads the module row by
     * identifier, increments its history count and posts ModuleClickEvent on EventBus. It then
     * reports an H5 action whose new-user flag is set when the total count is at most 1, e.g. on
     * the first recorded click.
     */
    public static void monitor(final Context context, final String identifier) {
        Observable.fromCallable(new Callable<Pair<ModuleInfo, Integer>>() {
            @Override
            public Pair<ModuleInfo, Integer> call() throws Exception {
                try {
                    ModuleDao dao = ModuleDao.getInstance(context);
                    ModuleInfo moduleInfoDB = dao.queryForIdentifier(identifier);
                    ModuleHistoryDao moduleHistoryDao = ModuleHistoryDao.getInstance(context);
                    int totalCount = moduleHistoryDao.increaseCount(moduleInfoDB);
                    EventBus.getDefault().post(new ModuleClickEvent(moduleInfoDB));
                    return new Pair<>(moduleInfoDB, totalCount);
                } catch (Exception e) {
                    // Any DAO failure returns null. RxJava 2 rejects a null from fromCallable, so
                    // this ends in the error consumer, where it is only logged.
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(pair ->
                        H5Reporter.getInstance().onH5Report(new H5ActionMsg.H5ActionBuilder("login")
                                .setIdentifier(pair.first.getIdentifier())
                                .setNewUser(pair.second <= 1)
                                .setWidgetName(pair.first.getName())
                                .setWidgetVersion(pair.first.getVersion())),
                throwable -> MLog.e("monitor error:" + throwable.getMessage()));
    }

    /**
     * Runs the identifier filter first and stops if it opened a built-in screen. Mod type 3 then
     * opens the service-number chat, and type 2 goes to openModule, which reaches callForeignApp
     * when a local copy exists; both return false. Any other type returns true, leaving the
     * opening to the caller.
     */
    public static boolean filter(FragmentActivity context, final ModuleInfo moduleInfo) {
        if (!filter(context, moduleInfo.getIdentifier())) {
            return false;
        }
        if (moduleInfo.getModType() == 3) {
            ModuleUIHelper.openServiceNoModule(context, moduleInfo);
            return false;
        } else if (moduleInfo.getModType() == 2) {
            ModuleUIHelper.openModule(context, moduleInfo);
            return false;
        }
        return true;
    }
}
