/*
 * Runs a scene action and reports whether it succeeded. invoke picks either a form POST to a
 * remote endpoint or opening a web page, based on the scene's invokeWay. Both paths first fill
 * {TOKEN} placeholders in the scene's URL and parameter templates through buildUrl. A successful
 * POST has its JSON response merged into the scene's message template and saved and broadcast by
 * pushReply. Opening a page instead records the scene, its id and its slots in the shared biz
 * state.
 */
package app.mika.scene

import android.text.TextUtils
import com.drarezo.base.BaseApplication
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.bean.PluginBean
import com.branoro.mika.biz.commaRegex
import com.branoro.mika.biz.equalsRegex
import com.branoro.mika.biz.params as currentParams
import com.branoro.mika.biz.sceneId
import com.branoro.mika.biz.scene as currentScene
import com.branoro.mika.rest.result.MikaScene
import com.branoro.serviceno.SnContext
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.event.ServiceRecPushEvent
import io.reactivex.Observable
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.Locale

class SceneInvoker {

    private lateinit var okHttpClient: OkHttpClient

    /**
     * Builds one client with MucRestInterceptor on the first call and reuses it for every later
     * request.
     */
    private fun obtainClient(): OkHttpClient {
        if (!::okHttpClient.isInitialized) {
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(MucRestInterceptor())
            okHttpClient = builder.build()
        }

        return okHttpClient
    }

    // Splits the text into key/value pairs and unescapes the separators inside keys and values
    private fun parseSlotPairs(text: String?): Map<String, String> {
        // A linked map keeps the pairs in their input order, and a repeated key keeps its last
        // value. Any piece that does not split into exactly two parts is dropped, so null or empty
        // text gives an empty map.
        val map = linkedMapOf<String, String>()
        text?.split(commaRegex)?.forEach {
            val tmp = it.split(equalsRegex)

            if (tmp.size == 2) {
                map[tmp[0].replace("\\$commaRegex", "$commaRegex").replace("\\$equalsRegex", "$equalsRegex")] =
                    tmp[1].replace("\\$commaRegex", "$commaRegex").replace("\\$equalsRegex", "$equalsRegex")
            }
        }

        return map
    }

    private fun invokeRemote(sid: String, scene: MikaScene, slots: Map<String, Any>): Observable<Boolean> {
        // fromCallable defers the blocking execute() until subscription, so the request runs on
        // whatever scheduler the caller subscribes on.
        return Observable.fromCallable {
            val url: String? = buildUrl(scene.invokeUrl, slots)
            val params = buildUrl(scene.invokeParams, slots)
            val formBodyBuilder = FormBody.Builder()
            parseSlotPairs(params).forEach {
                formBodyBuilder.add(it.key, it.value)
            }

            val formBody = formBodyBuilder.build()

            val request = Request.Builder().post(formBody).url(url!!).build()
            try {
                val response = obtainClient().newCall(request).execute()

                // A non-2xx response or any exception falls through to the failure log and returns
                // false, and no reply is pushed.
                if (response.isSuccessful) {
                    val body = response.body()!!.string()
                    pushReply(sid, scene, slots, body)
                    return@fromCallable true
                }
            } catch (e: Exception) {
                MLog.e(e)
            }

            MLog.e("调用接口失败,scene:${scene} , url:${url}")
            return@fromCallable false
        }
    }

    private fun openH5Page(sid: String, scene: MikaScene, slots: Map<String, Any>): Observable<Boolean> {
        return Observable.fromCallable {
            val url = buildUrl(scene.invokeUrl, slots)
            val params = buildUrl(scene.invokeParams, slots)
            val extra = parseSlotPairs(params)

            // A page extra is created only when the filled parameters yield at least one pair.
            if (extra.isNotEmpty()) {
                PluginBean.getInstance(BaseApplication.getInstance()).createExtra(extra)
            }

            try {
                WebHelper.intent(BaseApplication.getInstance()).url(url).from(From.WEB).start()
                // The shared scene state is updated only after the page starts without throwing.
                sceneId = sid
                currentScene = scene
                currentParams = slots
                return@fromCallable true
            } catch (e: Exception) {
                MLog.e("调用H5页面,scene:${scene} , url:${url}")
                return@fromCallable false
            }
        }
    }

    private fun String.replaceToken(token: String, replace: String): String {
        return this.replace("{${token}}", replace)
    }

    /**
     * The fixed tokens are filled before the slot tokens. Each slot key is upper-cased and
     * prefixed with M_, so slot city=Paris replaces {M_CITY} with Paris. A null template returns
     * null.
     */
    private fun buildUrl(url: String?, slots: Map<String, Any>): String? {
        val cApp = BaseApplication.getInstance() as SnContext
        return url?.replaceToken("C_ACCESS_TOKEN", MucSdk.accessToken())
            ?.replaceToken(
                "C_APPKEY", cApp.baseAppKey
            )
            ?.replaceToken(
                "C_UID", cApp.lastUid
            )
            ?.replaceToken(
                "C_EMPID", MucSdk.empId()
            )
            ?.replaceToken(
                "C_USERNAME",
                MucSdk.curUserInfo().name
            )?.run {
                var result = this
                slots.forEach {
                    result = result.replaceToken("M_${it.key.uppercase(Locale.getDefault())}", it.value.toString())
                }

                result
            }
    }


    private fun extractReply(template: String?, responseStr: String): String? {
        var message: String? = template
        try {
            if (!TextUtils.isEmpty(responseStr)) {
                val jsonObject = JSONObject(responseStr)
                // optInt gives 0 when code is absent, so a response without a code is treated as
                // success. Any other code makes the reply the response's msg instead of the
                // template.
                val jsonCode = jsonObject.optInt("code")
                if (jsonCode != 0) {
                    return jsonObject.optString("msg")
                }

                val data = jsonObject.optJSONObject("data")
                val iterator: Iterator<String> = data.keys()
                while (iterator.hasNext()) {
                    val k = iterator.next()
                    // Each data key fills an {R_KEY} token, so data {"name":"A"} replaces {R_NAME}
                    // with A. If parsing throws, the template is returned as filled so far.
                    message = message?.replaceToken("R_${k.uppercase(Locale.getDefault())}", data.optString(k))
                }
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
        return message
    }

    /**
     * Saves the filled reply as a text record under sid, then posts it on the default EventBus so
     * subscribers can show it.
     */
    fun pushReply(sid: String, scene: MikaScene, slots: Map<String, Any>, responseStr: String) {
        val reply = buildUrl(scene.msgTemplate, slots)
        val msg = extractReply(reply, responseStr)
        val record = ServiceBean.getInstance().saveText(sid, false, msg)
        val event = ServiceRecPushEvent(sid, record)
        EventBus.getDefault().post(event)
    }

    fun invoke(sid: String, scene: MikaScene, slots: Map<String, Any>): Observable<Boolean> {
        // invokeWay 1 sends a remote POST and 2 opens a web page. Any other value emits false
        // without doing any work.
        return when (scene.invokeWay) {
            1 -> {
                invokeRemote(sid, scene, slots)
            }
            2 -> {
                openH5Page(sid, scene, slots)
            }
            else -> {
                Observable.just(false)
            }
        }

    }
}
