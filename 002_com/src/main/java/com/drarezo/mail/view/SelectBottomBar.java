/*
 * Builds a horizontal bar of four equal-width cells in code: a centred select-all checkbox wrapped
 * in a RelativeLayout, then read, flag and delete text buttons. The constructor ends by calling
 * reset(), so the bar starts with the three action buttons disabled and the checkbox unchecked.
 * changeState() then updates labels and enabled states from a SelectionState. Every click goes to
 * onClick(), which passes it on to the ButtonClickListener given to setOnButtonClickListener().
 */
package com.drarezo.mail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.drarezo.mail.R;

public class SelectBottomBar extends LinearLayoutCompat implements View.OnClickListener {
    public TextView mDeleteButton;
    public TextView mFlagButton;
    public CheckBox mCheckBox;
    public TextView mReadButton;

    /**
     * Null until setOnButtonClickListener() is called; while it is null, onClick() ignores every
     * click.
     */
    public ButtonClickListener mOnButtonClickListener;

    public SelectBottomBar(Context context) {
        this(context, null);
    }

    public SelectBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Multiplies by the screen density and adds 0.5 before the int cast, so the result rounds to
     * the nearest pixel: 15dp at density 2.75 gives 41.25 + 0.5 = 41.75, which becomes 41.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public SelectBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // 底部选择栏字体默认大小15
        int TEXT_SIZE = dip2px(context, 15);
        // checkbox图片大小
        int CHECK_BOX_SIZE = dip2px(context, 20);

