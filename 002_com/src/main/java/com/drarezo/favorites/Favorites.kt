/*
 * Adds favorites to a REST service and reads them back; inputs can be chat messages, shared pages
 * or service pushes, and the returned list is filtered. One shared instance builds a
 * FavoritesClient from an OkHttp builder with three interceptors, then forwards the
 * FavoritesClient calls to it. The message overloads deep-clone the messages and serialize them.
 * For IMFileV5 files they copy the file keys into "/favor", build a title text and a JSON body,
 * and hand the resulting Observable to subscribeAddFavorite, which shows loading, success tips or
 * a failure toast on the activity. Construction also registers the instance on the default
 * EventBus so ServiceFavEvent posts become favorites.
 */
package com.drarezo.favorites

import android.content.Context
import android.text.TextUtils
import app.eventbus.rx.transformer.ResultTransformer
import app.eventbus.stack.ActivityStack as AppActivityHelper
import app.eventbus.provider.ChatProvider
import app.base.http.client.HttpClientFactory
import app.im.core.util.JsonHelper
import app.filetransfer.transferProtocol
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.gedc.waychat.R
import com.branoro.activity.McBaseActivity
import com.drarezo.base.ITipsDialog
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.http.core.UnsafeOkHttpClient
import com.drarezo.http.interceptor.McLanguageInterceptor
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.ElementShareInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.imfile.FileSDK
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.bean.MessageBuilder
import com.branoro.model.ShareInfo
import com.branoro.serviceno.event.ServiceFavEvent
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.transfer.TransferProtocol
import com.branoro.web.WebAidlManger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Desc: 收藏
 */
class Favorites(context: Context) : FavoritesClient {
    /**
     * Generated client that every FavoritesClient override in this class forwards to; it is
     * assigned once in init and never replaced.
     */
    private var restClient: FavoritesClient

