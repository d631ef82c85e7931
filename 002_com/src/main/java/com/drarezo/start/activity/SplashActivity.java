package com.drarezo.start.activity;

import android.os.Bundle;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.ActivitySplashBinding;
import com.branoro.utils.FragmentUtil;
import com.drarezo.start.fragment.SplashFragment;
import com.gedc.waychat.R;

/**
 * The splash screen: hosts SplashFragment, which shows the start ad and goes on to the guide, the
 * login or the main screen. The application also opens it when the process was recreated without
 * an entry screen.
 */
public class SplashActivity extends McBaseActivity {

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySplashBinding binding = ActivitySplashBinding.inflate(getLayoutInflater());
        binding.rootLayout.setId(R.id.splash_container);
        setContentView(binding.getRoot());
        if (savedInstanceState == null) {
            FragmentUtil.replaceFragment(getSupportFragmentManager(), SplashFragment.newInstance(), R.id.splash_container);
        }
    }
}
