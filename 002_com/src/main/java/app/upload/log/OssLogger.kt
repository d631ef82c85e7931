package app.upload.log

import app.upload.task.OssManager
import com.branoro.oss.logger.Level

object OssLogger {
    @JvmStatic
    @JvmOverloads
    fun log(msg: String, level: Level = Level.INFO) {
        OssManager.logPrinter?.print("[oss] ", msg, level)
    }
}
