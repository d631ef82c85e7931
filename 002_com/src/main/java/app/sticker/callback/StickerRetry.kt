/*
 * Retries sticker requests for any Result type through ExpiredRetry, using StickerCore's re-login
 * function.
 */
package app.sticker.callback

import com.drarezo.http.result.Result
import com.drarezo.http.rx.ExpiredRetry
import com.drarezo.sticker.core.StickerCore

class StickerRetry<T : Result<*>> : ExpiredRetry<T>(StickerCore.getInstance().requestReLoginFunction) {

}
