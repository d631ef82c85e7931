/*
 * Thumbnail level keyed by an integer size; a thumbnail is wanted only when size is positive, and
 * toString prints the size.
 */
package app.transfer.task

import com.branoro.transfer.TransferThumbLevel

class SizeThumbLevel : TransferThumbLevel {
    var size = 0

    constructor() {}
    constructor(size: Int) {
        this.size = size
    }

    override fun needThumb(): Boolean {
        return size > 0
    }

    override fun toString(): String {
        return size.toString()
    }
}
