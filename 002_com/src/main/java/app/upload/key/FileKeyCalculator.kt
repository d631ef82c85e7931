package app.upload.key

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * The object key of an upload: the MD5 of the file's bytes in lowercase hex, so one content is
 * stored once and a stopped upload of it resumes. Null when the file can't be read.
 */
object FileKeyCalculator {
    @JvmStatic
    fun calculate(filePath: String): String? {
        val file = File(filePath)
        if (!file.isFile) {
            return null
        }
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    digest.update(buffer, 0, n)
                }
            }
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            null
        }
    }
}
