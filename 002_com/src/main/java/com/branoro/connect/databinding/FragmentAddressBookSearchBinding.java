/*
 * Binds the views of the fragment_address_book_search layout to typed final fields so callers
 * reach them without their own lookups. inflate builds the view tree from that layout and hands
 * its root to bind. bind finds each required child by id in a fixed order and either returns a
 * holder with all of them or throws at the first one that is absent. The root and the container
 * field refer to the same LinearLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.widget.Sidebar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class FragmentAddressBookSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dialogTv;

  @NonNull
  public final FrameLayout listviewLayout;

  @NonNull
  public final StickyListHeadersListView lvContacts;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Sidebar sidebar;

  public FragmentAddressBookSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogTv, @NonNull FrameLayout listviewLayout,
      @NonNull StickyListHeadersListView lvContacts, @NonNull LinearLayout container,
      @NonNull Sidebar sidebar) {
    this.rootView = rootView;
    this.dialogTv = dialogTv;
    this.listviewLayout = listviewLayout;
    this.lvContacts = lvContacts;
    this.container = container;
    this.sidebar = sidebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressBookSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without a parent's layout parameters
    // and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressBookSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to inflate only so the root's layout parameters can be resolved against it.
    // Attaching is done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_address_book_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressBookSearchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.dialog_tv;
      TextView dialogTv = rootView.findViewById(id);
      if (dialogTv == null) {
        break missingId;
      }

      id = R.id.listview_layout;
      FrameLayout listviewLayout = rootView.findViewById(id);
      if (listviewLayout == null) {
        break missingId;
      }

      id = R.id.lv_contacts;
      StickyListHeadersListView lvContacts = rootView.findViewById(id);
      if (lvContacts == null) {
        break missingId;
      }

      // No lookup happens here: container is the root itself, so a root of another type fails with
      // ClassCastException rather than the missing-view exception.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.sidebar;
      Sidebar sidebar = rootView.findViewById(id);
      if (sidebar == null) {
        break missingId;
      }

      return new FragmentAddressBookSearchBinding((LinearLayout) rootView, dialogTv, listviewLayout,
          lvContacts, container, sidebar);
    }
    // Reached only through a break, so id names the first absent view in lookup order. For
    // example, if the three earlier views were found, it names sidebar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
