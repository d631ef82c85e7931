/*
 * Plain holder around a row view, into which VCardAdapter's items render directly.
 */
package com.drarezo.contacts.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class VCardViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView)
