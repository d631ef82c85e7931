package mail.util;

import android.os.Handler;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Schedules a task on a handler with a backoff delay: scheduling again shortly
 * after the previous call doubles the delay, up to a maximum.
 */
public class BackoffThrottle {

  public static final boolean DEBUG = false;

  /**
   * If the task is scheduled again within this many milliseconds of the
   * previous call, the delay doubles; otherwise it is reset.
   */
  public static final int RESET_WINDOW = 500; // .5sec

  /** Initial backoff period before which the task will be run. */
  public static final int INITIAL_DELAY = 150; // .15sec

  /** Max backoff period before which the task will be run. */
  public static final int MAX_DELAY = 2500; // 2.5sec

  public final String tag;
  public final Handler handler;
  public final Runnable runnable;
  public final Clock clock;

  public final int maxDelay;
  public final int minDelay;

  public ThrottleTask pendingTask;
  public int currentDelay;
  public long lastRunTime;
  public Timer timer;

  /**
   * Create a new throttle for the given {@code task} and target {@code handler}.
   * @param tag a name used in log messages
   * @param runnable the task to be throttled.
   * @param handler the handler to post the throttled task upon.
   */
  public BackoffThrottle(String tag, Runnable runnable, Handler handler) {
    this(tag, runnable, handler, INITIAL_DELAY, MAX_DELAY);
  }

  /** Create a new throttle with a specific min and max delay. */
  public BackoffThrottle(String tag, Runnable runnable, Handler handler, int minDelay, int maxDelay) {
    this(tag, runnable, handler, minDelay, maxDelay, Clock.SYSTEM);
  }

  /**
   * A minDelay of 0 never grows, because doubling 0 stays 0.
   */
  public BackoffThrottle(String tag, Runnable runnable, Handler handler, int minDelay, int maxDelay, Clock clock) {
    super();

    if (maxDelay < minDelay) {
      throw new IllegalArgumentException();
    }

    this.tag = tag;
    this.runnable = runnable;
    this.clock = clock;
    this.handler = handler;
    this.minDelay = minDelay;
    this.maxDelay = maxDelay;
    this.currentDelay = minDelay;
  }

  /** Cancel the pending task, if any. */
  public void cancelPending() {
    if (DEBUG) log("cancelPending() " + hasPendingTask());
    // Clearing the field lets the next schedule() create a fresh task.
    if (hasPendingTask()) {
      pendingTask.cancel();
      pendingTask = null;
    }
  }

  private boolean hasPendingTask() {
    return pendingTask != null;
  }

  /**
   * Schedule the {@link #runnable} with backoff delays.
   */
  public void schedule() {
    updateDelay();

    if (DEBUG) log("asap? " + !hasPendingTask());

    // While a task is pending, later calls only adjust the delay and timestamp. The new delay
    // applies to the next task, not the waiting one.
    if (!hasPendingTask()) {
      pendingTask = new ThrottleTask();
      // Each new task gets its own Timer.
      timer = new Timer();
      timer.schedule(pendingTask, currentDelay);
    }
  }


  public void updateDelay() {
    long currentTime = clock.now();
    // The first call sees lastRunTime 0, so it starts at minDelay. With the defaults, calls under
    // 500 ms apart give 300, 600, 1200, 2400, then 4800 capped to 2500.
    if ((currentTime - getLastRunTime()) <= RESET_WINDOW) {
      currentDelay *= 2;

      if (DEBUG) log("new  delay: " + getCurrentDelay());

      if (currentDelay >= maxDelay) {
        currentDelay = maxDelay;
        if (DEBUG) log("Throttling: hit max delay [" + maxDelay + "ms]");
      }
    } else {
      currentDelay = minDelay;
      if (DEBUG) log("using base delay: " + getCurrentDelay());
    }
    // Updated on every call, including calls made while a task is already pending.
    lastRunTime = currentTime;
  }

  private void log(String msg) {
    Log.d("MailSDK", "Throttle: [" + tag + "] " + msg);
  }

  /** Returns the timestamp of the last call to {@link #schedule()}. */
  public long getLastRunTime() {
    return lastRunTime;
  }

  /** returns the current delay in milliseconds. */
  public int getCurrentDelay() {
    return currentDelay;
  }

  /** Wraps {@link #runnable} with book-keeping. */
  public class ThrottleTask extends TimerTask {

    public boolean cancelled;

    public class RunIfActive implements Runnable {
      @Override
      public void run() {
        // Cleared before the check, but only while the slot still holds this task, so a
        // newer task scheduled after cancelPending() keeps its slot.
        if (pendingTask == ThrottleTask.this) {
          pendingTask = null;
        }
        if (!cancelled) {
          runnable.run();
        }
      }
    }

    @Override
    public boolean cancel() {
      // TimerTask.cancel() cannot stop a RunIfActive already posted to the handler. This flag
      // makes that run skip the runnable.
      cancelled = true;
      return super.cancel();
    }

    @Override
    public void run() {
      handler.post(new RunIfActive());
    }
  }
}
