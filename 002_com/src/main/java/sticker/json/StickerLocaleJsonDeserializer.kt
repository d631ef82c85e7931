/*
 * Gson deserializer that turns a JSON array of locale/value objects into a StickerLocaleMap.
 * deserialize builds an AspectJ join point and state array and passes a DeserializeClosure to
 * CustomAspect, which can proceed into deserializeBody, where the parsing happens. staticPart must
 * be set before the first call, which the companion initializer ensures.
 */
package sticker.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.drarezo.aop.CustomAspect
import com.drarezo.sticker.model.StickerLocaleMap
import java.lang.reflect.Type
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class StickerLocaleJsonDeserializer : JsonDeserializer<StickerLocaleMap> {

    // Routed through CustomAspect, which decides whether to proceed into deserializeBody
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): StickerLocaleMap? {
        val joinPoint = Factory.makeJP(staticPart, this, this, arrayOf<Any>(json, typeOfT, context))
        val aspect = CustomAspect.aspectOf()
        val state = arrayOf<Any?>(this, json, typeOfT, context, joinPoint)
        // The aspect's return value becomes the result, so the map is only parsed if the advice
        // proceeds through the closure.
        return aspect.deserializeStickerLocaleJson(DeserializeClosure(state).linkClosureAndJoinPoint(69648))
    }

    companion object {

        @JvmField
        var staticPart: JoinPoint.StaticPart? = null

        /**
         * Runs when the companion is first initialized, so staticPart exists before any join point
         * is made from it.
         */
        init {
            initStaticPart()
        }

        @JvmStatic
        fun initStaticPart() {
            // The signature strings give deserialize's declaring class, parameter types and names,
            // and return type for the join point.
            val factory = Factory("StickerLocaleMap.kt", StickerLocaleJsonDeserializer::class.java)
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "deserialize", "sticker.json.StickerLocaleJsonDeserializer",
                            "com.google.gson.JsonElement:java.lang.reflect.Type:com.google.gson.JsonDeserializationContext",
                            "json:typeOfT:context", "", "com.drarezo.sticker.model.StickerLocaleMap"), 0)
        }

        @JvmStatic
        fun deserializeBody(deserializer: StickerLocaleJsonDeserializer, json: JsonElement, typeOfT: Type,
                            context: JsonDeserializationContext, joinPoint: JoinPoint): StickerLocaleMap? {
            val localeMap = StickerLocaleMap()
            // Input that is not an array leaves the map empty, so the result is null.
            if (json.isJsonArray) {
                json.asJsonArray
                        .forEach {
                            // Non-object elements are skipped. An object lacking locale,
                            // locale.name or value throws instead.
                            if (it.isJsonObject) {
                                // Example: {"locale":{"name":"en"},"value":"Hi"} stores en → Hi. A
                                // later element with the same name overwrites the earlier value.
                                val name = it.asJsonObject["locale"].asJsonObject["name"].asString
                                val value = it.asJsonObject["value"].asString
                                localeMap[name] = value
                            }
                        }
            }

            // An empty map is returned as null, so callers never receive an empty map.
            return if (localeMap.isNullOrEmpty()) {
                null
            } else {
                localeMap
            }
        }
    }
}
