/*
 * Wraps a layout whose top view is itself a McMapView, so binding needs no child lookups: bind
 * casts the given view and stores it as both the root and the map field.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.location.McMapView;
import com.branoro.connect.R;

public final class PSessionActivityMapBinding implements ViewBinding {
  @NonNull
  public final McMapView rootView;

  @NonNull
  public final McMapView mapView;

  public PSessionActivityMapBinding(@NonNull McMapView rootView, @NonNull McMapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public McMapView getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.p_session_activity_map, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityMapBinding bind(@NonNull View rootView) {
    // This null check is the only validation here; a non-null view of another type fails at the
    // cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    McMapView mapView = (McMapView) rootView;

    // Both fields get the same instance, so rootView and mapView always refer to one view.
    return new PSessionActivityMapBinding(mapView, mapView);
  }
}
