/*
 * Wraps one event name; toString prints it quoted inside braces.
 */
package com.drarezo.util

class EventSticky(var event: String) {
    override fun toString(): String {
        return "EventSticky{" +
                "event='" + event + '\''.toString() +
                '}'.toString()
    }
}
