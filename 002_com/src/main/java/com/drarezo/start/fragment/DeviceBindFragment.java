/*
 * Handles the step after a successful login. It registers a device-id and employee-id source with
 * MopManager, then either asks the user to agree to bind this device or goes straight on, and
 * finally routes to the main screen or the lock screen. A login result that arrives before the
 * fragment is added is held in mLoginInfo and replayed from onActivityCreated. The bind request is
 * a POST sent through Retrofit on the io scheduler, and its result is handled on the main thread
 * by the same Observer that the direct path uses. The nested dialog fragments read their button
 * listeners in onCreateDialog, so the setters must run before show.
 */
package com.drarezo.start.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.base.mop.core.MopManager;
import app.eventbus.network.retrofit.builder.RetrofitBuilder;

import com.gedc.waychat.R;
import com.drarezo.base.BaseFragment;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.mop.api.MopFetcher;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.callback.MucAuthListener;
import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.start.activity.LockActivity;
import com.drarezo.start.activity.LoginActivity;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.DeviceUtils;
import com.branoro.ConnectApplication;
import com.branoro.bean.SettingBean;
import com.branoro.type.MainFromType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.http.POST;

public final class DeviceBindFragment extends BaseFragment implements MucAuthListener {
    public static final String TAG = DeviceBindFragment.class.getSimpleName();
    /**
     * Holds a login result delivered while the fragment was not yet added, for onActivityCreated
     * to replay; it is assigned only in that case.
     */
    public LoginInfo mLoginInfo;

    public DeviceBindFragment() {
    }

    /**
     * Adds the fragment with no container view, under TAG. Because commit is asynchronous, the
     * fragment is usually not added yet when this returns, which is why onLoginSuccess may have to
     * defer.
     */
    public static DeviceBindFragment attach(FragmentActivity activity) {
        DeviceBindFragment fragment = new DeviceBindFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commit();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replays a deferred login result now that the fragment is attached and has a context.
        if (this.mLoginInfo != null) {
            this.onLoginSuccess(this.mLoginInfo);
        }

    }

    @Override
    public void onStartLogin(boolean isOfflineLogin) {
        MucAuthListener.super.onStartLogin(isOfflineLogin);
    }

    @Override
    public void onLoginSuccess(final LoginInfo loginInfo) {
        // isAdded is false until the committed transaction runs, and getChildFragmentManager
        // throws on a fragment that is not attached, so the result is stored instead.
        if (!isAdded()) {
            this.mLoginInfo = loginInfo;
        } else {
            // Registers the fetcher before onLogin is called; it answers with the Android ID and
            // with the employee id from MucSdk.
            MopManager.getInstance().setup(new MopFetcher() {
                @Override
                @Nullable
                public String fetchDeviceId(@NonNull Context context) {
                    return DeviceUtils.getAndroidID(context);
                }

                @Override
                @Nullable
                public String fetchEmpId() {
                    return MucSdk.empId();
                }
            });
            MopManager.getInstance().onLogin();
            final Observer observer = new Observer(this.getContext()) {
                @Override
                public void next(LoginInfo loginInfo) {
                    // Goes to the main screen when a lock pattern is already set, or when sign
                    // unlock is off and the user chose to skip the pattern. Otherwise it opens the
                    // lock screen: for example, sign unlock on with no pattern set gives mode 1
                    // with force true. Starting MainActivity is skipped when it already hosts this
                    // fragment.
                    if ((!loginInfo.isSignUnlockEnabled() && SettingBean.getInstance().isSkipLockPattern()) || SettingBean.getInstance().isLockPatternSet()) {
                        if (!(DeviceBindFragment.this.getActivity() instanceof MainActivity)) {
                            MainActivity.intent(DeviceBindFragment.this.getActivity()).from(MainFromType.LOGIN).start();
                        }
                    } else {
                        LockActivity.intent(this.getContext()).mode(1).force(loginInfo.isSignUnlockEnabled()).start();
                    }

                    // When the login screen is the host, it is closed after the next screen is
                    // started, in both branches.
                    if (DeviceBindFragment.this.getActivity() instanceof LoginActivity) {
                        DeviceBindFragment.this.getActivity().finish();
                    }

                }

                @Override
                public void onSuccess(Result body) throws Exception {
                    // Uses the loginInfo captured by onLoginSuccess; the response body is not
                    // read.
                    this.next(loginInfo);
                }

                @Override
                public void report(Context context, Throwable throwable) {
                }

                @Override
                public void onFailed(Throwable throwable) {
                    // An error other than McHttpException logs the user out, and once logout ends,
                    // with or without error, a bind dialog is shown whose two buttons both open
                    // the login screen. An McHttpException instead continues through next as if
                    // binding had succeeded.
                    if (!(throwable instanceof McHttpException)) {
                        ConnectApplication.getInstance().logout().doFinally(() -> {
                            BindDialogFragment bindDialog = new BindDialogFragment();
                            DialogInterface.OnClickListener toLogin = (dialog, which) -> LoginActivity.intent(DeviceBindFragment.this.getContext()).start();
                            bindDialog.setPositiveClickListener(toLogin);
                            bindDialog.setNegativeClickListener(toLogin);
                            bindDialog.show(DeviceBindFragment.this.getChildFragmentManager(), null);
                        }).subscribe();
                    } else {
                        this.next(loginInfo);
                    }

                }

                @Override
                public void onFinal() {
                    // Hides the tips dialog once McObserver reports that the request has finished.
                    DeviceBindFragment.this.hideTipsDialog();
                }

                @Override
                public boolean showToast(Throwable throwable) {
                    // Only McHttpException is flagged for a toast, which matches the failures that
                    // onFailed passes on to next.
                    return throwable instanceof McHttpException;
                }
            };
            if (loginInfo.isDoDeviceBind()) {
                final BindDialogFragment fragment = new BindDialogFragment();
                // Not cancelable, so the user has to choose agree or reject.
                fragment.setCancelable(false);
                fragment.setPositiveClickListener((dialog, which) -> {
                    dialog.dismiss();
                    // Each agree builds a new client whose requests pass through
                    // MucRestInterceptor and go to the base URL from BuildConfigHelper.mdmApi.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new MucRestInterceptor());
                    (new RetrofitBuilder()).baseUrl(BuildConfigHelper.mdmApi()).client(builder).create(MdmClient.class).bind().subscribeOn(Schedulers.io()).doOnSubscribe((disposable) -> {
                        // showLoading runs on subscription, before the request is sent.
                        // bindToLifecycle ties the request to this fragment's lifecycle.
                        this.showLoading();
                    }).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                });
                fragment.setNegativeClickListener((dialog, which) -> {
                    (new RejectTipsFragment()).show(this.getChildFragmentManager(), null);
                });
                fragment.show(this.getChildFragmentManager(), null);
            } else {
                // No binding is needed, so routing happens at once without a network call.
                observer.next(loginInfo);
            }

        }
    }

