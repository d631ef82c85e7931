/*
 * Builds a string-keyed map of query parameters for a favorites request. Builder collects optional
 * values through chained setters, and build() copies only the ones that were set into a new map,
 * so instances come only from Builder.
 */
package com.drarezo.favorites

import java.io.Serializable

class FavoritesParam private constructor() : HashMap<String, Any>(), Serializable {
    class Builder {
        var keyword: String? = null
        var type: Int?=null
        var subtype: IntArray? = null
        var pageNum: Int? = null
        var pageSize: Int? = null

        fun keyword(keyword: String?): Builder {
            this.keyword = keyword
            return this
        }

        fun type(type: Int?): Builder {
            this.type = type
            return this
        }

        /**
         * Each call replaces the earlier array rather than adding to it.
         */
        fun subtype(vararg subtype: Int): Builder {
            this.subtype = subtype
            return this
        }

        fun pageNum(pageNum: Int): Builder {
            this.pageNum = pageNum
            return this
        }

        fun pageSize(pageSize: Int): Builder {
            this.pageSize = pageSize
            return this
        }


        /**
         * Unset fields are left out of the map rather than stored as null, and type and subtype go
         * under keys that differ from their field names.
         */
        fun build(): FavoritesParam {
            val param = FavoritesParam()
            keyword?.let { param["keyword"] = it }
            type?.let { param["favoriteType"] = it }
            // Subtypes are sent as one comma-joined string, so subtype(1, 3) gives "1,3".
            subtype?.let { param["favoriteSubtype"] = it.joinToString(",") }
            pageSize?.let { param["pageSize"] = it }
            pageNum?.let { param["pageNum"] = it }
            return param
        }
    }
}
