/*
 * Picks a viewer fragment for a document by extension. PDF gets PdfFragment; text and Office types
 * get TbsFileReaderFragment only if the TBS reader engine can open them; anything else gets null.
 * The first TBS check unpacks a bundled engine archive and initializes the engine once per
 * process, hence the worker-thread requirement.
 */
package viewer.document

import android.content.Context
import android.util.Log

import androidx.annotation.WorkerThread

import com.drarezo.util.FileUtils
import com.drarezo.util.ZipUtils
import com.drarezo.viewer.DocumentFragment
import com.drarezo.viewer.PdfFragment
import com.drarezo.viewer.TbsFileReaderFragment
import com.tencent.tbs.reader.TbsFileInterfaceImpl

import java.io.File

object DocumentFragmentFactory {
    @JvmStatic
    fun isSupportedExtension(extension:String?):Boolean{
        return extension.equals("doc",true)
                || extension.equals("docx",true)
                || extension.equals("txt",true)
                || extension.equals("xls",true)
                || extension.equals("xlsx",true)
                || extension.equals("ppt",true)
                || extension.equals("pptx",true)
                || extension.equals("pdf",true)
    }

    /**
     * Checks whether the first five bytes contain the text html, as in a file starting with <html;
     * files of five bytes or fewer count as not HTML.
     */
    private fun isHtmlFile(file: File): Boolean {
        return file.length() > 5 &&file.inputStream().use {
            val bytes = ByteArray(5)
            it.read(bytes)
            String(bytes).contains("html")
        }
    }

    @JvmStatic
    @WorkerThread
    fun createFragment(context: Context, file: File): DocumentFragment? {
        return createFragmentForExtension(context, file, FileUtils.getFileExtension(file.path))

    }

    @JvmStatic
    @WorkerThread
    fun createFragmentForExtension(context: Context,file: File?,extension: String):DocumentFragment?{
        return when {
            extension.equals("txt", true) -> {
                if (canOpenWithTbs(context,extension)) TbsFileReaderFragment() else null
            }
            extension.equals("doc",true)
                    || extension.equals("docx",true) -> {

                // A doc or docx whose content starts like HTML gets no fragment; with a null file
                // the HTML check is skipped.
                if (file==null||!isHtmlFile(file)) {
                    if (canOpenWithTbs(context,extension)) TbsFileReaderFragment() else null
                }
                else{
                    null
                }
            }

            extension.equals("xls",true)
                    || extension.equals("xlsx",true) -> {
                if (canOpenWithTbs(context,extension)) TbsFileReaderFragment() else null
            }
            extension.equals("ppt",true)
                    || extension.equals("pptx",true) -> {
                if (canOpenWithTbs(context,extension)) TbsFileReaderFragment() else null
            }

            // PDFs never depend on the TBS engine.
            extension.equals("pdf",true) -> {
                PdfFragment()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Process-wide flag guarding the one-time engine setup below.
     */
    private var tbsInitialized = false
    private fun canOpenWithTbs(context: Context, name:String?):Boolean{
        if(!tbsInitialized) {
            // Unpacks the bundled reader engine next to the "tbs" dir before the first initialization
            val dir = context.getDir("tbs", Context.MODE_PRIVATE)
            // Empties the tbs dir's contents before the archive is re-extracted into its parent
            // directory.
            FileUtils.deleteAllInDir(dir)
            runCatching {
                // The asset is copied to the cache dir first because unzipFile takes a File, not a
                // stream.
                context.assets.open("app_tbs.zip").use {inputStream->
                    val file = File(context.cacheDir, "app_tbs.zip")
                    file.outputStream().use { output->
                        val b = ByteArray(4096)
                        var count: Int
                        while (inputStream.read(b).also { count = it }!=-1){
                            output.write(b, 0, count)
                        }
                    }
                    ZipUtils.unzipFile(file, dir.parentFile)
                }
            }.onFailure {
                Log.d("DocumentFragmentFactory", "unzip app_tbs error", it)
            }
            TbsFileInterfaceImpl.initEngine(context.applicationContext)
            TbsFileInterfaceImpl.setProviderSetting("com.drarezo.util.FileProvider")
            // Set even after a failed unpack, so setup is not retried in this process.
            tbsInitialized=true;
        }
        // Asked on every call with the extension string, such as docx.
        return TbsFileInterfaceImpl.canOpenFile(name)
    }
}
