/*
 * Shows a grid of selectable option cells, inflated from a menu resource, as a full-width
 * drop-down popup under an anchor view. The constructor reads the column count, orientation and
 * menu from attributes, and setup turns each visible menu item into an OptionLayout cell. show
 * wraps the grid in a focusable PopupWindow and dims the host activity while the popup is open.
 * Tapping a cell moves the single selection to it, notifies the listener and closes the popup.
 */
package com.drarezo.mail.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.MenuRes;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.gridlayout.widget.GridLayout;

import com.drarezo.mail.R;

public class MailDropDownView extends GridLayout {
    public Menu mMenu;
    public PopupWindow mPopupWindow;
    public View mSelectItem;
    public OnItemClickListener mOnItemClickListener;

    public MailDropDownView(Context context) {
        this(context, null);
    }

    public MailDropDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The defaults are 4 columns and vertical orientation. A menu_res of 0 means no menu, so no
     * cells are built until setup is called.
     */
    public MailDropDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MailDropDownView, defStyleAttr, 0);
        int menuRes = array.getResourceId(R.styleable.MailDropDownView_menu_res, 0);
        int columnCount = array.getInt(R.styleable.MailDropDownView_column_count, 4);
        int orientation = array.getInt(R.styleable.MailDropDownView_android_orientation, GridLayout.VERTICAL);
        array.recycle();

        setColumnCount(columnCount);
        setOrientation(orientation);
        setUseDefaultMargins(true);

        if (menuRes != 0) {
            setup(menuRes);
        }

    }

    /**
     * A new PopupWindow is created on each call. Setting a background drawable together with
     * outside-touchable lets a tap outside the popup dismiss it.
     */
    public void show(View anchor) {
        mPopupWindow = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        setBackgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dismiss listener undoes the dimming and drops the popup reference, so a
                // later item click does not dismiss a stale window.
                setBackgroundAlpha(1);
                mPopupWindow = null;
            }
        });
        mPopupWindow.showAsDropDown(anchor);
    }

    /**
     * Only has an effect when the view's context is an Activity; otherwise the window is never
     * dimmed or restored.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
            lp.alpha = bgAlpha;  //0.0-1.0
            ((Activity) getContext()).getWindow().setAttributes(lp);
        }
    }

    /**
     * Clears existing cells first, so calling this again replaces the grid instead of appending to
     * it.
     */
    public void setup(@MenuRes int menuRes) {
        removeAllViews();
        inflateMenu(getContext(), menuRes);
        int columnCount = getColumnCount();
        int size = mMenu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = mMenu.getItem(i);
            if (item.isVisible()) {
                // The cell position comes from the menu index, hidden items included. With 4
                // columns, index 5 goes to row 1, column 1, and a hidden item leaves its cell
                // empty.
                int row = i / columnCount;
                int column = i % columnCount;
                addItemView(item, row, column);
            }
        }
    }

    /**
     * The position is a child index, which matches the menu index only when no items are hidden.
     * Out-of-range positions are ignored, and the previous selection is cleared first.
     */
    public void setSelect(int position) {
        if (position < getChildCount()) {
            if (mSelectItem != null) {
                mSelectItem.setSelected(false);
            }
            mSelectItem = getChildAt(position);
            mSelectItem.setSelected(true);
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * Each cell takes the menu item's id, so a click listener can tell which item was tapped from
     * v.getId().
     */
    private void addItemView(MenuItem item, int row, int column) {
        OptionLayout view = new OptionLayout(getContext(), null, R.attr.mailDropDownItemViewStyle);
        view.setId(item.getItemId());
        view.setTextOn(item.getTitle());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectItem != null) {
                    mSelectItem.setSelected(false);
                }
                v.setSelected(true);
                mSelectItem = v;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v);
                }
                // Dismissing triggers the dismiss listener, which also restores the window alpha.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        // A weight of 1 on both the row and column specs makes cells share the available space
        // evenly.
        Spec rows = GridLayout.spec(row, 1f);
        Spec columns = GridLayout.spec(column, 1f);
        final LayoutParams columnsParams = new LayoutParams(rows, columns);
        addView(view, columnsParams);
    }

    /**
     * Replaces mMenu with a fresh MenuBuilder on each inflation, which setup then reads item by
     * item.
     */
    private void inflateMenu(Context context, @MenuRes int menuRes) {
        SupportMenuInflater supportMenuInflater = new SupportMenuInflater(context);
        mMenu = new MenuBuilder(context);
        supportMenuInflater.inflate(menuRes, mMenu);
    }

    public interface OnItemClickListener {

        void onItemClick(View item);
    }
}
