package com.drarezo.start.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.andrognito.patternlockview.PatternLockView.Dot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Unlocking with the pattern: only the stored pattern in its order opens, and failures are counted down. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LockBeanTest {

    @Test
    public void onlyTheStoredPatternUnlocksAndFailuresCountDown() {
        Context context = RuntimeEnvironment.getApplication();
        LockBean lock = LockBean.getInstance(context);
        assertFalse(lock.authPatternLock(Arrays.asList(Dot.of(0, 0), Dot.of(0, 1), Dot.of(0, 2))));

        // an L: down the left column, then along the bottom row
        context.getSharedPreferences("lock_bean", Context.MODE_PRIVATE).edit().putString("pattern", "03678").commit();
        assertTrue(lock.hasPatternLock());
        assertTrue(lock.authPatternLock(Arrays.asList(Dot.of(0, 0), Dot.of(1, 0), Dot.of(2, 0), Dot.of(2, 1), Dot.of(2, 2))));
        assertFalse(lock.authPatternLock(Arrays.asList(Dot.of(2, 2), Dot.of(2, 1), Dot.of(2, 0), Dot.of(1, 0), Dot.of(0, 0))));
        assertFalse(lock.authPatternLock(Arrays.asList(Dot.of(0, 0), Dot.of(1, 0), Dot.of(2, 0))));

        assertEquals(LockBean.MAX_PATTERN_FAILED_TIMES - 1, lock.getAndDecreasePatternFailedTimes());
        assertEquals(LockBean.MAX_PATTERN_FAILED_TIMES - 2, lock.getAndDecreasePatternFailedTimes());
        lock.resetPatternFailedTimes();
        assertEquals(LockBean.MAX_PATTERN_FAILED_TIMES - 1, lock.getAndDecreasePatternFailedTimes());

        lock.resetLocalAuth();
        assertFalse(lock.hasPatternLock());

        // a pattern set on the lock screen unlocks, with all attempts back
        lock.getAndDecreasePatternFailedTimes();
        lock.savePattern(Arrays.asList(Dot.of(0, 2), Dot.of(1, 1), Dot.of(2, 0)));

        assertTrue(lock.authPatternLock(Arrays.asList(Dot.of(0, 2), Dot.of(1, 1), Dot.of(2, 0))));
        assertFalse(lock.authPatternLock(Arrays.asList(Dot.of(2, 0), Dot.of(1, 1), Dot.of(0, 2))));
        assertEquals(LockBean.MAX_PATTERN_FAILED_TIMES - 1, lock.getAndDecreasePatternFailedTimes());
    }

    @Test
    public void turningTheScreenDoesNotAskForThePatternAgain() throws Exception {
        java.lang.reflect.Field field = LockBean.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        LockBean lock = LockBean.getInstance(RuntimeEnvironment.getApplication());
        Activity turning = new Activity() {
            @Override
            public boolean isChangingConfigurations() {
                return true;
            }
        };
        lock.onActivityStarted(turning);
        lock.savePattern(Arrays.asList(Dot.of(0, 0), Dot.of(1, 1), Dot.of(2, 2)));
        lock.onActivityStopped(turning);
        lock.onActivityStarted(new Activity());
        assertFalse(lock.isLocked());
        field.set(null, null);
    }
}
