package com.drarezo.app.utlis

import android.app.Activity
import android.view.View
import android.view.animation.AnimationUtils

/**
 * Slides the workplace's tag title out of view above its tab bar, showing the app title in its
 * place, and back.
 */
object TabAnimator {

    private const val DURATION = 200L

    fun hideTop(tabBar: View, tagTitle: View, appTitle: View, activity: Activity) {
        tagTitle.animate().translationY(-tagTitle.height.toFloat()).setDuration(DURATION)
                .withEndAction { tagTitle.visibility = View.GONE }.start()
        tabBar.animate().translationY(-tagTitle.height.toFloat()).setDuration(DURATION).start()
        appTitle.visibility = View.VISIBLE
        appTitle.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in))
    }

    fun showTop(tabBar: View, tagTitle: View, activity: Activity) {
        tagTitle.visibility = View.VISIBLE
        tagTitle.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in))
        tagTitle.animate().translationY(0f).setDuration(DURATION).start()
        tabBar.animate().translationY(0f).setDuration(DURATION).start()
    }
}
