/*
 * Holds, per upload id, the parts known to be uploaded, whether from a server listing during
 * resume or added one at a time. Progress sums their sizes, and cleanup drops the id. Mutating
 * methods synchronize on the object.
 */
package app.upload.state

import com.branoro.oss.model.PartsBean
import java.util.concurrent.ConcurrentHashMap

object PartCache {
    private val parts = ConcurrentHashMap<String, ArrayList<PartsBean>>()

    @Synchronized
    fun addParts(id: String, parts: List<PartsBean>) {
        // Creates an empty list on first use, so adding always has a target.
        PartCache.parts[id] = PartCache.parts[id] ?: ArrayList()
        PartCache.parts[id]?.addAll(parts)
    }

    @Synchronized
    fun addPart(id: String, part: PartsBean) {
        PartCache.parts[id] = PartCache.parts[id] ?: ArrayList()
        PartCache.parts[id]?.add(part)
    }

    @Synchronized
    fun containsPart(id: String, partId: Int): Boolean {
        PartCache.parts[id] = PartCache.parts[id] ?: ArrayList()
        // partid is a string, so the Int is compared as text; for example, 3 matches "3".
        return PartCache.parts[id]?.findLast { it.partid == partId.toString() } != null
    }

    fun getParts(id: String): List<PartsBean>? {
        return parts[id]
    }

    @Synchronized
    fun getTotalSize(id: String): Long {
        // Sizes are summed as Long; an unknown id yields 0.
        return parts[id]?.sumOf { it.size.toLong() } ?: 0
    }

    @Synchronized
    fun remove(id: String) {
        parts.remove(id)
    }

}
