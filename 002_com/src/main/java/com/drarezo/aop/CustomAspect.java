/*
 * Replaces or wraps methods elsewhere in the app through AspectJ around-advice, each advice bound
 * to one execution pointcut and reading its arguments and target from the join point. A single
 * shared instance is returned by aspectOf, so the public fields are shared by every advice call.
 * The file-server path runs in order: the getFileServers advice sets a default file host, port and
 * V5 sender, then refreshFileServerConfig fetches server configs on an IO thread and, on the main
 * thread, overwrites those defaults and writes file settings to MMKV before Transfer is
 * initialised. Other advices adjust UI before, after or instead of the target method: vCard
 * remarks, toolbar visibility, tab layout and settings entries.
 */
package com.drarezo.aop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gedc.waychat.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarezo.app.fragment.WorkplaceFragmentCustom;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.BaseApplication;
import com.drarezo.biz.McRemarksEditActivity;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.imfile.FileSDK;
import com.drarezo.log.MLog;
import com.drarezo.main.HomeFragment;
import com.drarezo.me.activity.SettingActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.ChatFileActivity;
import com.drarezo.sticker.model.StickerLocaleMap;
import com.drarezo.sysconfig.ServerInfoResult;
import com.drarezo.util.AppUtils;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.MMKVExtension;
import com.drarezo.util.McPreferences;
import com.drarezo.util.PhoneUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.ConnectApplication;
import com.branoro.bean.ContactBean;
import com.branoro.bean.ModuleUIHelper;
import com.branoro.model.OrganizationUser;
import com.branoro.transfer.Transfer;
import com.branoro.transfer.TransferProtocol;

import app.eventbus.LocaleUtils;
import app.eventbus.config.ConfigManager;
import app.core.common.AppContextHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.json.JSONObject;

@Aspect
public class CustomAspect {
    /**
     * Eager singleton returned by aspectOf, so the state in the public fields below lives as long
     * as the class and is shared across all advice calls.
     */
    private static final CustomAspect INSTANCE = new CustomAspect();
    public static CustomAspect aspectOf() { return INSTANCE; }

    /**
     * Set from the url of the article_detail_mxp config entry during a refresh; stays null until a
     * refresh delivers that entry and is not cleared when a later response lacks it.
     */
    public String mArticleDetailMxpUrl = null;

    /**
     * Replaces previewFile entirely, since proceed is never called. Arguments are read by position
     * as message, BaseActivity and optional Bundle; a different type at any position throws
     * ClassCastException.
     */
    @Around("execution(* com.drarezo.session.utils.ChatHelper.previewFile(..))")
    public void chatHelperPreviewFile(ProceedingJoinPoint joinPoint){
        IMMessage mMessage=(IMMessage) joinPoint.getArgs()[0];
        BaseActivity mContext=(BaseActivity)joinPoint.getArgs()[1];
        Bundle extras=(Bundle)joinPoint.getArgs()[2];
        Intent intent = new Intent(mContext, ChatFileActivity.class);
        // Extras are copied first so that the message and unknown keys below override any
        // same-named keys from the Bundle.
        if(extras!=null)intent.putExtras(extras);

        intent.putExtra("message", (Serializable) mMessage);
        intent.putExtra("unknown",true);
        mContext.startActivity(intent);
    }

    @Around("execution(* com.drarezo.im.api.model.IMMessage.getFName(..))")
    public String imMessageGetFName(ProceedingJoinPoint joinPoint) throws Throwable {
        IMMessage mMessage = (IMMessage) joinPoint.getTarget();
        if (TextUtils.equals(mMessage.getFId(), "imconsole")) {
            return AppContextHolder.getContext().getString(R.string.p_contacts_group_admin);
        } else {
            Object proceed = joinPoint.proceed();
            return proceed != null ? proceed.toString() : "";
        }
    }

