/*
 * Hosts the meeting UI as a Flutter fragment, obtained from MeetingSDKLoader, inside a full-screen
 * FrameLayout that the activity builds in code. onCreate first finishes restored instances and
 * launches with no pending MeetingActivityLauncher request, then builds the container, sets up the
 * status bar, and attaches or reuses the fragment. The fragment must implement
 * IFlutterCallThrough, and that reference receives the result, back, intent, resume, permission,
 * memory and leave-hint callbacks. The pending launch request is cleared once the activity reaches
 * onResume.
 */
package com.netease.meetinglib.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.meetinglib.impl.MeetingActivityLauncher;
import com.netease.meetinglib.impl.MeetingActivityRefWatcher;
import com.netease.meetinglib.loader.IFlutterCallThrough;
import com.netease.meetinglib.loader.MeetingSDKLoader;
import com.netease.meetinglib.utils.LogUtils;

/**
 * 共享给主App 会议场景承接Activity类
 *
 */
public class NEMeetingActivity extends FragmentActivity implements IFlutterCallThrough {
    public static final String TAG_FLUTTER_FRAGMENT = "meeting_flutter_fragment";
    /**
     * Static, so it is generated once per class load and shared by every instance of this
     * activity.
     */
    public static final int FRAGMENT_CONTAINER_ID = View.generateViewId();
    /**
     * The identity hash is appended so that log lines from separate instances can be told apart.
     */
    public final String TAG = "NEMeetingActivity@" + hashCode();
    public Fragment flutterFragment;
    /**
     * Set only when onCreate reaches initMeetingFlutterFragment; on the early finish paths it
     * stays null.
     */
    public IFlutterCallThrough flutterCallThrough;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void configureStatusBarForFullscreenFlutterExperience() {
        // Checked at runtime as well, because the annotation only silences lint and does not stop
        // the call on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // An ARGB value whose high byte is the alpha, giving a partly transparent black over
            // the content drawn behind the bar.
            window.setStatusBarColor(0x40000000);
            // These flags let the content lay out beneath the status bar, so the Flutter view
            // fills the whole window.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private View createFragmentContainer() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(FRAGMENT_CONTAINER_ID);
        frameLayout.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    private void initMeetingFlutterFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        //采用唯一tag的方式抓取fragment，防止重复创建
        this.flutterFragment = fragmentManager.findFragmentByTag(TAG_FLUTTER_FRAGMENT);
        if (this.flutterFragment == null) {
            // The commit runs later, but the field holds the new instance at once, so the check
            // and cast below can use it.
            this.flutterFragment =  MeetingSDKLoader.getInstance().createDefaultMeetingFlutterFragment();
            //新建Flutter页面fragment
            fragmentManager
                    .beginTransaction()
                    .add(FRAGMENT_CONTAINER_ID, flutterFragment, TAG_FLUTTER_FRAGMENT)
                    .commit();
        }
        //校验目标fragment是否实现了IFlutterCallThrough接口
        if (!IFlutterCallThrough.class.isInstance(this.flutterFragment)) {
            // Fails fast, since every forwarded callback below goes through this interface.
            throw new RuntimeException("FlutterFragment must implements 'IFlutterCallThrough'");
        }
        //获取IFlutterCallThrough的实现，Activity的生命周期由其进行代理实现
        this.flutterCallThrough = IFlutterCallThrough.class.cast(flutterFragment);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        flutterCallThrough.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the fragment alone decides what back does, including whether the
        // activity closes.
        flutterCallThrough.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i(TAG, "onConfigurationChanged");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String errorCaseTips = null;
        // A restored instance is finished rather than rebuilt, and a fresh start without a pending
        // launch request is finished too; both cases are logged as warnings.
        if (savedInstanceState != null) {
            errorCaseTips = "ignore restore from saved state";
        } else if (!MeetingActivityLauncher.hasLaunchRequest()) {
            errorCaseTips = "ignore launch without requested";
        }

        if (!TextUtils.isEmpty(errorCaseTips)) {
            LogUtils.w(TAG, errorCaseTips);
            finish();
            return;
        }
        final String launchType = this.getIntent().getStringExtra("launch-type");
        if ("return-to".equals(launchType)) {
            finish();
            return;
        }

        setContentView(createFragmentContainer());
        configureStatusBarForFullscreenFlutterExperience();
        // Runs after setContentView so that the container with FRAGMENT_CONTAINER_ID exists when
        // the fragment transaction targets it.
        initMeetingFlutterFragment();
        //注册到泄漏分析MeetingActivityRefWatcher中
        MeetingActivityRefWatcher.addReference(this);
        LogUtils.i(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy");
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        // The fragment gets the intent before the superclass handles it.
        flutterCallThrough.onNewIntent(intent);
        super.onNewIntent(intent);
        LogUtils.i(TAG, "onNewIntent");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(TAG, "onPause");
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        flutterCallThrough.onPostResume();
        LogUtils.i(TAG, "onPostResume");
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        flutterCallThrough.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the pending request, so a later onCreate without a new request finishes early.
        MeetingActivityLauncher.finishLaunchRequest();
        LogUtils.i(TAG, "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i(TAG, "onStop");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        flutterCallThrough.onTrimMemory(level);
    }

    @Override
    public void onUserLeaveHint() {
       // super is not called, so the hint goes only to the fragment.
       flutterCallThrough.onUserLeaveHint();
    }
}
