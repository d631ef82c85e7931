/*
 * Renders the elements of an IM message's rich body as a stack of child views: text views, image
 * views and quote layouts. render() picks a path by orientation, and that path flattens the
 * elements into a list plus a signature string with one flag character per child. renderInternal
 * rebuilds the children only when that signature differs from the one stored in sequence, reusing
 * views that recover() pushed onto weak-reference stacks. It then binds each list element to the
 * child at the same index. Style setters store their value for later renders, and some also apply
 * it to the current children at once.
 */
package com.drarezo.session.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.sticker.emojicon.Emojix;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.StringUtils;
import com.drarezo.widget.textview.McLinkTextView;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.McUri;
import com.branoro.glide.listener.ImImageRequestListener;
import com.branoro.glide.model.IMUriLoader;
import com.branoro.model.ImageSizeInfo;
import com.branoro.utils.BitmapUtil;
import com.branoro.wrap.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The constructor forces VERTICAL orientation, so renderHorizontal runs only if a caller later
 * calls setOrientation(HORIZONTAL).
 */
public class RichTextView extends LinearLayout {
    public static final int DEFAULT_TEXT_SIZE = 16;
    public static final int DEFAULT_DISPLAY_QUOTE_COUNT = 2;
    public static final int DEFAULT_MAX_TEXT_LINE = -1;
    /**
     * minSize and maxSize are pixel bounds for computed image sizes. They start at 40dp and 136dp,
     * and setMaxImageSize replaces them.
     */
    public int minSize;
    public int maxSize;
    public IMMessage mMessage;
    public Transformation<Bitmap> mTransformation;
    /**
     * DEFAULT_MAX_TEXT_LINE (-1) means no line limit, and renderTxt skips setLines while the value
     * stays at -1.
     */
    public int mMaxTextLine = DEFAULT_MAX_TEXT_LINE;
    /**
     * For both color fields, 0 means unset, so the sender-based default color is used. As a
     * result, fully transparent 0x00000000 cannot be chosen as an explicit color.
     */
    public int mLinkTextColor;
    public int mTextColor;
    /**
     * Caps how many flattened elements are bound per render. Children past this count are still
     * created but are not rebound.
     */
    public int mMaxRenderCount = Integer.MAX_VALUE;
    public boolean mEnableAutoLink = true;
    public int mTextSize = DEFAULT_TEXT_SIZE;
    /**
     * Each pop may yield a cleared reference. The obtain methods then build a fresh view instead.
     */
    public Stack<WeakReference<ImageView>> imageViewCache = new Stack<>();
    public Stack<WeakReference<TextView>> textViewCache = new Stack<>();
    public Stack<WeakReference<RichQuoteTextLayout>> quoteTextCache = new Stack<>();
    public OnRichItemClickListener mOnRichItemClickListener;
    /**
     * Layout signature of the current children, one FLAG_* character per child in order. For
     * example, "010" means text, image, text. It is null before the first render, so the first
     * render always builds children.
     */
    public String sequence;
    public static final char FLAG_TXT = '0';
    public static final char FLAG_IMG = '1';
    public static final char FLAG_QUOTE_TXT = '2';
    public boolean mIgnoreQuote;
    public ImageSizeInfo mImageSizeInfo;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        minSize = SizeUtils.dp2px(context, 40);
        maxSize = SizeUtils.dp2px(context, 136);
        setOrientation(VERTICAL);
        mTransformation = GlideUtil.createProfileTransform(getContext());
    }

    /**
     * A non-empty quote makes an element count as "text" whatever its own type is. Both render
     * paths and renderInternal depend on this when they classify elements.
     */
    private String getElementType(ElementRichText richText) {
        if (TextUtils.isEmpty(richText.getQuote())) {
            return richText.getType();
        } else {
            return "text";
        }
    }

    /**
     * Reuses a cached ImageView if one is still alive. addView without params gives it
     * LinearLayout's default params, whose width and height renderImg overwrites later.
     */
    private void obtainImageView(IMMessage message) {
        WeakReference<ImageView> wrImageView =
                imageViewCache.empty() ? null : imageViewCache.pop();
        ImageView iv = wrImageView == null ? null : wrImageView.get();
        if (iv == null) {
            iv = new ImageView(getContext());
            iv.setAdjustViewBounds(true);
        }
        addView(iv);
    }

    private void obtainQuoteTextView(IMMessage message) {
        WeakReference<RichQuoteTextLayout> wrQuoteTextView =
                quoteTextCache.empty() ? null : quoteTextCache.pop();
        RichQuoteTextLayout tv = wrQuoteTextView == null ? null : wrQuoteTextView.get();
        if (tv == null) {
            tv = new RichQuoteTextLayout(getContext());
        }
        addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only newly built views get the link color, text size and Emojix wrapping set here. A reused
     * view keeps its earlier class and settings, so changing setEnableAutoLink affects only views
     * created afterwards.
     */
    private void obtainTextView(IMMessage message) {
        WeakReference<TextView> wrTextView =
                textViewCache.empty() ? null : textViewCache.pop();
        TextView tv = wrTextView == null ? null : wrTextView.get();
        if (tv == null) {
            if (mEnableAutoLink) {
                tv = new McLinkTextView(getContext());
                ((McLinkTextView) tv).setLinkColor(message.isSender() ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.A06));
            } else {
                tv = new AppCompatTextView(getContext());
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
            Emojix.wrapView(tv);
        }
        // LinearLayout converts these plain params into LinearLayout.LayoutParams, which the cast
        // in onMeasure relies on.
        addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Runs once per original child and always takes index 0, because each removal shifts the rest
     * down. Listeners are cleared so a reused view cannot fire handlers from an earlier message.
     */
    private void recover() {
        for (int i = getChildCount(), j = 0; j < i; j++) {
            View view = getChildAt(0);
            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
            removeView(view);

            if (view instanceof ImageView) {
                imageViewCache.push(new WeakReference<>(((ImageView) view)));
            } else if (view instanceof TextView) {
                textViewCache.push(new WeakReference<>((TextView) view));
            }
        }
    }

    /**
     * Produces at most two children: the first image element, if any, then one text element
     * holding the whole source turned into a string. For example, [text, image, image] gives
     * sequence "10" with the first image and the combined text.
     */
    private void renderHorizontal(@NonNull IMMessage message) {
        String messageText = message.getBody();
        List<ElementRichText> list = message.getBodyElement();//可以解析富文本
        if (TextUtils.isEmpty(messageText) || list == null) {
            return;
        }
        List<ElementRichText> source;
        if (!mIgnoreQuote) {//如果需要合并引用，就合并引用
            source = QuoteTextKt.groupByQuoteWithText(getContext(), list, DEFAULT_DISPLAY_QUOTE_COUNT, false);
        } else {
            source = list;
        }
        StringBuilder sb = new StringBuilder();
        List<ElementRichText> temp = new ArrayList<>();
        for (ElementRichText richText : source) {
            if ("image".equals(getElementType(richText))) {
                temp.add(richText);
                sb.append(FLAG_IMG);
                // Only the first image is kept, and later images appear in the layout only through
                // the combined text.
                break;
            }
        }
        sb.append(FLAG_TXT);
        ElementRichText richText = new ElementRichText();
        richText.setText(QuoteTextKt.toString(getContext(), source));
        richText.setType("text");
        temp.add(richText);
        renderInternal(message, sb, temp);
    }

    /**
     * Image size comes from, in order: the forced mImageSizeInfo; a size newly computed and cached
     * in view tags when the tags are absent or belong to another message id; otherwise the cached
     * tag. A forced size never updates the cached tags.
     */
    private void renderImg(int index, IMMessage message, @NonNull ElementRichText richText, @NonNull List<ElementRichText> list) {
        ImageView imageView = (ImageView) getChildAt(index);
        ImageSizeInfo imageSizeInfo = (ImageSizeInfo) imageView.getTag(com.gedc.waychat.R.id.image_size_info);
        Object cacheTag = imageSizeInfo;
        String cacheMid = (String) imageView.getTag(com.gedc.waychat.R.id.mid);
        if (mImageSizeInfo != null) {//如果手动设置图片宽高，则优先使用
            imageSizeInfo = mImageSizeInfo;
        } else if (cacheTag == null
                || !TextUtils.equals(cacheMid, message.getMid())) {
            imageSizeInfo = BitmapUtil.calculateImageSize(getContext(),
                    richText.getWidth(), richText.getHeight(),
                    minSize, maxSize);
            imageView.setTag(com.gedc.waychat.R.id.image_size_info, imageSizeInfo);
            imageView.setTag(com.gedc.waychat.R.id.mid, message.getMid());
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = imageSizeInfo.width;
        layoutParams.height = imageSizeInfo.height;
        imageView.setLayoutParams(layoutParams);

        //优先使用taskId，没有则使用fileKey
        String imageId = TextUtils.isEmpty(richText.getTaskId()) ? richText.getFileKey() : richText.getTaskId();
        // The transition name combines the message id, the element index and the image id. It is
        // set both as the transition name and as the view's plain tag, so shared-element
        // transitions can match this view.
        imageView.setTag(com.gedc.waychat.R.id.task_id, imageId);
        String imageTransitionName = getContext().getString(com.gedc.waychat.R.string.p_session_recycler_image_transition_name,
                message.getMid() + "#" + richText.getIndex(),
                imageId
        );
        ViewCompat.setTransitionName(imageView, imageTransitionName);
        imageView.setTag(imageTransitionName);

        // The thumbnail URI carries thum=1 and the element id under "file_key" for V5 elements, or
        // under "taskid" otherwise. The message and the element go into the request options for
        // IMUriLoader.
        GlideApp.with(this)
                .load(McUri.toImUri(message).appendQueryParameter("thum", "1").appendQueryParameter(richText.isV5() ? "file_key" : "taskid", richText.getId()).build())
                .apply(new RequestOptions()
                        .set(IMUriLoader.MSG, message)
                        .set(IMUriLoader.ELEMENT, richText))
                .placeholder(GlideUtil.getImagePlaceholderDrawable(getContext()))
                .error(GlideUtil.getImageErrorDrawable(getContext()))
                .listener(new ImImageRequestListener<>(imageView, com.gedc.waychat.R.string.p_session_file_expire_tips, com.gedc.waychat.R.string.p_session_file_bucket_error_tips))
                .transform(mTransformation)
                .into(imageView);
    }

    /**
     * Precondition: sb holds exactly one flag per element of source, in the same order, so index j
     * addresses both the element and its child view. Both render paths append a flag each time
     * they add an element.
     */
    private void renderInternal(@NonNull IMMessage message, StringBuilder sb, List<ElementRichText> source) {
        int i;
        // When the signature is unchanged, the existing children are kept and only rebound, which
        // avoids removing and re-adding views on every render.
        if (!TextUtils.equals(sb.toString(), sequence)) {
            sequence = sb.toString();
            recover();
            i = sequence.length();
            for (int j = 0; j < i; j++) {
                if (sequence.charAt(j) == FLAG_TXT) {
                    obtainTextView(message);

                } else if (sequence.charAt(j) == FLAG_IMG) {
                    obtainImageView(message);

                } else if (sequence.charAt(j) == FLAG_QUOTE_TXT) {
                    obtainQuoteTextView(message);

                }
            }
        }
        i = Math.min(mMaxRenderCount, source.size());
        for (int j = 0; j < i; j++) {

            ElementRichText richText = source.get(j);
            if (TextUtils.equals(getElementType(richText), "text")) {
                // Quote elements whose quote value is anything other than "text" leave their quote
                // child unbound.
                if (!TextUtils.isEmpty(richText.getQuote())) {//有引用的消息
                    if (TextUtils.equals(richText.getQuote(), "text")) {//而且是文本消息
                        renderQuoteTxt(j, message, richText);
                    }
                } else {
                    renderTxt(j, message, richText);
                }

            } else if (TextUtils.equals(getElementType(richText), "image")) {
                renderImg(j, message, richText, source);
            }

            // Listeners are attached only when this view is clickable or has an item click
            // listener, or is long-clickable. Otherwise reused children stay without listeners,
            // because recover cleared them.
            if (isClickable() || mOnRichItemClickListener != null) {
                setClickListener();
            }
            if (isLongClickable()) {
                setLongClickListener();
            }
        }
    }

    /**
     * Quote text uses mTextColor when it is nonzero, otherwise a gray chosen by whether the
     * message was sent by this user. The icon tint always follows that sender-based gray.
     */
    private void renderQuoteTxt(int index, IMMessage message, ElementRichText richText) {
        RichQuoteTextLayout textView = (RichQuoteTextLayout) getChildAt(index);
        textView.setTextColor(mTextColor);
        if (mTextColor != 0) {
            textView.setTextColor(mTextColor);
        } else {//根据消息是自己还是别人，决定前景色
            textView.setTextColor(message.isSender() ? Color.parseColor("#545454") : Color.parseColor("#FF6C7880"));
        }

        // The comparison with Boolean.TRUE handles a null isRecall() as not recalled.
        if (richText.isRecall() == Boolean.TRUE) {
            //撤回消息的child也是文本
            textView.setText(getContext().getString(com.gedc.waychat.R.string.p_session_msg_recalled));
        } else {
            textView.setText(richText.getShowText());
        }

        textView.setIconTint(message.isSender() ? ColorStateList.valueOf(Color.parseColor("#545454")) : ColorStateList.valueOf(Color.parseColor("#FF6C7880")));
    }

    private void renderTxt(int index, IMMessage message, ElementRichText richText) {
        if (mTextColor != 0) {
            ((TextView) getChildAt(index)).setTextColor(mTextColor);
        } else {//根据消息是自己还是别人，决定前景色
            ((TextView) getChildAt(index)).setTextColor(message.isSender() ? Color.BLACK : Color.BLACK);
        }

        if (getChildAt(index) instanceof McLinkTextView) {
            if (mLinkTextColor != 0) {
                ((McLinkTextView) getChildAt(index)).setLinkColor(mLinkTextColor);
            } else {//根据消息是自己还是别人，决定LinkText前景色
                ((McLinkTextView) getChildAt(index)).setLinkColor(message.isSender() ? Color.BLACK : ContextCompat.getColor(getContext(), R.color.A06));
            }
        }
        ((TextView) getChildAt(index)).setText(mIgnoreQuote ? richText.getText() : richText.getShowText());//如果需要合并引用，就显示关联文本
        // setLines fixes the height at exactly mMaxTextLine lines, even for shorter text, and the
        // helper then ellipsizes the end of the spannable.
        if (mMaxTextLine != DEFAULT_MAX_TEXT_LINE) { //设置最多显示行数，显示ellipsize
            ((TextView) getChildAt(index)).setLines(mMaxTextLine);
            StringUtils.setTextViewSpannableEllipsizeEnd((TextView) getChildAt(index));
        }
    }

    private void renderVertical(@NonNull IMMessage message) {
        String messageText = message.getBody();
        List<ElementRichText> body = message.getBodyElement();//可以解析富文本
        if (TextUtils.isEmpty(messageText) || body == null) {
            return;
        }
        List<ElementRichText> source;
        if (!mIgnoreQuote) {//如果需要合并引用，就合并引用
            source = QuoteTextKt.groupByQuoteWithText(getContext(), body, DEFAULT_DISPLAY_QUOTE_COUNT, false);
        } else {
            source = body;
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder txtBuilder = new StringBuilder();
        List<ElementRichText> temp = new ArrayList<>();
        // Elements with an empty type are skipped and unknown types are ignored. Neither adds a
        // flag, so the signature stays in step with temp.
        for (int i = 0; i < source.size(); i++) {
            ElementRichText richText = source.get(i);
            String type = getElementType(richText);
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            switch (type) {
                case "remind":
                    // Each remind text gets a trailing space, while plain text elements are joined
                    // with no separator.
                    txtBuilder.append(richText.getText());
                    txtBuilder.append(' ');
                    break;
                case "image":
                    if (txtBuilder.length() > 0) {
                        sb.append(FLAG_TXT);
                        ElementRichText text = new ElementRichText();
                        text.setText(txtBuilder.toString());
                        text.setType("text");
                        temp.add(text);
                        txtBuilder = new StringBuilder();
                    }
                    temp.add(richText);
                    sb.append(FLAG_IMG);
                    break;
                case "text":
                    if (!mIgnoreQuote
                            && !TextUtils.isEmpty(richText.getQuote())) {//有引用的消息
                        if (txtBuilder.length() > 0) {
                            sb.append(FLAG_TXT);
                            ElementRichText text = new ElementRichText();
                            text.setText(txtBuilder.toString());
                            text.setType("text");
                            temp.add(text);
                            txtBuilder = new StringBuilder();
                        }
                        sb.append(FLAG_QUOTE_TXT);
                        // A reference comparison: if grouping put a different first element into
                        // source, a new quote element is built with "fName: quoteText" as its
                        // quote text. Otherwise the original element is used as it is.
                        if (body.get(0) != source.get(0)) {
                            ElementRichText text = new ElementRichText();
                            text.setQuoteText(richText.getFName() + ": " + richText.getQuoteText());
                            text.setQuote("text");
                            text.setType("text");
                            text.setText(richText.getText());
                            text.setRecall(richText.isRecall());
                            temp.add(text);
                        } else {
                            temp.add(richText);
                        }
                    } else {
                        if (richText.isRecall() == Boolean.TRUE) {
                            // A recalled element becomes the recalled notice followed by a dashed
                            // separator line inside the shared text child.
                            txtBuilder.append(getContext().getString(com.gedc.waychat.R.string.p_session_msg_recalled));
                            txtBuilder.append("\n-------------------------\n");
                        } else {
                            txtBuilder.append(richText.getText());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Flushes text that follows the last image or quote, so trailing text still gets a child.
        if (txtBuilder.length() > 0) {
            sb.append(FLAG_TXT);
            ElementRichText text = new ElementRichText();
            text.setText(txtBuilder.toString());
            text.setType("text");
            temp.add(text);
        }
        renderInternal(message, sb, temp);
    }

    /**
     * The position passed is the child index, which matches the flattened list, not the original
     * message body. The listener is checked when the click happens, so clearing it later makes the
     * clicks no-ops.
     */
    private void setClickListener() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(v -> {
                if (mOnRichItemClickListener != null) {
                    mOnRichItemClickListener.onClick(v, indexOfChild(v));
                }
            });
        }
    }

    /**
     * Children forward long presses to this view's performLongClick, so the listener set on the
     * RichTextView handles presses on any child.
     */
    private void setLongClickListener() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnLongClickListener(v -> performLongClick());
        }
    }

    /**
     * Does nothing until render has stored mMessage. When QuoteTextKt's check invokes the
     * callback, the stored message is rendered again and the view is made visible.
     */
    public void checkQuoteRecall(Lifecycle lifecycle, boolean isMultiSelect) {
        if (mMessage != null) {
            QuoteTextKt.checkQuoteRecall(lifecycle, this, mMessage, isMultiSelect, () -> {
                render(mMessage);
                setVisibility(VISIBLE);
            });
        }
    }

    /**
     * Measures every child unconstrained to find the widest, margins included. On a tie the later
     * child wins, because w equals the new maximum. Quote layouts other than the widest get
     * MATCH_PARENT and the widest keeps WRAP_CONTENT, so narrower quote blocks stretch to the
     * layout width before the normal measure pass.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        View tagView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);

            int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthMeasureSpec2, heightMeasureSpec2);

            LayoutParams layoutParams = ((LayoutParams) view.getLayoutParams());
            int w = layoutParams.leftMargin + layoutParams.rightMargin + view.getMeasuredWidth();
            maxWidth = Math.max(maxWidth, w);
            if (w == maxWidth) {
                tagView = view;
            }
        }

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof RichQuoteTextLayout) {
                LayoutParams layoutParams = ((LayoutParams) view.getLayoutParams());
                if (tagView != view) {
                    layoutParams.width = -1;
                } else {
                    layoutParams.width = -2;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 最大解析数量，默认Integer.MAX_VALUE
     */
    public void setMaxRenderCount(int maxRenderCount) {
        // Takes effect on the next render only.
        this.mMaxRenderCount = maxRenderCount;
    }

    /**
     * 最多显示多少行,默认-1
     */
    public void setMaxTextLine(@IntRange(from = 1) int maxTextLine) {
        // Stored for renderTxt and has no effect on text children that are already bound until the
        // next render.
        this.mMaxTextLine = maxTextLine;
    }

    /**
     * 设置textView 前景色
     */
    public void setTextColor(@ColorInt int textColor) {
        // Applies at once to current TextView children and is kept for later renders. A nonzero
        // value overrides the sender-based default.
        this.mTextColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(textColor);
            }
        }
    }

    /**
     * 设置链接文字颜色
     */
    public void setLinkTextColor(@ColorInt int textColor) {
        this.mLinkTextColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof McLinkTextView) {
                ((McLinkTextView) view).setLinkColor(textColor);
            }
        }
    }

    /**
     * 是否自动检测链接
     */
    public void setEnableAutoLink(boolean enableAutoLink) {
        // Only decides the class of text views created after this call. Cached views are reused
        // whatever their class.
        this.mEnableAutoLink = enableAutoLink;
    }

    /**
     * 设置文字大小
     *
     * @param textSize 单位dp
     */
    public void setTextSize(int textSize) {
        // Applied in dp to current TextView children. Newly created text views also read
        // mTextSize.
        mTextSize = textSize;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
        }
    }

    public void setIgnoreQuote(boolean ignoreQuote) {
        // Changes both grouping and the text shown on the next render. It can change the
        // signature, which causes the children to be rebuilt.
        mIgnoreQuote = ignoreQuote;
    }

    /**
     * 点击事件
     */
    public void setOnRichItemClickListener(OnRichItemClickListener onRichItemClickListener) {
        mOnRichItemClickListener = onRichItemClickListener;
        // Attaches forwarding listeners to the current children immediately. After a rebuild,
        // renderInternal attaches them again because the listener is non-null.
        setClickListener();
    }

    /**
     * 长按事件
     */
    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        // The superclass call marks this view long-clickable, so renderInternal re-attaches child
        // forwarding after recover clears it.
        super.setOnLongClickListener(l);
        setLongClickListener();
    }

    /**
     * 最小图片大小，最大图片尺寸
     */
    public void setMaxImageSize(int minImageWidthSize, int maxImageWidthSize) {
        // Used only when renderImg computes a new size, which happens when there is no cached tag
        // or the message id changes.
        this.minSize = minImageWidthSize;
        this.maxSize = maxImageWidthSize;
    }

    /**
     * 设置图片尺寸变换
     */
    public void setTransformation(@NonNull Transformation<Bitmap> transformation) {
        this.mTransformation = transformation;
    }

    /**
     * 强制显示图片大小
     */
    public void setImageSizeInfo(ImageSizeInfo imageSizeInfo) {
        // When non-null, this size takes priority over any computed or cached size for every image
        // child.
        mImageSizeInfo = imageSizeInfo;
    }

    /**
     * 渲染消息内容
     *
     * @param richMessage The rich Message
     */
    public void render(@NonNull IMMessage richMessage) {
        // serial() is called on the message before either render path reads its body. mMessage is
        // stored afterwards, so checkQuoteRecall can render the same message again.
        richMessage.serial();
        if (getOrientation() == VERTICAL) {
            renderVertical(richMessage);
        } else {
            renderHorizontal(richMessage);
        }
        mMessage = richMessage;
    }

    public interface OnRichItemClickListener {

        void onClick(View v, int position);
    }
}
