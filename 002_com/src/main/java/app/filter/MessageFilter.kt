/*
 * Single-method hook that inspects an IMMessage and returns a Boolean verdict.
 */
package app.filter

import com.drarezo.im.api.model.IMMessage

interface MessageFilter {
    fun accept(message: IMMessage): Boolean
}
