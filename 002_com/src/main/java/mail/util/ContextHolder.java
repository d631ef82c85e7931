/*
 * Holds a process-wide Context statically; getContext throws IllegalStateException until
 * setContext stores a non-null value.
 */
package mail.util;

import android.content.Context;

public class ContextHolder {

  public static Context context;

  public static Context getContext() {
    if (context == null) {
      throw new IllegalStateException("No context provided");
    }
    return context;
  }

  public static void setContext(Context ctx) {
    context = ctx;
  }

}
