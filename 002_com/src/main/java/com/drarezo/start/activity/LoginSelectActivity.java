/*
 * Lets a user choose how to sign in: password login for the last user, login as another user, a
 * camera face check through a separate live-detection activity, or a language change. onCreate
 * tints the status bar, binds views, fills the version, logo, avatar and name of the last user,
 * and registers a LoginStatusListener with MIMClient against this activity's lifecycle.
 * handleLoginStatus turns a StatusCode into an error dialog or a switch to MainActivity. The face
 * check result comes back through onActivityResult. The back key is consumed, so it does not leave
 * the screen.
 */
package com.drarezo.start.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.log.MLog;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.start.widget.LanguageOptionAdapter;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.DiffBean;
import com.branoro.bean.ErrorTipBean;
import com.branoro.commonui.event.FinanceEvent;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.fragment.McDialogFragment;
import com.branoro.glide.GlideUtil;
import com.branoro.model.OrganizationUser;
import com.branoro.type.MainFromType;
import com.branoro.utils.OrgUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.common.start.listener.LoginStatusListener;

import kotlin.Unit;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录选择页
 * 废弃
 */
@Deprecated
public class LoginSelectActivity extends McBaseActivity implements View.OnClickListener {

    /**
     * Request code for the live-detection activity, and the only code onActivityResult acts on.
     */
    public static final int START_LIVEDETECT = 100;
    /**
     * Also the default for a missing errCode in onActivityResult, so a payload without errCode is
     * handled like this value and shows no dialog.
     */
    public static final int FACE_BACK = -1000;
    public static final int LOGIN_REQUEST_FOR_RECOGNIZE = 101;
    /**
     * Name pattern of a per-user preferences file; for example, uid "u1" gives "u1_personal_pref".
     */
    public static final String PREF_NAME_FORMAT = "%s_personal_pref";
    public static final String PREF_HEAD_PHOTO = "photo";

