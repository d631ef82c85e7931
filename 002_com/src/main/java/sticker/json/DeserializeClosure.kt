/*
 * Closure handed to CustomAspect's around advice. When the advice proceeds, run unpacks the
 * captured state array and calls StickerLocaleJsonDeserializer.deserializeBody.
 */
package sticker.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Around-advice closure: proceeds into the original deserialize body with the captured state.
 */
class DeserializeClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // The slot order must match the array built in deserialize: deserializer, json, type,
        // context, join point. Any mismatch fails with ClassCastException.
        return StickerLocaleJsonDeserializer.deserializeBody(
                state[0] as StickerLocaleJsonDeserializer,
                state[1] as JsonElement,
                state[2] as Type,
                state[3] as JsonDeserializationContext,
                state[4] as JoinPoint)
    }
}
