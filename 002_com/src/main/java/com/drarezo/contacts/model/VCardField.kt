/*
 * Defines the contract for one row of a contact card: each field reports its order, layout,
 * visibility and whether it is basic info, and draws itself into a view at a list position.
 * Default members give a title and clickability, and shared helpers open bottom action sheets to
 * dial, copy, mail, view an organization or save a contact. In the sheets with Int options, each
 * option is a string resource id that serves both as the shown label and as the key the click
 * handler matches on. Every sheet is shown through the context's FragmentActivity fragment
 * manager, so the view or context passed in must belong to one. The call sheet can lead into the
 * save sheet.
 */
package com.drarezo.contacts.model

import app.eventbus.analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.gedc.waychat.R
import com.drarezo.base.BaseActivity
import com.drarezo.base.annotation.McAspect
import com.drarezo.contacts.activity.OrganizationActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.PhoneUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McActionSheet
import com.branoro.bean.ContactBean
import com.branoro.bean.UserAppAccess
import com.branoro.commonui.type.From
import com.branoro.commonui.util.ClassUtil
import com.branoro.commonui.util.WebHelper
import com.branoro.model.OrganizationUser
import com.branoro.utils.MailUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Implementations supply the five members without bodies; every other member has a body, and all
 * of them except the private dial can be overridden.
 */
interface VCardField {

    /**
     * 字段序号
     */
    fun getSeq(): Int

    /**
     * 布局 id
     */
    @LayoutRes
    fun layoutId(): Int

    /**
     * 是否可见
     */
    fun visible(): Boolean

    /**
     * 是否为基本信息
     */
    fun base(): Boolean

    /**
     * 渲染 view
     */
    fun render(view: View, position: Int)

    /**
     * 标题
     */
    fun title(context: Context): String {
        // When an implementation overrides neither method, the title is the object's string form.
        return toString()
    }

    /**
     * 是否可点击
     */
    fun clickable(context: Context): Boolean {
        // By default every field shares one clickability value read from a boolean resource, so it
        // can differ by resource configuration and not by field.
        return context.resources.getBoolean(R.bool.p_contacts_vcard_text_field_clickable)
    }

