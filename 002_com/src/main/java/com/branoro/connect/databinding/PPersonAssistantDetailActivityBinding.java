/*
 * Holds typed references to the views of a LinearLayout-rooted screen: a SettingOptionView, a
 * nested LinearLayout, two TextViews and a SwipeRefreshLayout. inflate inflates
 * p_person_assistant_detail_activity and hands the root to bind. bind looks up the five children
 * by id in order and returns a binding only when all are found. Otherwise it throws, naming the
 * first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.widget.SettingOptionView;

public final class PPersonAssistantDetailActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the given view, so that view must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SettingOptionView personAssistantChatStickyTop;

  @NonNull
  public final LinearLayout personAssistantDetailLin;

  @NonNull
  public final TextView personAssistantIntroduce;

  @NonNull
  public final TextView personAssistantSkillIntroduce;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public PPersonAssistantDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SettingOptionView personAssistantChatStickyTop,
      @NonNull LinearLayout personAssistantDetailLin, @NonNull TextView personAssistantIntroduce,
      @NonNull TextView personAssistantSkillIntroduce,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.personAssistantChatStickyTop = personAssistantChatStickyTop;
    this.personAssistantDetailLin = personAssistantDetailLin;
    this.personAssistantIntroduce = personAssistantIntroduce;
    this.personAssistantSkillIntroduce = personAssistantSkillIntroduce;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PPersonAssistantDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PPersonAssistantDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. attachToParent only controls the addView below,
    // and parent must be non-null when it is true.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_person_assistant_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PPersonAssistantDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id still set to that lookup's id. For instance, a
    // layout without person_assistant_introduce fails at the third lookup after two successes.
    missingId: {
      id = R.id.person_assistant_chat_sticky_top;
      SettingOptionView personAssistantChatStickyTop = rootView.findViewById(id);
      if (personAssistantChatStickyTop == null) {
        break missingId;
      }

      id = R.id.person_assistant_detail_lin;
      LinearLayout personAssistantDetailLin = rootView.findViewById(id);
      if (personAssistantDetailLin == null) {
        break missingId;
      }

      id = R.id.person_assistant_introduce;
      TextView personAssistantIntroduce = rootView.findViewById(id);
      if (personAssistantIntroduce == null) {
        break missingId;
      }

      id = R.id.person_assistant_skill_introduce;
      TextView personAssistantSkillIntroduce = rootView.findViewById(id);
      if (personAssistantSkillIntroduce == null) {
        break missingId;
      }

      // This id is resolved from com.branoro.wrap.R, unlike the four ids above, which come from
      // the imported R.
      id = com.branoro.wrap.R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new PPersonAssistantDetailActivityBinding((LinearLayout) rootView,
          personAssistantChatStickyTop, personAssistantDetailLin, personAssistantIntroduce,
          personAssistantSkillIntroduce, refreshLayout);
    }
    // getResourceName maps the numeric id back to its package-qualified name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
