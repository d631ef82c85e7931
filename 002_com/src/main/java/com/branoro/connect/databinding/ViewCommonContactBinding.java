/*
 * Binds the view_common_contact layout, exposing a RelativeLayout root, one ImageView and twelve
 * LinearLayouts under named fields. Either inflate method builds the tree and calls bind, which
 * resolves each required ID in a fixed order and builds the binding only when all are found.
 * Otherwise bind throws a NullPointerException naming the first missing ID. rootView and
 * containerLayout are the same object, and all fields are final, so the references stay fixed for
 * the binding's life.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewCommonContactBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final ImageView addFunctionIcon;

  @NonNull
  public final LinearLayout connectFunctionLayout;

  @NonNull
  public final LinearLayout createDiscuss;

  @NonNull
  public final LinearLayout createSession;

  @NonNull
  public final LinearLayout departmentCreateDiscuss;

  @NonNull
  public final LinearLayout messageGroupSend;

  @NonNull
  public final LinearLayout outCreateDiscuss;

  @NonNull
  public final LinearLayout outCreateSession;

  @NonNull
  public final LinearLayout outFunctionLayout;

  @NonNull
  public final LinearLayout outScan;

  @NonNull
  public final LinearLayout phoneMeeting;

  @NonNull
  public final LinearLayout scan;

  @NonNull
  public final LinearLayout task;

  /**
   * Takes fifteen parameters, with connectFunctionLayout placed before containerLayout and
   * addFunctionIcon. This order differs from field order, and the call at the end of bind must
   * keep exactly this sequence.
   */
  public ViewCommonContactBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout connectFunctionLayout, @NonNull RelativeLayout containerLayout,
      @NonNull ImageView addFunctionIcon, @NonNull LinearLayout createDiscuss,
      @NonNull LinearLayout createSession, @NonNull LinearLayout departmentCreateDiscuss,
      @NonNull LinearLayout messageGroupSend, @NonNull LinearLayout outCreateDiscuss,
      @NonNull LinearLayout outCreateSession, @NonNull LinearLayout outFunctionLayout,
      @NonNull LinearLayout outScan, @NonNull LinearLayout phoneMeeting,
      @NonNull LinearLayout scan, @NonNull LinearLayout task) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.addFunctionIcon = addFunctionIcon;
    this.connectFunctionLayout = connectFunctionLayout;
    this.createDiscuss = createDiscuss;
    this.createSession = createSession;
    this.departmentCreateDiscuss = departmentCreateDiscuss;
    this.messageGroupSend = messageGroupSend;
    this.outCreateDiscuss = outCreateDiscuss;
    this.outCreateSession = outCreateSession;
    this.outFunctionLayout = outFunctionLayout;
    this.outScan = outScan;
    this.phoneMeeting = phoneMeeting;
    this.scan = scan;
    this.task = task;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; addView below attaches when
    // asked.
    View root = inflater.inflate(R.layout.view_common_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // connect_function_layout is checked first, and only after it is found does the root cast
      // below run.
      id = R.id.connect_function_layout;
      LinearLayout connectFunctionLayout = rootView.findViewById(id);
      if (connectFunctionLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, before the remaining
      // twelve lookups run.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      // The field addFunctionIcon maps to contact_add_function_iv, so find the view in the layout
      // by its ID, not its field name.
      id = R.id.contact_add_function_iv;
      ImageView addFunctionIcon = rootView.findViewById(id);
      if (addFunctionIcon == null) {
        break missingId;
      }

      id = R.id.create_discuss;
      LinearLayout createDiscuss = rootView.findViewById(id);
      if (createDiscuss == null) {
        break missingId;
      }

      id = R.id.create_session;
      LinearLayout createSession = rootView.findViewById(id);
      if (createSession == null) {
        break missingId;
      }

      id = R.id.department_create_discuss;
      LinearLayout departmentCreateDiscuss = rootView.findViewById(id);
      if (departmentCreateDiscuss == null) {
        break missingId;
      }

      id = R.id.message_group_send;
      LinearLayout messageGroupSend = rootView.findViewById(id);
      if (messageGroupSend == null) {
        break missingId;
      }

      id = R.id.out_create_discuss;
      LinearLayout outCreateDiscuss = rootView.findViewById(id);
      if (outCreateDiscuss == null) {
        break missingId;
      }

      id = R.id.out_create_session;
      LinearLayout outCreateSession = rootView.findViewById(id);
      if (outCreateSession == null) {
        break missingId;
      }

      id = R.id.out_function_layout;
      LinearLayout outFunctionLayout = rootView.findViewById(id);
      if (outFunctionLayout == null) {
        break missingId;
      }

      id = R.id.out_scan;
      LinearLayout outScan = rootView.findViewById(id);
      if (outScan == null) {
        break missingId;
      }

      // The ID is phone_metting while the field is phoneMeeting. A layout ID renamed to match the
      // field would no longer be found.
      id = R.id.phone_metting;
      LinearLayout phoneMeeting = rootView.findViewById(id);
      if (phoneMeeting == null) {
        break missingId;
      }

      id = R.id.scan;
      LinearLayout scan = rootView.findViewById(id);
      if (scan == null) {
        break missingId;
      }

      // task is the last required view. If only it is missing, the twelve lookups before it
      // succeed and the exception names task.
      id = R.id.task;
      LinearLayout task = rootView.findViewById(id);
      if (task == null) {
        break missingId;
      }

      // Most parameters are LinearLayout, so swapping two arguments here would still compile and
      // silently bind the wrong views.
      return new ViewCommonContactBinding((RelativeLayout) rootView, connectFunctionLayout,
          containerLayout, addFunctionIcon, createDiscuss, createSession, departmentCreateDiscuss,
          messageGroupSend, outCreateDiscuss, outCreateSession, outFunctionLayout, outScan,
          phoneMeeting, scan, task);
    }
    // Reached only by break, with id naming the failed lookup. getResourceName gives the name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
