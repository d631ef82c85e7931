/*
 * Wraps the chat screen layout: a CoordinatorLayout root with an app bar and toolbar, a message
 * list container, a panel root, four FrameLayout panels, a group app list and two sub-bars. The
 * inflate overloads produce the root and call bind, which looks up each required view in a fixed
 * order and throws on the first one missing. The two sub-bars are not kept as plain views. bind
 * finds their containers and wraps each in its own binding class, so callers reach their children
 * through sendMessageBar and messageMoreBar.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.drarezo.widget.kpswitch.widget.KPSwitchPanelFrameLayout;
import com.branoro.wrap.R;

public final class PSessionActivityChatBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as a plain View, so a view of any type carrying the bottom_function_line id is accepted.
   */
  @NonNull
  public final View bottomFunctionLine;

  /**
   * Binding for the view with id chat_bottom_bar. That raw view itself is not stored, only this
   * wrapper.
   */
  @NonNull
  public final PSessionSendMessageBarBinding sendMessageBar;

  @NonNull
  public final FrameLayout galleryPanel;

  @NonNull
  public final FrameLayout listLayout;

  @NonNull
  public final FrameLayout optionsPanel;

  @NonNull
  public final KPSwitchPanelFrameLayout panelRoot;

  @NonNull
  public final FrameLayout stickerPanel;

  @NonNull
  public final FrameLayout voicePanel;

  @NonNull
  public final RecyclerView groupAppList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Binding for the view with id view_message_more, built the same way as sendMessageBar.
   */
  @NonNull
  public final PSessionMessageMoreBarBinding messageMoreBar;

  public PSessionActivityChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View bottomFunctionLine,
      @NonNull PSessionSendMessageBarBinding sendMessageBar, @NonNull FrameLayout galleryPanel,
      @NonNull FrameLayout listLayout, @NonNull FrameLayout optionsPanel,
      @NonNull KPSwitchPanelFrameLayout panelRoot, @NonNull FrameLayout stickerPanel,
      @NonNull FrameLayout voicePanel, @NonNull RecyclerView groupAppList,
      @NonNull Toolbar toolbar, @NonNull PSessionMessageMoreBarBinding messageMoreBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomFunctionLine = bottomFunctionLine;
    this.sendMessageBar = sendMessageBar;
    this.galleryPanel = galleryPanel;
    this.listLayout = listLayout;
    this.optionsPanel = optionsPanel;
    this.panelRoot = panelRoot;
    this.stickerPanel = stickerPanel;
    this.voicePanel = voicePanel;
    this.groupAppList = groupAppList;
    this.toolbar = toolbar;
    this.messageMoreBar = messageMoreBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. Attaching happens below, so a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The app bar id is read from com.branoro.wrap.R, while every other id in this method comes
      // from com.branoro.connect.R.
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.bottom_function_line;
      View bottomFunctionLine = rootView.findViewById(id);
      if (bottomFunctionLine == null) {
        break missingId;
      }

      // The bottom bar's presence is checked here first, so its absence is reported with this id.
      // Only then is it passed to the send message bar's bind.
      id = com.branoro.connect.R.id.chat_bottom_bar;
      View chatBottomBar = rootView.findViewById(id);
      if (chatBottomBar == null) {
        break missingId;
      }
      // Any exception from this nested bind is not caught here. It propagates unchanged instead of
      // producing this method's missing-id message.
      PSessionSendMessageBarBinding sendMessageBar = PSessionSendMessageBarBinding.bind(chatBottomBar);

      id = com.branoro.connect.R.id.chat_gallery_panel;
      FrameLayout galleryPanel = rootView.findViewById(id);
      if (galleryPanel == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.chat_list_layout;
      FrameLayout listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.chat_options_panel;
      FrameLayout optionsPanel = rootView.findViewById(id);
      if (optionsPanel == null) {
        break missingId;
      }

      // Each panel is searched from rootView, not from panelRoot, so these checks do not depend on
      // where the panels sit in the hierarchy.
      id = com.branoro.connect.R.id.chat_panel_root;
      KPSwitchPanelFrameLayout panelRoot = rootView.findViewById(id);
      if (panelRoot == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.chat_sticker_panel;
      FrameLayout stickerPanel = rootView.findViewById(id);
      if (stickerPanel == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.chat_voice_panel;
      FrameLayout voicePanel = rootView.findViewById(id);
      if (voicePanel == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.group_app_list;
      RecyclerView groupAppList = rootView.findViewById(id);
      if (groupAppList == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.view_message_more;
      View viewMessageMore = rootView.findViewById(id);
      if (viewMessageMore == null) {
        break missingId;
      }
      // This runs last, after every other view has been found, so a view missing earlier in the
      // order is reported before this nested bind runs.
      PSessionMessageMoreBarBinding messageMoreBar = PSessionMessageMoreBarBinding.bind(viewMessageMore);

      // The cast requires the root passed to bind to be a CoordinatorLayout; otherwise it throws
      // ClassCastException.
      return new PSessionActivityChatBinding((CoordinatorLayout) rootView, appBar,
          bottomFunctionLine, sendMessageBar, galleryPanel, listLayout, optionsPanel, panelRoot,
          stickerPanel, voicePanel, groupAppList, toolbar, messageMoreBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
