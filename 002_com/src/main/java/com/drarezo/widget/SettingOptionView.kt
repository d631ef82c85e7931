/*
 * Builds a settings row in code inside a ConstraintLayout: a left icon, a single-line name with an
 * optional description under it, and on the right either a switch or a subtitle followed by a
 * right icon. Styled attributes are read once in init, and the six children are created with fixed
 * ids. They are laid out by a single ConstraintSet, internalSet, which every later visibility or
 * margin change edits and reapplies. The mode decides which right-hand widgets show and whether
 * the whole row is clickable. The mode and the switch's checked state survive recreation through
 * SavedState.
 */
package com.drarezo.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.drarezo.ui.R
import com.drarezo.util.SizeUtils
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class SettingOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.SettingOptionViewStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The children are assigned only in init, before any setter is called there, so every setter
     * can reach its child through these lateinit fields.
     */
    private lateinit var nameTv: AppCompatTextView

    /**
     * Visible only in SWITCHABLE mode; its checked state is what isChecked reports and what
     * SavedState keeps.
     */
    private lateinit var switch_: SwitchCompat

    private lateinit var descriptionTv: AppCompatTextView

    private lateinit var subtitleTv: AppCompatTextView

    private lateinit var drawableLeft: AppCompatImageView

    /**
     * Shown only in SELECTED mode, and only while it holds a drawable.
     */
    private lateinit var drawableRight: AppCompatImageView

    /**
     * Holds every constraint and child visibility; setVisibility and setDescriptionMarginTop edit
     * it and then call applyTo, so it stays the one place layout state lives.
     */
    private lateinit var internalSet: ConstraintSet

    /**
     * [SettingOptionView]模式,可以通过[Mode]尽心配置
     */
    @Mode
    private var mMode = SELECTED

    init {
        // Each value comes from the XML attributes, then from the theme's SettingOptionViewStyle,
        // then from MCUI_Widget_SettingOptionView when the theme does not set that attribute.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SettingOptionView,
            defStyleAttr,
            R.style.MCUI_Widget_SettingOptionView
        )

        val name = typedArray.getString(R.styleable.SettingOptionView_SettingOptionName)
        val description = typedArray.getString(R.styleable.SettingOptionView_SettingOptionDescription)
        val subtitleText = typedArray.getString(R.styleable.SettingOptionView_SettingOptionSubtitle)

        // A resource id of 0 means no icon; the int overloads of setDrawableLeft and
        // setDrawableRight turn 0 into null, which hides the image.
        val drawableLeft = typedArray.getResourceId(R.styleable.SettingOptionView_android_drawableLeft, 0)
        val drawableRight = typedArray.getResourceId(R.styleable.SettingOptionView_android_drawableRight, 0)
        // Used as the gap after the left icon, before the subtitle and before the right icon.
        val drawablePadding = typedArray.getDimensionPixelSize(R.styleable.SettingOptionView_android_drawablePadding, 0)
        val descriptionMarginTop =
            typedArray.getDimensionPixelSize(R.styleable.SettingOptionView_SettingOptionDescriptionMarginTop, 0)

        val nameTextColor = typedArray.getColor(R.styleable.SettingOptionView_SettingOptionNameTextColor, Color.BLACK)
        val descriptionTextColor = typedArray.getColor(
            R.styleable.SettingOptionView_SettingOptionDescriptionTextColor,
            Color.BLACK
        )
        val subtitleTextColor = typedArray.getColor(R.styleable.SettingOptionView_SettingOptionSubtitleTextColor, Color.BLACK)

        // Sizes are read as pixels and applied with COMPLEX_UNIT_PX so they are not scaled a
        // second time; an unset size gives 0 px.
        val nameTextSize = typedArray.getDimensionPixelSize(R.styleable.SettingOptionView_SettingOptionNameTextSize, 0)
        val descriptionTextSize =
            typedArray.getDimensionPixelSize(R.styleable.SettingOptionView_SettingOptionDescriptionTextSize, 0)
        val subtitleTextSize =
            typedArray.getDimensionPixelSize(R.styleable.SettingOptionView_SettingOptionSubtitleTextSize, 0)

        val subtitleBackground =
            typedArray.getResourceId(R.styleable.SettingOptionView_SettingOptionSubtitleBackground, 0)

        // Defaults to 1, which is SELECTED. Any integer is stored as is, and setMode changes no
        // visibility or clickability for values other than 0, 1 and 2.
        mMode = typedArray.getInteger(R.styleable.SettingOptionView_SettingOptionMode, 1)

        // Every attribute has already been copied into locals, since the array must not be read
        // after recycling.
        typedArray.recycle()

        nameTv = AppCompatTextView(context)
            .also {
                // Constraints in internalSet are keyed by view id, so each child gets a fixed id
                // before it is added.
                it.id = R.id.setting_option_name
                // A long name is cut with an ellipsis on one line instead of wrapping and growing
                // the row.
                it.setSingleLine()
                it.ellipsize = TextUtils.TruncateAt.END
                it.setTextColor(nameTextColor)
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize.toFloat())

                it.gravity = Gravity.CENTER_VERTICAL
            }

        switch_ = SwitchCompat(context)
            .also {
                it.id = R.id.setting_option_switch
                // The 10dp start padding keeps the switch apart from the name that ends at its
                // left edge.
                it.setPadding(SizeUtils.dp2px(context, 10f), 0, 0, 0)
            }

        descriptionTv = AppCompatTextView(context)
            .also {
                it.id = R.id.setting_option_description

                it.setTextColor(descriptionTextColor)
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize.toFloat())
            }

        subtitleTv = AppCompatTextView(context)
            .also {
                it.id = R.id.setting_option_subtitle

                it.setTextColor(subtitleTextColor)
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize.toFloat())

                it.setPadding(drawablePadding, 0, 0, 0)
            }

        this.drawableLeft = AppCompatImageView(context)
            .also {
                it.id = R.id.setting_option_drawable_left

                it.setPadding(0, 0, drawablePadding, 0)
            }
        this.drawableRight = AppCompatImageView(context)
            .also {
                it.id = R.id.setting_option_drawable_right

                it.setPadding(drawablePadding, 0, 0, 0)
            }

        // Children must be present before the set is applied, because applyTo only affects
        // children whose ids it finds.
        addView(this.drawableLeft)
        addView(nameTv)
        addView(switch_)
        addView(subtitleTv)
        addView(this.drawableRight)
        addView(descriptionTv)

        internalSet = ConstraintSet()
        internalSet.run {
            constrainWidth(this@SettingOptionView.drawableLeft.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(this@SettingOptionView.drawableLeft.id, ConstraintSet.WRAP_CONTENT)

            // The left icon sits at the parent's left edge and is centred vertically on the name
            // line, not on the whole row.
            connect(this@SettingOptionView.drawableLeft.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(this@SettingOptionView.drawableLeft.id, ConstraintSet.TOP, nameTv.id, ConstraintSet.TOP)
            connect(this@SettingOptionView.drawableLeft.id, ConstraintSet.BOTTOM, nameTv.id, ConstraintSet.BOTTOM)

            // MATCH_CONSTRAINT makes the name fill the space from the left icon to the switch.
            constrainWidth(nameTv.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(nameTv.id, ConstraintSet.WRAP_CONTENT)

            connect(nameTv.id, ConstraintSet.LEFT, this@SettingOptionView.drawableLeft.id, ConstraintSet.RIGHT)
            connect(nameTv.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(nameTv.id, ConstraintSet.RIGHT, switch_.id, ConstraintSet.LEFT)
            connect(nameTv.id, ConstraintSet.BOTTOM, descriptionTv.id, ConstraintSet.TOP)

            // Packs the name and description together and centres the pair vertically. When the
            // description is GONE it collapses, and the name alone is centred.
            createVerticalChain(
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                intArrayOf(nameTv.id, descriptionTv.id),
                null,
                ConstraintSet.CHAIN_PACKED
            )

            constrainWidth(switch_.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(switch_.id, ConstraintSet.WRAP_CONTENT)

            // The switch sits left of the subtitle, which sits left of the right icon. Gone
            // widgets collapse to zero size, so when the subtitle and right icon are hidden the
            // switch reaches the right edge.
            connect(switch_.id, ConstraintSet.RIGHT, subtitleTv.id, ConstraintSet.LEFT)
            connect(switch_.id, ConstraintSet.TOP, nameTv.id, ConstraintSet.TOP)
            connect(switch_.id, ConstraintSet.BOTTOM, nameTv.id, ConstraintSet.BOTTOM)

            constrainWidth(subtitleTv.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(subtitleTv.id, ConstraintSet.WRAP_CONTENT)

            connect(subtitleTv.id, ConstraintSet.TOP, this@SettingOptionView.drawableRight.id, ConstraintSet.TOP)
            connect(subtitleTv.id, ConstraintSet.RIGHT, this@SettingOptionView.drawableRight.id, ConstraintSet.LEFT)
            connect(subtitleTv.id, ConstraintSet.BOTTOM, this@SettingOptionView.drawableRight.id, ConstraintSet.BOTTOM)

            constrainWidth(this@SettingOptionView.drawableRight.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(this@SettingOptionView.drawableRight.id, ConstraintSet.WRAP_CONTENT)

            // Pinned to both the top and bottom of the parent, the right icon is centred on the
            // full row height, and the subtitle is centred on the icon.
            connect(this@SettingOptionView.drawableRight.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(this@SettingOptionView.drawableRight.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            connect(this@SettingOptionView.drawableRight.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            constrainWidth(descriptionTv.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(descriptionTv.id, ConstraintSet.WRAP_CONTENT)

            // The description starts where the name starts but ends at the subtitle's left edge
            // rather than at the switch.
            connect(descriptionTv.id, ConstraintSet.LEFT, this@SettingOptionView.drawableLeft.id, ConstraintSet.RIGHT)
            connect(descriptionTv.id, ConstraintSet.TOP, nameTv.id, ConstraintSet.BOTTOM)
            connect(descriptionTv.id, ConstraintSet.RIGHT, subtitleTv.id, ConstraintSet.LEFT)
            connect(descriptionTv.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }

        // Makes the layout use internalSet; later changes reach the children through applyTo.
        setConstraintSet(internalSet)

        setDescriptionMarginTop(descriptionMarginTop)

        // setMode must run before setSubtitle and setDrawableRight because both read mMode.
        // SELECTED first makes the right icon visible, and setDrawableRight then hides it again if
        // no drawable was given.
        setMode(mMode)

        setName(name)
        setDescription(description)
        setSubtitle(subtitleText)

        setDrawableLeft(drawableLeft)
        setDrawableRight(drawableRight)

        // A subtitleBackground of 0 goes to setBackgroundResource, which leaves the subtitle with
        // no background.
        subtitleTv.setGravity(Gravity.CENTER)
        subtitleTv.setBackgroundResource(subtitleBackground)
    }

    fun isChecked(): Boolean = switch_.isChecked

    /**
     * Any state that is not a SavedState is handed to the superclass unchanged. The mode and the
     * switch's checked state are restored here.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        mMode = state.mode
        setMode(mMode)
        // If the restored value differs, setting isChecked also invokes any
        // OnCheckedChangeListener already attached.
        switch_.isChecked = state.checked
    }

    override fun onSaveInstanceState(): Parcelable {
        // The superclass state is wrapped so that onRestoreInstanceState can unwrap it; SavedState
        // writes mode and checked after it.
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.mode = mMode
        savedState.checked = switch_.isChecked
        return savedState
    }

    // Every row's children have the same fixed ids, so they save nothing by id; the row keeps its
    // switch's state in its own SavedState.
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) = dispatchFreezeSelfOnly(container)

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) = dispatchThawSelfOnly(container)

    fun setChecked(checked: Boolean) {
        switch_.isChecked = checked
    }

    /**
     * Visibility follows the text: null or empty hides the description, and the packed chain then
     * centres the name alone.
     */
    fun setDescription(description: String?) {
        descriptionTv.text = description
        setVisibility(
            descriptionTv,
            if (TextUtils.isEmpty(descriptionTv.text)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        )
    }

    fun setDescription(@StringRes descriptionResId: Int) {
        setDescription(context.getString(descriptionResId))
    }

    /**
     * The margin is stored in internalSet, not in the view's layout params, so later applyTo calls
     * keep it.
     */
    fun setDescriptionMarginTop(marginTop: Int) {
        internalSet.setMargin(descriptionTv.id, ConstraintSet.TOP, marginTop)
        internalSet.applyTo(this)
    }

    /**
     * With a null drawable the icon is GONE, and the name and description, which are anchored to
     * its right edge, shift to the parent's left edge.
     */
    fun setDrawableLeft(drawable: Drawable?) {
        drawableLeft.setImageDrawable(drawable)
        setVisibility(
            drawableLeft,
            if (drawableLeft.drawable == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
        )
    }

    fun setDrawableLeft(@DrawableRes drawableResId: Int) {
        setDrawableLeft(if (drawableResId == 0) null else ContextCompat.getDrawable(context, drawableResId))
    }

    /**
     * Example: in SWITCHABLE mode, setting a real drawable still leaves the icon GONE; in SELECTED
     * mode a null drawable hides it.
     */
    fun setDrawableRight(drawable: Drawable?) {
        drawableRight.setImageDrawable(drawable)
        setVisibility(
            drawableRight,
            if (drawableRight.drawable == null || mMode != SELECTED) {
                View.GONE
            } else {
                View.VISIBLE
            }
        )
    }

    fun setDrawableRight(@DrawableRes drawableResId: Int) {
        setDrawableRight(if (drawableResId == 0) null else ContextCompat.getDrawable(context, drawableResId))
    }

    /**
     * setSubtitle and setDrawableRight apply the mode rules only at the moment they are called, so
     * they should be called again after a mode change.
     */
    fun setMode(@Mode mode: Int) {
        mMode = mode
        when (mode) {
            SWITCHABLE -> {
                setVisibility(switch_, View.VISIBLE)
                setVisibility(drawableRight, View.GONE)

                // Only SELECTED makes the whole row clickable; in SWITCHABLE the switch remains
                // its own touch target.
                isClickable = false
            }
            UNSELECTED -> {
                setVisibility(switch_, View.GONE)
                setVisibility(drawableRight, View.GONE)

                isClickable = false
            }
            SELECTED -> {
                setVisibility(switch_, View.GONE)
                setVisibility(drawableRight, View.VISIBLE)

                isClickable = true
            }
        }
    }

    fun setName(name: String?) {
        nameTv.text = name
    }

    fun setName(@StringRes nameResId: Int) {
        setName(context.getString(nameResId))
    }

    fun setNameTextColor(@ColorInt textColor: Int) {
        nameTv.setTextColor(textColor)
    }

    fun setNameTextColor(textColorStateList: ColorStateList) {
        nameTv.setTextColor(textColorStateList)
    }

    fun setNameTextSize(unit: Int, textSize: Float) {
        nameTv.setTextSize(unit, textSize)
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        switch_.setOnCheckedChangeListener(listener)
    }

    /**
     * Hidden when the text is null or empty, or when the mode is SWITCHABLE at call time, which
     * leaves the right side to the switch.
     */
    fun setSubtitle(subtitle: String?) {
        subtitleTv.text = subtitle
        setVisibility(
            subtitleTv,
            if (TextUtils.isEmpty(subtitleTv.text) || mMode == SWITCHABLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        )
    }

    fun setSubtitle(@StringRes subtitleResId: Int) {
        setSubtitle(context.getString(subtitleResId))
    }

    fun setSubtitleBackground(drawable: Drawable?) {
        subtitleTv.background = drawable
    }

    fun setSubtitleBackground(@DrawableRes drawableResId: Int) {
        subtitleTv.setBackgroundResource(drawableResId)
    }

    fun setSubtitleTextColor(@ColorInt textColor: Int) {
        subtitleTv.setTextColor(textColor)
    }

    fun setSubtitleTextColor(textColorStateList: ColorStateList) {
        subtitleTv.setTextColor(textColorStateList)
    }

    fun setSubtitleTextSize(unit: Int, textSize: Float) {
        subtitleTv.setTextSize(unit, textSize)
    }

    /**
     * Fires only on clicks on the switch. setChecked and toggle change the state without a click,
     * so only setOnCheckedChangeListener sees every change.
     */
    fun setSwitchOnClickListener(listener: View.OnClickListener?) {
        switch_.setOnClickListener(listener)
    }

    /**
     * Goes through internalSet rather than view.visibility because applyTo rewrites each child's
     * visibility from the set, which would undo a direct change; each call reapplies the whole
     * set.
     */
    fun setVisibility(view: View, visibility: Int) {
        internalSet.setVisibility(view.id, visibility)
        internalSet.applyTo(this)
    }

    /**
     * Goes through setChecked, so the OnCheckedChangeListener fires but the switch's click
     * listener does not.
     */
    fun toggle() {
        switch_.toggle()
    }

    /**
     * With SOURCE retention, only lint and the compiler check that annotated ints are one of the
     * three constants; nothing is checked at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(UNSELECTED, SELECTED, SWITCHABLE)
    annotation class Mode

    /**
     * Carries the mode and the checked flag on top of the superclass state across recreation.
     */
    class SavedState : BaseSavedState, Parcelable {
        constructor(superState: Parcelable?) : super(superState)

        /**
         * Reads in the same order writeToParcel writes: superclass state, then mode, then checked
         * stored as 1 or 0.
         */
        private constructor(parcel: Parcel) : super(parcel) {
            mode = parcel.readInt()
            checked = parcel.readInt() != 0
        }

        @Mode
        var mode: Int = SELECTED

        var checked = false

        override fun toString(): String = "SettingOptionView.SavedState{${Integer.toHexString(System.identityHashCode(this))}" +
                " mode=$mode}"

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(mode)
            out.writeInt(if (checked) 1 else 0)
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
         * unmarshalling looks up.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState = SavedState(parcel)

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }

    /**
     * These are the integers the SettingOptionMode attribute supplies and that SavedState stores
     * as mode.
     */
    companion object {
        /**
         * 未被选中
         */
        const val UNSELECTED = 0

        /**
         * 选中
         */
        const val SELECTED = 1

        /**
         * 切换
         */
        const val SWITCHABLE = 2
    }
}
