/*
 * Builds a result with an empty message whose data is text looked up from a string resource id at
 * construction, with code defaulting to 0.
 */
package com.drarezo.weex

import com.branoro.ConnectApplication

open class WXStringResResult(code: Int = 0, res: Int) : WeexResult(code, "") {
    var data: String = ConnectApplication.getInstance().getString(res)
}
