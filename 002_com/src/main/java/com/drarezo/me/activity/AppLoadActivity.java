/*
 * Shows a QR code view with back and share buttons and no action bar. Back taps are throttled and
 * tied to the activity lifecycle. Share opens a McShareDialogFragment. When a share is chosen, the
 * QR view is saved to an image using the current uid. The saved path then opens ChooseActivity as
 * a single-select pick that carries the image path.
 */
package com.drarezo.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.muc.api.MucSdk;
import com.branoro.activity.McBaseActivity;
import com.branoro.fragment.McShareDialogFragment;
import com.branoro.utils.BitmapUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AppLoadActivity extends McBaseActivity {


    @Override
    public boolean hasActionbar() {
        return false;
    }

    @BindView(R.id.boe_app_back)
    public ImageView boeAppBack;
    @BindView(R.id.boe_app_share)
    public ImageView boeAppShare;
    @BindView(R.id.view_qr_code)
    public View viewQrCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_code);
        ButterKnife.bind(AppLoadActivity.this);
        // throttleFirst lets only the first tap in each one-second window through, so a double tap
        // calls finish once. bindToLifecycle ends the subscription with the activity.
        RxView.clicks(boeAppBack).throttleFirst(1, TimeUnit.SECONDS).compose(AppLoadActivity.this.bindToLifecycle()).subscribe(o -> {
            finish();
        });
        boeAppShare.setOnClickListener(this::shareApp);
    }


    public void shareApp(View v) {
        McShareDialogFragment shareDialogFragment = getShareFragment();
        // The chosen type is ignored, so every share type runs the same pipeline. viewSaveToImage
        // runs on the IO scheduler because subscribeOn applies to the whole chain up to observeOn.
        shareDialogFragment.setOnShareListener(type -> Observable.just(String.valueOf(MucSdk.uid()))
                .subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> showLoading())
                .map(s -> BitmapUtil.viewSaveToImage(s,viewQrCode))
                .filter(s -> {
                    hideTipsDialog();
                    return !TextUtils.isEmpty(s);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Runs on the main thread because of the observeOn above. The saved image path
                    // reaches the chooser through qrCodePath.
                    ChooseActivity.intent(AppLoadActivity.this)
                            .actionType(7)
                            .supportCustomerTitle(true)
                            .isSingle(true)
                            .qrCodePath(s)
                            .start();
                }));
        shareDialogFragment.show(getSupportFragmentManager());

    }

    /**
     * Creates a new MISSION-type fragment on each share tap.
     */
    private McShareDialogFragment getShareFragment() {
        return McShareDialogFragment.newInstance(McShareDialogFragment.Type.MISSION);
    }
}
