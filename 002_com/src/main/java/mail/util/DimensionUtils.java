package mail.util;

import android.content.Context;

import androidx.annotation.DimenRes;

/**
 * Every method is static, and the constructor always throws, so the class is never instantiated.
 */
public final class DimensionUtils {

  // Prevent instantiation
  public DimensionUtils() throws InstantiationException {
      throw new InstantiationException("This utility class is created for instantiation");
  }

  /**
   * Wraps a call to {@link android.content.res.Resources#getDimension(int)}.
   *
   * @param context A {@link Context} with which to dereference a resource.
   * @param id The resource identifier of a dimension.
   * @return The dimension's numeric value, as a float.
   * @throws android.content.res.Resources.NotFoundException if the given ID does not exist.
   * @see android.content.res.Resources#getDimension(int)
   */
    public static float getDimension2(Context context, @DimenRes int id) {
    // Returns the size scaled to the display as a float, with no rounding.
    return context.getResources().getDimension(id);
  }

  /**
   * Wraps a call to {@link android.content.res.Resources#getDimensionPixelSize(int)}.
   *
   * @param context A {@link Context} with which to dereference a resource.
   * @param id The resource identifier of a dimension.
   * @return The dimension's value in pixels, as an int.
   * @throws android.content.res.Resources.NotFoundException if the given ID does not exist.
   * @see android.content.res.Resources#getDimensionPixelSize(int)
   */
    public static int getDimensionPixelSize2(Context context, @DimenRes int id) {
    // Rounds to whole pixels, and a nonzero size never rounds down to 0.
    return context.getResources().getDimensionPixelSize(id);
  }
}
