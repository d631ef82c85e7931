package com.drarezo.start.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.base.BaseFragment;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.start.activity.GuidePageActivity;
import com.drarezo.start.activity.LoginActivity;
import com.drarezo.start.activity.LoginSelectActivity;
import com.drarezo.start.bean.PwCompat4Aspect;
import com.drarezo.web.McCordovaActivity;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.SettingBean;
import com.branoro.bean.SplashAdBean;
import com.branoro.common.sdk.util.URL;
import com.branoro.glide.GlideApp;
import com.branoro.type.MainFromType;

import com.jakewharton.rxbinding2.view.RxView;
import app.chat.UrlRouter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SplashFragment extends BaseFragment {

    @BindView(R.id.ad_layout)
    public FrameLayout adLayout;
    @BindView(R.id.ad_iv)
    public AppCompatImageView adIV;
    @BindView(R.id.splash_info_layout)
    public RelativeLayout splashInfoLayout;
    @BindView(R.id.splash_copy_right)
    public TextView copyRightTV;
    @BindView(R.id.skip_tips)
    public TextView skip_tips;
    @BindView(R.id.skip_layout)
    public RelativeLayout skipLayout;
    /**
     * When true, goTo shows the guide whenever the stored version code is below URL.APP_BUILD,
     * even if that stored code is not negative.
     */
    public boolean needGuide = false;
    /**
     * Ad countdown length in seconds, read from SplashAdBean; 0 leaves navigation to the fade-in
     * end, and an ad tap sets it to -1.
     */
    public int duration;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        // Fills the @BindView fields through SplashFragment_ViewBinding; they stay null until this
        // runs, and onViewCreated depends on them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the version identifier in ConfigBean on every creation, before any view exists.
        ConfigBean.getInstance().config("sys_app_version_identify", "V5");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The current year is passed as the format argument of splash_copyright.
        copyRightTV.setText(getString(R.string.splash_copyright, Calendar.getInstance().get(Calendar.YEAR)));
        showAd();
    }

    /**
     * 如果设置开启启动页广告则进行广告展示
     */
    private void showAd() {
        // The ad is shown only when this check passes and the URL is non-empty; every other path
        // falls through to start().
        if (SplashAdBean.inExpriedTime()) {
            duration = SplashAdBean.duration();
            String url = SplashAdBean.url();
            if (!TextUtils.isEmpty(url)) {
                //有启动页广告，需要展示
                adLayout.setVisibility(View.VISIBLE);
                skipLayout.setVisibility(View.VISIBLE);

                boolean canSkip = SplashAdBean.canSkip();
                SplashAdBean.setCurrentAdShowEveryday();
                // The filter drops taps when canSkip is false, so the skip layout stays visible
                // but does nothing; throttleFirst keeps only the first tap in any 200 ms window,
                // so a double tap calls goTo once.
                RxView.clicks(skipLayout).filter(o -> canSkip).compose(this.<Object>bindToLifecycle())
                        .throttleFirst(200L, TimeUnit.MILLISECONDS)
                        .doOnNext(o -> goTo())
                        .subscribe();
                RxView.clicks(adIV).throttleFirst(200L, TimeUnit.MILLISECONDS)
                        .compose(this.<Object>bindToLifecycle())
                        .doOnNext(o -> {
                            skip_tips.setVisibility(View.GONE);
                            // Changes the value that the countdown's map and terminate check and
                            // the fade listener read, so none of them sees the original duration
                            // after a tap.
                            duration = -1;
                            // Opens the ad link with request code REQUEST_AD, then finishes the
                            // splash activity so that Back does not return to it.
                            UrlRouter.openWithCode(SplashAdBean.link(), getActivity(), SplashAdBean.title(), McCordovaActivity.REQUEST_AD);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        })
                        .subscribe();
                // Passing the fragment to Glide ties the image load to this fragment's lifecycle.
                GlideApp.with(SplashFragment.this)
                        .load(url)
                        .into(adIV);
                // Countdown example: with duration 3, take(4) emits ticks 0..3 one second apart,
                // mapped to 3, 2, 1, 0, and completion then calls goTo. A duration of 0 or less
                // takes no ticks and completes at once; for exactly 0 the fade-in end navigates.
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(duration > 0 ? duration + 1 : 0)
                        .map(t -> duration - t)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(() -> {
                            // A duration of 0 is excluded because onAnimationEnd already navigates
                            // through start() in that case; without this check goTo could run
                            // twice.
                            if (duration != 0) {
                                goTo();
                            }
                        })
                        .compose(this.<Long>bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(MLog::e)
                        .subscribe((Long t) -> {
                            // With canSkip the remaining seconds go into the mc_skip_tips_format
                            // text; otherwise only the bare number is shown, for example "2".
                            if (canSkip) {
                                skip_tips.setText(getString(R.string.mc_skip_tips_format, t));
                            } else {
                                skip_tips.setText(String.valueOf(t));
                            }
                            skip_tips.setVisibility(View.VISIBLE);
                        });
                // A 10 ms fade of the info layout to full opacity; its end is the only navigation
                // trigger when duration is 0.
                ViewCompat
                        .animate(splashInfoLayout)
                        .setDuration(10)
                        .alpha(1)
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {

                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                if (duration == 0) {
                                    start();
                                }
                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        })
                        .start();


                // Returning skips start(), which leaves navigation to the countdown, the skip
                // button or the ad tap.
                return;
            }
        }
        start();
    }

    @McAspect
    private void start() {
        goTo();
    }

    @PwCompat4Aspect.AutoLoginAspect
    public void goTo() {
        // The guide is shown when the stored code is below APP_BUILD and either needGuide is set
        // or the stored code is negative. For example, stored -1 with APP_BUILD 100 shows the
        // guide, while stored 90 with needGuide false does not. It then writes APP_BUILD, so the
        // next launch skips the guide.
        if ((ConfigBean.getInstance().getInt("sys_version_code") < URL.APP_BUILD &&
                (needGuide || ConfigBean.getInstance().getInt("sys_version_code") < 0))) {
            ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD);
            ConfigBean.getInstance().config("sys_after_install", true);
            GuidePageActivity.intent(getActivity()).from("splash").start();
            getActivity().finish();
        } else {
            if (!MucSdk.canLogin()) {
                goToLogin();
            } else {
                //自动登录，这里接口返回错误不处理
                autoLogin();
                // autoLogin only subscribes on an io thread and returns at once, so MainActivity
                // opens without waiting for the login result.
                gotoMainActivity();
            }
        }
    }

    /**
     * 自动登录
     * 静默登录
     */
    private void autoLogin() {
        // All three callbacks are empty, so success, failure and reporting are ignored; the
        // observer takes its Context from getContext().
        MucSdk.getInstance().autoLogin()
                .subscribeOn(Schedulers.io())
                .subscribe(new McObserver<Result<LoginInfo>>(getContext()) {
                    @Override
                    public void onSuccess(Result<LoginInfo> result) {

                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }
                });
    }

    private void goToLogin() {
        // With face lock enabled the user first goes to LoginSelectActivity; otherwise straight to
        // LoginActivity.
        if (SettingBean.getInstance().isLockFaceEnable()) {
            Intent intent = new Intent(getActivity(), LoginSelectActivity.class);
            startActivity(intent);
        } else {
            LoginActivity.intent(getActivity()).start();
        }
        // getActivity() can be null once the fragment is detached, so finish is guarded.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void gotoMainActivity() {
        MainActivity.intent(getActivity()).from(MainFromType.SPLASH).start();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
