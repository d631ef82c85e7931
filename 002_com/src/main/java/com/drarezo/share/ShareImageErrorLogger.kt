/*
 * Logs the error message of a failed image share and does nothing else.
 */
package com.drarezo.share

import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

internal object ShareImageErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        MLog.e("shareWithImage error:${t?.message}")
    }
}