    /**
     * Holds the current config observer so that a new refresh can dispose the previous one before
     * subscribing again; it is replaced on every refresh and never reset to null here.
     */
    public McObserver<Result<List<ServerInfoResult>>> disposableRefreshingFileServerConfig = null;
    /**
     * Fetches the server configuration scope for android, this app key and getMainVersion, then
     * applies it. The request runs on Schedulers.io and the observer callbacks run on the Android
     * main thread.
     */
    private void refreshFileServerConfig() {
        if (disposableRefreshingFileServerConfig != null) {
            disposableRefreshingFileServerConfig.dispose();
        }
        disposableRefreshingFileServerConfig = new McObserver<Result<List<ServerInfoResult>>>(BaseApplication.getInstance()) {

           /* server config entries, code -> value:
              sourceid_to_app
              file_server_4.0
              {
                "ip",
                "port"
              }
              file_server_5.0
              {
                "enable50",
                "ip",
                "port"
              }
              file_oss
             */
            @Override
            public void onSuccess(Result<List<ServerInfoResult>> result) throws Exception {
                // The full list goes to ConfigManager first; then each entry whose value is a JSON
                // object is matched by its code, while null, array or primitive values change
                // nothing here.
                List<ServerInfoResult> data = result.getData();
                ConfigManager.getInstance().configs.updateConfigs(data);
                McPreferences mmkv= MMKVExtension.defaultMMKV();

                // Records whether this response carried file_send; if not, the stored file-send
                // protocols are removed after the loop so values from an earlier response do not
                // remain.
                boolean hasFileSendConfig=false;
                for (ServerInfoResult item : data) {
                    JsonElement value = item.getValue();
                    if (value == null) continue;
                    if(value.isJsonObject()){
                        JsonObject jsonObject=value.getAsJsonObject();
                        if(TextUtils.equals("sourceid_to_app",item.getCode())){
                            //暂时没用上
                        }
                        else if(TextUtils.equals("file_server_4.0",item.getCode())){
                            // The port and ip keys must be present: for a missing key get returns
                            // null and the chained call throws, so later entries in the loop are
                            // not processed.
                            MIMClient.getBuilder().filePort = jsonObject.get("port").getAsInt();
                            MIMClient.getBuilder().fileServer = jsonObject.get("ip").getAsString();
                        }
                        else if(TextUtils.equals("file_server_5.0",item.getCode())){
                            // The enable50 flag overrides the V5 sender setting that the
                            // getFileServers advice set to true.
                            FileSDK.useV5Sender(jsonObject.get("enable50").getAsBoolean());
                            MIMClient.getBuilder().filePortV5 = jsonObject.get("port").getAsInt();
                            MIMClient.getBuilder().fileServerV5 = jsonObject.get("ip").getAsString();
                        }else if(TextUtils.equals("file_oss",item.getCode())){
                            // The whole object is stored as its JSON text under oss_config and is
                            // not parsed here.
                            mmkv.putString("oss_config", jsonObject.toString()).apply();
                        }else if(TextUtils.equals("file_send",item.getCode())){
                            hasFileSendConfig=true;
                            // Both protocol strings are written in one edit and applied together.
                            mmkv.putString("file_send_protocol",jsonObject.get("protocol").getAsString())
                                .putString("file_send_image_protocol",jsonObject.get("image_protocol").getAsString())
                                .apply();
                        }else if(TextUtils.equals("article_detail_mxp",item.getCode())){
                            mArticleDetailMxpUrl = jsonObject.get("url").getAsString();
                        }else if(TextUtils.equals("eom_support_file_type",item.getCode())){
                            mmkv.putString("support_file_type", jsonObject.get("fileType").getAsString()) .apply();
                        }else if(TextUtils.equals("im_delete_session_sync",item.getCode())){
                            //无需兼容
                        }else if (TextUtils.equals("updatepsw", item.getCode())) {
                            ConnectApplication.getInstance().setChangePwdUrl(jsonObject.get("updatePsw").getAsString());
                        }
                    }else if (value.isJsonArray()) {

                    }

                }

                if(!hasFileSendConfig){
                    mmkv.remove("file_send_protocol")
                            .remove("file_send_image_protocol");
                }
                String fileSendProtocol = mmkv.getString("file_send_protocol", null);
                if (AppUtils.isApkDebugable(BaseApplication.getInstance())) {
                }
                // Logs the file-send protocol now in storage, which is null when this response
                // lacked file_send.
                MLog.i("文件发送配置更新->"+fileSendProtocol);
                // Runs last, after every entry in the response has been applied.
                Transfer.initContext(getContext());
            }

            @Override
            public void onFailed(Throwable e) {
                // Failure only logs, so the defaults set by the getFileServers advice stay in
                // effect.
                MLog.e("Get FileServerConfig failed:" + e.getMessage());
            }

            @Override
            public void report(Context context, Throwable e) {
            }

        };

        ConfigManager
                .client()
                .getServersScope("android", BuildConfigHelper.appKey(), getMainVersion())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableRefreshingFileServerConfig);
    }

    /**
     * Replaces getFileServers without proceeding. Defaults from BuildConfigHelper are set
     * synchronously, so file transfer has a host and port even if the asynchronous refresh fails
     * or has not yet returned.
     */
    @Around("execution(* com.branoro.ConnectApplication.getFileServers(..))")
    public void connectApplicationGetFileServers(ProceedingJoinPoint joinPoint){
        FileSDK.useV5Sender(true);
        MIMClient.getBuilder().filePort = BuildConfigHelper.imFilePort();
        MIMClient.getBuilder().fileServer = BuildConfigHelper.imFileHost();
        refreshFileServerConfig();
    }

    /**
     * Replaces showToast: the first argument is unboxed as an int resource id, and the short toast
     * uses the context from AppContextHolder rather than anything from the target.
     */
    @Around("execution(* com.branoro.core.impl.OrganizationCoreImpl.showToast(..))")
    public void organizationCoreImplShowToast(ProceedingJoinPoint joinPoint){
        int resId = (int)joinPoint.getArgs()[0];
        ToastUtils.showShort(AppContextHolder.getContext(),resId);
    }

    /**
     * Answers IMFileV5 without proceeding, so the file_send_protocol value stored by the config
     * refresh does not decide this result.
     */
    @Around("execution(* com.branoro.transfer.Transfer.getFileSendProtocol(..))")
    public TransferProtocol transferGetFileSendProtocol(ProceedingJoinPoint joinPoint){
      return TransferProtocol.IMFileV5;
    }

    @Around("execution(* com.drarezo.util.LocaleHelper.getLanguage(..))")
    public String localeHelperGetLanguage(ProceedingJoinPoint joinPoint) throws Throwable {
        String proceed=null;
        try {
            proceed = joinPoint.proceed().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LocaleUtils.normalizeLocale(proceed);
    }

    /**
     * Version string sent with the server-config request in refreshFileServerConfig.
     */
    public static String getMainVersion() {
        return "2.0.8";
    }

    @Around("execution(* com.branoro.bean.ModuleUIHelper.filter(..))")
    public boolean moduleUIHelperFilter(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args=joinPoint.getArgs();

        if(args!=null&&args.length==2&&args[0] instanceof Context &&args[1] instanceof String){
            Context context=(Context)args[0];
            String pkgName=args[1].toString();

            if (TextUtils.equals(pkgName,"com.branoro.mission.mail" ) &&ModuleUIHelper.openMail(context)) {
                ModuleUIHelper.monitor(context.getApplicationContext(),pkgName);
                return false;
            }
            return true;
        }
        return (Boolean) joinPoint.proceed();
    }


    @Around("execution(* sticker.json.StickerLocaleJsonDeserializer.deserialize(..))")
    public StickerLocaleMap deserializeStickerLocaleJson(ProceedingJoinPoint joinPoint){
        StickerLocaleMap map = new StickerLocaleMap();
        JsonElement json = (JsonElement) joinPoint.getArgs()[0];
        if (json != null && json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (JsonElement object : array) {
                if (object != null && object.isJsonObject()) {
                    JsonElement localeItem = object.getAsJsonObject().get("locale");
                    if (localeItem != null) {
                        if (localeItem.isJsonObject()) {
                            map.put(localeItem.getAsJsonObject().get("name").getAsString(),object.getAsJsonObject().get("value").getAsString());
                        } else {
                            map.put(localeItem.getAsString(),object.getAsJsonObject().get("value").getAsString());
                        }
                    }
                }
            }
        }
        return map;
    }

    @Around("execution(* com.drarezo.main.HomeFragment.onPageSelected(..))")
    public void homeFragmentOnPageSelected(ProceedingJoinPoint joinPoint)  {
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        int position=(int)joinPoint.getArgs()[0];
        HomeFragment mHomeFragment=(HomeFragment)joinPoint.getTarget();

        if (mHomeFragment.binding.bottomNavigationView.getMenu().getItem(position).getItemId() == R.id.tab_me) {
            mHomeFragment.binding.toolbar.setVisibility(View.GONE);
        } else {
            mHomeFragment.binding.toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles only request McRemarksEditActivity.REQUEST_REMARKS with RESULT_OK and data. The original onActivityResult is not
     * invoked on any path.
     */
    @Around("execution(* com.drarezo.contacts.activity.V5VCardActivity.onActivityResult(..))")
    public void onRemarkResult(JoinPoint joinPoint) throws Throwable {
        int requestCode = (int)joinPoint.getArgs()[0];
        int resultCode = (int)joinPoint.getArgs()[1];
        Intent data = (Intent)joinPoint.getArgs()[2];
        if(requestCode == McRemarksEditActivity.REQUEST_REMARKS && resultCode == Activity.RESULT_OK && data != null){
            V5VCardActivity mActivity=(V5VCardActivity)joinPoint.getTarget();
            TextView mVCardMemosView = mActivity.findViewById(R.id.mc_text_vcard_remarks);
            if(mVCardMemosView != null){
                // The tag is the OrganizationUser stored by the customHeader advice, so it is null
                // if that advice returned before calling setTag.
                OrganizationUser organizationUser = (OrganizationUser) mVCardMemosView.getTag();
                String result = data.getStringExtra("result");
                mVCardMemosView.setText(result);
                if(organizationUser!=null&& !TextUtils.isEmpty(organizationUser.getPrivateExtras())){
                    JSONObject extraInfo = new JSONObject(organizationUser.getPrivateExtras());
                    extraInfo.put("memo", result);
                }

            }
            // Sets the received code and data as this activity's own result.
            mActivity.setResult(resultCode, data);
        }

    }

    @Around("execution(* com.drarezo.contacts.activity.V5VCardActivity.customHeader(..))")
    public void v5VCardActivityCustomHeader(JoinPoint joinPoint) throws Throwable {
        V5VCardActivity mActivity=(V5VCardActivity)joinPoint.getTarget();
        View mContentView=(View)joinPoint.getArgs()[0];
        View vcardRemarksContainer = mContentView.findViewById(R.id.mc_vcard_remarks_container);
        TextView mVCardMemosView = mContentView.findViewById(R.id.mc_text_vcard_remarks);
        ImageView mVCardMemosIcon = mContentView.findViewById(R.id.img_vcard_remarks);
        OrganizationUser organizationUser = (OrganizationUser)joinPoint.getArgs()[1];
        if (null == mVCardMemosView|| null == mVCardMemosIcon || null== organizationUser) return;
        // Stores the user on the text view so that onRemarkResult can read it back later.
        mVCardMemosView.setTag(organizationUser);
        if (organizationUser.getUid().equals(MucSdk.curUserInfo().getUid())) {
            vcardRemarksContainer.setVisibility(View.GONE);
        }

        String memosString = "";
        if(!TextUtils.isEmpty(organizationUser.getPrivateExtras())){
            // optString yields an empty string when memo is absent, which clears the view; an
            // empty privateExtras leaves the text as it was. Malformed JSON throws JSONException
            // out of this advice.
            memosString=new JSONObject(organizationUser.getPrivateExtras()).optString("memo");
            if(!TextUtils.isEmpty(memosString)){
                mVCardMemosView.setText(memosString);
            }else  {
                mVCardMemosView.setText("");
            }
        }

        boolean isFriend = ContactBean.getInstance(mActivity).isFriend(organizationUser.getUid(), ConnectApplication.getInstance().getBaseAppKey());
        // Effectively final copy for the anonymous listeners; it holds the memo at binding time,
        // not any later edit.
        String finalMemosString = memosString;
        if(isFriend){
            vcardRemarksContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    McActionSheet.ListAdapter<String> memos_copy_adapter = new McActionSheet.ListAdapter<>(new String[]{v.getContext().getString(R.string.p_contacts_vcard_sheet_copy)});
                    memos_copy_adapter.setOnItemClickListener(new McActionSheet.OnItemClickListener<String>() {
                        @Override
                        public void onItemClick(McActionSheet sheet, McActionSheet.ItemHolder holder, String data) {
                            sheet.dismiss();
                            PhoneUtils.copy(mActivity, finalMemosString);
                            ToastUtils.showShort(mActivity, R.string.vcard_copy_success);

                        }
                    });
                    final McActionSheet copyActionSheet = new McActionSheet.Builder().setAdapter(memos_copy_adapter).build();
                    copyActionSheet.show(((FragmentActivity)v.getContext()).getSupportFragmentManager());
                }
            });
            vcardRemarksContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    McRemarksEditActivity.start(mActivity, finalMemosString,organizationUser);
                }
            });

            // The enabled state of the container and icon follows friendship, so for non-friends
            // the row is shown disabled.
            vcardRemarksContainer.setEnabled(true);
            mVCardMemosIcon.setEnabled(true);
        }else{
            vcardRemarksContainer.setEnabled(false);
            mVCardMemosIcon.setEnabled(false);

        }
    }

    @Around("execution(* com.drarezo.me.activity.SettingActivity.afterViews(..))")
    public void settingActivityAfterViews(ProceedingJoinPoint joinPoint) throws Throwable {
        SettingActivity mSettingActivity=(SettingActivity)joinPoint.getTarget();
        mSettingActivity.findViewById(R.id.nav_feedback).setVisibility(View.GONE);
        joinPoint.proceed();
    }

    @Around("execution(* com.drarezo.app.fragment.WorkplaceFragmentCustom.initView(..))")
    public void workplaceFragmentCustomInitView(ProceedingJoinPoint joinPoint) throws Throwable  {
        List mHeaderTabsList = (List)joinPoint.getArgs()[0];
        WorkplaceFragmentCustom mWorkplaceFragment=(WorkplaceFragmentCustom)joinPoint.getTarget();
        View mContentView = mWorkplaceFragment.getView();
        RelativeLayout mTabLayout = mContentView.findViewById(R.id.tab_relative);
        if (mTabLayout != null) {
            if (mHeaderTabsList == null || mHeaderTabsList.isEmpty() || 1 == mHeaderTabsList.size()) {
                mTabLayout.setVisibility(View.GONE);
            } else {
                mTabLayout.setVisibility(View.VISIBLE);
            }
        }
        joinPoint.proceed();
    }

}
