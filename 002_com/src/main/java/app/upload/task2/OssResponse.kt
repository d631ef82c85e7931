/*
 * Holds a result or an error; success means no error was set, so data may still be null on
 * success.
 */
package app.upload.task2

class OssResponse<T>(
    var data: T?,
) {
    var error: Throwable? = null

    fun isSuccess(): Boolean {
        return this.error == null
    }

    companion object {
        fun fromError(e: Throwable) = OssResponse<Any>(
            data = null,
        ).also {
            it.error = e
        }
    }
}
