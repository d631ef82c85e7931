/*
 * Holds typed references to the views of a list row whose root is a SwipeLayout, and builds them
 * from a row view. Callers either call inflate, which inflates p_msg_todo_recycler_item_todo_msg
 * and passes the root to bind, or call bind directly on an existing row view. bind looks up
 * thirteen child views by id in a fixed order. It returns a binding holding all of them, or throws
 * on the first id it cannot find. Every field is final and set once in the constructor.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.gedc.waychat.R;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.drarezo.widget.SwipeOptionLayout;

public final class PMsgTodoRecyclerItemTodoMsgBinding implements ViewBinding {
  /**
   * The row's root view, which getRoot returns. bind fills it by casting the view it was given, so
   * that view must be a SwipeLayout.
   */
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final TextView actionDelete;

  @NonNull
  public final McButton actionReply;

  @NonNull
  public final TextView actionSelect;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final SwipeOptionLayout bottomLayout;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView from;

  @NonNull
  public final LinearLayout fromLayout;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView name;

  /**
   * Same object as rootView, because bind casts the one root view and passes it to both
   * constructor parameters.
   */
  @NonNull
  public final SwipeLayout rootAlias;

  public PMsgTodoRecyclerItemTodoMsgBinding(@NonNull SwipeLayout rootView,
      @NonNull TextView actionDelete, @NonNull McButton actionReply, @NonNull TextView actionSelect,
      @NonNull ImageView avatar, @NonNull SwipeOptionLayout bottomLayout,
      @NonNull McCheckBox checkbox, @NonNull TextView content, @NonNull LinearLayout contentLayout,
      @NonNull TextView date, @NonNull TextView from, @NonNull LinearLayout fromLayout,
      @NonNull ConstraintLayout itemLayout, @NonNull TextView name,
      @NonNull SwipeLayout rootAlias) {
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.actionReply = actionReply;
    this.actionSelect = actionSelect;
    this.avatar = avatar;
    this.bottomLayout = bottomLayout;
    this.checkbox = checkbox;
    this.content = content;
    this.contentLayout = contentLayout;
    this.date = date;
    this.from = from;
    this.fromLayout = fromLayout;
    this.itemLayout = itemLayout;
    this.name = name;
    this.rootAlias = rootAlias;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static PMsgTodoRecyclerItemTodoMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When it is true, parent.addView is
   * called directly on it.
   */
  @NonNull
  public static PMsgTodoRecyclerItemTodoMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent.
    // Attaching is left to the explicit addView below, which runs before bind.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_msg_todo_recycler_item_todo_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PMsgTodoRecyclerItemTodoMsgBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so after a break it names the view that
    // was missing.
    int id;
    // Each lookup breaks out of this labeled block on a null result, and the return inside the
    // block runs only when all thirteen succeed. For example, if item_layout is absent, the eleven
    // earlier lookups succeed, id is set to R.id.item_layout, and control jumps to the throw
    // below.
    missingId: {
      id = R.id.action_delete;
      TextView actionDelete = rootView.findViewById(id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.action_reply;
      McButton actionReply = rootView.findViewById(id);
      if (actionReply == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.action_select;
      TextView actionSelect = rootView.findViewById(id);
      if (actionSelect == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.bottom_layout;
      SwipeOptionLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = com.branoro.oss.R.id.checkbox;
      McCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.branoro.oss.R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.from;
      TextView from = rootView.findViewById(id);
      if (from == null) {
        break missingId;
      }

      id = R.id.from_layout;
      LinearLayout fromLayout = rootView.findViewById(id);
      if (fromLayout == null) {
        break missingId;
      }

      id = R.id.item_layout;
      ConstraintLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The cast runs only after every child lookup has succeeded, so a missing child is reported
      // before a root of the wrong type would fail with ClassCastException.
      SwipeLayout rootAlias = (SwipeLayout) rootView;

      return new PMsgTodoRecyclerItemTodoMsgBinding((SwipeLayout) rootView, actionDelete,
          actionReply, actionSelect, avatar, bottomLayout, checkbox, content, contentLayout, date,
          from, fromLayout, itemLayout, name, rootAlias);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
