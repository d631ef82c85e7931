/*
 * Binds the found-item row layout to typed view references. inflate builds the view tree from that
 * layout, and bind collects seven child views by id plus the LinearLayout root into final fields.
 * Lookups run in a fixed order and stop at the first missing id, which is then reported by
 * resource name in a NullPointerException. The root's type is checked only by the cast at
 * construction, after every lookup has succeeded.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewAdapterFoundItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RelativeLayout foundLayout;

  /**
   * Typed as plain View, so the layout may use any view class for this id and for headStart.
   */
  @NonNull
  public final View headNotStart;

  @NonNull
  public final View headStart;

  @NonNull
  public final ImageView infoNextIv;

  @NonNull
  public final ImageView ivFound;

  @NonNull
  public final TextView taskCountTv;

  @NonNull
  public final TextView tvFound;

  public ViewAdapterFoundItemBinding(@NonNull LinearLayout root,
      @NonNull RelativeLayout foundLayout, @NonNull View headNotStart, @NonNull View headStart,
      @NonNull ImageView infoNextIv, @NonNull ImageView ivFound, @NonNull TextView taskCountTv,
      @NonNull TextView tvFound) {
    this.root = root;
    this.foundLayout = foundLayout;
    this.headNotStart = headNotStart;
    this.headStart = headStart;
    this.infoNextIv = infoNextIv;
    this.ivFound = ivFound;
    this.taskCountTv = taskCountTv;
    this.tvFound = tvFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewAdapterFoundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdapterFoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is bound, not parent, because attach is false here. Passing parent still
    // applies its layout params. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_adapter_found_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdapterFoundItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so the break leaves it holding the failing id. For
    // example, if found_layout through info_next_iv are found but iv_found is not, the message
    // names R.id.iv_found and the remaining two lookups never run.
    missingId: {
      id = R.id.found_layout;
      RelativeLayout foundLayout = rootView.findViewById(R.id.found_layout);
      if (foundLayout == null) {
        break missingId;
      }

      id = R.id.head_not_start;
      View headNotStart = rootView.findViewById(R.id.head_not_start);
      if (headNotStart == null) {
        break missingId;
      }

      id = R.id.head_start;
      View headStart = rootView.findViewById(R.id.head_start);
      if (headStart == null) {
        break missingId;
      }

      id = R.id.info_next_iv;
      ImageView infoNextIv = rootView.findViewById(R.id.info_next_iv);
      if (infoNextIv == null) {
        break missingId;
      }

      id = R.id.iv_found;
      ImageView ivFound = rootView.findViewById(R.id.iv_found);
      if (ivFound == null) {
        break missingId;
      }

      id = R.id.task_count_tv;
      TextView taskCountTv = rootView.findViewById(R.id.task_count_tv);
      if (taskCountTv == null) {
        break missingId;
      }

      id = R.id.tv_found;
      TextView tvFound = rootView.findViewById(R.id.tv_found);
      if (tvFound == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. If the layout root is not a LinearLayout,
      // this cast throws ClassCastException rather than the missing-view exception.
      return new ViewAdapterFoundItemBinding((LinearLayout) rootView, foundLayout, headNotStart,
          headStart, infoNextIv, ivFound, taskCountTv, tvFound);
    }
    // Turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
