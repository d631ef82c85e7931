package app.core.serviceno.json

import org.json.JSONArray

/**
 * Calls [action] for each element of the array that is a [clazz]; elements of other types (and
 * nulls) are skipped.
 */
fun <T> JSONArray.forEachObject(clazz: Class<T>, action: (T) -> Unit) {
    for (i in 0 until length()) {
        val item = opt(i)
        if (clazz.isInstance(item)) action(clazz.cast(item)!!)
    }
}
