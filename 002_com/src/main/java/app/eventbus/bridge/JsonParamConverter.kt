package app.eventbus.bridge

import org.json.JSONArray
import org.json.JSONObject

/** Turns the fastjson arguments that Weex hands its modules into the org.json ones the plugin implementations take. */
object JsonParamConverter {
    @JvmStatic
    fun convert(array: com.alibaba.fastjson.JSONArray): JSONArray = JSONArray(array.toJSONString())

    @JvmStatic
    fun convert(obj: com.alibaba.fastjson.JSONObject): JSONObject = JSONObject(obj.toJSONString())

    @JvmStatic
    fun convertArray(array: com.alibaba.fastjson.JSONArray): JSONArray = convert(array)

    @JvmStatic
    fun convertObject(obj: com.alibaba.fastjson.JSONObject): JSONObject = convert(obj)
}
