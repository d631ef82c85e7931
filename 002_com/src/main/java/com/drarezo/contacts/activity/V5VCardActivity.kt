/*
 * Shows a contact card for one organization user, picked by the uid, appkey and deptId extras,
 * with follow, share, chat, SMS, call and mail actions. onCreate wires the menu and buttons.
 * handlerBaseData then loads the user and fills the header through refreshVCard and
 * getHeadInfoData. Next it loads extended card info from a per-viewer cache or the server, and
 * refreshVCardExtInfo fills the list and shows the header. The user field set by that load is read
 * by most later handlers, so those actions depend on the load having finished. Follow state comes
 * from ContactBean and is redrawn by invalidating the options menu, which also reruns
 * customHeader.
 */
package com.drarezo.contacts.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gedc.waychat.R
import com.google.gson.Gson
import com.drarezo.aop.CustomAspect
import com.drarezo.base.annotation.McAspect
import com.drarezo.contacts.adapter.VCardAdapter
import com.drarezo.contacts.fragment.OrgCallFragment
import com.drarezo.contacts.fragment.ProfilePictureFragment
import com.drarezo.contacts.model.VCardField
import com.drarezo.http.error.IgnoreException
import com.drarezo.http.result.Result
import com.drarezo.http.rx.AbstractOnHttpError
import com.drarezo.http.rx.McFunction
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.log.MLog
import com.drarezo.me.activity.MyQrCodeActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.util.LocaleHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McActionSheet
import com.branoro.activity.McBaseActivity
import com.branoro.adapter.HeaderAdapter
import com.branoro.bean.ContactBean
import com.branoro.bean.DifferentBean
import com.branoro.bean.UserAppAccess
import com.branoro.commonui.util.ClassUtil
import com.branoro.connect.databinding.PContactsHeaderViewActivityVcardBinding
import com.branoro.core.impl.Organization
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.events.ContactChangeEvent
import com.branoro.glide.GlideUtil
import com.branoro.rest.result.EmpExtInfo
import com.branoro.model.OrganizationUser
import com.branoro.model.VCardExtInfo
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.rest.result.OrgObserver
import com.branoro.utils.MailUtil
import com.branoro.utils.OrgUtils
import com.branoro.widget.watermark.WaterContainer
import app.chat.buildDefaultConnectText
import app.eventbus.rx.transformer.ResultTransformer
import app.eventbus.analytics.EventTracker
import app.eventbus.im.api.manager.ChatSessionManager
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class V5VCardActivity : McBaseActivity(), UserAppAccess.Observer {

    /**
     * Id of the viewed user, read from the "uid" extra; several handlers use it with !! and so
     * need it present.
     */
    var uid: String? = null
    /**
     * App key of the viewed user, read from the "appkey" extra; when that is empty it falls back
     * to the signed-in app key from MucSdk.
     */
    var mamAppkey: String? = null
    var deptId: String? = null
    /**
     * Set only by handlerBaseData after the server load; null until then, so the chat and card
     * refresh code check it first.
     */
    var user: OrganizationUser? = null
    var header: View? = null
    lateinit var headerBinding: PContactsHeaderViewActivityVcardBinding
    lateinit var adapter: VCardAdapter
    /**
     * Wraps the header view and the card adapter; it stays hidden until extended info arrives or
     * the error is an IgnoreException.
     */
    var headerAdapter: HeaderAdapter? = null
    /**
     * Passed to VCardAdapter once at construction, so changing it later has no effect on the
     * existing adapter.
     */
    var baseMode = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_contacts_activity_vcard)
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#f5f5f5")))
        headerBinding = PContactsHeaderViewActivityVcardBinding.inflate(layoutInflater)
        setWindowLightStatusBar(true)
        // Extras are read before initRecyclerView, because handlerBaseData starts the load right
        // away with uid and mamAppkey.
        intent?.extras?.also {
            uid = it.getString("uid")
            mamAppkey = it.getString("appkey")
            deptId = it.getString("deptId")
            if (TextUtils.isEmpty(mamAppkey)) {
                mamAppkey = MucSdk.appKey()
            }
        }
        // Opens the profile picture view for uid; it needs the "uid" extra, since uid is forced
        // non-null here.
        headerBinding.ivProfilePicture.setOnClickListener {
            ProfilePictureFragment.show(this, headerBinding.ivProfilePicture, uid!!, mamAppkey, false)
        }
        // Share opens the QR code screen for the same uid and appkey; follow toggles the contact
        // state. Other items return false so default handling still applies.
        toolbar?.setOnMenuItemClickListener { item ->
            when (item.itemId) {

                R.id.action_share -> {
                    val intent = Intent(this, MyQrCodeActivity::class.java)
                    intent.putExtra("uid", uid)
                    intent.putExtra("appkey", mamAppkey)
                    startActivity(intent)
                    true
                }
                R.id.action_follow -> {
                    clickFollow()
                    true
                }

                else -> false
            }
        }
        initRecyclerView()

    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Clearing before inflating means each invalidation starts from the resource's default
        // follow icon, so onPrepareOptionsMenu only has to set the "on" icon for friends.
        menu?.clear()
        menuInflater.inflate(R.menu.p_contacts_menu_vcard, menu)
        return true
    }

    /**
     * Any contact change closes a pending tips dialog and redraws the follow icon from
     * ContactBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ContactChangeEvent.ChangeEvent) {
        hideTipsDialog()
        invalidateOptionsMenu()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        super.onPrepareOptionsMenu(menu)
        menu ?: return true
        val menuItem = menu.findItem(R.id.action_follow)
        // Only the friend case changes the icon; the non-friend icon is the one just inflated in
        // onCreateOptionsMenu.
        if (ContactBean.getInstance(context).isFriend(uid, mamAppkey)) {
            menuItem?.setIcon(R.drawable.p_contacts_vcard_follow_on)
        }
        return true
    }

    private fun clickFollow() {
        // Chooses add or remove by the local ContactBean state, so a tap always sends the request
        // opposite to the icon shown.
        if (!ContactBean.getInstance(context).isFriend(uid, mamAppkey)) {
            requestAdd()
        } else {
            requestDelete()
        }
    }

    private fun requestAdd() {
        // The map step runs on the io thread, so AddContactEvent is posted before the main-thread
        // success callback redraws the menu and shows the toast.
        Organization.getInstance(this.context).orgClient.addContact(MucSdk.appKey(), MucSdk.uid(), uid, mamAppkey, null).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).map { result ->
            if (result.isSuccess) {
                EventBus.getDefault().post(ContactChangeEvent.AddContactEvent())
            }
            return@map result
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<*>>(applicationContext) {
                override fun report(context: Context, e: Throwable) {

                }
                override fun onSuccess(result: Result<*>) {
                    invalidateOptionsMenu()
                    ToastUtils.showShort(this@V5VCardActivity, R.string.p_contacts_vcard_add_friend_success)
                }

                override fun onFailed(e: Throwable) {
                    MLog.e(e)
                }

                // Returning true lets McObserver show an error toast for every failure; the empty
                // report override sends nothing further.
                override fun showToast(e: Throwable): Boolean {
                    return true
                }
            })
    }

    private fun requestDelete() {
        // On success the contact is also dropped from ContactBean before the menu is invalidated,
        // so isFriend is false when the icon is redrawn.
        Organization.getInstance(this.context).orgClient.removeContact(MucSdk.appKey(), MucSdk.uid(), uid, mamAppkey).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).map { result ->
            if (result.isSuccess) {
                EventBus.getDefault().post(ContactChangeEvent.RemoveContactEvent())
                ContactBean.getInstance(this.context).removeContact(uid, mamAppkey)
            }
            return@map result
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<*>>(applicationContext) {
                override fun report(context: Context, e: Throwable) {

                }
                override fun onSuccess(result: Result<*>) {
                    invalidateOptionsMenu()
                    ToastUtils.showShort(this@V5VCardActivity, R.string.p_contacts_vcard_delete_friend_success)
                }

                override fun onFailed(e: Throwable) {
                    MLog.e(e)
                }

                override fun showToast(e: Throwable): Boolean {
                    return true
                }
            })
    }

    // Remark results are handled by CustomAspect.
    @McAspect
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Builds a join point that describes this method execution, carrying requestCode,
        // resultCode and data as its arguments, and passes it to onRemarkResult.
        val factory = Factory("V5VCardActivity.kt", V5VCardActivity::class.java)
        CustomAspect.aspectOf().onRemarkResult(Factory.makeJP(factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.drarezo.contacts.activity.V5VCardActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 216), this, this, arrayOf<Any?>(requestCode, resultCode, data)))
    }

    /**
     * A memo change reloads the whole card, because the displayed name and fields come from the
     * server user record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ContactChangeEvent.MemoEvent) {
        handlerBaseData()
    }

    private fun initRecyclerView() {
        header = headerBinding.root
        // throttleFirst keeps the first tap and drops any others within one second; for example,
        // taps at 0 ms and 600 ms start one chat, and a tap at 1200 ms starts another.
        RxView.clicks(findViewById<TextView>(com.branoro.connect.R.id.btn_chat)).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            clickSendMessage()
        }
        RxView.clicks(findViewById<TextView>(com.branoro.connect.R.id.btn_sms)).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            clickSendSms()
        }
        RxView.clicks(findViewById<TextView>(com.branoro.connect.R.id.btn_call)).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            clickPhoneCall()
        }
        RxView.clicks(findViewById<TextView>(com.branoro.connect.R.id.btn_mail)).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            clickEmail()
        }
        // Starts with an empty OrganizationUser; refreshVCardExtInfo later supplies the real user
        // and info through adapter.refresh.
        adapter = VCardAdapter(OrganizationUser(), baseMode)
        headerAdapter = HeaderAdapter(header, adapter).apply {
            isVisible = false
        }
        findViewById<RecyclerView>(com.branoro.connect.R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@V5VCardActivity.context)
        }.adapter = headerAdapter

        // Registering with the lifecycle lets UserAppAccess call refreshAccess for watermark
        // updates while this screen is alive.
        UserAppAccess.addObserver(lifecycle, this)
        handlerBaseData()
    }

    private fun handlerBaseData() {
        // Pipeline: show loading, fetch the user on io, unwrap it with McFunction, then store it
        // and fill the header on the main thread. It then switches back to io to get extended info
        // from cache or server, and returns to the main thread to show it.
        Organization.getInstance(this).getUser(OrgRequestHeaderBuilder.max().withOtherPosition(), uid!!, mamAppkey, deptId)
            .doOnSubscribe { showLoading() }
            .subscribeOn(Schedulers.io())
            .concatMap(McFunction(context))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { u ->
                user = u
                refreshVCard(headerBinding.medalList)
                // Starts a separate request for the photo and signature; it runs alongside the
                // extended info step below.
                getHeadInfoData(u!!)
            }.observeOn(Schedulers.io())
            .concatMap {
                val extInfo: VCardExtInfo? = getExtCache()
                // The cache is reused only while it is younger than cacheInterval seconds. For
                // example, with cacheInterval 300 and lastUpdateTime 200000 ms ago, 200000 <
                // 300000 holds and no request is made.
                if (extInfo != null
                    && extInfo.lastUpdateTime > 0
                    && System.currentTimeMillis() - extInfo.lastUpdateTime < extInfo.cacheInterval * 1000) {
                    val result = Result.empty<VCardExtInfo>()
                    result.data = extInfo
                    Observable.just(result)
                } else {
                    // On a cache miss the server checks detail access for this employee in the
                    // current locale.
                    Organization.getInstance(this)
                        .orgClient
                        .checkUserDetailAccess(LocaleHelper.getLocale(context).toString(), it.empId)
                        .onErrorResumeNext(object : AbstractOnHttpError<VCardExtInfo>(context) {
                            override fun report(context: Context?, e: Throwable?) {}
                            // Network errors are turned into an empty Result after the base
                            // handler runs, so the stream continues to the subscriber instead of
                            // ending in an error.
                            override fun apply(throwable: Throwable): ObservableSource<Result<VCardExtInfo>> {
                                super.apply(throwable)
                                return Observable.just(Result.empty())
                            }
                        })
                }
            }.compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : OrgObserver<Result<VCardExtInfo>>(context) {
                override fun onSuccess(result: Result<VCardExtInfo>) {
                    // Only results without a stamp get the current time, so cached data keeps its
                    // first fetch time and still expires on schedule.
                    if (result.data.lastUpdateTime <= 0) {
                        result.data.lastUpdateTime = System.currentTimeMillis()
                    }
                    // The cache key joins the signed-in employee id with the viewed employee id,
                    // for example "e1_e2", so each viewer keeps a separate entry per contact.
                    MMKVExtension.defaultMMKV().putString("${MucSdk.empId()}_${user?.empId}", Gson().toJson(result.data))
                    refreshVCardExtInfo(result.data)
                    if (headerAdapter != null) {
                        headerAdapter?.isVisible = true
                    }
                }

                override fun onFailed(e: Throwable?) {
                    // On failure the last cached info is still shown, if there is any.
                    getExtCache()?.also {
                        refreshVCardExtInfo(it)
                    }
                    if (headerAdapter != null) {
                        // The header is shown after a failure only when the error is an
                        // IgnoreException; other errors hide it.
                        headerAdapter!!.isVisible = e is IgnoreException
                    }
                    MLog.e(e)
                }

                override fun onFinal() {
                    hideTipsDialog()
                }

                override fun showToast(e: Throwable?): Boolean {
                    // IgnoreException failures are silent; all others show a toast.
                    return e !is IgnoreException
                }
            })
    }

    internal fun getExtCache(): VCardExtInfo? {
        val pref = MMKVExtension.defaultMMKV()
        // Reads the entry under the same viewer_viewed key that onSuccess writes; before user is
        // loaded, the second part of the key is "null".
        return Gson().fromJson(pref.getString("${MucSdk.empId()}_${user?.empId}", ""), VCardExtInfo::class.java)
    }

    private fun getHeadInfoData(user: OrganizationUser) {
        // Loads the photo from the user record first; onFinal reloads the head through
        // loadContactHead whether or not the extended info request succeeds.
        if (!TextUtils.isEmpty(user.photo)) {
            GlideUtil.loadHeadFromUrl(headerBinding.ivProfilePicture, user.photo)
        }
        Organization.getInstance(this).orgClient
            .getPersonalExtInfoObservable(mamAppkey, uid)
            .subscribeOn(Schedulers.io())
            .compose(ResultTransformer<EmpExtInfo>())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : OrgObserver<Result<EmpExtInfo>>(this) {
                override fun onFinal() {
                    GlideUtil.loadContactHead(headerBinding.ivProfilePicture, user, null)
                }

                override fun onSuccess(result: Result<EmpExtInfo>) {
                    result.data?.apply {
                        // Updated photo and signature are written to the local user table, and the
                        // Glide request cached for this uid is cleared so later loads pick up the
                        // new head.
                        updateProfile(this)
                        if (TextUtils.isEmpty(this.sign)) {
                            headerBinding.signature.text = resources.getString(R.string.p_contacts_vcard_default_signature)
                        } else {
                            headerBinding.signature.text = this.sign
                        }
                        GlideUtil.clearRequest(context, uid!!, mamAppkey)
                    }
                }

                override fun onFailed(e: Throwable) {

                }
            })
    }

    private fun refreshVCard(recyclerView: RecyclerView) {
        user?.apply {
            // The header is customized first; invalidateOptionsMenu below runs customHeader again
            // through its override.
            customHeader(header!!, this)
            headerBinding.tvName.text = OrgUtils.getShowName(this)
            if (TextUtils.isEmpty(this.signature)) {
                headerBinding.signature.text = resources.getString(R.string.p_contacts_vcard_default_signature)
            } else {
                headerBinding.signature.text = this.signature
            }
            invalidateOptionsMenu()
        }
        // Gender "1" and "2" pick an icon; any other value, including null, hides the gender view.
        when (user?.gender) {
            "1" -> headerBinding.ivGender.setImageResource(R.drawable.p_me_male)
            "2" -> headerBinding.ivGender.setImageResource(R.drawable.p_me_female)
            else -> headerBinding.ivGender.visibility = View.GONE
        }
    }

    private fun refreshVCardExtInfo(info: VCardExtInfo) {
        // Needs user to be loaded, which holds on both callers' paths: they run after doOnNext has
        // set it.
        adapter.refresh(context, user!!, info)
        // Call and SMS buttons appear only when the card has at least one phone entry.
        if (!adapter.vCardModel?.phoneItem.isNullOrEmpty()) {
            findViewById<TextView>(com.branoro.connect.R.id.btn_call)?.visibility = View.VISIBLE
            findViewById<TextView>(com.branoro.connect.R.id.btn_sms)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(com.branoro.connect.R.id.btn_call)?.visibility = View.GONE
            findViewById<TextView>(com.branoro.connect.R.id.btn_sms)?.visibility = View.GONE
        }
        // The mail button needs three things: email access, a present mail module, and at least
        // one mail entry.
        if (UserAppAccess.hasEmailAccess() && ClassUtil.isMailPresent() && !adapter.vCardModel?.mailItem.isNullOrEmpty()) {
            findViewById<TextView>(com.branoro.connect.R.id.btn_mail)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(com.branoro.connect.R.id.btn_mail)?.visibility = View.GONE
        }
    }

    private fun updateProfile(extInfo: EmpExtInfo) {
        // Both database writes run together on io; a failure is only logged, and the screen keeps
        // the values it already shows.
        Observable.fromCallable {
            OrgDaoFactory.getUserDao(context).updateUserPhoto(uid, mamAppkey, extInfo.headPhoto)
            OrgDaoFactory.getUserDao(context).updateUserSignature(uid, mamAppkey, extInfo.sign)
            true
        }
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(Functions.emptyConsumer(), Consumer { e ->
                MLog.e(e)
            })
    }

    // Body is supplied by CustomAspect.
    @McAspect
    private fun customHeader(header: View, organizationUser: OrganizationUser) {
        val factory = Factory("V5VCardActivity.kt", V5VCardActivity::class.java)
        // Builds a join point for this call, with header and organizationUser as its arguments,
        // and passes it to v5VCardActivityCustomHeader.
        CustomAspect.aspectOf().v5VCardActivityCustomHeader(Factory.makeJP(factory.makeSJP("method-execution", factory.makeMethodSig("12", "customHeader", "com.drarezo.contacts.activity.V5VCardActivity", "android.view.View:com.branoro.model.OrganizationUser", "header:organizationUser", "", "void"), 431), this, this, header, organizationUser))
    }

    private fun clickEmail(): Unit {
        // Mail needs the signed-in user's info. Choosing an entry from the action sheet sends mail
        // to it, with the contact's cn as the name.
        if (MucSdk.curUserInfo() != null) {
            val items = adapter.vCardModel?.mailItem
            McActionSheet.Builder().setAdapter(McActionSheet.ListAdapter(items).apply {
                setOnItemClickListener(object : McActionSheet.OnItemClickListener<VCardField> {
                    override fun onItemClick(actionSheet: McActionSheet, holder: McActionSheet.ItemHolder, item: VCardField) {
                        MailUtil.sendMail(this@V5VCardActivity, user?.cn, item.toString())
                    }
                })
            }).build().show(supportFragmentManager)
        } else {
            ToastUtils.showShort(activity, R.string.mc_get_user_info_error)
        }
    }

    private fun clickSendMessage() {
        // Does nothing until the user has loaded.
        if (user == null) return
        val sid = ChatSessionManager.sidManager().getChatSid(uid, appContext.lastUid)
        // Takes the chat sid for uid and the last signed-in uid, and makes it unique for the pair
        // of the own app key and the contact's app key.
        val builder = V5ChatActivity.intent(this).sid(if (user == null) sid else ChatSessionManager.sidManager().createUniqueSid(sid, MIMClient.getAppKey(), user?.appkey)).uid(uid).rollback(2)
        builder.name(if (user == null) uid else OrgUtils.getShowName(user!!)).appkey(mamAppkey).start()
    }


    private fun clickPhoneCall() {
        // The tracked event is logged before the call sheet opens for the adapter's user, which
        // refreshVCardExtInfo set.
        EventTracker.track("contacts_click_call", null)
        OrgCallFragment.showCallActionSheet(this, adapter.user.uid, adapter.user.appkey)
    }

    private fun clickSendSms() {
        if (!TextUtils.isEmpty(user?.mobile)) {
            try {
                // Opens an SMS app addressed to the mobile number with an empty body; if no app
                // can handle it, the exception is caught and a toast is shown.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (user?.mobile ?: null)))
                intent.putExtra("sms_body", "")
                startActivity(intent)
            } catch (e: Exception) {
                ToastUtils.showShort(this, R.string.no_support_sms)
            }
        } else {
            ToastUtils.showLong(activity, getString(R.string.p_contacts_vcard_no_mobile_hints))
        }
    }

    override fun invalidateOptionsMenu() {
        super.invalidateOptionsMenu()
        // Every menu invalidation, including follow changes and contact events, also reapplies
        // customHeader once user is loaded.
        user?.apply {
            customHeader(header!!, this)
        }
    }

    override fun refreshAccess() {
        // When watermarking applies, it uses text built from the signed-in uid and name if the
        // user has watermark access; otherwise the content is wrapped with a null drawable.
        if (DifferentBean.getInstance().showOrgWaterMark()) {
            if (UserAppAccess.hasOrgWaterMark()) {
                WaterContainer.wrap(findViewById<CardView>(com.branoro.connect.R.id.baseViewContent), buildDefaultConnectText(context, MucSdk.uid(), MucSdk.curUserInfo().getName()))
            } else {
                WaterContainer.wrap(findViewById<View>(com.branoro.connect.R.id.baseViewContent) as CardView, null as Drawable?)
            }
        }
    }
}