    //拨号
    private fun dial(context: Context, phone: String) {
        // The event is recorded before the dialer opens, so it is counted even if startActivity
        // then fails.
        EventTracker.onEvent("contacts_click_call_mobile", null)
        val uri = Uri.parse("tel:" + phone)
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        val intent = Intent(Intent.ACTION_DIAL, uri)
        // NEW_TASK lets the dialer start from a context that is not an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
    //打开链接，附带 empId 参数
    fun openUrl(view: View, value: String, user: OrganizationUser) {
        val url: String
        // Adds empId as a query parameter, using & only when a query already exists: "a/b" becomes
        // "a/b?empId=7" and "a/b?x=1" becomes "a/b?x=1&empId=7".
        url = if (value.contains("?")) {
            value + "&empId=" + user.empId
        } else {
            value + "?empId=" + user.empId
        }
        WebHelper.intent(view.context).url(url).from(From.WEB).start()
    }

    /**
     * 显示发送邮件排版
     */
    fun showMailSheet(it: View, mail: String, user: OrganizationUser) {
        val ops: Array<Int>
        // The mail option is offered only when the user has email access and the mail module is
        // present; otherwise the sheet offers copy alone.
        if (UserAppAccess.hasEmailAccess() && ClassUtil.isMailPresent()) {
            ops = arrayOf(R.string.p_contacts_vcard_sheet_copy, R.string.p_contacts_vcard_sheet_mail)
        } else {
            ops = arrayOf(R.string.p_contacts_vcard_sheet_copy)
        }
        // The spread array passes each resource id as a separate option; getTitle turns the id
        // into its localized label.
        val adapter = object : McActionSheet.ListAdapter<Int>(*ops) {
            override fun getTitle(context: Context, option: Int): String {
                return context.getString(option)
            }
        }
        adapter.setOnItemClickListener { sheet, holder, item ->
            sheet.dismiss()
            when (item) {
                R.string.p_contacts_vcard_sheet_copy -> {
                    PhoneUtils.copy(it.context, mail)
                    ToastUtils.showShort(it.context, R.string.vcard_copy_success)
                }
                R.string.p_contacts_vcard_sheet_mail ->
                    if (MucSdk.curUserInfo() != null) {
                        MailUtil.sendMail(it.context, user.cn, mail)
                    } else {
                        ToastUtils.showShort(it.context, R.string.mc_get_user_info_error)
                    }
            }
        }

        val sheet = McActionSheet.Builder()
                .setAdapter(adapter)
                .build()
        // The cast throws a ClassCastException if the view's context is not a FragmentActivity.
        sheet.show((it.context as FragmentActivity).supportFragmentManager)
    }

    /**
     * 显示组织信息排版
     */
    fun showOrgSheet(context: Context, deptId: String, deptName: String) {
        val ops = arrayOf(R.string.p_contacts_view_organization, R.string.p_contacts_vcard_sheet_copy)
        val adapter = object : McActionSheet.ListAdapter<Int>(*ops) {
            override fun getTitle(context: Context, option: Int): String {
                return context.getString(option)
            }
        }

        adapter.setOnItemClickListener { sheet, holder, item ->
            when (item) {
                // Viewing the organization opens it by deptId, while copying puts the readable
                // deptName on the clipboard.
                R.string.p_contacts_view_organization -> OrganizationActivity.start(context, deptId)
                R.string.p_contacts_vcard_sheet_copy -> {
                    PhoneUtils.copy(context, deptName)
                    ToastUtils.showShort(context, R.string.vcard_copy_success)
                }
            }
        }
        val sheet = McActionSheet.Builder()
                .setAdapter(adapter)
                .build()
        sheet.show((context as FragmentActivity).supportFragmentManager)
    }

    /**
     * 显示保存联系人排版
     */
    @McAspect
    fun showSaveSheet(it: View, user: OrganizationUser, phoneNumber: String?) {
        // Offers two choices: create a new system contact from this user, or add the number to an
        // existing contact.
        val ops = arrayOf(R.string.p_contacts_vcard_sheet_create_contact, R.string.p_contacts_vcard_sheet_update_contact)
        val adapter = object : McActionSheet.ListAdapter<Int>(*ops) {
            override fun getTitle(context: Context, option: Int): String {
                return context.getString(option)
            }
        }

        adapter.setOnItemClickListener { sheet, holder, item ->
            sheet.dismiss()
            when (item) {
                R.string.p_contacts_vcard_sheet_create_contact -> {
                    // The context must be a BaseActivity so bindToLifecycle can end the
                    // subscription with the activity. addContacts builds the intent on the io
                    // thread, and the activity starts it on the main thread.
                    val activity = it.context as BaseActivity<*>
                    ContactBean.addContacts(it.context, user, phoneNumber)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(activity.bindToLifecycle())
                            .subscribe(Consumer { intent -> activity.startActivity(intent) })
                }
                // Updating an existing contact uses only the phone number and not the user.
                R.string.p_contacts_vcard_sheet_update_contact -> ContactBean.saveExist(it.context, phoneNumber)
            }
        }

        val sheet = McActionSheet.Builder()
                .setAdapter(adapter)
                .build()
        sheet.show((it.context as FragmentActivity).supportFragmentManager)
    }

    /**
     * 显示拨号操作排版
     */
    fun showCallSheet(it: View, phone: String, user: OrganizationUser, hideNumber: Boolean = false) {

        // Only the call label includes the number, appended directly after the label with no
        // separator, for example "Call" plus "123" gives "Call123"; hideNumber leaves just "Call".
        val adapter = object : McActionSheet.ListAdapter<Int>(*arrayOf(R.string.p_contacts_vcard_sheet_call, R.string.p_contacts_vcard_sheet_save_phone, R.string.p_contacts_vcard_sheet_copy)) {
            override fun getTitle(context: Context, option: Int): String {
                return if (option == R.string.p_contacts_vcard_sheet_call) context.getString(option) + (if (hideNumber) "" else phone) else context.getString(option)
            }
        }

        adapter.setOnItemClickListener { sheet, holder, item ->
            sheet.dismiss()
            when (item) {
                R.string.p_contacts_vcard_sheet_call -> dial(it.context, phone)
                R.string.p_contacts_vcard_sheet_send_sms -> try {
                    val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone")).apply {
                        putExtra("sms_body", "")
                    }
                    it.context.startActivity(smsIntent)
                } catch (e: Exception) {
                    ToastUtils.showShort(it.context, R.string.no_support_sms)
                }
                // Saving the phone opens a second sheet, showSaveSheet, with this phone as the
                // number to store.
                R.string.p_contacts_vcard_sheet_save_phone -> showSaveSheet(it, user, phone)
                R.string.p_contacts_vcard_sheet_copy -> {
                    PhoneUtils.copy(it.context, phone)
                    ToastUtils.showShort(it.context, R.string.vcard_copy_success)
                }
            }
        }

        val sheet = McActionSheet.Builder()
                .setAdapter(adapter)
                .build()
        sheet.show((it.context as FragmentActivity).supportFragmentManager)
    }

    /**
     * 显示复制操作排版
     */
    fun showSheet(it: View, value: String) {
        // The single option is a label string, not a resource id, and the handler ignores which
        // item was tapped, so any tap copies the value and shows the success toast.
        val adapter = McActionSheet.ListAdapter<String>(it.context.getString(R.string.p_contacts_vcard_sheet_copy))

        adapter.setOnItemClickListener { sheet, holder, item ->
            PhoneUtils.copy(it.context, value)
            ToastUtils.showShort(it.context, R.string.vcard_copy_success)
        }

        val sheet = McActionSheet.Builder()
                .setAdapter(adapter)
                .build()
        sheet.show((it.context as FragmentActivity).supportFragmentManager)
    }
}
