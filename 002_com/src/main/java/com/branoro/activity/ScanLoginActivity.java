package com.branoro.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.gedc.waychat.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarezo.log.MLog;
import com.drarezo.mas.MasClient;
import com.drarezo.util.ToastUtils;
import com.branoro.connect.databinding.ActivityMasScanLoginBinding;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Confirms on the phone a login that another device asked for with a QR code. The code comes as
 * the scanned text ({@link #EXTRA_SCAN_RESULT}: its requestID, mark and tips) or as the uuid of a
 * scan_login action ({@link #EXTRA_UUID}). Login sends the confirmation, for the signed-in user, to
 * the access server (MasClient); cancel leaves without confirming.
 */
public class ScanLoginActivity extends McBaseActivity {

    public static final String EXTRA_SCAN_RESULT = "MobileScanResult";
    public static final String EXTRA_UUID = "uuid";
    public static final String CONFIRM_PATH = "scan/login/confirm";

    public ActivityMasScanLoginBinding mBinding;
    private final Map<String, String> mRequest = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMasScanLoginBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.scanTitle.setText(R.string.scan_login_title);
        mBinding.btnScanLogin.setText(R.string.scan_login_confirm);
        mBinding.btnScanCancel.setText(R.string.scan_login_cancel);

        String tips = null;
        String scanResult = getIntent().getStringExtra(EXTRA_SCAN_RESULT);
        String uuid = getIntent().getStringExtra(EXTRA_UUID);
        if (!TextUtils.isEmpty(scanResult)) {
            try {
                JSONObject code = new JSONObject(scanResult);
                mRequest.put("requestID", code.getString("requestID"));
                mRequest.put("mark", code.optString("mark"));
                tips = code.optString("tips");
            } catch (JSONException e) {
                MLog.e(e);
            }
        } else if (!TextUtils.isEmpty(uuid)) {
            mRequest.put("uuid", uuid);
        }
        // A code that names no login request can't be confirmed.
        mBinding.scanTip.setText(mRequest.isEmpty() ? getString(R.string.mc_err_format)
                : TextUtils.isEmpty(tips) ? getString(R.string.scan_login_tip) : tips);
        mBinding.btnScanLogin.setEnabled(!mRequest.isEmpty());
        mBinding.btnScanLogin.setOnClickListener(v -> confirm());
        mBinding.btnScanCancel.setOnClickListener(v -> finish());
    }

    private void confirm() {
        mBinding.btnScanLogin.setEnabled(false);
        MasClient.Companion.getMas().restful(CONFIRM_PATH, mRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::onConfirmed, throwable -> {
                    MLog.e(throwable);
                    onFailed(getString(R.string.scan_login_failed));
                });
    }

    private void onConfirmed(JsonElement answer) {
        JsonObject result = answer.isJsonObject() ? answer.getAsJsonObject() : new JsonObject();
        if (result.has("code") && result.get("code").getAsInt() == 0) {
            ToastUtils.showShort(this, R.string.scan_login_success);
            setResult(RESULT_OK);
            finish();
        } else {
            onFailed(result.has("msg") ? result.get("msg").getAsString() : getString(R.string.scan_login_failed));
        }
    }

    private void onFailed(String msg) {
        mBinding.scanTip.setText(msg);
        ToastUtils.showShort(this, msg);
        mBinding.btnScanLogin.setEnabled(true);
    }
}
