/*
 * Lets the user pick a group type before creating a group, then hands off to the contact chooser.
 * On create and on each RefreshEvent, getGroupTypeList loads the list through GroupMarkHelper, and
 * handleGroupTypes rebuilds two containers: types 0 to 10 become cards in the top layout, and all
 * other types become rows in the custom section. Tapping a card or row calls toChoosePage, which
 * can preselect a user passed in by the second start overload and then launches ChooseActivity
 * with the type's title, business type and id. The one exception is type 10, which opens
 * DepartGroupActivity instead.
 */
package com.drarezo.session.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gedc.waychat.R
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.contacts.choose.SelectedViewModel
import com.drarezo.contacts.choose.item.UserSelectedItem
import com.drarezo.im.api.model.GroupTypeInfo
import com.drarezo.log.MLog
import com.drarezo.session.bean.GroupMarkHelper
import com.branoro.activity.McBaseActivity
import com.branoro.bean.UserAppAccess
import com.branoro.glide.GlideUtil
import com.branoro.model.OrganizationUser
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.Serializable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupTypeActivity : McBaseActivity() {

    /**
     * Inflates a row for a custom group type into the custom container and returns silently if the
     * inflater or layout is null. A null icon is passed to Glide as an empty string.
     */
    @SuppressLint("InflateParams")
    private fun addGroupTypeCustom(info: GroupTypeInfo): Unit {
        val inflater = LayoutInflater.from(context) ?: return
        val layout = inflater.inflate(R.layout.view_group_type_item, null) ?: return
        val iconImageView = layout.findViewById<ImageView>(R.id.group_type_item_icon)
        GlideUtil.loadGroupHead(iconImageView, info.icon ?: "")
        //设置标题与副标题
        layout.findViewById<TextView>(R.id.group_type_item_title).text = info.name
        layout.findViewById<TextView>(R.id.group_type_item_subtitle).text = info.description

        findViewById<LinearLayout>(com.branoro.connect.R.id.group_type_custom_content).addView(layout)
        // The tag keeps the info on the row view. Clicks are throttled to the first one in 300 ms,
        // so a double tap starts only one chooser.
        layout.tag = info
        RxView.clicks(layout).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    toChoosePage(info)
                }
    }

    /**
     * needShowLoading is true only from onCreate, so a refresh from RefreshEvent reloads without a
     * dialog. The dialog is hidden in doFinally after success or error, and errors are only
     * logged.
     */
    private fun getGroupTypeList(needShowLoading: Boolean): Unit {
        GroupMarkHelper.cacheGroupTypeList(this)
                .doOnSubscribe {
                    if (needShowLoading) {
                        showLoading(false)
                    }
                }.doFinally {
                    hideTipsDialog()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // When only the common group type exists, the picker is skipped: the first
                    // list entry goes straight to the chooser and this screen closes.
                    if (GroupMarkHelper.onlyCommonGroup()) {
                        //只显示普通群，直接跳转到选择联系人页面
                        toChoosePage(it[0])
                        finish()
                    } else {
                        handleGroupTypes(it)
                    }
                }, { MLog.e(it) })
    }

    /**
     * Both containers are cleared first, so a refresh replaces the cards and rows instead of
     * adding duplicates.
     */
    private fun handleGroupTypes(list: List<GroupTypeInfo>) {
        findViewById<LinearLayout>(com.branoro.connect.R.id.group_type_custom_content).removeAllViews()
        findViewById<LinearLayout>(com.branoro.connect.R.id.group_type_top_layout).removeAllViews()
        var showCustomLayout = false
        for (info in list) {
            // Types 0 to 9 become top cards only if the user has group access. Without access they
            // are dropped and are not moved into the custom section.
            when (info.type) {
                //顶部群类型
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9 -> {
                    if (UserAppAccess.hasGroupAccess()) { //有权限
                        val topItem = renderTopGroupTypeItem(info)
                        RxView.clicks(topItem).throttleFirst(300, TimeUnit.MILLISECONDS).doOnNext {
                            toChoosePage(info)
                        }.subscribe()
                    }
                }
                // Type 10 shows a department card only when the user has department-group access
                // and the launching intent set KEY_HAS_DEPART. The user overload of start always
                // sets that extra to false.
                10 -> {
                    //部门群
                    if (UserAppAccess.hasGroupWithDepartAccess() && intent.getBooleanExtra(KEY_HAS_DEPART, false)) {
                        //有创建部门群的权限
                        RxView.clicks(renderTopGroupTypeItem(info)).throttleFirst(300, TimeUnit.MILLISECONDS).doOnNext {
                            val departIntent = Intent(activity, DepartGroupActivity::class.java)
                            activity.startActivity(departIntent)
                        }.subscribe()
                    }
                }
                else -> {
                    //自定义群类型
                    showCustomLayout = true
                    addGroupTypeCustom(info)
                }
            }
        }
        // The custom section shows only if at least one type reached the else branch. For example,
        // a list of types 1 and 10 hides it.
        findViewById<LinearLayout>(com.branoro.connect.R.id.group_type_custom).visibility = if (showCustomLayout) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_type)
        setToolbarTitle(R.string.p_session_group_create)
        getGroupTypeList(true)
    }

    /**
     * Reloads silently whenever a RefreshEvent arrives on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        //数据有更新,刷新数据
        getGroupTypeList(false)
    }

    /**
     * 渲染顶部部分的支持的群类型
     */
    @SuppressLint("InflateParams")
    private fun renderTopGroupTypeItem(info: GroupTypeInfo): View {
        val layout = LayoutInflater.from(context).inflate(R.layout.view_group_type_card_item, null)
        val iconImageView = layout.findViewById<ImageView>(R.id.group_type_item_icon)
        GlideUtil.loadGroupHead(iconImageView, info.icon ?: "")
        //设置标题与副标题
        layout.findViewById<TextView>(R.id.group_type_item_title).text = info.name
        layout.findViewById<TextView>(R.id.group_type_item_subtitle).text = info.description

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The mc_px_15 dimension becomes
        // the start, end and bottom margin of each card.
        val params = LinearLayout.LayoutParams(-1, -2).apply {
            val margin = activity.resources.getDimension(com.branoro.wrap.R.dimen.mc_px_15).toInt()
            marginStart = margin
            marginEnd = margin
            bottomMargin = margin
        }

        findViewById<LinearLayout>(com.branoro.connect.R.id.group_type_top_layout).addView(layout, params)
        // The view is returned so that handleGroupTypes can attach its own click handler to it.
        return layout
    }

    /**
     * If the screen was opened with KEY_USER, that user is preselected in the shared
     * SelectedViewModel before the chooser starts. The chooser runs with action type 4 in forced
     * multi-select mode and needs at least two selections. It receives the formatted title,
     * info.type and info.id as extras.
     */
    fun toChoosePage(info: GroupTypeInfo) {
        if (intent.hasExtra(KEY_USER)) {
            val user = intent.getSerializableExtra(KEY_USER) as OrganizationUser
            SelectedViewModel.attachViewModelProvider(this).setSelectedItems(arrayListOf(UserSelectedItem(user)), false)
        }
        startActivity(ChooseActivity.intent(activity)
                .actionType(4)
                .supportCustomerTitle(true)
                .minSelectedCount(2)
                .forceMulti(true)
                .get()
                .putExtra("group_title", getString(R.string.p_session_group_type_create_text, info.name))
                .putExtra("group_business_type", info.type)
                .putExtra("group_type_id", info.id))
    }

    companion object {
        const val KEY_HAS_DEPART = "key_has_depart"
        const val KEY_USER = "key_user"
        /**
         * @param hasDepart 当前群是否有部门群标记
         */
        @JvmStatic
        fun start(context: Context, hasDepart: Boolean): Unit {
            // hasDepart is stored so that handleGroupTypes can decide whether to show the
            // department card.
            val intent = Intent(context, GroupTypeActivity::class.java)
            intent.putExtra(KEY_HAS_DEPART, hasDepart)
            context.startActivity(intent)
        }

        /**
         * 跳转到群类型选择页面，同时将user加入到choose页
         */
        @JvmStatic
        fun start(context: Context, user: OrganizationUser): Unit {
            val intent = Intent(context, GroupTypeActivity::class.java)
            intent.putExtra(KEY_HAS_DEPART, false)
            // The user travels as a Serializable extra and is read back and cast in toChoosePage.
            intent.putExtra(KEY_USER, user as Serializable)
            context.startActivity(intent)
        }

        /**
         * This empty marker event carries no data; receiving it makes onEvent reload the list
         * without a loading dialog.
         */
        class RefreshEvent
    }
}
