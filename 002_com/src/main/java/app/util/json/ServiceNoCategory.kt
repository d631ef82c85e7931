/*
 * Maps a service-number category to a string resource: 0 and 1 each have their own name, while
 * null or any other value gets the other-category name.
 */
package app.util.json

import com.branoro.serviceno.R

/**
 * 服务号分类.
 */
object ServiceNoCategory {
    @JvmField val instance = this

    /**
     * 服务号分类名称.
     * @param category 服务号分类.
     * @return 分类名称的资源Id.
     */
    fun categoryNameRes(category: Int?): Int = when (category) {
        0 -> R.string.sn_cate_0
        1 -> R.string.sn_cate_1
        else -> R.string.sn_cate_other
    }
}
