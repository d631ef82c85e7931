/*
 * Holds typed references to the views of the p_hybird_activity_app_after_effect layout, whose root
 * must be a LinearLayout. That layout contains a finish text, an undo image, a back button, a
 * DrawView, two image views, a paint container, and a RadioGroup with five palette buttons. Either
 * inflate overload creates the layout and passes its root to bind; a caller that already has an
 * inflated root calls bind directly. bind looks up every child by id and throws on the first one
 * it cannot find, so a binding it returns has every field set. The object keeps no state beyond
 * these final references.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.web.camera.widget.sketchpad.DrawView;

public final class PHybirdActivityAppAfterEffectBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it receives to this
   * type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView finishText;

  @NonNull
  public final ImageView undoImage;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final DrawView drawView;

  @NonNull
  public final ImageView originPicImage;

  @NonNull
  public final ImageView palettePaintImage;

  @NonNull
  public final RelativeLayout paintContainer;

  @NonNull
  public final RadioButton paletteBlue;

  @NonNull
  public final RadioButton paletteGreen;

  @NonNull
  public final RadioButton paletteOrange;

  @NonNull
  public final RadioButton paletteRed;

  @NonNull
  public final RadioButton paletteYellow;

  /**
   * The group is looked up by its own id, separately from the five palette buttons, so the group
   * and each button must carry an id in the layout.
   */
  @NonNull
  public final RadioGroup paletteGroup;

  /**
   * Stores the given views without checking them; bind is the path that verifies each view exists
   * before calling this.
   */
  public PHybirdActivityAppAfterEffectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView finishText, @NonNull ImageView undoImage, @NonNull ImageButton backButton,
      @NonNull DrawView drawView, @NonNull ImageView originPicImage,
      @NonNull ImageView palettePaintImage, @NonNull RelativeLayout paintContainer,
      @NonNull RadioButton paletteBlue, @NonNull RadioButton paletteGreen,
      @NonNull RadioButton paletteOrange, @NonNull RadioButton paletteRed,
      @NonNull RadioButton paletteYellow, @NonNull RadioGroup paletteGroup) {
    this.rootView = rootView;
    this.finishText = finishText;
    this.undoImage = undoImage;
    this.backButton = backButton;
    this.drawView = drawView;
    this.originPicImage = originPicImage;
    this.palettePaintImage = palettePaintImage;
    this.paintContainer = paintContainer;
    this.paletteBlue = paletteBlue;
    this.paletteGreen = paletteGreen;
    this.paletteOrange = paletteOrange;
    this.paletteRed = paletteRed;
    this.paletteYellow = paletteYellow;
    this.paletteGroup = paletteGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout params from the XML
   * are not applied by a container.
   */
  @NonNull
  public static PHybirdActivityAppAfterEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PHybirdActivityAppAfterEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind needs; a non-null parent still decides which layout params type the root gets.
    View root = inflater.inflate(R.layout.p_hybird_activity_app_after_effect, parent, false);
    // Attaching by hand keeps the root in hand for bind; with a null parent and attachToParent
    // true, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PHybirdActivityAppAfterEffectBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    // Lookups run in the order listed, and the first missing view breaks out of the block and
    // skips the rest, so only that one is reported.
    missingId: {
      id = R.id.action_finish;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id.
      TextView finishText = rootView.findViewById(id);
      if (finishText == null) {
        break missingId;
      }

      id = R.id.action_undo;
      ImageView undoImage = rootView.findViewById(id);
      if (undoImage == null) {
        break missingId;
      }

      id = R.id.actionbar_back;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.draw_view;
      DrawView drawView = rootView.findViewById(id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.iv_origin_pic;
      ImageView originPicImage = rootView.findViewById(id);
      if (originPicImage == null) {
        break missingId;
      }

      id = R.id.iv_palette_paint;
      ImageView palettePaintImage = rootView.findViewById(id);
      if (palettePaintImage == null) {
        break missingId;
      }

      id = R.id.out_css_paint_container;
      RelativeLayout paintContainer = rootView.findViewById(id);
      if (paintContainer == null) {
        break missingId;
      }

      id = R.id.palette_blue;
      RadioButton paletteBlue = rootView.findViewById(id);
      if (paletteBlue == null) {
        break missingId;
      }

      id = R.id.palette_green;
      RadioButton paletteGreen = rootView.findViewById(id);
      if (paletteGreen == null) {
        break missingId;
      }

      id = R.id.palette_orange;
      RadioButton paletteOrange = rootView.findViewById(id);
      if (paletteOrange == null) {
        break missingId;
      }

      id = R.id.palette_red;
      RadioButton paletteRed = rootView.findViewById(id);
      if (paletteRed == null) {
        break missingId;
      }

      id = R.id.palette_yellow;
      RadioButton paletteYellow = rootView.findViewById(id);
      if (paletteYellow == null) {
        break missingId;
      }

      id = R.id.rg_palette;
      RadioGroup paletteGroup = rootView.findViewById(id);
      if (paletteGroup == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new PHybirdActivityAppAfterEffectBinding((LinearLayout) rootView, finishText,
          undoImage, backButton, drawView, originPicImage, palettePaintImage, paintContainer,
          paletteBlue, paletteGreen, paletteOrange, paletteRed, paletteYellow, paletteGroup);
    }
    // getResourceName turns the integer id into its package:type/name text, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
