/*
 * Shows an action sheet listing a contact's phone numbers and starts a call when a row is tapped.
 * One of the showCallActionSheet helpers adds the fragment by tag with no container, storing
 * either a uid and app key or a whole OrganizationUser in its arguments. onAttach reads those
 * arguments: a stored user goes straight to showOptionSheet, otherwise getUser runs on the IO
 * scheduler and its result is handled on the main thread. A failed fetch makes the fragment remove
 * itself.
 */
package com.drarezo.contacts.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.eventbus.analytics.EventTracker
import com.gedc.waychat.R
import com.drarezo.base.BaseApplication
import com.drarezo.base.BaseFragment
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.log.MLog
import com.drarezo.util.PhoneUtils
import com.drarezo.util.ResUtils
import com.drarezo.widget.dialog.McActionSheet
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.rest.result.OrgObserver
import com.branoro.utils.AppUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class OrgCallFragment : BaseFragment() {

    private fun fetchUser() {
        // The !! throws if the fragment was added without EXTRA_UID; appkey may be null.
        val uid = arguments!!.getString(EXTRA_UID)!!
        val appkey = arguments!!.getString(EXTRA_APPKEY)
        val organization = Organization.getInstance(activity)
        val header = OrgRequestHeaderBuilder.max()
        organization.getUser(header, uid, appkey).subscribeOn(Schedulers.io())
                .doOnSubscribe(Consumer<Disposable> { showLoading() })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : OrgObserver<OrganizationUser>(requireContext()) {
                    override fun onFinal() {
                        hideTipsDialog()
                    }

                    override fun onSuccess(user: OrganizationUser) {
                        showOptionSheet(user)
                    }

                    override fun onFailed(e: Throwable) {
                        MLog.e(e)
                        // On failure no sheet is shown and the fragment removes itself.
                        dismiss()
                    }

                })
    }

    private fun showOptionSheet(user: OrganizationUser) {
        // Rows are added in a fixed order: mobile, short phone, telephone, short tel; a user with
        // mobile and telephonenumber but no extras gets two rows, mobile first.
        val options = arrayListOf<Pair<Int, String>>()
        // When this resource equals 1, the titles are formatted with an empty string in place of
        // the number, but tapping still uses the real number.
        val hideNumber = ResUtils.getIntegerByName(BaseApplication.getInstance(), "f_hide_contact_number", 0) == 1
        if (!TextUtils.isEmpty(user.mobile)) {
            options.add(Pair(R.string.p_search_mobile_format, user.mobile))
        }
        var shortTel: String? = null
        // contactExtras is parsed as JSON; a malformed string is logged and skipped, leaving only
        // the mobile and telephone rows, and optString yields an empty string for a missing key,
        // which the isEmpty checks then filter out.
        if (!TextUtils.isEmpty(user.contactExtras)) try {
            val `object` = JSONObject(user.contactExtras)
            val shortPhone = `object`.optString("short_phone")
            shortTel = `object`.optString("short_tel")
            if (!TextUtils.isEmpty(shortPhone)) {
                options.add(Pair(R.string.p_search_phone_no_format, shortPhone))
            }
        } catch (e: JSONException) {
            MLog.e(e)
        }

        if (!TextUtils.isEmpty(user.telephonenumber)) {
            options.add(Pair(R.string.p_search_tel_format, user.telephonenumber!!))
        }
        if (!TextUtils.isEmpty(shortTel)) {
            options.add(Pair(R.string.p_search_tel_no_format, shortTel!!))
        }
        // With no number at all, a warning tip is shown instead of a sheet.
        if (options.isEmpty()) {
            showTips(TipsDialogDelegate.TYPE_WARN, getString(R.string.p_search_no_contact_number))
        } else {
            val adapter = object : McActionSheet.ListAdapter<Pair<Int, String>>(options) {
                override fun getTitle(context: Context, option: Pair<Int, String>): String {
                    // option.first is a format string resource whose single argument is the
                    // number, or an empty string when numbers are hidden.
                    return context.getString(option.first!!, if (hideNumber) "" else option.second)
                }
            }
            adapter.setOnItemClickListener(object : McActionSheet.OnItemClickListener<Pair<Int, String>> {
                override fun onItemClick(mcActionSheet: McActionSheet, itemHolder: McActionSheet.ItemHolder, option: Pair<Int, String>) {
                    when (option.first) {
                        R.string.p_search_mobile_format -> {
                            phoneCall(mcActionSheet.context, option.second)
                        }
                        else -> PhoneUtils.dial(mcActionSheet.context!!, option.second)
                    }
                    dismiss()
                }

                private fun phoneCall(context: Context?, phoneNumber: String) {
                    EventTracker.trackEvent("contacts_click_call_mobile", null)
                    PhoneUtils.dial(context!!, phoneNumber)
                }
            })
            // This listener replaces the one set above.
            adapter.setOnItemClickListener(object : McActionSheet.OnItemClickListener<Pair<Int, String>> {
                override fun onItemClick(actionSheet: McActionSheet, holder: McActionSheet.ItemHolder, option: Pair<Int, String>) {
                    // For every row type, the raw number in option.second goes to
                    // AppUtil.doCallAction.
                    AppUtil.doCallAction(option.second, requireContext())
                }
            })
            // The sheet is shown through the same fragment manager that holds this fragment.
            McActionSheet.Builder()
                    .setAdapter(adapter)
                    .build().show(requireFragmentManager())
        }
    }

    fun dismiss() {
        // commit is asynchronous, so the fragment is removed on the fragment manager's next pass.
        requireFragmentManager().beginTransaction().remove(this).commit()
    }

    /**
     * The work starts here so that requireContext and the fragment manager are available; the
     * arguments must be set before the fragment is added.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val user = arguments!!.getParcelable<OrganizationUser>(EXTRA_USER)
        if (user == null) {
            fetchUser()
        } else {
            showOptionSheet(user)
        }
    }


    companion object {
        const val TAG = "OrgCallFragment"
        const val EXTRA_UID = "uid"
        const val EXTRA_APPKEY = "appkey"
        const val EXTRA_USER = "user"

        /**
         * Stores only the ids, so onAttach fetches the user before any sheet appears.
         */
        fun showCallActionSheet(activity: FragmentActivity, uid: String, appkey: String?) {
            val fragment = OrgCallFragment()
            val bundle = Bundle()
            bundle.putString(OrgCallFragment.EXTRA_UID, uid)
            bundle.putString(OrgCallFragment.EXTRA_APPKEY, appkey)
            fragment.setArguments(bundle)
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commit()
        }

        /**
         * Stores the whole user, so the sheet is built at once without a network request.
         */
        fun showCallActionSheet(activity: FragmentActivity, user: OrganizationUser) {
            val fragment = OrgCallFragment()
            val bundle = Bundle()
            bundle.putParcelable(OrgCallFragment.EXTRA_USER, user)
            fragment.setArguments(bundle)
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commit()

        }
    }
}
