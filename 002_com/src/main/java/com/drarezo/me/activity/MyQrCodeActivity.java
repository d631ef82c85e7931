/*
 * Displays a QR code for the organization user named by the intent's uid, appkey and deptId
 * extras, and lets the user save or share it. onCreate reads the extras and calls loadUser, which
 * stores the result in mCurrentUser and passes control through updateViews to loadData. loadData
 * builds the QR bitmap off the main thread and hands it to Glide for the qrcode view. save and
 * share both act on the image in that view, so until it arrives they only show a wait toast.
 */
package com.drarezo.me.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.gedc.waychat.R;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.log.MLog;
import com.drarezo.util.BitmapUtils;
import com.drarezo.util.ConvertUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.ActivityMyQrCodeBinding;
import com.branoro.core.impl.Organization;
import com.branoro.fragment.McShareDialogFragment;
import com.branoro.glide.GlideUtil;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.utils.GalleryUtil;
import com.branoro.utils.OrgUtils;
import com.branoro.utils.VCardUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class MyQrCodeActivity extends McBaseActivity {

    public ActivityMyQrCodeBinding mBinding;

    /**
     * Set once in onCreate from the intent extras. They are also reused for the avatar and the QR
     * deep link, and any of them is null if its extra is absent.
     */
    public String mUid;
    public String mAppkey;
    public String mDeptId;

    /**
     * Null until loadUser succeeds. loadData reads it on a background thread, so it must be set
     * before loadData runs, which the call order through updateViews ensures.
     */
    public OrganizationUser mCurrentUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMyQrCodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mUid = getIntent().getStringExtra("uid");
        mAppkey = getIntent().getStringExtra("appkey");
        mDeptId = getIntent().getStringExtra("deptId");

        // Both handlers check the qrcode drawable themselves, so they can be wired before any
        // image exists.
        mBinding.saveBtn.setOnClickListener(this::save);
        mBinding.shareBtn.setOnClickListener(this::share);

        loadUser();
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_me_my_qrcode_title;
    }

    private void loadUser() {
        // The fetch runs on the io scheduler and the result arrives on the main thread because
        // updateViews touches views, and bindToLifecycle drops it if the screen is gone. On error
        // the failure is only logged, so the name, avatar and QR stay empty and save and share
        // keep showing the wait toast.
        Organization.getInstance(this).getUser(OrgRequestHeaderBuilder.max(),
                mUid, mAppkey, mDeptId)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    mCurrentUser = user;
                    updateViews();
                }, MLog::e);
    }

    private void loadData() {
        // The loading dialog is closed by hideTipsDialog in both the success and the error branch
        // below.
        showLoading();
        Observable.fromCallable(() -> {
            String userName = mCurrentUser.getCn();
            String orgName = mCurrentUser.getDepartmentname();
            String position = mCurrentUser.getPositionname();
            String tel = mCurrentUser.getTelephonenumber();
            String phone = mCurrentUser.getMobile();
            String email = mCurrentUser.getMail();
            // The target edge is 280 dp plus 35 dp on each side, 350 dp in all, converted to
            // pixels for this screen.
            int width = SizeUtils.dp2px(getContext(), 280 + 35 + 35);
            // The deep link has the form package#chat#uid#appkey. For example, uid u1 and appkey
            // k1 give "<package>#chat#u1#k1", and a null uid or appkey appears as the text null
            // through string concatenation.
            String deepLink = getPackageName() + "#chat#" + mUid + "#" + mAppkey;
            // The contact fields and the deep link are packed into an Intent, which is then
            // rendered as a square QR bitmap of the computed width.
            Intent data = VCardUtil.createVcardData(userName, orgName, position, tel, phone, email, deepLink);
            return VCardUtil.createVcard2DCode(getContext(), data, width);
        })
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                            hideTipsDialog();
                            // Loading through Glide leaves a drawable on the qrcode view, which is
                            // exactly what save and share test before acting.
                            Glide.with(mBinding.qrcode).load(bitmap).into(mBinding.qrcode);
                        },
                        e -> {
                            hideTipsDialog();
                            // Without a generated image there is nothing to export, and nothing in
                            // this class enables the buttons again.
                            mBinding.saveBtn.setEnabled(false);
                            mBinding.shareBtn.setEnabled(false);
                            MLog.e(e);
                        });
    }

    /**
     * Runs on the main thread after loadUser. It fills in the name and avatar, then starts QR
     * generation, which depends on mCurrentUser already being set.
     */
    private void updateViews() {
        mBinding.name.setText(OrgUtils.getShowName(mCurrentUser));
        GlideUtil.createContactHead(mBinding.icon, mUid, mAppkey);
        loadData();
    }

    @SuppressLint("MissingPermission")
    public void save(View view) {
        if (mBinding.qrcode.getDrawable() != null) {
            // The permission request is subscribed on the main thread and the image work after it
            // runs on io. requestEachCombined emits one combined result for the requested
            // permission.
            new RxPermissions(getActivity())
                    .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .concatMap(permission -> {
                        if (permission.granted) {
                            int margin = SizeUtils.dp2px(getContext(), 10);
                            // Expects the view to hold a BitmapDrawable. newDrawable makes a
                            // separate instance, so wrapping it in an inset does not change the
                            // drawable shown on screen.
                            BitmapDrawable oldDrawable = (BitmapDrawable) mBinding.qrcode.getDrawable();
                            Drawable insetDrawable = new InsetDrawable(oldDrawable.getConstantState().newDrawable(), margin);
                            // The white ColorDrawable sits under the inset image and fills the 10
                            // dp margin, so the saved picture gets a white frame around the code.
                            Drawable[] layers = {new ColorDrawable(Color.WHITE), insetDrawable};
                            LayerDrawable layerDrawable = new LayerDrawable(layers);
                            File file = BitmapUtils.toFile((Context) getAppContext(), ConvertUtils.drawable2Bitmap(layerDrawable));
                            String saveImage = GalleryUtil.saveImageToGallery(getContext(), file.getAbsolutePath());
                            // An empty path from the gallery call becomes an error, just as a
                            // denied permission does. Both errors only reach MLog, and no toast is
                            // shown.
                            if (!TextUtils.isEmpty(saveImage)) {
                                return Observable.just(saveImage);
                            } else {
                                return Observable.error(new Exception("Download image failed"));
                            }
                        } else {
                            return Observable.error(new Exception("WRITE_EXTERNAL_STORAGE permission denied"));
                        }
                    })
                    .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(path -> ToastUtils.showShort(getContext(), R.string.p_session_group_setting_save_success), MLog::e);
        } else {
            ToastUtils.showShort(getContext(), R.string.p_me_please_wait_qrcode);
        }
    }

    @McAspect
    private McShareDialogFragment getShareFragment() {
        // The dialog offers four targets, and the listener set in share branches on each of them.
        return McShareDialogFragment.newInstance(McShareDialogFragment.Type.MISSION, McShareDialogFragment.Type.WECHAT, McShareDialogFragment.Type.MOMENTS, McShareDialogFragment.Type.QQ);
    }

    public void share(View view) {
        if (mBinding.qrcode.getDrawable() == null) {
            ToastUtils.showShort(getContext(), R.string.p_me_please_wait_qrcode);
            return;
        }
        McShareDialogFragment fragment = getShareFragment();
        fragment.setOnShareListener((McShareDialogFragment.Type type) -> {
            // MISSION needs a file path for ChooseActivity, while the social targets take a
            // Bitmap, so the callable returns either a String or a Bitmap and the subscriber casts
            // by type. Both branches snapshot the whole qrcodeArea, not just the QR image view.
            Observable.fromCallable(() -> {
                if (type == McShareDialogFragment.Type.MISSION)
                    return BitmapUtils.toFile((Context) getAppContext(), ConvertUtils.view2Bitmap(mBinding.qrcodeArea)).getPath();
                else return ConvertUtils.view2Bitmap(mBinding.qrcodeArea);
            })
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading())
                    .doFinally(this::hideTipsDialog)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> {
                        switch (type) {
                            case MISSION: {
                                String qrCodePath = (String) t;
                                // Opens the contact picker in single-select mode with action type
                                // 7 and the saved image path.
                                ChooseActivity.intent(MyQrCodeActivity.this)
                                        .actionType(7)
                                        .supportCustomerTitle(true)
                                        .isSingle(true)
                                        .qrCodePath(qrCodePath)
                                        .start();
                                break;
                            }
                            case WECHAT: {
                                // The same bitmap is used as both the shared image and its
                                // thumbnail, and the QQ and moments branches below follow the same
                                // pattern.
                                UMImage image = new UMImage(MyQrCodeActivity.this, (Bitmap) t);
                                image.setThumb(new UMImage(MyQrCodeActivity.this, (Bitmap) t));
                                new ShareAction(MyQrCodeActivity.this)
                                        .withMedia(image)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)
                                        .share();
                                break;
                            }
                            case MOMENTS: {
                                UMImage image = new UMImage(MyQrCodeActivity.this, (Bitmap) t);
                                image.setThumb(new UMImage(MyQrCodeActivity.this, (Bitmap) t));
                                new ShareAction(MyQrCodeActivity.this)
                                        .withMedia(image)
                                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .share();
                                break;
                            }
                            case QQ: {
                                UMImage image = new UMImage(MyQrCodeActivity.this, (Bitmap) t);
                                image.setThumb(new UMImage(MyQrCodeActivity.this, (Bitmap) t));
                                new ShareAction(MyQrCodeActivity.this)
                                        .withMedia(image)
                                        .setPlatform(SHARE_MEDIA.QQ)
                                        .share();
                                break;
                            }
                            case QZONE: {
                                UMImage image = new UMImage(MyQrCodeActivity.this, (Bitmap) t);
                                image.setThumb(new UMImage(MyQrCodeActivity.this, (Bitmap) t));
                                new ShareAction(MyQrCodeActivity.this)
                                        .withMedia(image)
                                        .setPlatform(SHARE_MEDIA.QZONE)
                                        .share();
                                break;
                            }
                        }
                    }, MLog::e);
        });
        fragment.show(getSupportFragmentManager());
    }
}
