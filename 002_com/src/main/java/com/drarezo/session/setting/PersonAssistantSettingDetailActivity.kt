/*
 * Shows a settings page for one assistant chat. The name comes from the launching intent, the
 * avatar and position line are loaded for the uid, and a switch pins or unpins the chat session.
 * Launch data travels in intent extras that the nested IntentBuilder writes and onCreate reads
 * with matching keys; the app key is stored under "fApp". Session reads and writes run on the io
 * scheduler and are bound to the activity lifecycle, and view updates are delivered back on the
 * main thread.
 */
package com.drarezo.session.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import app.eventbus.im.api.manager.GroupManagerProvider
import app.eventbus.im.api.manager.SessionManager2
import com.gedc.waychat.R
import com.drarezo.contacts.activity.PersonAssistantSettingActivity
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.model.IMSession
import com.drarezo.session.widget.SettingOptionTextView
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R.id as Id
import com.branoro.core.impl.Organization
import com.branoro.glide.GlideUtil
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.rest.result.OrgObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PersonAssistantSettingDetailActivity : McBaseActivity() {
    private var sid: String? = null
    private var uid: String? = null
    private var name: String? = null
    private var isPersonAssistantChat: Boolean = false
    /**
     * Passed as the app key to the avatar and user lookups.
     */
    private var appkey: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_session_activity_person_assistant_setting)
        sid = intent.getStringExtra("sid")
        uid = intent.getStringExtra("uid")
        name = intent.getStringExtra("name")
        appkey = intent.getStringExtra("fApp")
        isPersonAssistantChat =
            intent.getBooleanExtra("isPersonAssistantChat", false)

        findViewById<TextView>(Id.name_tv).text = name

        // Both lookups need a uid. Without one they are skipped, and the avatar and description
        // stay as the layout sets them.
        uid?.let {
            GlideUtil.createContactHead(findViewById(Id.avatar), it, appkey)
            Organization.getInstance(context)
                .getUser(OrgRequestHeaderBuilder.min(), it, appkey)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : OrgObserver<OrganizationUser>(context) {
                    // Shows the user's position name; a null user leaves the text empty.
                    override fun onSuccess(user: OrganizationUser?) {
                        findViewById<TextView>(Id.description_tv).text = user?.positionname
                    }

                    // A failed lookup is ignored, so the description stays as it was.
                    override fun onFailed(e: Throwable) {

                    }
                })
        }

        refreshStickySwitch()
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(Id.arrow).visibility = View.VISIBLE
        findViewById<SettingOptionTextView>(Id.person_assistant_setting).setOnClickListener {
            startActivity(Intent(this, PersonAssistantSettingActivity::class.java))
        }
        // Sending a message only closes this screen.
        findViewById<TextView>(Id.person_assistant_send_msg).setOnClickListener {
            finish()
        }
    }


    /**
     * Loads the current top state into the switch, then attaches the listener that writes changes
     * back.
     */
    private fun refreshStickySwitch() {
        Observable.just(sid)
            .map { sid ->
                return@map SessionManager2.get().query(sid)?.isTop ?: false
            }.subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<Boolean>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isTop ->
                if (isTop != null) {
                    // This value arrives on the main thread after the listener below is already
                    // attached. If it differs from the switch's current state, setting it fires
                    // that listener, which writes the same value back.
                    findViewById<Switch>(Id.sticky_switch).isChecked = isTop
                }
            }

        // Each toggle is handled on io. An existing session has its top state changed through
        // toggleTopSession. Otherwise a new session is built from the team found by this sid, with
        // the team id as sid, groupId and uid, the team name, zero unread and the chosen top
        // state.
        findViewById<Switch>(Id.sticky_switch).setOnCheckedChangeListener { _, isTop ->
            Observable.just(isTop)
                .subscribeOn(Schedulers.io())
                .map { b ->
                    var session = SessionManager2.get().query(sid)
                    if (session == null) {
                        // On this path sid is treated as a team id and the team is looked up by
                        // it.
                        val team = GroupManagerProvider.get().getTeam(sid!!)!!
                        session = SessionManager2.get()
                            .createWithLatestMessage(
                                IMSession.builder()
                                    .sid(team.team_id)
                                    .last(IMTime.currentTimeMillis())
                                    .serviceNo("")
                                    .groupId(team.team_id)
                                    .isShown(true)
                                    .isTop(b)
                                    .uid(team.team_id)
                                    .name(team.name)
                                    .extra("clear")
                                    .unread(0)
                            )
                    } else {
                        SessionManager2.get().toggleTopSession(session.sid, b)
                    }
                    // Both branches return the session so that doOnNext can call notifyChanged on
                    // it after the write.
                    session
                }
                .compose(bindToLifecycle())
                .doOnNext { session -> session.notifyChanged() }
                .subscribe()
        }
    }

    companion object {
        /**
         * Returns a builder whose setters return the same instance, so calls can be chained. get
         * returns the built intent and start launches it from the given context.
         */
        fun intent(context: Context): IntentBuilder? {
            return IntentBuilder(context)
        }

        class IntentBuilder(private val context: Context) {
            private val intent =
                Intent(
                    context,
                    PersonAssistantSettingDetailActivity::class.java
                )

            fun sid(sid: String?): IntentBuilder {
                intent.putExtra("sid", sid)
                return this
            }

            fun uid(uid: String?): IntentBuilder {
                intent.putExtra("uid", uid)
                return this
            }

            fun appkey(appkey: String?): IntentBuilder {
                intent.putExtra("fApp", appkey)
                return this
            }

            fun name(name: String?): IntentBuilder {
                intent.putExtra("name", name)
                return this
            }

            /**
             * Adds a boolean extra under a key chosen by the caller, such as
             * "isPersonAssistantChat", which onCreate reads with a default of false.
             */
            fun extraMsg(key: String?, value: Boolean): IntentBuilder {
                intent.putExtra(key, value)
                return this
            }

            fun get(): Intent {
                return intent
            }

            fun start() {
                context.startActivity(intent)
            }
        }
    }
}
