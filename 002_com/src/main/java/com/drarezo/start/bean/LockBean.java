package com.drarezo.start.bean;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Holds the local (pattern lock) auth state: the stored pattern, the remaining failed attempts and
 * whether the app is locked. Registered as activity lifecycle callbacks, it marks the app locked
 * when it comes back to the foreground after every activity was stopped, unless the next start
 * was announced as a share (startInShare) or the auth was reset with skip.
 */
public class LockBean implements Application.ActivityLifecycleCallbacks {
    /** Failed pattern attempts allowed before the user must log in again. */
    public static final int MAX_PATTERN_FAILED_TIMES = 5;

    private static final String PREFS = "lock_bean";
    private static final String KEY_PATTERN = "pattern";
    private static final String KEY_FAILED_TIMES = "pattern_failed_times";

    private static volatile LockBean instance;

    private final Context context;
    private final SharedPreferences prefs;
    private int startedActivities;
    private boolean skipNextLock;
    private boolean locked;
    private boolean changingConfigurations;

    private LockBean(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static LockBean getInstance(Context context) {
        if (instance == null) {
            synchronized (LockBean.class) {
                if (instance == null) {
                    instance = new LockBean(context);
                }
            }
        }
        return instance;
    }

    /** True when a pattern is stored. */
    public boolean hasPatternLock() {
        return prefs.getString(KEY_PATTERN, null) != null;
    }

    /** True when the app came back to the foreground with a pattern set and is not yet unlocked. */
    public boolean isLocked() {
        return locked && hasPatternLock();
    }

    /** The app is being started by a system share: the next foreground start does not lock. */
    public void startInShare(Context context) {
        skipNextLock = true;
        locked = false;
    }

    /** True when the drawn pattern is the stored one (the dots' ids in the order drawn). */
    public boolean authPatternLock(List<PatternLockView.Dot> pattern) {
        String stored = prefs.getString(KEY_PATTERN, null);
        if (stored == null || pattern == null) {
            return false;
        }
        StringBuilder drawn = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            drawn.append(dot.getId());
        }
        return stored.contentEquals(drawn);
    }

    /** Stores the drawn pattern (the dots' ids in the order drawn) and gives back all attempts. */
    public void savePattern(List<PatternLockView.Dot> pattern) {
        StringBuilder drawn = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            drawn.append(dot.getId());
        }
        prefs.edit().putString(KEY_PATTERN, drawn.toString()).putInt(KEY_FAILED_TIMES, MAX_PATTERN_FAILED_TIMES).apply();
        locked = false;
    }

    /** Gives back the full number of attempts and unlocks (after a successful auth). */
    public void resetPatternFailedTimes() {
        prefs.edit().putInt(KEY_FAILED_TIMES, MAX_PATTERN_FAILED_TIMES).apply();
        locked = false;
    }

    /** Counts one failed attempt and returns the attempts left (may go below 0). */
    public int getAndDecreasePatternFailedTimes() {
        int remaining = prefs.getInt(KEY_FAILED_TIMES, MAX_PATTERN_FAILED_TIMES) - 1;
        prefs.edit().putInt(KEY_FAILED_TIMES, remaining).apply();
        return remaining;
    }

    /** Drops the stored pattern and the failure count; the next foreground start is not locked. */
    public void resetLocalAuth() {
        resetLocalAuthWithoutSkip();
        skipNextLock = true;
    }

    /** Drops the stored pattern and the failure count, leaving the skip flag as it is. */
    public void resetLocalAuthWithoutSkip() {
        prefs.edit().remove(KEY_PATTERN).remove(KEY_FAILED_TIMES).apply();
        locked = false;
    }

    /** The user chose to log in with another account: local auth is dropped and logout is started. */
    public void clickOtherLogin(Activity activity) {
        resetLocalAuth();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity.getPackageName() + ".logout");
        intent.setPackage(activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
        activity.finish();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0 && !changingConfigurations) {
            // Back in the foreground.
            if (skipNextLock) {
                skipNextLock = false;
            } else if (hasPatternLock()) {
                locked = true;
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfigurations = activity.isChangingConfigurations();
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
