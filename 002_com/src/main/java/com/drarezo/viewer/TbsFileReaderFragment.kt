/*
 * Hosts an embedded document reader in a document fragment, and every open overload ends in one
 * method. That method either opens the file directly or first copies it on a background
 * HandlerThread to a cache file with the expected extension, then reopens the copy on the main
 * thread. The reader draws into the ReaderContainer built in onCreatedDocumentView, and a layout
 * listener hides the reader's bottom bar inside it. The copy thread is started in onCreate and
 * quit in onDestroy.
 */
package com.drarezo.viewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.TextView
import com.drarezo.util.FileProvider7
import com.drarezo.util.FileUtils
import com.tencent.tbs.reader.TbsFileInterfaceImpl
import java.io.File

class TbsFileReaderFragment : DocumentFragment() {
    /**
     * Last file handed to the reader, which drives the options menu and the external view intent.
     */
    private var mCurrentFile: File? = null

    private val mCopyFileJob = CopyFileJob()

    internal var mReaderContainer: FrameLayout? = null

    /**
     * Background copier; a task requested before the looper is ready waits in pendingTask until
     * onLooperPrepared posts it.
     */
    internal class CopyFileJob : HandlerThread("CopyFileJob") {
        private var workerHandler: Handler? = null
        private var pendingTask: Runnable? = null
        private var mainHandler = Handler(Looper.getMainLooper())

        /**
         * Drops a queued copy that has not started, so only the latest request runs; a copy
         * already running is not stopped.
         */
        internal fun cancelPending() {
            this.pendingTask?.let {
                this.workerHandler?.removeCallbacks(it)
            }
        }

        override fun onLooperPrepared() {
            this.workerHandler = Handler(looper)
            this.pendingTask?.let {
                this.workerHandler?.post(it)
            }
        }

        internal fun startCopy(src: File, des: File, callback: () -> Unit) {
            cancelPending()
            val task = Runnable {
                // A cached copy from an earlier file of the same name is removed so it is replaced.
                des.delete()
                FileUtils.copyFile(src, des, NoReplaceListener.instance)
                // The callback is posted to the main thread because it touches views and reopens
                // the file.
                mainHandler.post(callback)
                pendingTask = null
            }
            this.pendingTask = task
            // Before onLooperPrepared, workerHandler is null and nothing is posted here, but the
            // task stays in pendingTask for that method.
            this.workerHandler?.post(task)
        }
    }

    class ReaderContainer(
        context: Context
    ) : FrameLayout(context) {

        /**
         * The detector reports an event as handled only when the suppressor consumes it, which
         * happens for double taps, so these are kept from the reader's child views.
         */
        private val mDetector = GestureDetector(context, DoubleTapSuppressor())

        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            return mDetector.onTouchEvent(ev)
        }

        override fun onTouchEvent(event: MotionEvent?): Boolean {
            return mDetector.onTouchEvent(event)
        }
    }

    /**
     * 查找 文件阅读bar 并隐藏
     */
    internal fun findAndHideBottomBar(view: View): Boolean {
        // Depth-first walk of the view tree that looks for a TextView containing the marker text,
        // then hides that TextView's parent and grandparent.
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                val child = view.getChildAt(index)
                findAndHideBottomBar(child)
            }
        } else if (view is TextView) {
            if (view.text.toString().contains("QQ浏览器")) {
                (((view.parent as View).parent) as View).let {
                    it.visibility = View.GONE
                    it.alpha = 0f
                }
                (view.parent as View).visibility = View.GONE
                return true
            }
        }
        return false
    }

    /**
     * 跳转调系统应用预览文件
     */
    override fun getExtIntent(): Intent? {
        // Builds a view intent for other apps with a content URI from FileProvider7 and a MIME
        // type looked up from the file's extension. NEW_TASK lets the intent start without an
        // activity context.
        return Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setDataAndType(
                FileProvider7.getUriForFile(context, mCurrentFile),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(mCurrentFile))
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A HandlerThread can be started only once, so a thread that is already running is left
        // alone.
        if (!mCopyFileJob.isAlive) {
            mCopyFileJob.start()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The base menu is added only after a file has been opened.
        if (mCurrentFile != null) {
            super.onCreateOptionsMenu(menu, inflater)
        }
    }

    override fun onCreatedDocumentView(container: ViewGroup): View {
        val readerContainer = ReaderContainer(container.context)
        readerContainer.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // 布局完成后查找并隐藏底部栏
        readerContainer.viewTreeObserver?.addOnGlobalLayoutListener(
            BottomBarLayoutListener(readerContainer, this)
        )
        // Kept so that open can pass this container to the reader as its parent view.
        mReaderContainer = readerContainer
        return readerContainer
    }

    override fun onDestroy() {
        mCopyFileJob.quit()
        super.onDestroy()
    }

    override fun open(path: String) {
        // Each overload fills the missing arguments with null and ends in open(file, password,
        // ext).
        open(path = path, password = null, ext = null)
    }

    override fun open(file: File) {
        open(file = file, password = null, ext = null)
    }

    override fun open(file: File, password: String?) {
        open(file = file, password = password, ext = null)
    }

    override fun open(path: String, password: String?) {
        open(path = path, password = password, ext = null)
    }

    override fun open(path: String, password: String?, ext: String?) {
        //值判断了文件路径，如果需要验证文件格式可以通过ext传入
        open(file = File(path), password = password, ext = ext)
    }

    override fun open(file: File, password: String?, ext: String?) {
        // A detached fragment has no context to open the reader with, so the call is ignored.
        if (!isAdded) {
            return
        }
        val extension = ext ?: FileUtils.getFileExtension(file)
        var finallyFile = file
        //文件扩展名有误
        if (!file.name.endsWith(".${extension}")) {
            // For example, file "report" with ext "pdf" becomes cacheDir/report.pdf. Reopening
            // that copy passes the suffix check and reaches the reader.
            val tempFile = File(context!!.cacheDir, "${file.name}.${extension}")
            showLoading()
            // Loading stays visible until the copy finishes. A new open before then cancels a
            // queued copy through startCopy.
            mCopyFileJob.startCopy(file, tempFile) {
                hideLoading()
                open(tempFile, password, ext)
            }
            return
        } else {
            // Recorded before the support check, so the menu and the external intent use this file
            // even if the reader rejects it.
            mCurrentFile = finallyFile
            //可以打开
            if (TbsFileInterfaceImpl.canOpenFile(extension)) {
                val tbsFileInterface = TbsFileInterfaceImpl.getInstance()
                val params = Bundle()
                params.putInt(
                    "windowType",
                    TbsFileInterfaceImpl.FILE_READER_WINDOW_TYPE_VIEW
                )
                params.putString("fileExt", extension)
                params.putString("filePath", finallyFile.path)
                params.putBoolean("file_reader_top_bar_hide", true)
                tbsFileInterface.openFileReader(
                    context!!, params,
                    ActionLogCallback.instance, mReaderContainer
                )
            } else {
                // An unsupported extension is reported to the load listener through a
                // FileNotSupportException that names the extension.
                mDocumentLoadListener?.onError(
                    file, "Not support file", FileNotSupportException(extension)
                )
            }
        }
        // Reached for both supported and unsupported files. The copy path returns early and only
        // reports once its copy is reopened.
        mDocumentLoadListener?.onDocumentLoaded(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
