/*
 * Drives the login screen: it binds the layout's views, keeps the login button enabled only while
 * both fields hold text, and validates input before signing in through the shared LoginViewModel.
 * A tap on login runs clickLogin, then login, then loginAfterVPN; when a VPN is required,
 * loginAfterVPN runs later from the vpnSuccess observer instead of directly. loginAfterVPN tears
 * down local data with closeDb, calls MucSdk.pwdLogin and hands a successful result to
 * deviceBindFragment. Failures map to dialogs or toasts by error code, or open a password-change
 * page. On start it may also run a pending data-erase job and restart the app when that job
 * succeeds.
 */
package com.drarezo.start.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.work.WorkInfo

import butterknife.BindView
import butterknife.ButterKnife

import com.gedc.waychat.R
import com.google.android.material.textfield.TextInputEditText
import com.drarezo.base.BaseApplication
import com.drarezo.base.BaseFragment
import com.drarezo.base.annotation.McAspect
import com.drarezo.http.error.McHttpException
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.error.MucPwdNeedUpdateException
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.start.activity.LoginActivity
import com.drarezo.start.activity.LoginViewModel
import com.drarezo.start.bean.LoginHrefBean
import com.drarezo.start.bean.PocBean
import com.drarezo.start.widget.LanguageOptionAdapter
import com.drarezo.start.widget.LoginPwdTextWatcher
import com.drarezo.start.widget.LoginUserTextWatcher
import com.drarezo.sticker.core.StickerCore
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.DeviceUtils
import com.drarezo.util.FileServerConfig
import com.drarezo.util.KeyboardUtils
import com.drarezo.util.LocaleHelper
import com.drarezo.util.NetworkUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.McCheckBox
import com.drarezo.widget.dialog.McActionSheet
import com.branoro.bean.ConfigBean
import com.branoro.bean.ErrorTipBean
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.core.impl.Organization
import com.branoro.fragment.McDialogFragment
import com.branoro.job.DataEraseJob
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.utils.AppUtil

import app.eventbus.LocaleUtils
import app.chat.open
import com.drarezo.im.api.MIMClient
import app.eventbus.analytics.EventTracker

import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * The username and password shown on start come from newInstance, or from the last saved username
 * when none was passed. Every bound view is nullable, so each access uses !! or ?. and works only
 * between onCreateView and the view's destruction.
 */
class LoginFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        // Fills every @BindView field below from the inflated view; any access to those fields
        // before this line meets null.
        ButterKnife.bind(this, view)
        return view
    }

    @JvmField
    @BindView(R.id.login_href_left)
    var loginHrefLeft: LinearLayout? = null

    @JvmField
    @BindView(R.id.login_href_center)
    var loginHrefCenter: LinearLayout? = null

    @JvmField
    @BindView(R.id.login_href_right)
    var loginHrefRight: LinearLayout? = null

    @JvmField
    @BindView(R.id.login_input_layout)
    var inputLayout: LinearLayout? = null

    @JvmField
    @BindView(R.id.login_username_et)
    var usernameET: TextInputEditText? = null

    @JvmField
    @BindView(R.id.login_password_et)
    var passwordET: TextInputEditText? = null

    @JvmField
    @BindView(R.id.poc_setting)
    var pocSettingTV: TextView? = null

    @JvmField
    @BindView(R.id.layout_language)
    var languageLayout: View? = null

    @JvmField
    @BindView(R.id.login_language)
    var languageTV: TextView? = null

    @JvmField
    @BindView(R.id.login_pwd_show)
    var pwdShowBtn: ImageButton? = null

    @JvmField
    @BindView(R.id.login_user_clear)
    var userClearBtn: ImageButton? = null

    @JvmField
    @BindView(R.id.login_pwd_clear)
    var pwdClearBtn: ImageButton? = null

    @JvmField
    @BindView(R.id.login)
    var loginBtn: Button? = null

    @JvmField
    @BindView(R.id.login_clause_privacy)
    var privacyTV: TextView? = null

    @JvmField
    @BindView(R.id.login_clause_check)
    var agreeBox: McCheckBox? = null

    @JvmField
    @BindView(R.id.login_version)
    var versionTV: TextView? = null

    @JvmField
    @BindView(R.id.p_start_login_logo_layout)
    var logoLayout: RelativeLayout? = null

    /**
     * Seeded by newInstance and read once in onViewCreated to prefill the password field; null
     * leaves the field empty.
     */
    private var extraPassword: String? = null
    /**
     * Seeded by newInstance; if still null in onViewCreated it is replaced by the username that
     * clickLogin saved on the last attempt.
     */
    private var extraUsername: String? = null
    /**
     * Scoped to the activity, so the activity and this fragment share the account, password and
     * VPN LiveData.
     */
    private lateinit var loginViewModel: LoginViewModel
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loginViewModel = ViewModelProviders.of(requireActivity()).get(
            LoginViewModel::class.java
        )

        // Paints the window's content container white, not just this fragment's view.
        view.rootView.findViewById<View>(android.R.id.content).setBackgroundColor(Color.WHITE)

        var version = String.format("V%s", "2.0.8")
        versionTV!!.text = version
        // "2.0.8" splits into three parts, so the text is rebuilt as "V2.0.8", the same as the
        // first assignment; with fewer than three parts the first text stays.
        val split = "2.0.8".split("\\.".toRegex()).toTypedArray()
        if (split.size >= 3) {
            version = String.format("V%s", split[0] + "." + split[1] + "." + split[2])
            versionTV!!.text = version
        }


        LoginHrefBean(context).init(loginHrefLeft, loginHrefCenter, loginHrefRight).loginHref

        // Falls back to the username that clickLogin stores under the same config key.
        if (extraUsername == null) {
            extraUsername = ConfigBean.getInstance().get("sys_last_login_page_username")
        }

        // Starts masked; togglePassword and the DEL key handler compare the field against this
        // same shared instance.
        passwordET!!.transformationMethod = PasswordTransformationMethod.getInstance()


        usernameET!!.addTextChangedListener(object :
            LoginUserTextWatcher(usernameET, userClearBtn) {
            // Every edit re-runs the enable check, so the login button follows both fields'
            // contents.
            override fun afterTextChanged(s: Editable?) {
                checkAccountPasswordLength()
            }
        })
        usernameET!!.imeOptions = EditorInfo.IME_ACTION_NEXT

        passwordET!!.addTextChangedListener(object :
            LoginPwdTextWatcher(passwordET, pwdClearBtn, pwdShowBtn) {
            override fun afterTextChanged(s: Editable?) {
                checkAccountPasswordLength()
            }
        })
        passwordET!!.imeOptions = EditorInfo.IME_ACTION_GO
        // The keyboard's Go action behaves like a tap, so it goes through the same throttled click
        // stream and clickLogin.
        passwordET!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                loginBtn!!.callOnClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // The underline view's selected state follows focus, so it can be drawn differently while
        // the field is focused.
        usernameET!!.setOnFocusChangeListener { _, b ->
            getView()!!.findViewById<View>(
                R.id.username_underline
            ).isSelected = b
        }
        passwordET!!.setOnFocusChangeListener { _, b ->
            getView()!!.findViewById<View>(
                R.id.password_underline
            ).isSelected = b
        }

        usernameET!!.setText(extraUsername)
        // With a username present the cursor goes to its end; setSelection on an empty field would
        // need index 0.
        if (!extraUsername.isNullOrEmpty()) {
            usernameET!!.setSelection(extraUsername!!.length)
        }
        passwordET!!.setText(extraPassword)
        // This branch is chosen by the username, not the password: a known user moves focus to the
        // password field, with the cursor after any prefilled text.
        if (!extraUsername.isNullOrEmpty()) {
            passwordET!!.setSelection(if (extraPassword.isNullOrEmpty()) 0 else extraPassword!!.length)
            //有用户名直接让密码获取焦点
            passwordET!!.requestFocus()
        } else {
            //无用户名让用户名获取焦点
            usernameET!!.setSelection(if (extraUsername == null) 0 else extraUsername!!.length)
            usernameET!!.requestFocus()
        }



        PocBean.click(pocSettingTV!!, activity!!)
        initLanguageTV(languageLayout)

        // throttleFirst lets only the first tap in each one-second window through, so a double tap
        // cannot start two logins.
        RxView.clicks(loginBtn!!).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle())
            .subscribe { clickLogin() }
        RxView.clicks(privacyTV!!).throttleFirst(1, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .subscribe {
                // Opens the privacy terms page in the in-app web view.
                WebHelper.intent(requireContext())
                    .url("https://test.example/h5/app-privacy.html")
                    .from(From.WEB)
                    .shareRange(-100)
                    .start()
            }
        RxView.clicks(languageLayout!!).throttleFirst(1, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .subscribe { clickLanguage() }

        // The eye button uses a shorter 500 ms window than the other buttons.
        RxView.clicks(pwdShowBtn!!).throttleFirst(500, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .subscribe { togglePassword() }
        RxView.clicks(userClearBtn!!).throttleFirst(1, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .subscribe { usernameET!!.setText("") }
        RxView.clicks(pwdClearBtn!!).throttleFirst(1, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .subscribe { passwordET!!.setText("") }

        RxView.clicks(versionTV!!).throttleFirst(1, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .subscribe { clickVersion() }
        // The predicate picks DEL presses made while the password is masked and not empty; each
        // such press clears the whole field instead of removing one character.
        RxView.keys(passwordET!!,
            Predicate { keyEvent ->
                if (keyEvent.keyCode == KeyEvent.KEYCODE_DEL &&
                    (passwordET!!.transformationMethod != null && passwordET!!.transformationMethod == PasswordTransformationMethod.getInstance()) &&
                    !TextUtils.isEmpty(passwordET!!.text.toString())
                ) {
                    true
                } else false
            }).compose(bindToLifecycle()).subscribe {
            passwordET!!.setText("")
        }

        // Runs on every view creation, so a pending erase is resumed each time the screen appears.
        checkDataErase()

        // The VPN path resumes here: a true value runs loginAfterVPN about one second later,
        // reading the credentials that login stored in the view model. Null or false does nothing.
        loginViewModel.vpnSuccess.observe(viewLifecycleOwner, Observer { vpnSuccess ->
            if (vpnSuccess != null && vpnSuccess) {
                postDelayed({
                    loginAfterVPN()
                }, 1000)
            }
        })
    }

    /**
     * Shows a blocking loading dialog while the erase work is queued and keeps it up while it
     * runs. Any other state hides it, and only SUCCEEDED restarts the application.
     */
    private fun checkDataErase() {
        if (DataEraseJob.hasPendingErase(context)) {
            DataEraseJob.enqueueEraseWork()
                .observe(viewLifecycleOwner, { workInfo ->
                    if (workInfo != null) {
                        if (workInfo.state == WorkInfo.State.ENQUEUED) {
                            showLoading(getString(R.string.mc_erasing_data), false)
                        } else if (workInfo.state !== WorkInfo.State.RUNNING) {
                            hideTipsDialog()
                            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                                DataEraseJob.restartApp(BaseApplication.getInstance())
                            }
                        }

                    }
                })
        }
    }

    private fun clickVersion() {
    }

    /**
     * Shows the language sheet. Picking one saves the locale, updates the label in upper case and
     * restarts LoginActivity with a cleared task. The trimmed username and password are passed
     * along, so typed text survives the restart.
     */
    private fun clickLanguage() {
        val adapter = LanguageOptionAdapter(context!!)
        adapter.languageListener = { _, _, value ->
            LocaleHelper.setLocale(context!!.applicationContext, value)
            languageTV!!.text = value.toUpperCase()
            val intent = LoginActivity.intent(activity)
                .user(usernameET!!.text.toString().trim { it <= ' ' })
                .password(passwordET!!.text.toString().trim { it <= ' ' })
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.start()
            activity!!.finish()
        }
        McActionSheet.Builder()
            .setAdapter(adapter)
            .build()
            .show(fragmentManager)
    }

    @McAspect
    private fun initLanguageTV(languageLayout: View?) {
        // Shows the current language label; the languageLayout parameter is not read here.
        languageTV?.text = LocaleUtils.getCurrentLanguageLabel(context!!)
    }

    /**
     * Stores the credentials in the shared view model before branching, because loginAfterVPN
     * reads them from there rather than from its parameters.
     */
    private fun login(username: String, password: String) {
        //触发登录
        loginViewModel.account.value = username
        loginViewModel.password.value = password

        if (BuildConfigHelper.needVPN()) {
            // Asks the activity side to set up the VPN; login continues only when vpnSuccess later
            // turns true.
            loginViewModel.vpnLogin.postValue(true)
        } else {
            loginAfterVPN()
        }
    }

    /**
     * Saves the username, then after a 100 ms timer clears local data and calls pwdLogin. The
     * result goes to deviceBindFragment, or a failure is mapped to a message. If the activity is
     * gone when the timer fires, the filter drops the tick and nothing further happens.
     */
    internal fun loginAfterVPN() {
        val username = loginViewModel.account.value
        val password = loginViewModel.password.value
        EventTracker.track("log_manual", null)
        // Kept in a separate preferences file apart from the ConfigBean key that onViewCreated
        // reads.
        activity!!.getSharedPreferences("username_pref", Context.MODE_PRIVATE).edit()
            .putString("LOGIN_USERNAME", username).apply()
        // The doOnSubscribe steps run when the chain is subscribed: closeDb first, then
        // showLoading.
        Observable.timer(100, TimeUnit.MILLISECONDS)
            .filter { activity != null }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { closeDb() }
            .compose(bindToLifecycle())
            .doOnSubscribe { showLoading() }
            .doOnError { hideTipsDialog() }
            .map { _ -> DeviceUtils.getAndroidID(Objects.requireNonNull(requireContext())) }
            .flatMap { _ ->
                ConfigBean.getInstance().config("sys_login_from_h5", false)
                // The sys_login_from_h5 config value is set to false right before the password
                // login request.
                MucSdk.getInstance().pwdLogin(username, password)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: Result<LoginInfo> ->
                hideTipsDialog()
                // deviceBindFragment is assigned in onAttach, so this relies on the fragment still
                // being attached.
                deviceBindFragment!!.onLoginSuccess(result.data)
            }) { throwable: Throwable? ->
                MLog.e(throwable)
                hideTipsDialog()
                // A required password update opens the change page and, unlike the other failures,
                // does not post disConnectVPN.
                if (throwable is MucPwdNeedUpdateException) {
                    //修改密码
                    changePwd(throwable)
                } else {
                    loginViewModel.disConnectVPN.postValue(true)

                    if (throwable is McHttpException) {
                        val cause = throwable
                        // Each known code shows its own dialog and returns early, so the generic
                        // toast below only covers other errors. Code 21101 takes its text from
                        // ErrorTipBean and cannot be cancelled by back or an outside tap.
                        if (cause.errorCode == 21101) {
                            val alertDialog = AlertDialog.Builder(requireContext())
                                .setMessage(
                                    ErrorTipBean.getErrorMsg(
                                        requireContext(),
                                        "21101",
                                        cause.localizedMessage
                                    )
                                )
                                .setPositiveButton(
                                    com.branoro.wrap.R.string.ok
                                ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                                .create()
                            alertDialog.setCancelable(false)
                            McDialogFragment.newInstance(alertDialog)
                                .show(childFragmentManager)
                            return@subscribe
                        } else if (cause.errorCode == 61003) {
                            val ad = AlertDialog.Builder(requireContext())
                                .setMessage(R.string.p_start_password_error)
                                .setPositiveButton(R.string.p_favorites_known) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .create()
                            McDialogFragment.newInstance(ad)
                                .show(childFragmentManager)
                            return@subscribe
                        } else if (cause.errorCode == 61008) {
                            val ad = AlertDialog.Builder(requireContext())
                                .setMessage(R.string.p_start_username_error)
                                .setPositiveButton(R.string.p_favorites_known) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .create()
                            McDialogFragment.newInstance(ad)
                                .show(childFragmentManager)
                            return@subscribe
                        } else if (cause.errorCode == 61021) {
                            // The wait time shown comes from the LoginInfo attached to the error;
                            // when the data is not a LoginInfo the message shows 10.
                            val time =
                                if (cause.data is LoginInfo) (cause.data as LoginInfo).loginLimitTime else 10
                            val ad = AlertDialog.Builder(requireContext())
                                .setMessage(getString(R.string.p_start_login_error_time, time))
                                .setPositiveButton(R.string.p_favorites_known) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .create()
                            McDialogFragment.newInstance(ad)
                                .show(childFragmentManager)
                            return@subscribe
                        }
                    }
                    // Reached for non-HTTP errors and for HTTP codes not handled above.
                    ToastUtils.showLong(
                        activity!!,
                        ErrorTipBean.getErrorMsg(appContext, throwable)
                    )
                }
            }
    }


    /**
     * 打开修改密码页面
     */
    private fun changePwd(ex: MucPwdNeedUpdateException) {
        // Fetches the password-change page address off the main thread and opens it with the
        // exception's flags added as query parameters. A null address does nothing, and a failed
        // fetch shows a toast.
        FileServerConfig.updatePsw()
            .compose(bindToLifecycle())
            .subscribeOn(AppUtil.appPool())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe({ url: String? ->
                if (url == null) return@subscribe
                val newUrl: String
                // A url without "?" gets "?isChangePwd=…" appended; one that already has a query
                // gets "&isChangePwd=…", so the result stays a valid query string.
                newUrl = if (url.contains("?")) {
                    url + "&isChangePwd=" + ex.isChangePwd + "&isBindPhone=" + ex.isBindPhone + "&employeeNumber=" + ex.employeeNumber
                } else {
                    url + "?isChangePwd=" + ex.isChangePwd + "&isBindPhone=" + ex.isBindPhone + "&employeeNumber=" + ex.employeeNumber
                }
                open(newUrl, activity!!, "")
                // Clears the password so a later login needs the new one.
                passwordET!!.setText("")
            }) { throwable: Throwable ->
                throwable.printStackTrace()
                ToastUtils.showShort(context!!, "获取改密页面配置失败")
            }
    }

    /**
     * Called from both text watchers. Non-empty text in both fields enables the button with the
     * theme color; otherwise the button is disabled and tinted with a fixed translucent blue.
     */
    fun checkAccountPasswordLength() {
        val name = usernameET?.text.toString()
        val password = passwordET?.text.toString()
        if (name.isNotEmpty() && password.isNotEmpty()) {
            loginBtn?.isEnabled = true
            loginBtn?.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    com.branoro.wrap.R.color.A06
                )
            )
        } else {
            loginBtn?.isEnabled = false
            loginBtn?.setBackgroundColor(Color.parseColor("#B204A0EE"))
        }
    }

    /**
     * Switches between the two shared transformation instances using identity checks, so any other
     * transformation leaves the field unchanged. Both branches move the cursor to the end, because
     * swapping the transformation would otherwise reset it.
     */
    private fun togglePassword() {
        if (passwordET!!.transformationMethod != null) {
            if (passwordET!!.transformationMethod === PasswordTransformationMethod.getInstance()) {
                pwdShowBtn!!.setImageResource(R.drawable.p_start_login_invisible)
                passwordET!!.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                passwordET!!.setSelection(passwordET!!.editableText.length)
                pwdClearBtn!!.visibility = View.VISIBLE
            } else if (passwordET!!.transformationMethod === HideReturnsTransformationMethod.getInstance()) {
                pwdShowBtn!!.setImageResource(R.drawable.p_start_login_visible)
                passwordET!!.transformationMethod = PasswordTransformationMethod.getInstance()
                passwordET!!.setSelection(passwordET!!.editableText.length)
                pwdClearBtn!!.visibility = View.VISIBLE
            }
        }
    }

    fun clickLogin() {
        // Trims the ends, then the \s* regex removes every remaining whitespace character, so " a
        // b " becomes "ab".
        val name = usernameET!!.text.toString().trim { it <= ' ' }.replace("\\s*".toRegex(), "")
        val password = passwordET!!.text.toString().trim { it <= ' ' }.replace("\\s*".toRegex(), "")
        // Checks run in a fixed order: empty username, empty password, password under four
        // characters, terms not accepted, then no network. The first failure shows its toast and
        // stops.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(
                context!!,
                R.string.login_username_cannot_be_empty
            )
            return
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(
                context!!,
                R.string.login_password_cannot_be_empty
            )
            return
        } else if (password.length < 4) {
            ToastUtils.showShort(context!!, R.string.login_password_short)
            return
        }
        if (!agreeBox!!.isChecked) {
            ToastUtils.showShort(context!!, R.string.p_start_clause_none_tips)
            return
        }
        if (!NetworkUtils.isConnected(context!!)) {
            ToastUtils.showShort(context!!, com.branoro.wrap.R.string.tips_network_fail)
            return
        }
        // Writes the cleaned values back into the fields so the user sees exactly what is sent.
        usernameET!!.setText(name)
        passwordET!!.setText(password)
        passwordET!!.setSelection(password.length)
        passwordET!!.requestFocus()
        // Saved before the request, so the username is prefilled on the next start even if this
        // login fails.
        ConfigBean.getInstance().config("sys_last_login_page_username", name)
        KeyboardUtils.hideSoftInput(Objects.requireNonNull(activity))
        login(name, password)
    }

    /**
     * 清除DB 包括sdk
     */
    fun closeDb() {
        // Each teardown step has its own try, so one failure is logged and the later steps still
        // run.
        try {
            Organization.getInstance(context).redirect()
        } catch (e: Exception) {
            MLog.e(e)
        }
        try {
            ServiceBean.doLogout()
        } catch (e: Exception) {
            MLog.e(e)
        }
        try {
            MucSdk.clearLoginInfo()
        } catch (e: Exception) {
            MLog.e(e)
        }

        try {
            MIMClient.clearData()
        } catch (e: Exception) {
            MLog.e(e)
        }

        try {
            // Destroys the sticker core only once it has been initialized.
            if (StickerCore.isInitialized()) StickerCore.getInstance().destroy()
        } catch (e: Exception) {
            MLog.e(e)
        }
    }

    var deviceBindFragment: DeviceBindFragment? = null
    /**
     * Looks up the DeviceBindFragment for the host activity as soon as this fragment attaches; the
     * login success handler uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        deviceBindFragment = DeviceBindFragment.attach(Objects.requireNonNull(activity))
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(extraUser: String? = null, extraPwd: String? = null): LoginFragment {
            val fragment = LoginFragment()
            fragment.extraUsername = extraUser
            fragment.extraPassword = extraPwd
            return fragment
        }
    }
}
