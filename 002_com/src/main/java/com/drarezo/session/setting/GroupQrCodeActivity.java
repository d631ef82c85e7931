package com.drarezo.session.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.ActivityGroupQrcodeBinding;
import com.branoro.fragment.McShareDialogFragment;
import com.branoro.glide.GlideUtil;
import com.branoro.utils.GalleryUtil;
import com.branoro.utils.VCardUtil;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.log.MLog;
import com.drarezo.util.BitmapUtils;
import com.drarezo.util.ConvertUtils;
import com.drarezo.util.ToastUtils;
import com.gedc.waychat.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A group's QR code (extras "sid", "nameStr", "teamInfo"): the group's head and name over the code
 * "&lt;package&gt;#groupchat#&lt;sid&gt;", which a scan opens as the group. The card is saved to the
 * gallery or shared as a picture, as the user's own QR code is.
 */
public class GroupQrCodeActivity extends McBaseActivity {

    public ActivityGroupQrcodeBinding mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityGroupQrcodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setToolbarTitle(R.string.p_session_group_setting_qrcode);
        String sid = getIntent().getStringExtra("sid");
        mBinding.name.setText(getIntent().getStringExtra("nameStr"));
        TeamInfo teamInfo = (TeamInfo) getIntent().getSerializableExtra("teamInfo");
        if (teamInfo != null) {
            GlideUtil.loadGroupHead(mBinding.icon, teamInfo, true);
        }
        mBinding.saveBtn.setOnClickListener(v -> save());
        mBinding.shareBtn.setOnClickListener(v -> share());
        int width = VCardUtil.completeWidth(300, getResources());
        Observable.fromCallable(() -> {
            Intent data = VCardUtil.createVcardData(null, null, null, null, null, null, getPackageName() + "#groupchat#" + sid);
            return VCardUtil.createVcard2DCode(this, data, width);
        }).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mBinding.qrcode::setImageBitmap, MLog::e);
    }

    /** The card as a picture in the cache. */
    private File card() throws Exception {
        return BitmapUtils.toFile(getApplicationContext(), ConvertUtils.view2Bitmap(mBinding.qrcodeArea));
    }

    @SuppressLint("MissingPermission")
    private void save() {
        if (mBinding.qrcode.getDrawable() == null) {
            ToastUtils.showShort(getContext(), R.string.p_me_please_wait_qrcode);
            return;
        }
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(Schedulers.io())
                .concatMap(granted -> {
                    String saved = granted ? GalleryUtil.saveImageToGallery(getContext(), card().getAbsolutePath()) : null;
                    return TextUtils.isEmpty(saved) ? Observable.<String>error(new Exception("not saved")) : Observable.just(saved);
                })
                .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> ToastUtils.showShort(getContext(), R.string.p_session_group_setting_save_success), throwable -> {
                    MLog.e(throwable);
                    ToastUtils.showShort(getContext(), R.string.p_session_save_to_gallery_failed);
                });
    }

    /** To a colleague's chat (the chooser) or to another app, the card as a picture. */
    private void share() {
        if (mBinding.qrcode.getDrawable() == null) {
            ToastUtils.showShort(getContext(), R.string.p_me_please_wait_qrcode);
            return;
        }
        McShareDialogFragment fragment = McShareDialogFragment.newInstance(McShareDialogFragment.Type.MISSION, McShareDialogFragment.Type.WECHAT, McShareDialogFragment.Type.MOMENTS, McShareDialogFragment.Type.QQ);
        fragment.setOnShareListener(type -> Observable.fromCallable(this::card)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    if (type == McShareDialogFragment.Type.MISSION) {
                        ChooseActivity.intent(this).actionType(7).supportCustomerTitle(true).isSingle(true).qrCodePath(file.getPath()).start();
                    } else {
                        SHARE_MEDIA platform = type == McShareDialogFragment.Type.WECHAT ? SHARE_MEDIA.WEIXIN
                                : type == McShareDialogFragment.Type.MOMENTS ? SHARE_MEDIA.WEIXIN_CIRCLE
                                : type == McShareDialogFragment.Type.QQ ? SHARE_MEDIA.QQ : SHARE_MEDIA.QZONE;
                        new ShareAction(this).withMedia(new UMImage(this, file)).setPlatform(platform).share();
                    }
                }, MLog::e));
        fragment.show(getSupportFragmentManager());
    }
}
