/*
 * Installs a SafeClickListener with its default 500 ms interval, as a View extension and as a
 * Java-callable setSafeOnClickListenerOf.
 */
@file:JvmName("ViewKt")

package com.drarezo.util

import android.view.View

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}

@JvmName("setSafeOnClickListenerOf")
fun setSafeOnClickListener(view: View, onSafeClick: (View) -> Unit) {
    view.setSafeOnClickListener(onSafeClick)
}
