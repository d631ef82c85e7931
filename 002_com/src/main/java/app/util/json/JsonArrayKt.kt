package app.util.json

import org.json.JSONArray
import org.json.JSONObject

/**
 *  遍历 JsonArray 的所有元素
 *
 * @receiver JSONArray
 * @param clazz Class<*> 元素类型
 * @param each 每次取到元素则回调函数
 */
inline fun <TYPE> JSONArray.forEach(clazz: Class<*>, each: TYPE.() -> Unit) {
    // On an empty array last is -1, so the range 0..-1 is empty and the loop body never runs.
    val last = this.length() - 1
    for (i in 0..last) {
        try {
            // Only JSONObject elements are delivered; for any other clazz the element stays null
            // and each is never called.
            val element = if (clazz == JSONObject::class.java) {
                this.optJSONObject(i)
            } else {
                null
            }
            if (null != element) {
                each(element as TYPE)
            }
        } catch (e: Exception) {
            //ignore 解析失败
        }
    }
}
