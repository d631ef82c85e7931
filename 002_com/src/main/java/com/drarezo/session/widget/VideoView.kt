/*
 * Shows a chat video message as a thumbnail with a progress button, a percentage label and a size
 * or duration label, and keeps them in step with the message's file transfer. setMessage asks
 * Glide for the file state and the thumbnail; the file state target and a transfer listener both
 * feed setProcess, which chooses which labels show and whether the thumbnail is dimmed. The
 * listener joins the global TransferListenerHub on setIsSender or download and leaves it on the
 * owner's ON_DESTROY. setIsSender should come before states arrive, since setProcess reads the
 * sender flag.
 */
package com.drarezo.session.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.FloatRange
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import com.gedc.waychat.R
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.FileState
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.imfile.error.IMFileRemoteException
import com.drarezo.util.FileUtils
import com.drarezo.util.MainThreadUtils
import com.drarezo.util.ToastUtils
import com.branoro.bean.ErrorTipBean
import com.branoro.glide.GlideApp
import com.branoro.glide.McUri
import com.branoro.glide.listener.ImImageRequestListener
import com.branoro.glide.model.IMUriLoader
import com.branoro.glide.target.FileStateInfoTarget
import com.branoro.transfer.Transfer
import com.branoro.transfer.TransferListener
import com.branoro.transfer.TransferMethod
import com.branoro.transfer.TransferStateInfo
import com.branoro.widget.VideoProgressButton.State

import app.filetransfer.FileStateHelper
import app.filetransfer.TransferListenerHub
import app.filetransfer.TransferRequest

/**
 * Each property runs findViewById on every access; nothing is cached.
 */
private val View.process_tv: android.widget.TextView get() = findViewById(R.id.process_tv)
private val View.progress_btn: com.branoro.widget.VideoProgressButton get() = findViewById(R.id.progress_btn)
private val View.size: android.widget.TextView get() = findViewById(R.id.size)
private val View.thumbnail: android.widget.ImageView get() = findViewById(R.id.thumbnail)
private val View.thumbnail_wrapper: android.widget.FrameLayout get() = findViewById(R.id.thumbnail_wrapper)


/**
 * 视频消息视图
 */
