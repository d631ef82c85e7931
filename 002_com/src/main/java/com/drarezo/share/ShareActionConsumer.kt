/*
 * Sends a prepared ShareAction when an RxJava stream emits it.
 */
package com.drarezo.share

import com.umeng.socialize.ShareAction
import io.reactivex.functions.Consumer

internal object ShareActionConsumer : Consumer<ShareAction> {

    override fun accept(item: ShareAction) {
        item.share()
    }
}