    init {
        // Interceptors run in the order added: MucRestInterceptor, then the access-token
        // interceptor, then McLanguageInterceptor.
        val builder = UnsafeOkHttpClient.getUnsafeOkHttpClientBuilder(context)
        builder.addInterceptor(MucRestInterceptor())
                .addInterceptor(Interceptor { chain ->
                    var request = chain.request()
                    try {
                        // The header is only added when the request has none, so a token set by
                        // the caller is kept; a null or empty token from the AIDL interface leaves
                        // the request unchanged.
                        if (request.header("accessToken") == null) {
                            val webAidlHolder = WebAidlManger.getInterface()
                            val accessToken = webAidlHolder.iApplication?.accessToken
                            if (!TextUtils.isEmpty(accessToken)) {
                                request = request.newBuilder()
                                        .addHeader("accessToken", accessToken!!)
                                        .build()
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while reading the token is only logged; the request still
                        // proceeds, just without the header.
                        MLog.e(e)
                    }
                    chain.proceed(request)
                })
                .addInterceptor(McLanguageInterceptor(context))
        restClient = HttpClientFactory.Builder()
                .baseUrl(BuildConfigHelper.mamApi())
                .client(builder)
                .create(FavoritesClient::class.java)
        // Registering here means onEvent starts receiving ServiceFavEvent posts as soon as the
        // singleton is first built.
        EventBus.getDefault().register(this)
    }

    companion object {
        /**
         * Subtypes that may be favorited; canFav checks against it and getFavoriteList drops
         * server items whose subtype value matches none of these.
         */
        @JvmField
        val ADDABLE_SUBTYPE: ArrayList<MessageType.SubType> = arrayListOf(MessageType.SubType.MESSAGE_CHAT_FILE,
                MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK,
                MessageType.SubType.MESSAGE_CHAT_IMAGE,
                MessageType.SubType.MESSAGE_CHAT_SHARE,
                MessageType.SubType.MESSAGE_CHAT_RICHTEXT,
                MessageType.SubType.MESSAGE_CHAT_LOCATION,
                MessageType.SubType.MESSAGE_CHAT_COMMON,
                MessageType.SubType.MESSAGE_CHAT_AUDIO,
                MessageType.SubType.MESSAGE_CHAT_MERGE,
                MessageType.SubType.MESSAGE_CHAT_STICKER,
                MessageType.SubType.MESSAGE_CHAT_COCO_TASK,
                MessageType.SubType.MESSAGE_CHAT_CARD,
                MessageType.SubType.MESSAGE_CHAT_VIDEO,
                MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT,
                MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT
        )

        /**
         * Linear membership test over ADDABLE_SUBTYPE.
         */
        @JvmStatic
        fun canFav(target: MessageType.SubType): Boolean =
                ADDABLE_SUBTYPE.contains(target)

        @Volatile
        private var instance: Favorites? = null

        /**
         * Double-checked locking: the volatile field is read without the lock, then read again
         * inside synchronized, so concurrent first calls create only one instance. The application
         * context is kept so no activity is held by the singleton.
         */
        @JvmStatic
        fun getInstance(context: Context): Favorites = instance ?: synchronized(Favorites::class) {
            instance ?: Favorites(context.applicationContext).also { instance = it }
        }
    }

    /**
     * Skips fields by name alone, whatever class declares them, so these per-user and local-state
     * fields are left out of the bodies built for merged and single favorites; a null attribute
     * falls to else and is kept.
     */
    private val mGson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
            return false
        }

        override fun shouldSkipField(f: FieldAttributes?): Boolean {
            return when (f?.name) {
                "isAtMe" -> true
                "atIds" -> true
                "atAppkeys" -> true
                "timestamp_u" -> true
                "readIds" -> true
                "readAppkeys" -> true
                "msgLocalExt" -> true
                "msgDeliveryState" -> true
                "isLocalRead" -> true
                else -> false
            }
        }
    }).create()

    override fun addFavorite(mip: String?, userName: String?, type: Int, subtype: Int, title: String?, content: String, sourceName: String?): Observable<Result<String>> =
            restClient.addFavorite(mip, userName, type, subtype, title, content, sourceName)

    override fun delFavorite(vararg id: String): Observable<Result<Any>> =
            restClient.delFavorite(*id)

    /**
     * doOnNext edits the page's list in place before subscribers see it, so the list must be
     * mutable. Iterator.remove allows removal while walking it. Example: an item whose subtype is
     * in ADDABLE_SUBTYPE but whose serial() throws is removed, and so is any item with an unlisted
     * subtype.
     */
    override fun getFavoriteList(params: FavoritesParam): Observable<Result<Page>> =
            restClient.getFavoriteList(params).doOnNext {
                it.data?.list?.also { list ->
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (ADDABLE_SUBTYPE.any { it.value == next.favoriteSubtype }) {
                            try {
                                val serial = next.serial()
                                if (serial is IMMessage) {
                                    // A second serial() on the IMMessage lets a bad inner body
                                    // also throw, so that item is removed rather than shown.
                                    serial.serial()
                                }
                            } catch (e: Throwable) {
                                iterator.remove()
                            }
                        } else {
                            iterator.remove()
                        }
                    }
                }
            }

    /**
     * Only rich text, file, audio and image messages sent over IMFileV5 get their files copied
     * into "/favor", with the body rewritten to the new keys. An empty copy result throws
     * IllegalStateException; inside the addFavorite chains that becomes an error and reaches
     * onFailed.
     */
    private fun copyFileKey(msg: IMMessage) {
        if (msg.messageSubType != MessageType.SubType.MESSAGE_CHAT_RICHTEXT &&
                msg.messageSubType != MessageType.SubType.MESSAGE_CHAT_FILE &&
                msg.messageSubType != MessageType.SubType.MESSAGE_CHAT_AUDIO &&
                msg.messageSubType != MessageType.SubType.MESSAGE_CHAT_IMAGE) {
            return
        }
        if (msg.transferProtocol != TransferProtocol.IMFileV5) {
            return
        }
        // Index i of both lists describes the same file; a bucketId that is not a number is sent
        // as 0.
        val bucketIdList = mutableListOf<Int>()
        val fileKeyList = mutableListOf<String>()
        if (msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
            val elementRichText = msg.getBodyElement<List<ElementRichText>>()
            elementRichText?.forEach { element ->
                if (!TextUtils.isEmpty(element.bucketId) && !TextUtils.isEmpty(element.fileKey)) {
                    bucketIdList.add(element.bucketId?.toIntOrNull() ?: 0)
                    fileKeyList.add(element.fileKey!!)
                }
            }
            // The rich text body is re-serialized even if no element carries a file.
            msg.body = IMMessage.getGson().toJson(elementRichText)
        } else if (msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_FILE ||
                msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_AUDIO ||
                msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_IMAGE) {
            // The body must parse as a JSON object; otherwise the !! or asJsonObject throws and
            // the favorite fails.
            val bodyElement = msg.getBodyElement<JsonElement>()!!
            val jsonObject = bodyElement.asJsonObject
            val bucketId = jsonObject.get("bucketId")?.asString ?: ""
            val fileKey = jsonObject.get("fileKey")?.asString ?: ""
            if (!TextUtils.isEmpty(bucketId) && !TextUtils.isEmpty(fileKey)) {
                bucketIdList.add(bucketId.toIntOrNull() ?: 0)
                fileKeyList.add(fileKey)
            }
        }
        // Stays null when no element had both a bucketId and a fileKey, and the message is then
        // left without copied keys.
        var newFileKeys: List<String>? = null
        if (bucketIdList.isNotEmpty() && fileKeyList.isNotEmpty()) {
            newFileKeys = FileSDK.getImFileManagerV5().copy(bucketIdList, fileKeyList, "/favor")
            if (newFileKeys.isEmpty()) {
                throw IllegalStateException("copy file key error")
            }
        }
        if (newFileKeys != null && newFileKeys.isNotEmpty()) {
            if (msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
                val elementRichText = msg.getBodyElement<List<ElementRichText>>()
                if (elementRichText != null) {
                    // newFileKeys holds a key for each element with a file only, in list order
                    var keyIndex = 0
                    elementRichText.forEach { element ->
                        if (!TextUtils.isEmpty(element.bucketId) && !TextUtils.isEmpty(element.fileKey)) {
                            // Example: elements [text, file A, text, file B] with new keys [k1,
                            // k2] give A the key k1 and B the key k2.
                            element.fileKey = newFileKeys[keyIndex++]
                        }
                    }
                    msg.body = IMMessage.getGson().toJson(elementRichText)
                }
            } else if (msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_FILE ||
                    msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_AUDIO ||
                    msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_IMAGE) {
                val bodyElement = msg.getBodyElement<JsonElement>()!!
                val jsonObject = bodyElement.asJsonObject
                val bucketId = jsonObject.get("bucketId")?.asString
                val fileKey = jsonObject.get("fileKey")?.asString ?: ""
                if (!TextUtils.isEmpty(bucketId) && !TextUtils.isEmpty(fileKey)) {
                    // The original key is kept as srcFileKey before fileKey is replaced with the
                    // single new key; a missing bucketId is null, and TextUtils.isEmpty treats it
                    // as empty.
                    jsonObject.addProperty("srcFileKey", fileKey)
                    jsonObject.addProperty("fileKey", newFileKeys[0])
                }
                msg.body = bodyElement.toString()
            }
        }
    }

    /**
     * The activity must be both a ChatProvider and an ITipsDialog. Loading is shown when the chain
     * is subscribed. The work itself runs on the io scheduler, and the results are delivered on
     * the main thread through the activity's bindToLifecycle transformer.
     */
    private fun <T> subscribeAddFavorite(activity: T, observable: Observable<Result<String>>, action: Action? = null)
            where T : ChatProvider, T : ITipsDialog {
        observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    activity.showLoading()
                }
                .compose(ResultTransformer())
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<Result<String>>(activity.context) {
                    // Returning true here together with the empty report override leaves onFailed
                    // to show the failure message.
                    override fun showToast(e: Throwable?): Boolean {
                        return true
                    }

                    override fun onFailed(e: Throwable?) {
                        // Failure hides the dialog and shows a long toast through the application
                        // context, which does not depend on the activity's state.
                        activity.hideTipsDialog()
                        ToastUtils.showLong(ConnectApplication.getInstance(), ConnectApplication.getInstance().getString(R.string.mc_chat_add_favorite_failed))
                    }

                    override fun onSuccess(result: Result<String>?) {
                        activity.showTips(TipsDialogDelegate.TYPE_SUCCESS, activity.context.getString(R.string.p_session_added_favorites))
                        // The optional action runs only after success, after the success tips are
                        // shown.
                        action?.run()
                    }

                    override fun report(context: Context?, e: Throwable?) {
                    }
                })
    }

    /**
     * An empty argument list does nothing. Each message is deep-cloned so the later serial and key
     * rewriting change only the copy. If cloning throws, the error is logged and the original
     * message object is used and changed instead.
     */
    fun <T> addFavorite(activity: T, name: String?, action: Action? = null, vararg msgs: IMMessage)
            where T : ChatProvider, T : ITipsDialog {
        if (msgs.isEmpty()) {
            return
        }
        val cloneList = msgs.toMutableList()
        for (i in msgs.indices) {
            try {
                cloneList[i] = cloneList[i].deepClone()
            } catch (e: Throwable) {
                MLog.e(e)
            }
        }
        // Several messages become one merged favorite. It is built inside concatMap, so serial,
        // the file copies and the title text all run on the io thread, and a throw there reaches
        // onFailed.
        if (cloneList.size > 1) {
            //合并转发的收藏
            subscribeAddFavorite(activity, Observable.just(cloneList.sortedBy { it.millisTimestamp })
                    .concatMap { msgList ->
                        val sb = StringBuilder()
                        // Messages are handled in ascending millisTimestamp order; their common
                        // texts are joined with no separator, so "hi" and "ok" give the title
                        // "hiok".
                        msgList.forEach {
                            it.serial()
                            copyFileKey(it)
                            sb.append(ChatMessageHelper.getCommonText(activity.context, it))
                        }
                        val mergeMsg = MessageBuilder.builder()
                                .subType(MessageType.SubType.MESSAGE_CHAT_MERGE)
                                .body(mGson.toJson(msgList))
                                .build()
                        // The merged favorite is filed under the current user's uid and name, not
                        // the original senders'.
                        getInstance(activity.context).addFavorite(MucSdk.uid(),
                                MucSdk.curUserInfo().name, mergeMsg.type, mergeMsg.subType, sb.toString(), mergeMsg.toString(), name)
                    }, action)
        } else {
            //单条消息的收藏
            subscribeAddFavorite(activity, Observable.just(cloneList[0])
                    .concatMap { msg ->
                        msg.serial()

                        // The title text depends on the subtype; subtypes not matched below, such
                        // as location or sticker, send an empty title.
                        val sb = StringBuilder()
                        if (msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
                            msg.getBodyElement<List<ElementRichText>>()?.forEach {
                                if (!TextUtils.isEmpty(it.text)) {
                                    sb.append(it.text)
                                }
                            }
                        } else if (msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_COMMON) {
                            if (!TextUtils.isEmpty(msg.body)) {
                                sb.append(msg.body)
                            }
                        } else if (msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK) {
                            if (!TextUtils.isEmpty(msg.body)) {
                                // For cloud disk messages the title comes from the "title" field
                                // of the body's JSON object.
                                sb.append(JsonHelper.getString(msg.getBodyElement<JsonObject>(), "title"))
                            }
                        } else if (msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_FILE) {
                            val elementFile = ImMessageFileHelper.elementFile(msg)
                            val title = elementFile.fName
                            if (!TextUtils.isEmpty(title)) {
                                sb.append(title)
                            }
                        } else if (msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT) {
                            val element = msg.getBodyElement<ElementOnlineWps>()
                            // The body must parse as ElementOnlineWps, or the !! throws and the
                            // favorite fails.
                            val title = element!!.fileName
                            if (!TextUtils.isEmpty(title)) {
                                sb.append(title)
                            }
                        } else if (msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_SHARE) {
                            msg.getBodyElement<ElementShareInfo>()?.also {
                                sb.append(it.title)
                            }
                        }

                        // The title is taken before the file keys are copied; the copy rewrites
                        // only file keys and leaves rich text text unchanged.
                        copyFileKey(msg)

                        // COMMON messages go through a JSON tree so that the body property is
                        // written back as a plain string value; every other subtype is serialized
                        // directly with mGson.
                        val body = if (msg.messageSubType != MessageType.SubType.MESSAGE_CHAT_COMMON) {
                            mGson.toJson(msg)
                        } else {
                            val jsonElement = mGson.toJsonTree(msg)
                            val asJsonObject = jsonElement.asJsonObject
                            val bodyElement = asJsonObject.get("body")
                            asJsonObject.addProperty("body", bodyElement.asString)
                            asJsonObject.toString()
                        }
                        // A single favorite is filed under the message's fId and fName, unlike the
                        // merged path, which uses the current user.
                        getInstance(activity.context).addFavorite(msg.fId, msg.fName, msg.type, msg.subType, sb.toString(), body, name)
                    }, action)
        }
    }

    fun <T> addFavorite(activity: T, shareInfo: ShareInfo, action: Action? = null)
            where T : ChatProvider, T : ITipsDialog {
        // The page title wins when set; otherwise the share's own title is used. That value goes
        // in as both userName and sourceName, and shareInfo.title is sent as the title field.
        val title = if (TextUtils.isEmpty(shareInfo.sharePageTitle)) shareInfo.title else shareInfo.sharePageTitle
        // The body is built with a plain Gson, so the field exclusions of mGson do not apply to
        // ShareInfo.
        subscribeAddFavorite(activity,
                addFavorite(MucSdk.uid(), title, 2, MessageType.SubType.MESSAGE_CHAT_SHARE.value, shareInfo.title,
                        Gson().toJson(shareInfo),
                        title), action)
    }

    @Subscribe
    fun onEvent(event: ServiceFavEvent) {
        // The event is acted on only when the top activity is an McBaseActivity, which satisfies
        // the ChatProvider and ITipsDialog bounds; otherwise it is silently ignored, and there is
        // no follow-up action.
        val topActivity = AppActivityHelper.topActivity()
        if (topActivity is McBaseActivity) {
            subscribeAddFavorite(topActivity, addFavorite(event.serviceInfo.sid.toString(), event.serviceInfo.title, 2, MessageType.SubType.MESSAGE_CHAT_IMAGE.value,
                    null, event.servicePushInfo.content, event.serviceInfo.title))
        }
    }

    /**
     * Same request as onEvent, but with a caller-given activity and content: the service sid and
     * title go in as mip and userName, with no title field.
     */
    fun <T> addFavorite(activity: T, content: String, serviceInfo: ServiceInfo)
            where T : ChatProvider, T : ITipsDialog {
        subscribeAddFavorite(activity, addFavorite(serviceInfo.sid.toString(), serviceInfo.title, 2, MessageType.SubType.MESSAGE_CHAT_IMAGE.value,
                null, content, serviceInfo.title))
    }
}