class VideoView : FrameLayout, LifecycleObserver {
    private var mMsg: IMMessage? = null
    // The one dimming drawable, shared by showMask and setProcess for every masked state.
    private val mForeground: ColorDrawable = ColorDrawable(Color.parseColor("#80000000"))
    private var mIsSender = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.p_session_layout_video_view, this)

        // Index 0 of the styleable is the duration label position: 1 aligns it to the start, 4 to
        // the end, and any other value, including the default 2, centres it.
        val a = context.obtainStyledAttributes(attrs, com.branoro.connect.R.styleable.VideoView, defStyleAttr, 0)

        val durationPosition = a.getInt(0, 2)
        this.size.gravity = when (durationPosition) {
            1 -> {
                (Gravity.START or Gravity.CENTER_VERTICAL)
            }
            4 -> {
                (Gravity.END or Gravity.CENTER_VERTICAL)
            }
            else -> {
                Gravity.CENTER
            }
        }
        a.recycle()

        // With the thumbnail not clickable, taps on it are not consumed by the ImageView.
        this.thumbnail.isClickable = false
        // Only a LifecycleOwner context gets onDestroy called; otherwise the listener stays
        // registered in the hub.
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
    }

    // A single listener per view; the hub passes it every transfer, so each callback filters
    // through valid first.
    private val mListener = object : TransferListener {
        // Returns the message only when the request's tag is this view's current message, the
        // message is a chat video, a download's task id equals the video file key or an upload's
        // path equals the local file path, and the view is attached; otherwise it returns null.
        private fun valid(request: TransferRequest, info: TransferStateInfo? = null): IMMessage? {
            val msg = request.tag as? IMMessage
            if (mMsg != msg && msg != null) {
                return null
            }
            // This runs before the subtype and key checks, so the current message's progress is
            // overwritten whenever the tag is this message or absent, with 0 if info or its
            // progress is null.
            mMsg?.let { info?.process.run { it.process = (this ?: 0F) } }
            if (msg != null && msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_VIDEO) {
                val key = request.taskId
                if (request.transferMethod == TransferMethod.DOWNLOAD && key != FileStateHelper.getVideoFileKey(msg)) {
                    return null
                }
                val path = request.filePath
                if (request.transferMethod == TransferMethod.UPLOAD && !TextUtils.equals(FileStateHelper.getLocalFilePath(msg), path)) {
                    return null
                }
                // Updates for a detached view are dropped even when the request matches.
                if (isAttachedToWindow) {
                    return msg
                }
            }
            return null
        }

        // Callbacks may arrive off the main thread, so each view update is posted to the UI
        // thread.
        override fun onProcess(request: TransferRequest, info: TransferStateInfo?) {
            valid(request, info)?.let { msg ->
                MainThreadUtils.runOnUiThread {
                    val process = info?.process ?: 0F
                    setProcess(State.PROGRESS, process)
                }
            }
        }

        override fun onFail(request: TransferRequest, e: Throwable?) {
            valid(request)?.let { msg ->
                MainThreadUtils.runOnUiThread {
                    // Only remote file errors show a toast; every failure still switches the view
                    // to the error state.
                    if (e is IMFileRemoteException) {
                        ToastUtils.showShort(context, ErrorTipBean.getErrorMsg(context, e.code.toString(), e.message))
                    }
                    setProcess(State.ERROR, 0f)
                }
            }
        }

        override fun onStart(request: TransferRequest, info: TransferStateInfo?) {
            valid(request, info)?.let { msg ->
                MainThreadUtils.runOnUiThread {
                    val process = info?.process ?: 0F
                    setProcess(State.START, process)
                }
            }
        }

        // A cancelled transfer returns to the start state at 0 so the button can begin again.
        override fun onCancel(request: TransferRequest) {
            valid(request)?.let { msg ->
                MainThreadUtils.runOnUiThread {
                    setProcess(State.START, 0f)
                }
            }
        }

        override fun onSuccess(request: TransferRequest, info: TransferStateInfo?) {
            valid(request, info)?.let { msg ->
                MainThreadUtils.runOnUiThread {
                    setProcess(State.COMPLETE, info?.process ?: 1F)
                    // Milliseconds become whole seconds plus one, truncated: 4500 ms gives 4.5 + 1
                    // = 5.5, then 5, shown as 00:05.
                    val l = (ImMessageFileHelper.getDuration(msg) / 1000F + 1).toLong()
                    setSize(DateUtils.formatElapsedTime(l))
                }
            }
        }
    }

    // The containsListener check keeps the hub from holding this listener twice when this is
    // called again on a recycled view.
    fun setIsSender(isSender: Boolean) {
        mIsSender = isSender
        if (!TransferListenerHub.instance.containsListener(mListener)) {
            TransferListenerHub.instance.addListener(mListener)
        }
    }

    // True only when the thumbnail carries the Boolean tag true; a missing tag gives false.
    fun isFileBucketError() = thumbnail.getTag(R.id.file_bucket_error) == true

    fun isFileExpire() = thumbnail.getTag(R.id.file_expire) == true

    // Two loads: the file state, fetched at immediate priority with both caches skipped so it is
    // worked out fresh on each bind, then the thumbnail.
    fun setMessage(message: IMMessage) {
        mMsg = message
        GlideApp.with(context)
                .`as`(FileState::class.java)
                .load(McUri.toGetFileStateUri(message))
                .apply(RequestOptions().set(IMUriLoader.MSG, message))
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(object : FileStateInfoTarget<View>(this.progress_btn) {
                    override fun onResourceReady(resource: FileState, transition: Transition<in FileState>?) {
                        val fileInfo = ImMessageFileHelper.elementFile(message)
                        message.serial()
                        val deliverState = message.getDeliveryStateType()

                        // Both error states show the error button with the file size; DONE shows
                        // the duration; any other state shows the start button with the file size.
                        when (resource) {
                            FileState.PROCESS -> {
                                val process = message.process
                                setProcess(State.PROGRESS, process)
                            }
                            FileState.ERROR -> {
                                setProcess(State.ERROR, 0f)
                                setSize(FileUtils.byte2FitMemorySize(fileInfo.fSize))
                            }
                            FileState.DONE -> {
                                setProcess(State.COMPLETE, message.process)
                                val dur: Long = (fileInfo.duration / 1000F + 1).toLong()
                                setSize(DateUtils.formatElapsedTime(dur))
                                // This comes after setProcess(COMPLETE), which clears a sender's
                                // mask, so a failed send or upload stays dimmed.
                                if (deliverState == IMMessage.DeliveryState.MSG_SEND_FAILED || deliverState == IMMessage.DeliveryState.FILE_UPLOAD_FAILED) {
                                    showMask(true)
                                }
                            }
                            FileState.ERROR_EXPIRE -> {
                                setProcess(State.ERROR, 0f)
                                setSize(FileUtils.byte2FitMemorySize(fileInfo.fSize))
                            }
                            else -> {
                                val process = message.process
                                setProcess(State.START, process)
                                setSize(FileUtils.byte2FitMemorySize(fileInfo.fSize))
                            }
                        }
                    }

                })

        // The thumbnail listener is given the expiry and file bucket error tip strings.
        GlideApp.with(context)
                .load(McUri.toImUri(message).build())
                .apply(RequestOptions().set(IMUriLoader.MSG, message))
                .placeholder(com.branoro.wrap.R.drawable.wrap_default_image_placeholder)
                .error(R.drawable.wrap_default_image_load_failed)
                .centerCrop()
                .listener(ImImageRequestListener<Drawable>(this.thumbnail, R.string.p_session_file_expire_tips, R.string.p_session_file_bucket_error_tips))
                .into(this.thumbnail)
    }

    fun setSize(sizeStr: String?) {
        this.size.text = sizeStr
    }

    fun showMask(show: Boolean) {
        this.thumbnail_wrapper.foreground = if (show) mForeground else null
    }

    // START always clears the mask. In PROGRESS a sender's thumbnail is dimmed and the button
    // hidden, while a receiver keeps the button; for example 0.375 shows 37%. In COMPLETE and
    // ERROR the button shows for senders, and a receiver's mask is left unchanged.
    fun setProcess(state: State, @FloatRange(from = 0.0, to = 1.0) process: Float) {
        progress_btn.setState(state)
        if (state == State.START) {
            progress_btn.visibility = View.VISIBLE
            this.size.visibility = VISIBLE
            this.process_tv.visibility = GONE
            thumbnail_wrapper.foreground = null
        } else if (state == State.PROGRESS) {
            this.process_tv.text = "${(process * 100).toInt()}%"
            progress_btn.setProcess(process)

            this.process_tv.visibility = VISIBLE
            this.size.visibility = GONE
            if (mIsSender) {
                thumbnail_wrapper.foreground = mForeground
                progress_btn.visibility = View.GONE
            } else {
                progress_btn.visibility = View.VISIBLE
            }
        } else {
            if (mIsSender) {
                progress_btn.visibility = View.VISIBLE
            }
            // For senders COMPLETE clears the mask and ERROR sets it; any other state leaves the
            // foreground as it was.
            if (state == State.COMPLETE) {
                if (mIsSender) {
                    thumbnail_wrapper.foreground = null
                }
            } else if (state == State.ERROR) {
                if (mIsSender) {
                    thumbnail_wrapper.foreground = mForeground
                }
            }
            this.process_tv.visibility = GONE
            this.size.visibility = VISIBLE

        }
    }

    /**
     * 下载视频
     */
    fun download() {
        // Does nothing until setMessage has given the view a message.
        val msg = mMsg ?: return
        if (!TransferListenerHub.instance.containsListener(mListener)) {
            TransferListenerHub.instance.addListener(mListener)
        }
        // The request is keyed by the video file key, which is the same key valid checks download
        // callbacks against.
        val request = Transfer.newMessageRequestBuilder(msg, FileStateHelper.getVideoFileKey(msg)).build()
        Transfer.startTask(request)
    }

    // Cancels the current message's transfer; if the hub reports it to this listener, onCancel
    // returns the view to the start state.
    fun pause() {
        mMsg?.apply {
            Transfer.cancelTransfer(this)
        }
    }

    // Cancels the transfer before unregistering, so the listener is still registered when the
    // cancel is issued.
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        pause();
        TransferListenerHub.instance.removeListener(mListener)
    }


    // Replaces the gravity set from the layout attribute in the constructor.
    fun setDurationGravity(gravity: Int) {
        this.size.gravity = gravity
    }

}
