/*
 * Binds a contact-card phone row: the icon and label, an optional masking eye button, the number
 * with its area's province and city, and taps that open save and call sheets. Masking needs both
 * hideNumber and hideUserPrivateInfo, which is set at construction from a resource flag and a
 * remote config value. After that, the eye button's own visibility carries the masked or shown
 * state across renders of the same view.
 */
package com.drarezo.contacts.model

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.drarezo.base.BaseApplication
import com.drarezo.util.ResUtils
import com.branoro.model.OrganizationUser
import com.branoro.model.VCardExtInfo
import com.branoro.wrap.R

import app.eventbus.analytics.EventTracker
import app.eventbus.config.ConfigManager

abstract class VCardPhoneField(
    val base: Boolean,
    val iconRes: Int?,
    val keyRes: Int,
    val phone: String?,
    val extInfo: VCardExtInfo?,
    val user: OrganizationUser,
    private var hideNumber: Boolean = false,
) : VCardField {
    /**
     * True only when the integer resource is 1 and the remote config value is not exactly "true";
     * it is read once per instance.
     */
    private val hideUserPrivateInfo =
        ResUtils.getIntegerByName(BaseApplication.getInstance(), "f_hide_contact_number", 0) == 1
                && "true" != ConfigManager.getInstance().getString(
            "contacts_config",
            "show_user_private_info"
        )

    override fun base() = base

    @SuppressLint("SetTextI18n")
    override fun render(view: View, position: Int) {
        iconRes?.let {
            view.findViewById<AppCompatImageView>(com.drarezo.contacts.R.id.icon)?.setImageResource(it)
        }
        view.findViewById<TextView>(com.gedc.waychat.R.id.key)?.text = view.context.getString(keyRes)
        view.findViewById<View>(com.gedc.waychat.R.id.btn_save)?.let {
            it.setOnClickListener { v ->
                EventTracker.track("contacts_click_mobile_add", null)
                showSaveSheet(v, user, phone)
            }
        }

        val btnVisible = view.findViewById<View>(com.gedc.waychat.R.id.btn_visible)

        if (btnVisible != null) {
            // A GONE button means the number was already revealed by a tap on this view, so the
            // button stays GONE and the number is shown.
            if (btnVisible.visibility != View.GONE) {
                btnVisible.visibility = if (hideUserPrivateInfo && hideNumber) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }

            if (btnVisible.visibility == View.VISIBLE) {
                view.findViewById<TextView>(R.id.value)?.text = "****"
            } else {
                setNumber(view)
            }

            // Revealing writes the real number before removing the button, so a later render skips
            // the masking branch.
            btnVisible.setOnClickListener {
                EventTracker.track("contacts_click_eye", null)
                setNumber(view)
                btnVisible.visibility = View.GONE
            }
        }

        if (btnVisible == null) {
            setNumber(view)
        }

        if (clickable(view.context)) {
            view.setOnClickListener {
                // A null or empty number makes the row tap do nothing; the call sheet is told
                // whether the number is masked.
                if (!phone.isNullOrEmpty()) {
                    showCallSheet(
                        it,
                        phone,
                        user,
                        hideUserPrivateInfo && hideNumber
                    )
                }
            }
        }
    }

    // Appends the area's province and city when the number starts with the area number
    private fun setNumber(view: View) {
        if ("${extInfo?.phoneArea?.number}".let { it != null && phone?.startsWith(it) == true } && extInfo?.phoneArea?.province != null) {
            view.findViewById<TextView>(R.id.value)?.text =
                "${phone}  ${extInfo.phoneArea?.province} -  ${extInfo.phoneArea?.city}"
        } else {
            view.findViewById<TextView>(R.id.value)?.text = phone
        }
    }

    override fun toString(): String {
        return phone ?: ""
    }

    override fun title(context: Context): String {
        // Only the resource flag is checked here, not the remote config, so label Mobile with
        // phone 123 gives "Mobile 123" unless the flag is 1.
        return if (ResUtils.getIntegerByName(BaseApplication.getInstance(), "f_hide_contact_number", 0) == 1) {
            context.getString(keyRes)
        } else {
            context.getString(keyRes) + " " + toString()
        }
    }

    override fun layoutId(): Int {
        return com.gedc.waychat.R.layout.item_vcard_phone
    }

}
