/*
 * Helpers that turn a pushed service message into scene parameters or answer text, and that
 * trigger or answer a scene through SceneInvoker. The top-level sceneId, scene and params hold the
 * current scene, and notifyResponse sends a reply only once all three are non-null. triggerScene
 * fetches the scene list on the io scheduler, picks the entry whose sceneCode matches and passes
 * it to a new SceneInvoker.
 */
@file:JvmName("MikaSceneBizKt")

package com.branoro.mika.biz

import android.text.TextUtils
import app.mika.scene.SceneInvoker
import app.core.serviceno.json.forEachObject
import app.eventbus.rx.transformer.ResultTransformer
import com.drarezo.log.MLog
import com.branoro.mika.rest.result.MikaScene
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.info.ServicePushInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

//消息内容的分隔符 ","
const val COMMA = ','

//消息内容的分隔符 "="
const val EQUALS = '='

//当前场景ID
var sceneId: String? = null

//当前场景信息
var scene: MikaScene? = null

//当前场景参数
var params: Map<String, Any>? = null

/**
 * 只匹配未被反斜杠转义的分隔符
 */
val commaRegex = "(?<!\\\\),".toRegex()
/**
 * This uses the same lookbehind as commaRegex, so the text a\=b=c splits only at the second '=',
 * giving a\=b and c.
 */
val equalsRegex = "(?<!\\\\)=".toRegex()

/**
 * 最近会话的回调，默认为空实现
 */
var lastChat: () -> Unit = {}

/**
 * 对scene的入参进行构建
 */
fun getSceneParam(push: ServicePushInfo): HashMap<String, String> {
    // This local map shadows the top-level params, so building parameters never changes the
    // current scene state.
    val params = HashMap<String, String>()
    try {
        // The !! throws when serviceMikaInfo is null. The catch below turns that, or any failure
        // partway through the list, into a log entry, and the entries added so far are returned.
        push.serviceMikaInfo!!.answerData?.let { answer ->
            answer.optJSONArray("list")?.let { array ->
                array.forEachObject(JSONObject::class.java) {
                    val key = it.optString("key")
                    var value = it.optString("value")
                    // Entries typed "time" are read again with optLong, so the stored string is
                    // the decimal form of that long.
                    if ("time" == it.optString("type")) {
                        value = it.optLong("value").toString()
                    }
                    value?.let {
                        // A repeated key keeps the value of the last entry that uses it.
                        params[key] = it
                    }
                }
            }
        }
    } catch (e: Exception) {
        MLog.e(e)
    }
    return params
}

/**
 * 取推送答案中的文本，取不到时返回空串
 */
fun extractText(info: ServicePushInfo?): String {
    // Returns "" when info, serviceMikaInfo or answerData is null or the text is empty, and also
    // when any exception is thrown.
    return try {
        val text = info?.serviceMikaInfo?.answerData?.optString("text")
        if (!TextUtils.isEmpty(text)) {
            text!!
        } else {
            ""
        }
    } catch (e: Exception) {
        ""
    }
}

/**
 * 推送scene通知
 */
fun notifyResponse(responseStr: String) {
    // The call does nothing until all three current-scene globals have been set.
    if (sceneId == null || scene == null || params == null) {
        return
    }
    val record = SceneInvoker()
    record.pushReply(sceneId!!, scene!!, params!!, responseStr)
}

/**
 * 触发scene事件,
 * @param sid scene_id,全数据流的唯一id
 * @param extraParams scene 的key数据
 */
fun triggerScene(sid: String, scene: String, extraParams: Map<String, Any>?): Observable<Boolean> {
    // The scene parameter shadows the top-level scene, and the match is made against this string
    // code.
    return ServiceBean.getInstance().mikaClient.sceneList()
            .subscribeOn(Schedulers.io())
            .compose(ResultTransformer())
            .flatMap { result ->
                if (result.isSuccess) {
                    // The first entry whose sceneCode equals the requested code wins, and later
                    // duplicates are ignored.
                    for (m in result.data) {
                        if (scene == m.sceneCode) {
                            val record = SceneInvoker()
                            // extraParams must be non-null once a scene matches. Otherwise the !!
                            // throws inside flatMap and the Observable emits an error.
                            return@flatMap record.invoke(sid, m, extraParams!!)
                        }
                    }
                }
                // A failed list result and a missing scene code both end here and emit false
                // rather than an error.
                MLog.e("获取场景失败,scene:$scene")
                Observable.just(false)
            }
}
