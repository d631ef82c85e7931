package com.drarezo.session.viewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.download.DownloadCallback
import app.eventbus.download.DownloadManager2
import app.transfer.task.DownloadTask2
import com.branoro.wrap.R
import com.drarezo.log.MLog
import java.io.File

/**
 * The documents of PdfPagerActivity, one a row: each row fetches its PDF (a URL is downloaded to the
 * cache first, a path is read as it is) and shows its pages one below the other in a scroll view
 * as high as the list, which PdfRecyclerView lets scroll before the list does.
 */
class PdfListAdapter(private val context: Context) : RecyclerView.Adapter<PdfListAdapter.PdfViewHolder>() {

    interface OnPageChangeListener {
        fun onPageChange(page: Int, pageCount: Int)
    }

    var data: Array<String>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var onPageChangeListener: OnPageChangeListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setOnPageChangeListener(listener: OnPageChangeListener?) {
        onPageChangeListener = listener
    }

    override fun getItemCount(): Int = data?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfViewHolder {
        val scrollView = ScrollView(parent.context)
        scrollView.id = R.id.viewer_pdf_view
        scrollView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                if (parent.height > 0) parent.height else ViewGroup.LayoutParams.MATCH_PARENT)
        val pages = LinearLayout(parent.context)
        pages.orientation = LinearLayout.VERTICAL
        scrollView.addView(pages)
        return PdfViewHolder(scrollView, pages)
    }

    override fun onBindViewHolder(holder: PdfViewHolder, position: Int) {
        val source = data!![position]
        holder.source = source
        holder.pages.removeAllViews()
        if (source.startsWith("http://") || source.startsWith("https://")) {
            val target = File(File(context.cacheDir, "pdf"), source.hashCode().toString() + ".pdf")
            DownloadManager2.getInstance().createTask(source, target.path, object : DownloadCallback() {
                override fun completed(task: DownloadTask2) {
                    mainHandler.post { if (holder.source == source) show(holder, target) }
                }

                override fun error(task: DownloadTask2, e: Throwable) {
                    MLog.e(e)
                }
            }).build().start()
        } else {
            show(holder, File(source))
        }
    }

    private fun show(holder: PdfViewHolder, file: File) {
        val width = context.resources.displayMetrics.widthPixels
        try {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                PdfRenderer(descriptor).use { renderer ->
                    for (i in 0 until renderer.pageCount) {
                        renderer.openPage(i).use { page ->
                            val height = Math.max(1, width * page.height / Math.max(1, page.width))
                            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            val image = ImageView(context)
                            image.adjustViewBounds = true
                            image.setImageBitmap(bitmap)
                            holder.pages.addView(image)
                        }
                    }
                    holder.pageCount = renderer.pageCount
                }
            }
        } catch (e: Exception) {
            MLog.e(e)
            return
        }
        holder.page = 0
        reportPage(holder)
    }

    private fun reportPage(holder: PdfViewHolder) {
        val count = holder.pageCount
        if (count > 0) {
            onPageChangeListener?.onPageChange(holder.page + 1, count)
        }
    }

    inner class PdfViewHolder(val scrollView: ScrollView, val pages: LinearLayout) : RecyclerView.ViewHolder(scrollView) {
        var source: String? = null
        var pageCount = 0
        var page = 0

        init {
            scrollView.viewTreeObserver.addOnScrollChangedListener {
                var index = 0
                while (index < pages.childCount - 1 && pages.getChildAt(index + 1).top <= scrollView.scrollY) {
                    index++
                }
                if (index != page) {
                    page = index
                    reportPage(this)
                }
            }
        }
    }
}
