/*
 * Binds the views of NewMessageList: a constructor finds the drawer layout and progress bar in a
 * source view, by default the window's decor view, and assigns them to the activity's fields, and
 * unbind clears them.
 */
package com.drarezo.mail.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.mail.R;

public class NewMessageList_ViewBinding implements Unbinder {
  public NewMessageList target;

  @UiThread
  public NewMessageList_ViewBinding(NewMessageList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMessageList_ViewBinding(NewMessageList target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMessageList target = this.target;
    // Unbinding works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mProgressBar = null;
  }
}