    @BindView(R.id.tv_pwdLogin)
    public TextView tvPwdLogin;
    @BindView(R.id.tv_faceLogin)
    public TextView tvFaceLogin;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.tv_username)
    public TextView tvUsername;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_language)
    public TextView tvLanguage;
    @BindView(R.id.scroll_view)
    public ScrollView svLoginSelect;
    @BindView(R.id.tv_other_login)
    public TextView tvOtherLogin;

    /**
     * Returns true for back so nothing happens. Other keys return false without being passed to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select);
        // setStatusBarColor needs API 21. An exception is logged and the screen continues with the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.login_status_bar_bg));
            } catch (Exception e) {
                MLog.e(e);
            }
        }
        ButterKnife.bind(this);
        afterViews();
        initHeaderName();
        // Passes this activity to the listener and ties the registration to its lifecycle.
        MIMClient.registerListener(getLifecycle(),new LoginStatusListener(LoginSelectActivity.this));
    }

    private void afterViews() {
        // The version label is a fixed string prefixed with "V".
        tvVersion.setText(String.format("V%s", "2.0.8"));
        // Runs before initHeaderName, which replaces this logo with the saved avatar when a path
        // exists.
        ivLogo.setImageResource(DiffBean.getInstance().getLoginLogo());
        tvPwdLogin.setOnClickListener(this);
        tvFaceLogin.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);
        tvOtherLogin.setOnClickListener(this);
    }

    /**
     * 更改语言
     */
    private void clickChangeLanguage() {
        // Choosing a language stores the locale on the application context and finishes this
        // activity. The callback returns Unit.INSTANCE because the adapter's listener is a Kotlin
        // function.
        LanguageOptionAdapter languageOptionAdapter = new LanguageOptionAdapter(getContext());
        languageOptionAdapter.setLanguageListener((holder, preLang, lang) -> {
            LocaleHelper.setLocale(getContext().getApplicationContext(), lang);
            finish();
            return Unit.INSTANCE;
        });
        new McActionSheet.Builder()
                .setAdapter(languageOptionAdapter)
                .build()
                .show(getSupportFragmentManager());
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.tv_pwdLogin:
                otherLogin(true);
                break;
            case R.id.tv_other_login:
                otherLogin(false);
                break;
            case R.id.tv_faceLogin:
                faceLogin();
                break;
            case R.id.tv_language:
                clickChangeLanguage();
                break;
        }
    }

    /**
     *
     * @param flag
     *      true:已经登陆过
     *      false:未登陆过
     */
    public void otherLogin(boolean flag) {
        // true pre-fills the last uid. false passes a single space rather than null or an empty
        // string.
        String userName = flag ? getAppContext().getLastUid() : " ";
        LoginActivity.intent(getContext())
                .user(userName)
                .password(null)
                .start();//开启登陆界面
        // Called after start so the right-in and right-out animation applies to this switch.
        LoginSelectActivity.this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * 人脸识别登陆
     */
    public void faceLogin() {
        // RxPermissions delivers true only when camera access is granted. A grant launches the
        // live-detection activity by class name with a settings bundle and shows loading, which
        // onActivityResult hides on failure. A refusal only toasts.
        String[] permissions = new String[]{
                Manifest.permission.CAMERA
        };
        new RxPermissions(this).request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Intent intent = new Intent();
                    Bundle settings = new Bundle();
                    settings.putBoolean("isRandomable", true);
                    settings.putString("actions", "09");
                    settings.putString("selectActionsNum", "1");
                    settings.putString("singleActionDectTime", "5");
                    settings.putBoolean("openSound", false);
                    intent.putExtra("comprehensive_set", settings);
                    ComponentName componentName = new ComponentName(getContext(), "com.livedetect.LiveDetectActivity");
                    intent.setComponent(componentName);
                    startActivityForResult(intent, START_LIVEDETECT);
                    showLoading();
                } else {
                    ToastUtils.showShort(LoginSelectActivity.this, com.branoro.wrap.R.string.permission_camera_failed);
                }
            }
        });
    }

    /**
     * 展示错误dialog
     */
    public void showErrorDialog(String msg) {
        // Both the AlertDialog and the wrapping McDialogFragment are non-cancelable, so only the
        // OK button closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(com.branoro.wrap.R.string.ok, null).setCancelable(false).create();
        McDialogFragment dialogFragment = McDialogFragment.newInstance(alertDialog);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager());
    }

    /**
     * 处理登录状态
     */
    public void handleLoginStatus(StatusCode statusCode) {
        // Handled cases hide the loading tip first; statuses not listed keep it. CONNECT_FAILED
        // also disconnects the client before its dialog. For LOGIN_FAILED and KICKED, code "61008"
        // shows the username error and "61003" the password error; any other code gets its text
        // from ErrorTipBean.
        switch (statusCode) {
            case NETWORK_ERROR:
                hideTipsDialog();
                showErrorDialog(getString(R.string.mc_tip_net_unavailable));
                break;
            case CONNECT_FAILED:
                hideTipsDialog();
                MIMClient.disconnect();
                showErrorDialog(getString(R.string.mc_tip_net_connect_server_error));
                break;
            case LOGIN_FAILED:
            case KICKED:
                hideTipsDialog();
                if (TextUtils.equals(statusCode.code, "61008")) {
                    showErrorDialog(getString(R.string.p_start_username_error));
                } else if (TextUtils.equals(statusCode.code, "61003")) {
                    showErrorDialog(getString(R.string.p_start_password_error));
                } else {
                    showErrorDialog(ErrorTipBean.getErrMsg(getContext(), statusCode));
                }
                break;
            // Opens MainActivity in a new task, marked as coming from login, then finishes this
            // screen. It then falls through into default, which only breaks.
            case LOGIN_SUCCESS:
                hideTipsDialog();
                Intent homeIntent = new Intent(LoginSelectActivity.this, MainActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.putExtra("from", MainFromType.LOGIN);
                startActivity(homeIntent);
                finish();
            default:
                break;
        }
    }

    /**
     * 回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only START_LIVEDETECT is handled. A non-OK result hides the tip. An OK result with null
        // data leaves the tip showing.
        switch (requestCode) {
            case START_LIVEDETECT:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The returned string is parsed as JSON; isSuccess defaults to false. A
                        // failure shows a dialog unless errCode equals FACE_BACK. Malformed JSON
                        // is logged, hides the tip and shows the error dialog.
                        String xmpper = FinanceEvent.handleResult(data);
                        try {
                            JSONObject jsonObject = new JSONObject(xmpper);
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);
                            int errCode = jsonObject.optInt("errCode", -1000);
                            if (isSuccess) {
                                String liveFilePath = jsonObject.optString("imgUrl", "");
                            } else {
                                hideTipsDialog();
                                if (errCode != FACE_BACK) {
                                    showErrorDialog(getString(R.string.login_select_face_faile_text));
                                }
                            }
                        } catch (JSONException e) {
                            MLog.e(e);
                            hideTipsDialog();
                            showErrorDialog(getString(R.string.login_select_face_error_text));
                        }
                    }
                } else {
                    hideTipsDialog();
                }
                break;
        }
    }

    /**
     * 显示头像 名称
     */
    public void initHeaderName() {
        // Reads the avatar path from the per-user preferences file for the last uid. A missing or
        // empty path keeps the logo set in afterViews.
        String path = getContext().getSharedPreferences(String.format(PREF_NAME_FORMAT, getAppContext().getLastUid()), Context.MODE_PRIVATE).getString(PREF_HEAD_PHOTO, null);
        if (!TextUtils.isEmpty(path)) {
            GlideUtil.loadHeadFromUrl(ivLogo, path);
        }
        // The name comes from the cached organization user for the last uid and app key. With no
        // cached user, the name view keeps its layout text.
        OrganizationUser user = OrgDaoFactory.getUserDao(getContext()).getUserFromCache(getAppContext().getLastUid(), getAppContext().getBaseAppKey());
        if (user != null) {
            String name = OrgUtils.getShowName(user);
            tvUsername.setText(name);
        }
    }
}
