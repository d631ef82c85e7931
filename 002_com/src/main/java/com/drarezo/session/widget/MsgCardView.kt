/*
 * Renders a message card as a vertical stack of child views built from a list of ElementMsgCard
 * entries of type text, image, divider and button, plus an action entry that makes the card itself
 * clickable. render first turns the element types into a flag string, and only when that string
 * differs from the previous one does recover() detach the children into per-type stacks of weak
 * references so the obtain functions can rebuild them in element order. A second pass then binds
 * each element to the child at the matching index, so both passes must walk the elements in the
 * same order. Button clicks and card clicks are both forwarded, with their element, to the single
 * listener given to setOnCardClickListener.
 */
package com.drarezo.session.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.drarezo.im.biz.model.ElementMsgCard
import com.drarezo.sticker.emojicon.EmojiconTextView
import com.drarezo.util.SizeUtils
import com.drarezo.widget.McButton
import com.branoro.glide.GlideApp
import com.branoro.wrap.R
import java.lang.ref.WeakReference
import java.util.Stack

class MsgCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * One character per child kind; render joins them into mSequence, and recover matches a
     * child's tag against them to pick its cache.
     */
    companion object {
        const val FLAG_TXT = '0'
        const val FLAG_IMG = '1'
        const val FLAG_DIVIDER = '2'
        const val FLAG_BUTTON = '3'
    }

    /**
     * Last model rendered; render compares it with == and returns early on a match, so a model
     * equal to the previous one is never re-bound even if its elements changed.
     */
    private var mModel: Any? = null

    // 上一次的消息id
    private var mPrimaryKey: String? = null

    // 孩子序列串
    private var mSequence: String? = null

    /**
     * Shared by button clicks and the action click; both pass the element that was hit.
     */
    private var mOnClickListener: OnClickListener? = null

    /**
     * Set only when the last render met an "action" element; performCardClick invokes it.
     */
    private var mOnCardClickListener: (() -> Unit)? = null

    /**
     * Detached children wait here for reuse; because the references are weak, a popped entry may
     * yield null, and the obtain functions then build a new view.
     */
    private var mImageViewCache = Stack<WeakReference<ImageView>>()

    private var mTextViewCache = Stack<WeakReference<TextView>>()

    private var mButtonCache = Stack<WeakReference<McButton>>()

    private var mDividerCache = Stack<WeakReference<View>>()

    // 默认的主宽度值
    private var mWidth: Int = 0

    /**
     * Horizontal margin for text and image children; renderImg subtracts it twice from mWidth.
     */
    private var mMargin: Int = 0

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        // A non-zero minimumWidth, for example from XML attributes, replaces the mc_px_230 default
        // width.
        mWidth = if (minimumWidth == 0) context.resources.getDimensionPixelSize(R.dimen.mc_px_230) else minimumWidth
        mMargin = context.resources.getDimensionPixelSize(R.dimen.mc_px_10)
    }

    private fun obtainButton(): McButton {

        // Popping an empty stack would throw, so the empty check comes first.
        var button = if (mButtonCache.isEmpty()) null else mButtonCache.pop().get()

        // Styling is applied only to new buttons; a reused button keeps the settings it already
        // has.
        if (button == null) {
            button = McButton(context)
            button.gravity = Gravity.CENTER
            button.setRadius(0)
            button.setPadding(0, 0, 0, 0)
        }

        // Buttons span the card width at a fixed mc_px_40 height.
        val layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                button.context.resources.getDimensionPixelSize(R.dimen.mc_px_40)
        )

        addView(button, layoutParams)

        return button
    }

    private fun obtainDivider(): View {
        var divider = if (mDividerCache.isEmpty()) null else mDividerCache.pop().get()

        if (divider == null) {
            divider = View(context)
        }

        // Dividers are 1px tall and full width; renderDivider work is done inline in render, which
        // only sets the colour.
        val layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
        )

        layoutParams.topMargin = SizeUtils.dp2px(divider.context, 5f)

        addView(divider, layoutParams)

        return divider
    }


    /**
     * Image children get full-width params here, but renderImg later replaces width and height
     * with the computed size.
     */
    private fun obtainImageView(): ImageView {
        var imageView = if (mImageViewCache.isEmpty()) null else mImageViewCache.pop().get()

        if (imageView == null) {
            imageView = ImageView(context)
        }

        // Set on every obtain, so a reused view gets it too.
        imageView.adjustViewBounds = true

        val layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.marginStart = mMargin
        layoutParams.marginEnd = mMargin
        addView(imageView, layoutParams)

        return imageView

    }

    private fun obtainTextView(): TextView {
        var textView = if (mTextViewCache.isEmpty()) null else mTextViewCache.pop().get()

        if (textView == null) {
            // New text children are EmojiconTextView instances; a reused one may be whatever
            // TextView was cached.
            textView = EmojiconTextView(context)
        }

        // Single line with an ending ellipsis, so long text is cut rather than wrapped.
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setSingleLine()
        textView.compoundDrawablePadding = SizeUtils.dp2px(textView.context, 5f)

        val layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.marginStart = mMargin
        layoutParams.marginEnd = mMargin

        addView(textView, layoutParams)

        return textView
    }

    /**
     * Detaches every child and sorts it into its cache by tag, so the following obtain calls can
     * reuse it.
     */
    private fun recover() {
        val childCount = childCount
        if (childCount > 0) {

            // The count is read before the loop; each pass removes index 0, which shifts the rest
            // down, so fetching at the loop index would skip children.
            for (index in 0 until childCount) {

                val child = getChildAt(0)

                // view回收清空所有的状态
                mOnCardClickListener = null
                child.setOnClickListener(null)
                child.setOnLongClickListener(null)
                removeView(child)

                // A child whose tag is none of the four flags is removed without being cached.
                val tag = child.tag

                when (tag) {
                    FLAG_TXT -> {
                        mTextViewCache.push(WeakReference(child as TextView))
                    }

                    FLAG_IMG -> {
                        mImageViewCache.push(WeakReference(child as ImageView))
                    }

                    FLAG_DIVIDER -> {
                        mDividerCache.push(WeakReference(child))
                    }

                    FLAG_BUTTON -> {
                        mButtonCache.push(WeakReference(child as McButton))
                    }
                }


            }
        }
    }

    /**
     * Colour falls back to black when fColor fails to parse, including when it is null, and size
     * falls back to 13dp.
     */
    private fun renderButton(textView: McButton, element: ElementMsgCard) {
        textView.setTextColor(try {
            Color.parseColor(element.fColor)
        } catch (ex: Throwable) {
            Color.BLACK
        })

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, element.fSize?.toFloat() ?: 13f)

        // The listener captures this element, so a reused button reports the element from its
        // latest render.
        textView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mOnClickListener?.onClick(element)
            }

        })

        // Background falls back to the M02 colour resource when backgroundColor cannot be parsed.
        val color = try {
            Color.parseColor(element.backgroundColor)
        } catch (ex: Throwable) {
            ContextCompat.getColor(textView.context, R.color.M02)
        }

        textView.setSelectedBackgroundColor(color)

        textView.text = element.getLocaleText(textView.context)

    }

    private fun renderImg(imageView: ImageView, element: ElementMsgCard) {

        /**
         * 图片是需要计算的
         * 1. 计算出最终宽和高
         * 2. 另：如果没有设置宽高，代表以元素宽度为正方形
         */

        @Suppress("UNCHECKED_CAST")
        var mImageSizeInfo: Pair<Int, Int>? = imageView.getTag(com.gedc.waychat.R.id.image_size_info) as Pair<Int, Int>?
        val mid = imageView.getTag(com.gedc.waychat.R.id.mid) as String?

        if (mImageSizeInfo == null || mid != mPrimaryKey) {

            // A missing width or height is replaced by mWidth, so with both missing the ratio is 1
            // and the image is square.
            val elementWidth = element.width ?: mWidth
            val elementHeight = element.height ?: mWidth
            // Example: mWidth 230, mMargin 10, element 400×200 gives width 210 and height 210 ×
            // 200 / 400 = 105.
            var width = mWidth - 2*mMargin
            val height = width.toFloat() * elementHeight / elementWidth
            mImageSizeInfo = Pair(width, height.toInt())
            imageView.setTag(com.gedc.waychat.R.id.image_size_info, mImageSizeInfo)
            imageView.setTag(com.gedc.waychat.R.id.mid, mPrimaryKey)

        }

        // The computed size is cached on the view under the current mPrimaryKey, so a later render
        // for the same key reuses it without recalculating.
        val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = mImageSizeInfo.first
        layoutParams.height = mImageSizeInfo.second
        layoutParams.topMargin = SizeUtils.dp2px(context, element.marginTop ?: 0)
        layoutParams.bottomMargin = SizeUtils.dp2px(context, element.marginBottom ?: 0)

        imageView.layoutParams = layoutParams
        // MATRIX is required for the imageMatrix set in the listener to take effect.
        imageView.scaleType = ImageView.ScaleType.MATRIX

        GlideApp.with(imageView)
                .load(element.src)
                .placeholder(R.color.M06)
                .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                    // Scales the drawable uniformly so its intrinsic width fills the view's width
                    // minus padding; the height follows the same factor.
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {

                        if (resource != null) {

                            val imageViewTarget = target as ImageViewTarget<Drawable>

                            val iv = imageViewTarget.view
                            val layoutParams = iv.layoutParams
                            val intrinsicWidth = resource.intrinsicWidth
                            val scale = (layoutParams.width - iv.paddingLeft - iv.paddingRight) * 1.0f / intrinsicWidth

                            val matrix = Matrix()
                            matrix.setScale(scale, scale)
                            iv.imageMatrix = matrix
                        }


                        // Returning false lets Glide go on to place the drawable into the view.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .into(imageView)

    }

    /**
     * Colour, size and text follow the same fallbacks as renderButton; margins come from the
     * element in dp, defaulting to 0.
     */
    private fun renderTxt(textView: TextView, element: ElementMsgCard) {

        textView.setTextColor(try {
            Color.parseColor(element.fColor)
        } catch (ex: Throwable) {
            Color.BLACK
        })

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, element.fSize?.toFloat() ?: 13f)
        textView.text = element.getLocaleText(textView.context)

        val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = SizeUtils.dp2px(context, element.marginTop ?: 0)
        layoutParams.bottomMargin = SizeUtils.dp2px(context, element.marginBottom ?: 0)
        textView.layoutParams = layoutParams

        // The target of each icon load is kept under tag1 so the next render on this view can
        // clear it.
        val icon = element.icon

        // The icon load that an earlier render started on this view is cleared, so it cannot
        // finish later and set its icon on this text.
        GlideApp.with(textView).clear(textView.getTag(com.gedc.waychat.R.id.tag1) as Target<*>?)

        if (icon.isNullOrEmpty()) {

            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        } else {

            // 默认的icon宽高
            val defaultIconSize = SizeUtils.dp2px(context, 20f)
            val iw = element.iconWidth
            val ih = element.iconHeight

            // A custom size is used only when both dimensions are present and positive;
            // otherwise the icon is a 20dp square.
            val isOkSize = iw != null && iw > 0 && ih != null && ih > 0

            // Example: iconWidth 24 and iconHeight 0 fails the check, so both sides become the
            // 20dp default.
            val w = if (isOkSize) iw else defaultIconSize
            val h = if (isOkSize) ih else defaultIconSize

            // CustomTarget loads at the fixed w × h and draws the result as the start compound
            // drawable.
            textView.setTag(com.gedc.waychat.R.id.tag1, GlideApp.with(textView)
                    .asDrawable()
                    .load(element.icon)
                    .placeholder(ColorDrawable(ContextCompat.getColor(context, R.color.M06)))
                    .into(object : CustomTarget<Drawable>(w!!, h!!) {
                        // When the load is cleared, the placeholder shows in the icon slot in
                        // place of the cleared image.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            textView.setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null)
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            textView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                        }
                    }))
        }
    }

    /**
     * Does nothing unless the last render contained an "action" element.
     */
    fun performCardClick() {
        mOnCardClickListener?.invoke()
    }

    /**
     * primaryKey identifies the message; renderImg uses it to decide whether a cached image size
     * still applies.
     */
    fun render(elements: List<ElementMsgCard>?, model: Any, primaryKey: String?) {

        if (mModel == model) {
            return
        }

        // The card click is reset before the loop so it stays null when this element list has no
        // "action" entry.
        mPrimaryKey = primaryKey
        mOnCardClickListener = null

        if (elements != null) {

            // Example: text, image, action, button gives "013"; action and unknown types add
            // nothing because they create no child.
            val flagBuilder = StringBuilder()

            for (element in elements) {
                when (element.type) {
                    "text" -> {
                        flagBuilder.append(FLAG_TXT)
                    }

                    "image" -> {
                        flagBuilder.append(FLAG_IMG)
                    }

                    "divider" -> {
                        flagBuilder.append(FLAG_DIVIDER)
                    }

                    "button" -> {
                        flagBuilder.append(FLAG_BUTTON)
                    }
                }
            }

            // Same sequence as last time means the existing children already match in kind and
            // order, so they are rebound in place.
            if (flagBuilder.toString() != mSequence) {
                mSequence = flagBuilder.toString()

                // recover also clears mOnCardClickListener, which is harmless here because the
                // binding loop below sets it again.
                recover()

                for (element in elements) {
                    when (element.type) {
                        "text" -> {
                            obtainTextView()
                        }

                        "image" -> {
                            obtainImageView()
                        }

                        "divider" -> {
                            obtainDivider()
                        }

                        "button" -> {
                            obtainButton()
                        }
                    }
                }
            }

            // Only view-producing types advance the index, keeping it aligned with the children
            // created above.
            var index = 0

            for (element in elements) {
                when (element.type) {
                    "action" -> {
                        // Later "action" elements replace earlier ones; only the last one takes
                        // effect.
                        mOnCardClickListener = {
                            mOnClickListener?.onClick(element)
                        }
                    }

                    "button" -> {
                        renderButton(getChildAt(index) as McButton, element)
                        index += 1
                    }

                    "text" -> {
                        renderTxt(getChildAt(index) as TextView, element)
                        index += 1
                    }

                    "image" -> {
                        renderImg(getChildAt(index) as ImageView, element)
                        index += 1
                    }

                    "divider" -> {
                        // Divider colour falls back to black when the colour string cannot be
                        // parsed.
                        getChildAt(index).setBackgroundColor(try {
                            Color.parseColor(element.color)
                        } catch (ex: Throwable) {
                            Color.BLACK
                        })
                        index += 1
                    }
                }
            }
        }

        // Stored only after binding succeeds, and also when elements is null, so a later call with
        // the same model returns early.
        mModel = model
    }

    /**
     * Receives the element behind the click: a button element or the action element.
     */
    interface OnClickListener {
        fun onClick(element: ElementMsgCard)
    }

    /**
     * A single listener serves both button clicks and the whole-card action.
     */
    fun setOnCardClickListener(onCardClickListener: OnClickListener?) {
        mOnClickListener = onCardClickListener
    }
}