    @Override
    public void onLoginFail(Throwable error) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void remove() {
        MucAuthListener.super.remove();
    }

    /**
     * Retrofit service with one POST endpoint; its observable emits a Result.
     */
    public interface MdmClient {
        @POST("deviceBind/bind")
        Observable<Result> bind();
    }

    /**
     * Dialog asking the user to agree to device binding; both listeners are read when
     * onCreateDialog builds the dialog.
     */
    public static class BindDialogFragment extends DialogFragment {
        public DialogInterface.OnClickListener mPositiveClickListener;
        public DialogInterface.OnClickListener mNegativeClickListener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set here as well as by callers, so back presses and outside touches do not dismiss
            // this dialog.
            this.setCancelable(false);
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return (new AlertDialog.Builder(this.getContext())).setTitle(R.string.p_start_bind_alert_title).setMessage(R.string.p_start_bind_alert_msg).setPositiveButton(R.string.p_start_bind_agree, this.mPositiveClickListener).setNegativeButton(R.string.p_start_bind_reject, this.mNegativeClickListener).create();
        }

        public void setPositiveClickListener(DialogInterface.OnClickListener positiveClickListener) {
            this.mPositiveClickListener = positiveClickListener;
        }

        public void setNegativeClickListener(DialogInterface.OnClickListener negativeClickListener) {
            this.mNegativeClickListener = negativeClickListener;
        }
    }

    public static class RejectTipsFragment extends DialogFragment {
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setCancelable(false);
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The only button opens the login screen.
            return (new AlertDialog.Builder(this.getContext())).setTitle(android.R.string.dialog_alert_title).setMessage(R.string.p_start_bind_reject_msg).setPositiveButton(R.string.p_start_bind_reject_ensure, (dialog, which) -> {
                LoginActivity.intent(this.getContext()).start();
            }).create();
        }
    }

    /**
     * Base class for the shared result handler. The McObserver hooks get empty bodies so that the
     * anonymous subclass overrides only what it needs, and next holds the routing step that both
     * the bind path and the direct path call.
     */
    public abstract static class Observer extends McObserver<Result> {
        public Observer(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(Result body) throws Exception {
        }

        @Override
        public void report(Context context, Throwable throwable) {
        }

        @Override
        public void onFailed(Throwable throwable) {
        }

        public abstract void next(LoginInfo loginInfo);
    }
}
