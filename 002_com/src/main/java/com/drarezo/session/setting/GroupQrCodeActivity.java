package com.drarezo.session.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.branoro.activity.McBaseActivity;
import com.branoro.utils.VCardUtil;
import com.drarezo.log.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A group's QR code (extras "sid", "nameStr"): "&lt;package&gt;#groupchat#&lt;sid&gt;", the payload that
 * the settings page's share sends, which a scan opens as the group.
 */
public class GroupQrCodeActivity extends McBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        setToolbarTitle(getIntent().getStringExtra("nameStr"));
        String sid = getIntent().getStringExtra("sid");
        int width = VCardUtil.completeWidth(300, getResources());
        Observable.fromCallable(() -> {
            Intent data = VCardUtil.createVcardData(null, null, null, null, null, null, getPackageName() + "#groupchat#" + sid);
            return VCardUtil.createVcard2DCode(this, data, width);
        }).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageView::setImageBitmap, MLog::e);
    }
}
