/*
 * Shows the current user's profile page: name, gender icon, avatar, personal signature and a row
 * of options leading to profile details, favorites, feedback, settings and the QR code. Once the
 * view exists, it renders the cached user info, loads the signature from the organization service
 * and checks for an app update to flag the settings option. The profile details screen is opened
 * for a result, so an edited signature returned under request 101 can be shown without reloading.
 */
package com.drarezo.me.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.eventbus.config.ConfigManager
import app.eventbus.analytics.EventTracker
import com.drarezo.statusbar.StatusBarHelper
import com.gedc.waychat.R
import com.drarezo.base.BaseFragment
import com.drarezo.favorites.FavoritesActivity
import com.drarezo.http.result.Result
import com.drarezo.main.AppCheckUpdateCallback
import com.drarezo.main.AppUpdateTask
import com.drarezo.me.activity.MyQrCodeActivity
import com.drarezo.me.activity.SettingActivity
import com.drarezo.me.activity.V5MeActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.UserInfo
import com.drarezo.util.McPreferences
import com.drarezo.util.setSafeOnClickListener
import com.branoro.bean.UserAppAccess
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.databinding.FragmentMeBinding
import com.branoro.core.impl.Organization
import com.branoro.glide.GlideUtil
import com.branoro.rest.result.EmpExtInfo
import com.branoro.utils.OrgUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class V5MeFragment: BaseFragment(),
    UserAppAccess.Observer {
    /**
     * Set in onCreateView; binding throws if it is used before then.
     */
    private var _binding: FragmentMeBinding? = null
    val binding: FragmentMeBinding
        get() = _binding!!

    private fun checkForUpgrade() {
        context?.also {
            // Skipped when the fragment has no context; a new version puts "NEW" on the settings
            // option, otherwise the subtitle is cleared.
            AppUpdateTask.checkUpdate(it, false, true,object : AppCheckUpdateCallback {
                override fun onSuccess(hasNewVersion: Boolean) {
                    if(hasNewVersion){
                        binding.optionSetting.setSubtitle("NEW")

                    }else{
                        binding.optionSetting.setSubtitle(null as String?)
                    }
                }
            })
        }

    }


    /**
     * 显示个性签名
     */
    @SuppressLint("CheckResult")
    private fun refreshEmpExtInfo() {
        // Fetched on the IO scheduler and delivered on the main thread. The response data is
        // unwrapped, so a null data or a null sign hides the signature row.
        Organization.getInstance(context)
            .orgClient.getPersonalExtInfoObservable(MucSdk.appKey(), MucSdk.uid())
            .map { responseResult: Result<EmpExtInfo> -> responseResult.data }
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ empExtInfo: EmpExtInfo? ->
                refreshStateUI(empExtInfo?.sign)
            }, {
                // On failure, placeholder text is shown instead of a signature.
                binding.tvState.setText(R.string.p_me_my_no_state)
            })
    }

    private fun refreshStateUI(state: String?) {
        // Empty or null text hides the row rather than showing a blank line.
        if (!TextUtils.isEmpty(state)) {
            binding.tvState.text = state
            binding.tvState.visibility = View.VISIBLE
        } else {
            binding.tvState.visibility = View.GONE
        }
    }
    private fun refreshUser(userInfo: UserInfo) {
        binding.tvName.text = OrgUtils.getShowName(userInfo.name, userInfo.nameEn)
        binding.ivSex.setImageResource(if (userInfo.isMale) R.drawable.p_me_male else R.drawable.p_me_female)
        // The last seen avatar URL is kept in preferences; when it differs, the cached image
        // request for this user is cleared so the new photo is loaded instead of the old one.
        val oldHeadPhoto = McPreferences.getDefault().getString("user_head_image_url", null)
        if (!TextUtils.equals(oldHeadPhoto, userInfo.headPhoto)) {
            McPreferences.getDefault().putString("user_head_image_url", userInfo.headPhoto)
            GlideUtil.clearRequest(requireContext(), userInfo.uid, MucSdk.appKey())
        }
        GlideUtil.createContactHead(binding.avatar, MucSdk.uid(),MucSdk.appKey())
        refreshEmpExtInfo()
    }




    @SuppressLint("CheckResult")
    open fun enterFeedback() {
        // Nothing opens when the config has no feedback URL.
        ConfigManager.getInstance().getString("pc_feedback", "url")?.also {
            WebHelper.intent(requireContext()).url(it).from(From.WEB).start()
        }
    }

    override fun refreshAccess() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 101, the profile details screen, is handled; its "state" extra carries the
        // signature to show.
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                101->{
                    val state = data?.getStringExtra("state")
                    refreshStateUI(state)
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMeBinding.inflate(inflater, container, false)
        // A clickable root consumes touches on empty areas, so they do not reach views beneath the
        // fragment.
        binding.root.setClickable(true);
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshUser(MucSdk.curUserInfo())

        // Each tracked option logs a page_view event with module and page name extras before
        // opening its screen; here the current signature is also passed along as the state extra.
        setSafeOnClickListener(binding.optionInfo) {
            val extras = Bundle()
            extras.putString("module", "我的频道")
            extras.putString("page_name", "我的信息")
            EventTracker.logEvent("page_view", extras)
            startActivityForResult(Intent(activity, V5MeActivity::class.java).apply {
                putExtra("state", binding.tvState.text)
            },101)
        }
        setSafeOnClickListener(binding.optionFav) {
            val extras = Bundle()
            extras.putString("module", "我的频道")
            extras.putString("page_name", "我的收藏")
            EventTracker.logEvent("page_view", extras)
            startActivity(Intent(context, FavoritesActivity::class.java))
        }
        setSafeOnClickListener(binding.optionFeedback) {
            enterFeedback()
        }

        setSafeOnClickListener(binding.optionSetting) {
            val extras = Bundle()
            extras.putString("module", "我的频道")
            extras.putString("page_name", "设置")
            EventTracker.logEvent("page_view", extras)
            startActivity(Intent(context, SettingActivity::class.java))
        }
        setSafeOnClickListener(binding.btnQrcode) {
            startActivity(Intent(context, MyQrCodeActivity::class.java).apply {
                putExtra("uid", MucSdk.uid())
                putExtra("appkey", MucSdk.appKey())
            })
        }
        setSafeOnClickListener(binding.btnNavigation) {
            requireActivity().onBackPressed()
        }

        // Top padding equal to the status bar height keeps the top bar below the status bar.
        binding.topBar.setPadding(0, StatusBarHelper.getStatusBarHeight(context), 0, 0);
        checkForUpgrade()
    }

}
