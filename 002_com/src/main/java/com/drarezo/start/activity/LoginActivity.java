/*
 * Hosts the login screen and runs a VPN sign-in beside it. onCreate places a LoginFragment built
 * from the launch extras and registers this activity's Handler with the shared VpnServiceManager.
 * It also observes LoginViewModel: a true vpnLogin calls loginVPN, and a true disConnectVPN stops
 * the service. loginVPN gets system VPN consent, onActivityResult authenticates once consent is
 * given, and handleMessage reads the JSON status messages, hiding the loading tip and posting
 * vpnSuccess for the results treated as success. onDestroy removes the handler registered in
 * onCreate.
 */
package com.drarezo.start.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.log.MLog;
import com.drarezo.start.fragment.LoginFragment;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.utils.FragmentUtil;

import app.core.VpnServiceManager;
import com.drarezo.statusbar.StatusBarHelper;

import org.json.JSONObject;

public class LoginActivity extends McBaseActivity implements Handler.Callback {
    /**
     * Scoped to this activity by ViewModelProviders. It carries the account, password and trigger
     * flags observed in onCreate.
     */
    public LoginViewModel loginViewModel;
    /**
     * The key string differs from the constant's name. password() in IntentBuilder writes it and
     * onCreate reads it.
     */
    public static final String EXTRA_USER_INPUT = "password";
    public static final String EXTRA_USERNAME = "user";
    public LoginFragment loginFragment;