        // Resolves the theme's selectableItemBackground so the text buttons show the platform's
        // pressed feedback; the read and flag buttons share this one drawable instance.
        int[] attrRes = new int[]{android.R.attr.selectableItemBackground};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrRes);
        Drawable ripple = typedArray.getDrawable(0);

        // The checkbox keeps its wrap_content size inside this RelativeLayout, which fills a
        // weighted cell, so CENTER_IN_PARENT can centre it within that cell.
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCheckBox = new CheckBox(context);
        mCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        // Removes the default check button, so the left compound drawable set below is the only
        // check indicator.
        mCheckBox.setButtonDrawable(null);
        mCheckBox.setGravity(Gravity.CENTER);
        mCheckBox.setScaleX(0.9f);
        mCheckBox.setScaleY(0.9f);
        mCheckBox.setCompoundDrawablePadding(dip2px(context, 5));
        mCheckBox.setTextColor(ContextCompat.getColor(context, R.color.C8_06));
        mCheckBox.setText(R.string.mail_list_select_all);
        mCheckBox.setOnClickListener(this);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to 20dp square
        // first. If the drawable cannot be loaded, the checkbox shows only its text.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mail_selector_checkbox);
        if (drawable != null) {
            drawable.setBounds(0, 0, CHECK_BOX_SIZE, CHECK_BOX_SIZE);
            mCheckBox.setCompoundDrawables(drawable, null, null, null);
        }
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(mCheckBox, relativeParams);

        // A width of 0 with weight 1 on each of the four cells splits the bar's width equally
        // between them.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        addView(layout, layoutParams);

        mReadButton = new TextView(context);
        mReadButton.setText(R.string.mark_as_read_action);
        mReadButton.setGravity(Gravity.CENTER);
        mReadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        mReadButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.mc_mail_color_blue));
        mReadButton.setOnClickListener(this);
        mReadButton.setBackground(ripple);
        layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        addView(mReadButton, layoutParams);

        mFlagButton = new TextView(context);
        mFlagButton.setText(R.string.flag_action);
        mFlagButton.setGravity(Gravity.CENTER);
        mFlagButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        mFlagButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.mc_mail_color_blue));
        mFlagButton.setOnClickListener(this);
        mFlagButton.setBackground(ripple);
        layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        addView(mFlagButton, layoutParams);

        mDeleteButton = new TextView(context);
        mDeleteButton.setText(R.string.delete_action);
        mDeleteButton.setGravity(Gravity.CENTER);
        mDeleteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        mDeleteButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.mc_mail_color_red));
        mDeleteButton.setOnClickListener(this);
        // The delete button gets its own background instance, resolved again from the theme,
        // instead of the one shared by the read and flag buttons.
        typedArray = getContext().getTheme().obtainStyledAttributes(attrRes);
        ripple = typedArray.getDrawable(0);
        mDeleteButton.setBackground(ripple);
        layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        addView(mDeleteButton, layoutParams);
        reset();
    }

    /**
     * Change button state.
     *
     * @param selectionState Holds the current state description of the selection.
     */
    public void changeState(SelectionState selectionState) {
        // flagged picks the label: true shows the flag action, false the unflag action. The button
        // is enabled whenever totalCount is positive, whatever selectedCount is.
        mFlagButton.setText(selectionState.flagged ? R.string.mail_list_action_flag : R.string.mail_list_action_unflag);
        mFlagButton.setEnabled(selectionState.totalCount > 0);

        mReadButton.setText(selectionState.read ? R.string.mail_list_action_mark_read : R.string.mail_list_action_mark_unread);
        mReadButton.setEnabled(selectionState.totalCount > 0);

        // The box counts as all-selected only when the two counts are equal, for example 5 of 5.
        // It then shows the unselect-all label. When both counts are 0, this branch also runs and
        // the box is checked.
        if (selectionState.selectedCount == selectionState.totalCount) {
            mCheckBox.setText(R.string.mail_list_unselect_all);
            mCheckBox.setChecked(true);
        } else {
            mCheckBox.setText(R.string.mail_list_select_all);
            mCheckBox.setChecked(false);
        }

        // Like the read and flag buttons, delete is enabled based on totalCount, not
        // selectedCount.
        mDeleteButton.setEnabled(selectionState.totalCount > 0);
    }

    public TextView getDeleteButton() {
        return mDeleteButton;
    }

    public TextView getFlagButton() {
        return mFlagButton;
    }

    public TextView getReadButton() {
        return mReadButton;
    }

    @Override
    public void onClick(View view) {
        // Compares views by identity. A click on a disabled action button is dropped. A
        // CompoundButton toggles before its click listener runs, so the checkbox passes on its new
        // checked state.
        if (mOnButtonClickListener != null) {
            if (view == mFlagButton && view.isEnabled()) {
                mOnButtonClickListener.onClickMark();
            } else if (view == mReadButton && view.isEnabled()) {
                mOnButtonClickListener.onClickRead();
            } else if (view == mDeleteButton && view.isEnabled()) {
                mOnButtonClickListener.onClickDelete();
            } else if (view == mCheckBox) {
                mOnButtonClickListener.onClickSelect(mCheckBox.isChecked());
            }
        }
    }

    /**
     * Restores the initial labels and disables the actions without needing a SelectionState. The
     * constructor calls it so the bar starts in this state.
     */
    public void reset() {
        mFlagButton.setText(R.string.mail_list_action_flag);
        mFlagButton.setEnabled(false);

        mReadButton.setText(R.string.mail_list_action_mark_read);
        mReadButton.setEnabled(false);

        mCheckBox.setText(R.string.mail_list_select_all);
        mCheckBox.setChecked(false);

        mDeleteButton.setEnabled(false);
    }

    /**
     * Replaces any earlier listener; passing null stops clicks from being forwarded.
     */
    public void setOnButtonClickListener(ButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * Events generated by the buttons.
     */
    public interface ButtonClickListener {
        /**
         * Called by onClick() for the flag button; the other methods match the read button, the
         * delete button and the checkbox, in that order.
         */
        void onClickMark();

        void onClickRead();

        void onClickDelete();

        void onClickSelect(boolean selected);
    }

    /**
     * Object that provides information about the currently selected messages.
     */
    public static class SelectionState {
        /**
         * Plain mutable holder with no checks; changeState() reads all four fields each time it is
         * called.
         */
        public boolean read;
        public boolean flagged;
        public int selectedCount;
        public int totalCount;
    }
}
