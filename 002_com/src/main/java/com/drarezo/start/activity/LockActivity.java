package com.drarezo.start.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.branoro.activity.McBaseActivity;
import com.drarezo.base.BaseFragment;
import com.drarezo.start.fragment.PatternLockAuthFragment;
import com.drarezo.start.fragment.PatternLockSetFragment;
import com.gedc.waychat.R;

/**
 * The app lock: unlocks with the pattern (mode 0), or sets the pattern after a login (mode 1;
 * forced when the server requires the lock, else it may be skipped).
 */
public class LockActivity extends McBaseActivity {

    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_FORCE = "force";
    public static final int MODE_UNLOCK = 0;
    public static final int MODE_SET = 1;

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_lock);
        if (savedInstanceState == null) {
            Fragment fragment = getIntent().getIntExtra(EXTRA_MODE, MODE_UNLOCK) == MODE_SET
                    ? PatternLockSetFragment.newInstance(getIntent().getBooleanExtra(EXTRA_FORCE, false))
                    : PatternLockAuthFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frag_container);
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public static class IntentBuilder {
        private final Context context;
        public final Intent intent;

        private IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, LockActivity.class);
        }

        public IntentBuilder mode(int mode) {
            intent.putExtra(EXTRA_MODE, mode);
            return this;
        }

        public IntentBuilder force(boolean force) {
            intent.putExtra(EXTRA_FORCE, force);
            return this;
        }

        public Intent get() {
            return intent;
        }

        public void start() {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