    /**
     * Fluent launcher. For example, intent(ctx).user(name).password(null).start() opens this
     * activity with FLAG_ACTIVITY_CLEAR_TOP and a null password extra.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @McAspect
    public Fragment getLoginFragment(String useName, String password) {
        return LoginFragment.newInstance(useName, password);
    }

    /**
     * Created in onCreate with this activity as its Callback, so messages sent to it are handled
     * by handleMessage.
     */
    public Handler handler;
    /**
     * Taken once at construction and used to register, authenticate, kick out and stop.
     */
    public VpnServiceManager vpnServiceManager = VpnServiceManager.getInstance();
    /**
     * Request code for the consent screen. onActivityResult matches it, including when loginVPN
     * calls onActivityResult directly.
     */
    public final int REQUEST_ACCESS = 0;

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be obtained before the observers below are attached to its LiveData.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        String user = getIntent().getStringExtra(EXTRA_USERNAME);
        String password = getIntent().getStringExtra(EXTRA_USER_INPUT);
        // Either extra may be null when the caller did not set it; the fragment receives them as
        // they are.
        FragmentUtil.replaceFragment(getSupportFragmentManager(), getLoginFragment(user, password), R.id.login_layout);
        // The null check keeps one Handler per activity instance, and addHandler registers that
        // same object.
        if (handler == null) {
            handler = new Handler(this);
        }
        vpnServiceManager.addHandler(handler);
        // Only an explicit true starts the VPN login; null and false do nothing. Account and
        // password are read from the view model when the flag arrives, so they should be set
        // before vpnLogin is posted.
        loginViewModel.getVpnLogin().observe(this, isLogin -> {
            if (isLogin != null)
                if (isLogin) {
                    loginVPN(loginViewModel.getAccount().getValue(), loginViewModel.getPassword().getValue());
                }
        });
        // Same null guard: only true stops the service.
        loginViewModel.getDisConnectVPN().observe(this, login -> {
            if (login != null)
                if (login) stopVPNService();
        });
    }

    @Override
    public void initStatusBar() {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
    }


    public String account;
    public String password;

    /**
     * Saves the credentials in fields and shows the loading tip before consent is requested, so
     * every later outcome is responsible for hiding it.
     */
    public void loginVPN(String account, String password) {
        this.account = account;
        this.password = password;
        showLoading(getString(R.string.p_login_vpn_loading), false);
        // VpnService.prepare returns an Intent while user consent is still needed and null once it
        // is granted. In the null case the result path is invoked directly with RESULT_OK, so both
        // branches reach the same authentication step.
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            startActivityForResult(intent, REQUEST_ACCESS);
        } else {
            onActivityResult(REQUEST_ACCESS, RESULT_OK, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is ignored here. A refused consent only hides the loading tip.
        if (requestCode == REQUEST_ACCESS && resultCode == RESULT_OK) {
            try {
                // Host and port come from BuildConfigHelper. An exception here is only printed, so
                // the loading tip stays on screen in that case.
                vpnServiceManager.authWithAccount2(this, BuildConfigHelper.vpnHost(), BuildConfigHelper.vpnPort(), "VPN_USER", "VPN_PASSWORD");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_ACCESS) {
            hideTipsDialog();
        }
    }

    /**
     * Expects msg.obj to be a JSON String with an int "type". optInt gives 0 and optString gives
     * "" when "result" or "reason" is absent. A non-String obj, bad JSON or a missing type goes to
     * the catch block, which hides the tip and shows the generic failure toast. Types other than 8
     * and 1 are only logged. Returns true in every case.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        try {
            JSONObject jsonObject = new JSONObject((String) msg.obj);
            int type = jsonObject.getInt("type");
            int result = jsonObject.optInt("result");
            String reason = jsonObject.optString("reason");
            MLog.e("result:%1$s | type:%2$s | reason:%3$s", result, type, reason);
            // For type 8, result 2005 only toasts the reason and leaves the tip visible. Result
            // 2001 toasts, hides the tip and posts vpnSuccess true. Any other result hides the tip
            // and toasts.
            if (type == 8) {
                switch (result) {
                    case 2005:
                        ToastUtils.showShort(this, String.format(getString(R.string.p_login_vpn_prefix), reason));
                        break;
                    case 2001:
                        ToastUtils.showShort(this, String.format(getString(R.string.p_login_vpn_prefix), reason));
                        runOnUiThread(() -> {
                            hideTipsDialog();
                            loginViewModel.getVpnSuccess().postValue(true);
                        });
                        break;
                    default:
                        hideTipsDialog();
                        ToastUtils.showShort(this, String.format(getString(R.string.p_login_vpn_prefix), reason));
                }
            } else if (type == 1) {
                // getInt throws when nextAuthentication is missing. That sends every such type-1
                // message to the catch block, including results that never read the value.
                int NextAuth = jsonObject.getInt("nextAuthentication");
                switch (result) {
                    // Result 22 asks the manager to kick out the current user and leaves the tip
                    // as it is.
                    case 22:
                        vpnServiceManager.kickOutCurrentUser2(this);
                        break;
                    // With result 10000, nextAuthentication 0 starts the VPN service and keeps the
                    // tip. Any other value hides the tip, toasts and stops the service; for
                    // example, 10000 with nextAuthentication 1 ends in stopVpnService.
                    case 10000:
                        if (NextAuth == 0) {
                            vpnServiceManager.startVpnService(this);
                        } else {
                            hideTipsDialog();
                            ToastUtils.showShort(this, String.format(getString(R.string.p_login_vpn_prefix), reason));
                            vpnServiceManager.stopVpnService(this);
                        }
                        break;
                    // Result 51 takes the same path as result 2001 under type 8.
                    case 51:
                        ToastUtils.showShort(this, String.format(getString(R.string.p_login_vpn_prefix), reason));
                        runOnUiThread(() -> {
                            hideTipsDialog();
                            loginViewModel.getVpnSuccess().postValue(true);
                        });
                        break;
                    // The default toasts the bare reason, without the prefix format used by the
                    // other branches.
                    default:
                        hideTipsDialog();
                        ToastUtils.showShort(this, reason);
                }
            }
        } catch (Exception e) {
            hideTipsDialog();
            e.printStackTrace();
            ToastUtils.showShort(this, String.format(getString(R.string.p_login_vpn_prefix), getString(R.string.p_login_vpn_failed)));
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the handler added in onCreate, using the instance returned by getInstance().
        VpnServiceManager.getInstance().removeHandler(handler);
    }

    public void stopVPNService() {
        vpnServiceManager.stopVpnService(this);
    }

    /**
     * Wraps an explicit Intent for LoginActivity that starts with FLAG_ACTIVITY_CLEAR_TOP. If the
     * activity is already in the task, the activities above it are finished. The extras set
     * through user() and password() are the ones onCreate reads.
     */
    public static class IntentBuilder {
        public Context context;
        public Intent intent;

        private IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        public IntentBuilder password(String password) {
            intent.putExtra(EXTRA_USER_INPUT, password);
            return this;
        }

        public IntentBuilder user(String user) {
            intent.putExtra(EXTRA_USERNAME, user);
            return this;
        }

        public IntentBuilder addFlags(int flags) {
            intent.addFlags(flags);
            return this;
        }

        /**
         * Clears only the given bits. For example, removeFlags(FLAG_ACTIVITY_CLEAR_TOP) keeps any
         * flags added with addFlags.
         */
        public IntentBuilder removeFlags(int flags) {
            intent.setFlags(intent.getFlags() & ~flags);
            return this;
        }

        /**
         * Replaces every flag, including the CLEAR_TOP set in the constructor.
         */
        public IntentBuilder flags(int flags) {
            intent.setFlags(flags);
            return this;
        }

        public Intent get() {
            return intent;
        }

        /**
         * Starts from the context given to intent(). A context that is not an Activity needs
         * FLAG_ACTIVITY_NEW_TASK added through addFlags first.
         */
        public void start() {
            context.startActivity(intent);
        }
    }

}
