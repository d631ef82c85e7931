/*
 * Plain string constants naming the states an upload can report.
 */
package app.upload.status

object UploadStatus {
    const val STATE_WAITING = "waiting"
    const val STATE_UPLOADING = "uploading"
    const val STATE_FINISH = "finish"
    const val STATE_ERROR = "error"
    const val STATE_CANCELED = "canceled"
}
