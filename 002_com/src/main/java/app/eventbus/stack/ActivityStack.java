package app.eventbus.stack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The app's open activities, oldest first: an activity is pushed when it is created and removed
 * when it is destroyed (registered by BaseApplication as lifecycle callbacks).
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static final Stack<Activity> stack = new Stack<>();

    public static Stack<Activity> getStack() {
        return stack;
    }

    public static synchronized List<Activity> getActivities() {
        return new ArrayList<>(stack);
    }

    /** The open activities as a copy, which callers may finish while they walk it. */
    public static List<Activity> getActivityStack() {
        return getActivities();
    }

    public static synchronized Activity getTopActivity() {
        return stack.isEmpty() ? null : stack.lastElement();
    }

    public static Activity topActivity() {
        return getTopActivity();
    }

    public static Activity currentActivity() {
        return getTopActivity();
    }

    public static Activity current() {
        return getTopActivity();
    }

    public static void finishAll() {
        for (Activity activity : getActivities()) {
            activity.finish();
        }
    }

    public static void finishAllExcept(Class<? extends Activity> kept) {
        for (Activity activity : getActivities()) {
            if (activity.getClass() != kept) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (ActivityStack.class) {
            stack.remove(activity);
            stack.push(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (ActivityStack.class) {
            stack.remove(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
