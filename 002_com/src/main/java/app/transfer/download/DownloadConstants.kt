/*
 * Shared download state: one process-wide task repository built from the application instance, and
 * the state strings saved with each task record.
 */
package app.transfer.download

import com.drarezo.base.BaseApplication
import com.branoro.transfer.impl.oss.DbOssDownloadTaskRepo
import com.branoro.transfer.impl.oss.OssDownloadTaskRepo

val repo: OssDownloadTaskRepo = DbOssDownloadTaskRepo(BaseApplication.getInstance())

const val STATE_START = "start"

const val STATE_PROGRESS = "progress"

const val STATE_DONE = "done"

const val STATE_PAUSED = "paused"

const val STATE_ERROR = "error"

const val STATE_ERROR_EXPIRE = "error_expire"
