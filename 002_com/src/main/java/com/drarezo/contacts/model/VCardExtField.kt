/*
 * Models one extended contact-card field: a labelled value taken from a field definition, which
 * for category 2 may come from the user's JSON extras instead. The constructor settles the
 * starting value, and render then binds name and value into the shared text item layout. The
 * category decides the click behaviour: category 2 uses inferType to pick a phone, mail, URL or
 * text action, category 3 shows a click-to-view label that opens the value, and other categories
 * show the value without a click handler.
 */
package com.drarezo.contacts.model

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.TextView
import com.gedc.waychat.R
import com.drarezo.log.MLog
import com.drarezo.widget.link.McLinkify
import com.drarezo.widget.link.SDKPatterns
import com.branoro.model.OrganizationUser
import com.branoro.model.VCardExtInfo
import org.json.JSONException
import org.json.JSONObject

abstract class VCardExtField : VCardField {

    override fun base() = false

    val category: Int
    val name: String

    var value: String?

    val code: String?

    val user: OrganizationUser

    constructor(category: Int, name: String, value: String?, code: String?, user: OrganizationUser) {
        this.category = category
        this.name = name
        this.value = value
        this.code = code
        this.user = user
        // In category 2, a non-empty string stored under the key code in user.extras replaces the
        // value passed in; optString gives an empty string for a missing key, so the passed value
        // is then kept.
        if (category == 2) {//read extras
            try {
                if (!user.extras.isNullOrEmpty()) {
                    val o = JSONObject(user.extras)
                    val temp = o.optString(code)
                    if (!temp.isNullOrEmpty()) {
                        this.value=temp
                    }
                }
            } catch (e: JSONException) {
                // A parse failure is only logged, so the object is still built with the value
                // passed in.
                MLog.e("VCardExtField json error${e.message}")
            }
        }
    }

    /**
     * @return 判断类型
     */
    fun inferType(): Int {
        // The checks run in this order and the first match wins, so a value matching several
        // patterns is classed as URL before mail before phone; a null or empty value gives
        // TYPE_NONE.
        return if (value.isNullOrEmpty()) {
            TYPE_NONE
        } else if (SDKPatterns.AUTOLINK_WEB_URL.matcher(value!!).matches()) {
            TYPE_URL
        } else if (android.util.Patterns.EMAIL_ADDRESS.matcher(value!!).matches()) {
            TYPE_MAIL
        } else if (McLinkify.WECHAT_PHONE.matcher(value!!).matches()) {
            TYPE_PHONE
        } else {
            /*README: 默认等于文本内容*/
            TYPE_TXT
        }

    }

    override fun toString(): String {
        return value ?: ""
    }

    override fun layoutId(): Int {
        return R.layout.item_vcard_txt
    }

    override fun title(context: Context): String {
        // A null value makes toString return an empty string, so the title is the name followed by
        // a single space.
        return "$name ${this.toString()}"
    }

    override fun render(view: View, position: Int) {
        view.findViewById<TextView>(R.id.key)?.text = name
        when (category) {
            2 -> {
                if (!TextUtils.isEmpty(value)) {
                    view.findViewById<TextView>(com.branoro.wrap.R.id.value)?.text = value
                } else {
                    view.findViewById<TextView>(com.branoro.wrap.R.id.value)?.text = ""
                }
                val context = view.context
                // Clearing the listener in the else branch stops a reused view from keeping a
                // handler set by an earlier render call.
                if (clickable(context)) {
                    view.setOnClickListener {
                        // The value is read when the click happens, not when the view is bound, so
                        // later changes to the mutable value are used.
                        if (!TextUtils.isEmpty(value)) {
                            when (inferType()) {
                                TYPE_PHONE -> {
                                    showCallSheet(view, this.value!!, user)
                                }
                                TYPE_TXT -> {
                                    showSheet(view, this.value!!)
                                }
                                TYPE_URL -> {
                                    openUrl(view, this.value!!, user)
                                }
                                TYPE_MAIL -> {
                                    showMailSheet(view, this.value!!, user)
                                }
                                else -> {

                                }
                            }

                        }
                    }
                } else {
                    view.setOnClickListener(null)
                }
            }
            // For a non-empty value, the raw text is replaced by a blue click-to-view label, and a
            // click passes the value to openUrl.
            3 -> {
                if (!TextUtils.isEmpty(value)) {
                    view.findViewById<TextView>(com.branoro.wrap.R.id.value)?.text = view.context.getString(R.string.label_click_to_view)
                    view.findViewById<TextView>(com.branoro.wrap.R.id.value)?.setTextColor(Color.BLUE)
                    view.setOnClickListener {
                        openUrl(view, this.value!!, user)
                    }
                }
            }
            else -> {
                // Any other category shows the value as plain text and removes any click handler.
                view.findViewById<TextView>(com.branoro.wrap.R.id.value)?.text = value
                view.setOnClickListener(null)
            }
        }
    }

    companion object {
        /**
         * These are the codes inferType returns, which the category 2 click handler switches on.
         */
        const val TYPE_NONE = 0
        const val TYPE_TXT = 1
        const val TYPE_PHONE = 2
        const val TYPE_MAIL = 3
        const val TYPE_URL = 4

        /**
         * Returns a one-element list holding a DefaultVCardExtField built from the user and field,
         * with displayNull passed through.
         */
        fun create(context: Context, user: OrganizationUser, field: VCardExtInfo.Field, displayNull: Boolean): List<VCardField> {
            return listOf(DefaultVCardExtField(user , field,displayNull))
        }
    }


}
