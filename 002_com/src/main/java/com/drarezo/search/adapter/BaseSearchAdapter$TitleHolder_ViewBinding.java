/*
 * Finds the section title row's TextView under the given row view, failing if it is absent or of
 * another type, and nulls the field on unbind.
 */
package com.drarezo.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gedc.waychat.R;
import butterknife.Unbinder;

public class BaseSearchAdapter$TitleHolder_ViewBinding implements Unbinder {
  public BaseSearchAdapter.TitleHolder target;

  @UiThread
  public BaseSearchAdapter$TitleHolder_ViewBinding(BaseSearchAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // The title id comes from the app's R, matching the @BindView on TitleHolder.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchAdapter.TitleHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
