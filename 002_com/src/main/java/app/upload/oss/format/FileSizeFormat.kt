package app.upload.oss.format

import java.util.Locale

/**
 * Sizes for the log, e.g. 512 -> "512B", 1536 -> "1.50KB", 3145728 -> "3.00MB".
 */
object FileSizeFormat {
    fun format(size: Number): String {
        val bytes = size.toLong()
        return when {
            bytes < 1024 -> "${bytes}B"
            bytes < 1024 * 1024 -> String.format(Locale.US, "%.2fKB", bytes / 1024.0)
            else -> String.format(Locale.US, "%.2fMB", bytes / 1024.0 / 1024.0)
        }
    }
}
