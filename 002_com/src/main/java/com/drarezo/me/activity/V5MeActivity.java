/*
 * Shows the signed-in user's profile: refreshUser, refreshEmpExtInfo and refreshVCardExtInfo each
 * run a lookup on the io scheduler, bind it to the lifecycle and fill mBinding on the main thread.
 * Taps on the status, head and QR code rows open other screens or the PhotoPickerHelper action
 * sheet. onActivityResult feeds a status result back into the label and hands every other result
 * to the picker, whose cropped path is uploaded and written into the local user table. The current
 * status lives in this activity's own launch Intent under "state", so taps forward it and finish
 * returns it to the caller.
 */
package com.drarezo.me.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gedc.waychat.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.me.adapter.MePositionAdapter;
import com.drarezo.me.bean.PhotoPickerHelper;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.DifferentBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.connect.databinding.ActivityMyInfoBinding;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.McUri;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.OrganizationUser;
import com.branoro.model.VCardExtInfo;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.utils.GalleryUtil;
import com.branoro.utils.OrgUtils;
import com.branoro.widget.watermark.WaterContainer;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.chat.ConnectTextBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class V5MeActivity extends McBaseActivity implements UserAppAccess.Observer {

    /**
     * Built in onCreate with the save option on, so the sheet's third entry (position 2) reaches
     * the save callback passed in clickHead.
     */
    public PhotoPickerHelper pickerHelper;
    /**
     * Set in onCreate before any request starts; every asynchronous callback below writes into it.
     */
    public ActivityMyInfoBinding mBinding;

    @Override
    public int getActionBarTitle() {
        return R.string.p_me_my_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMyInfoBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The binding must already be the content view here, because both refresh calls and
        // hiddenLayout touch its views.
        refreshUser();
        refreshEmpExtInfo();
        hiddenLayout(mBinding.clAccountLayout);
        // Registering with this activity's Lifecycle lets UserAppAccess call refreshAccess for
        // this screen.
        UserAppAccess.addObserver(getLifecycle(), this);
        pickerHelper = PhotoPickerHelper.newInstance(getContext(),true);

        //点击个人状态
        RxView.clicks(mBinding.state).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // throttleFirst(500 ms) keeps only the first tap in each half second, so a double tap
            // opens one MyStateActivity; the current status is taken from this activity's own
            // Intent.
            Intent intent = new Intent(getActivity(), MyStateActivity.class);
            intent.putExtra("state",getIntent().getStringExtra("state"));
            // REQUEST_STATE is handled in onActivityResult before any photo result.
            startActivityForResult(intent,MyStateActivity.REQUEST_STATE);
        });

        //点击头像
        RxView.clicks(mBinding.myInfoHead).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Opens the picker sheet; a chosen photo comes back through onActivityResult.
            clickHead();
        });

        //点击二维码
        RxView.clicks(mBinding.qrcode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            Intent intent = new Intent(getActivity(), MyQrCodeActivity.class);
            // The QR screen receives the current SDK user's uid and app key.
            intent.putExtra("uid", MucSdk.uid());
            intent.putExtra("appkey", MucSdk.appKey());
            startActivity(intent);
        });
    }

    /**
     * 隐藏布局
     */
    @McAspect
    private void hiddenLayout(View view) {
        // Called from onCreate with the account row, so that row is never shown on this screen.
        view.setVisibility(View.GONE);
    }

    @Override
    public void refreshAccess() {
        // Nothing changes unless DifferentBean allows an organization watermark; with access,
        // base_view is wrapped with text built from the current user's employee number and name,
        // and without it a null drawable is passed instead.
        if (DifferentBean.getInstance().showOrgWaterMark()){
            if(UserAppAccess.hasOrgWaterMark()){
                WaterContainer.wrap(findViewById(R.id.base_view), ConnectTextBuilder.buildDefaultConnectText(getContext(), MucSdk.curUserInfo().getEmployeeNumber(), MucSdk.curUserInfo().getName()));
            }else{
                WaterContainer.wrap(findViewById(R.id.base_view), (Drawable) null);
            }
        }
    }

    private void refreshEmpExtInfo(){
        // A status passed in the launch Intent wins; the server's personal info is fetched only
        // when that extra is null or empty, and its sign becomes the status, while a failed
        // request shows the "no state" text.
        String status = getIntent().getStringExtra("state");
        if(TextUtils.isEmpty(status)){
            Organization.getInstance(this).getOrgClient().getPersonalExtInfoObservable(MucSdk.appKey(),MucSdk.uid())
                    .map(Result::getData)
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(emp -> {
                        refreshStateUI(emp.getSign());
                    },throwable -> {
                        mBinding.myInfoState.setText(R.string.p_me_my_no_state);
                    });
        }else {
          refreshStateUI(status);
        }
    }

    private void refreshStateUI(String status){
        // Writing the status back into the launch Intent keeps it for the next tap on the status
        // row and for the result that finish returns.
        getIntent().putExtra("state",status);
        if(!TextUtils.isEmpty(status)){
            mBinding.myInfoState.setText(status);
        }else {
            mBinding.myInfoState.setText(R.string.p_me_my_no_state);
        }
    }


    private void refreshUser() {
        // Loading is shown when the request is subscribed and hidden in onFinal, so it closes on
        // success and on failure; failures are only logged.
        Organization.getInstance(getContext()).getUser(OrgRequestHeaderBuilder.max(), MucSdk.uid(), MucSdk.appKey())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<OrganizationUser>(getContext()) {

                    @Override
                    public void onFailed(Throwable throwable) {
                        MLog.e(throwable);
                    }

                    @Override
                    public void onFinal() {
                       hideTipsDialog();
                    }

                    @Override
                    public void onSuccess(OrganizationUser user) throws Exception {
                        String[] sex = getResources().getStringArray(com.branoro.wrap.R.array.sex);
                        // Only the gender "1" selects the first entry of the sex array; any other
                        // value, including null, shows the second.
                        mBinding.myInfoSex.setText("1".equals(user.getGender()) ? sex[0] : sex[1]);
                        mBinding.myInfoEmployee.setText(user.getEmployeenumber());
                        mBinding.myInfoMail.setText(user.getMail());
                        mBinding.myInfoAccount.setText(user.getUid());
                        mBinding.myInfoName.setText(OrgUtils.getShowName(user));
                        mBinding.myInfoPhone.setText(user.getMobile());
                        // The phone row is only made visible here, never hidden, so it stays in
                        // its layout state when there is no mobile number.
                        if (!TextUtils.isEmpty(user.getMobile())){
                            mBinding.telLayout.setVisibility(View.VISIBLE);
                        }
                        List positionList;
                        if (user.getOtherPositions() != null){
                            // one entry per department, the main position first
                            Map<String, BaseOrganizationUser> map = new ArrayMap();
                            map.put(user.getDeptId(), user);
                            for (BaseOrganizationUser other : user.getOtherPositions()){
                                map.put(other.getDeptId(), other);
                            }
                            positionList = new ArrayList<>(map.values());
                        }else {
                            // Without other positions the adapter gets a single-element list
                            // holding the user.
                            positionList = Collections.singletonList(user);
                        }
                        mBinding.positionList.setLayoutManager(new LinearLayoutManager(getContext()));
                        mBinding.positionList.setAdapter(new MePositionAdapter(positionList));
                        GlideUtil.createContactHead(mBinding.myInfoHead,MucSdk.uid(),MucSdk.appKey());
                        // A numeric status is used as an index into emp_status, so "2" shows the
                        // array's third label.
                        if(TextUtils.isDigitsOnly(user.getEmpstatus())){
                            String[] empStatus = getResources().getStringArray(R.array.emp_status);
                            mBinding.myInfoEmpStatus.setText(empStatus[Integer.parseInt(user.getEmpstatus())]);
                        }
                        // Runs after the fields above are set, so its formatted phone text
                        // overwrites the plain mobile number; it uses the SDK's current user
                        // rather than the fetched one.
                        refreshVCardExtInfo(MucSdk.curUserInfo());
                    }

                    @Override
                    public void report(Context context, Throwable exception) {

                    }
                });

    }

    private void refreshVCardExtInfo(UserInfo userInfo){
        // The access lookup sends the locale string and employee id and keeps only the phone area;
        // with both province and city present, the label becomes the formatted mobile, province
        // and city, otherwise the earlier text stays, and on error the label is reset to the plain
        // mobile number.
        Organization.getInstance(this).getOrgClient().checkUserDetailAccess(LocaleHelper.getLocale(getContext()).toString(), MucSdk.empId())
                .map(Result::getData)
                .map(VCardExtInfo::getPhoneArea)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(phoneArea -> {
                    if(phoneArea.getProvince() == null || phoneArea.getCity() == null){
                        return;
                    }
                    String msg = getString(R.string.p_me_my_phone_msg,
                            userInfo.getMobile(),
                            phoneArea.getProvince(),
                            phoneArea.getCity());
                    mBinding.myInfoPhone.setText(msg);
                },throwable -> {
                    mBinding.myInfoPhone.setText(userInfo.getMobile());
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A status result is applied whatever the result code, as long as data is present, and the
        // return keeps it away from the picker.
        if (requestCode == MyStateActivity.REQUEST_STATE){
            if (data != null){
                String status = data.getStringExtra("state");
                refreshStateUI(status);
            }
            return;
        }
        // The picker acts only on RESULT_OK with its own request codes and calls back only with
        // the cropped path; the upload then stores the returned URL locally, re-reads the user and
        // reloads the head, and stays subscribed until ON_DESTROY.
        pickerHelper.onActivityResult(this, requestCode, resultCode, data, path -> {
            MLog.i("上传头像路径：" + path);
            MucSdk.getInstance().uploadPhoto(MucSdk.accessToken(), path)
                    .map(Result::getData)
                    .map(info -> {
                        // These database calls run before the switch to the main thread; the
                        // re-read row gives the uid, app key and photo used below.
                        OrgDaoFactory.getUserDao(getContext()).updateUserPhoto(MucSdk.uid(), MucSdk.appKey(), info.getUrl());
                        return OrgDaoFactory.getUserDao(getContext()).searchUserByUid(MucSdk.uid(), MucSdk.appKey());
                    })
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading())
                    .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userInfo -> {
                        MLog.i("上传头像成功：" + userInfo.getPhoto());
                        // The cached head request for this user is cleared before loading the new
                        // URL, so the old picture is not shown from cache.
                        GlideUtil.clearRequest(getContext(), userInfo.getUid(), userInfo.getAppkey());
                        GlideUtil.loadHeadFromUrl(mBinding.myInfoHead,userInfo.getPhoto());
                        hideTipsDialog();
                    }, throwable -> {
                        MLog.e("上传头像失败：" + throwable.getMessage());
                        // On failure the loading dialog is replaced by a failure tip rather than
                        // hidden.
                        showTips(TipsDialogDelegate.TYPE_FAILED, getString(com.branoro.wrap.R.string.tips_upload_head_image_error));
                    });
        });
    }


    @Override
    public void finish() {
        // The caller always gets RESULT_OK with this activity's Intent, which carries the latest
        // "state" written by refreshStateUI.
        setResult(RESULT_OK, getIntent());
        super.finish();
    }


    /**
     * 设置头像
     */
    @SuppressLint("MissingPermission")
    public void clickHead(){

        // No camera output file is passed; the save callback asks for write storage permission and
        // then saves the user's head image to the gallery, ending in a toast for success or
        // failure.
        pickerHelper.showPicker(this, null, () -> {//保存图片回调

            new RxPermissions(getActivity())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .observeOn(Schedulers.io())
                    .concatMap(granted -> {
                        if (granted) {
                            // submit().get() blocks until Glide has the file, which is why
                            // observeOn(Schedulers.io()) comes before concatMap.
                            File srcFile = GlideApp.with(getContext()).download(McUri.toUserUri(MucSdk.uid(), MucSdk.appKey()).build()).submit().get();
                            String desFile = GalleryUtil.saveImageToGallery(getContext(), srcFile.getAbsolutePath());
                            // An empty gallery path or a denied permission both become errors, so
                            // each failure path ends in the same failure toast.
                            if (!TextUtils.isEmpty(desFile)) {
                                return Observable.just(desFile);
                            } else {
                                return Observable.error(new Exception("Download image failed"));
                            }
                        } else {
                            return Observable.error(new Exception("WRITE_EXTERNAL_STORAGE permisssion denied"));
                        }
                    })
                    .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(path -> {
                        ToastUtils.showShort(getContext(), R.string.p_session_group_setting_save_success);
                    }, e -> {
                        MLog.e(e);
                        ToastUtils.showShort(getContext(), R.string.p_session_save_to_gallery_failed);
                    });

        });
    }





}
