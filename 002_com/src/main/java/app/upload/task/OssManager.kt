package app.upload.task

import com.branoro.oss.internal.OssTaskQueue
import com.branoro.oss.logger.LogPrinter
import com.branoro.oss.repo.ObjectRepo
import com.branoro.oss.rest.BasicNetwork
import com.branoro.oss.rest.CertManager
import com.branoro.oss.rest.RestClient
import com.branoro.oss.rest.gmtDate

/**
 * Default part size of a multipart upload: 1 MB.
 */
fun defaultChunkSize(): Int = 1024 * 1024

fun defaultAppId(): String = OssManager.ossConfig.accessKey

fun defaultBucket(): String = OssManager.ossConfig.bucket

/**
 * Entry of the object storage client: its settings, the store of unfinished uploads, the log and
 * the upload queue.
 */
object OssManager {
    var ossConfig: OssConfig = OssConfig()
        private set

    /** Key of the encrypted upload database, read when it is first opened. */
    var databaseKey: String? = null

    private var repo: ObjectRepo? = null

    private var printer: LogPrinter? = null

    val objectRepo: ObjectRepo
        get() = repo ?: throw IllegalStateException("OssManager.setObjectRepo has not been called")

    val logPrinter: LogPrinter?
        get() = printer

    private val queue: OssTaskQueue by lazy {
        OssTaskQueue(BasicNetwork(RestClient.instance)).apply { start() }
    }

    fun configure(config: OssConfig) {
        ossConfig = config
    }

    fun setObjectRepo(objectRepo: ObjectRepo) {
        repo = objectRepo
    }

    fun setLogPrinter(logPrinter: LogPrinter) {
        printer = logPrinter
    }

    fun getTaskQueue(): OssTaskQueue = queue

    fun baseUrl(): String = ossConfig.ossEndpoint

    fun tranUrl(): String = ossConfig.apiEndpoint

    /**
     * Headers that every object download carries.
     */
    fun buildAuthHeaders(): Map<String, String> = mapOf("certification" to CertManager.get(), "Date" to gmtDate())

    fun buildObjectKey(id: String, appId: String, bucket: String): String =
        "${baseUrl()}/v1/oss/object/download/$appId/$bucket/$id"
}
