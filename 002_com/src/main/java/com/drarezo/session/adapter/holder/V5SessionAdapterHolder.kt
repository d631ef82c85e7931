/*
 * Holds the views of one session row, all taken from the row's view binding. The surface part
 * holds the avatar, title, subtitle, date, mute icon and checkbox. The bottom part holds the
 * sticky-top, delete and select actions, which sit under a swipe layout. The init block resolves
 * every field and attaches one badge to the mute icon. The other methods restyle that badge, tint
 * the surface for sticky rows, empty the texts and avatar, and shake the avatar.
 */
package com.drarezo.session.adapter.holder

import android.animation.AnimatorInflater
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.gedc.waychat.R
import com.drarezo.widget.McCheckBox
import com.drarezo.widget.SwipeOptionLayout
import com.drarezo.widget.badge.Badge
import com.drarezo.widget.badge.QBadgeView
import com.branoro.connect.databinding.ViewSessionItemBinding

class V5SessionAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  val itemIcon: ImageView
  val itemTitle: TextView
  val itemSubtitle: TextView
  val itemDate: TextView
  val itemMute: ImageView
  val itemLayout: ConstraintLayout
  val itemTitleIcon: ImageView
  val actionStickyTop: TextView
  val actionDelete: TextView
  val actionSelect: TextView
  val bottomLayout: SwipeOptionLayout
  val swipeLayout: SwipeLayout
  val surfaceLayout: FrameLayout
  val checkboxLayout: LinearLayout
  val checkbox: McCheckBox
  val badge: Badge
  /**
   * This must stay declared above the init block: Kotlin runs property initializers and init
   * blocks in declaration order, and init reads binding, so moving it below would leave it
   * uninitialised there.
   */
  val binding: ViewSessionItemBinding = ViewSessionItemBinding.bind(itemView)

  /**
   * Only the three texts and the avatar are emptied. The badge, mute icon, title icon and sticky
   * tint keep their last state, so a caller refilling the row must also call setUnread and
   * setSticky.
   */
  fun clear() {
    itemTitle.text = null
    itemSubtitle.text = null
    itemDate.text = null
    itemIcon.setImageDrawable(null)
  }

  init {
    this.itemIcon = binding.surfaceBinding.messageItemIcon
    this.itemTitle = binding.surfaceBinding.messageItemTitle
    this.itemSubtitle = binding.surfaceBinding.messageItemSubtitle
    this.itemDate = binding.surfaceBinding.messageItemDate
    this.itemMute = binding.surfaceBinding.messageItemMute
    this.itemLayout = binding.surfaceBinding.itemLayout
    this.itemTitleIcon = binding.surfaceBinding.itemTitleIcon
    this.actionStickyTop = binding.bottomBinding.actionStickyTop
    this.actionDelete = binding.bottomBinding.actionDelete
    this.actionSelect = binding.bottomBinding.actionSelect
    bottomLayout = binding.bottomBinding.root
    this.swipeLayout = binding.swipeLayout
    this.surfaceLayout = binding.surfaceBinding.root
    this.checkboxLayout = binding.surfaceBinding.checkboxWrapper
    this.checkbox = binding.surfaceBinding.checkbox
    // The badge is created once per holder and anchored to itemMute, so later calls only
    // reconfigure this same instance rather than adding new badges.
    this.badge = QBadgeView(itemView.context).bindTarget(itemMute)
            .setBadgeBackgroundColor(Color.parseColor("#fff44a45"))
            .setBadgeTextSize(10f, true)
            .setShowShadow(false)
  }

  fun hideBadge() {
    badge.hide(false)
  }

  fun setBadgeDragListener(listener: Badge.OnDragStateChangedListener) {
    badge.setOnDragStateChangedListener(listener)
  }

  fun setSticky(sticky: Boolean) {
    // Passing null removes the tint, so a row that was sticky before goes back to its plain
    // background instead of keeping the sticky colour.
    surfaceLayout.backgroundTintList = if (sticky) ContextCompat.getColorStateList(itemLayout.context, R.color.p_session_selector_sticky) else null
  }

  /**
   * The number is set before either branch. A negative count picks a compact style: not draggable,
   * no background, pinned top-end, padding 3 and offset 4,4. Zero or more gets the round shape
   * background, centred with padding 5 and no offset, and can be dragged. For example,
   * setUnread(-1) gives the compact style and setUnread(3) the round one.
   */
  fun setUnread(count: Int) {
    val badge = this.badge
    badge.setBadgeNumber(count)
    if (count < 0) {
      badge.setDraggable(false)
      badge.setBadgeBackground(null)
      badge.setBadgeGravity(Gravity.END or Gravity.TOP)
      badge.setBadgePadding(3f, true)
      badge.setGravityOffset(4f, 4f, true)
    } else {
      badge.setDraggable(true)
      badge.setBadgeBackground(ContextCompat.getDrawable(itemView.context, R.drawable.p_session_shape_badge))
      badge.setBadgeGravity(Gravity.CENTER)
      badge.setBadgePadding(5f, true)
      badge.setGravityOffset(0f, 0f, true)
    }
  }

  fun startVibrate() {
    // A new animator is inflated on every call, so repeated calls start separate animators on the
    // same icon.
    val animator = AnimatorInflater.loadAnimator(itemIcon.context, R.animator.p_session_anim_avatar_shake)
    animator.setTarget(itemIcon)
    animator.start()
  }
}
