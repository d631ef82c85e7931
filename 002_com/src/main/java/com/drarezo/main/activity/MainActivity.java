package com.drarezo.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.ActivityMainBinding;
import com.branoro.type.MainFromType;
import com.drarezo.main.HomeFragment;
import com.drarezo.start.bean.ShortcutHelper;
import com.gedc.waychat.R;

/**
 * The main screen: the home tabs (HomeFragment) with the drawer beside them. Opened by the
 * launcher, the login and the splash with the tab to show ("tabPosition") and where it was opened
 * from ("from").
 */
public class MainActivity extends McBaseActivity {
    public static final String EXTRA_TAB_POSITION = "tabPosition";
    public static final String EXTRA_FROM = "from";
    private static final String TAG_HOME = "home";

    public ActivityMainBinding binding;

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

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
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportFragmentManager().findFragmentByTag(TAG_HOME) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main, new HomeFragment(), TAG_HOME)
                    .commitNow();
        }
        // the launcher's shortcuts (scan, search, my card, the directory) for the signed-in user
        ShortcutHelper.Companion.dynamicShortcuts(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // the home tabs' pages exist once the fragment's view is made, after onStart
        showTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent);
    }

    /** Shows the tab the intent asks for, if it asks for one. */
    private void showTab(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_TAB_POSITION)) {
            getHomeFragment().setCurrentTab(intent.getIntExtra(EXTRA_TAB_POSITION, 0));
        }
    }

    public HomeFragment getHomeFragment() {
        return (HomeFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOME);
    }

    public static class IntentBuilder {
        public final Context context;
        public final Intent intent;

        private IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, MainActivity.class);
        }

        public IntentBuilder from(MainFromType from) {
            intent.putExtra(EXTRA_FROM, from);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }
    }
}
