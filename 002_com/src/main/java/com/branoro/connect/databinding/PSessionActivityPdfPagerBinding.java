/*
 * Binds the PDF pager layout, rooted at a FrameLayout, to a holder of its title text view and a
 * PdfRecyclerView. bind checks the two children in order and throws on the first one absent;
 * inflate creates the layout and hands it to bind.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.session.viewer.PdfRecyclerView;

public final class PSessionActivityPdfPagerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView documentTitle;

  @NonNull
  public final PdfRecyclerView recycleView;

  public PSessionActivityPdfPagerBinding(@NonNull FrameLayout root,
      @NonNull TextView documentTitle, @NonNull PdfRecyclerView recycleView) {
    this.root = root;
    this.documentTitle = documentTitle;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PSessionActivityPdfPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityPdfPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it shape the layout parameters; attaching only
    // happens in the next step.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_pdf_pager, parent, false);
    // A null parent combined with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityPdfPagerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.document_title;
      TextView documentTitle = rootView.findViewById(id);
      if (documentTitle == null) {
        break missingId;
      }

      // The list id comes from a different R class than the title id; the lookup still searches
      // this root and its descendants.
      id = com.branoro.wrap.R.id.recycle_view;
      PdfRecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // Reached only when both children exist; the cast expects a FrameLayout top view.
      return new PSessionActivityPdfPagerBinding((FrameLayout) rootView, documentTitle,
          recycleView);
    }
    // If the title is missing, id still holds its id and the recycle_view lookup never runs, so
    // only the title is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
