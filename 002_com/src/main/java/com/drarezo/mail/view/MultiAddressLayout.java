/*
 * A vertical list of clickable single-line rows, each showing a name followed by its address in
 * parentheses, with colors and pixel sizes taken from XML attributes. setData rebuilds the rows
 * from an Address array, showing at most mMaxVisibleItemCount of them and then a "display all" row
 * if any are left over. Each row routes its clicks through onClick, which passes the view id and
 * the row's Address tag to the registered OnItemClickListener. The constructor can also add one
 * row built from the entry_name and entry_address attributes.
 */
package com.drarezo.mail.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.melletix.k9.mail.Address;
import com.drarezo.mail.R;

public class MultiAddressLayout extends LinearLayoutCompat implements View.OnClickListener {

    public OnItemClickListener mOnItemClickListener;

    public Address[] addresses;

    public int mNameTextColor;
    public int mAddressTextColor;
    public int mDisplayTextColor;
    public ColorStateList mNameTextColorStateList;
    public ColorStateList mAddressTextColorStateList;
    public ColorStateList mDisplayTextColorStateList;
    public int mNameTextSize;
    public int mAddressTextSize;
    public int mMaxVisibleItemCount;

    public static final int DEFAULT_MAX_VISIBLE_ITEM_COUNT = 3;

    public static final int[] ITEM_SELECT_BACKGROUND = {android.R.attr.selectableItemBackground};

    public MultiAddressLayout(Context context) {
        this(context, null);
    }

    public MultiAddressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiAddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiAddressLayout);
        // Each color is read first as a ColorStateList so that a selector resource is accepted,
        // but only its default color is kept, because the spans below take a single int; otherwise
        // the plain color is used, falling back to black, gray and blue.
        mNameTextColorStateList = typedArray.getColorStateList(R.styleable.MultiAddressLayout_name_text_color);
        if (mNameTextColorStateList == null) {
            mNameTextColor = typedArray.getColor(R.styleable.MultiAddressLayout_name_text_color, Color.BLACK);
        } else {
            mNameTextColor = mNameTextColorStateList.getDefaultColor();
        }
        mAddressTextColorStateList = typedArray.getColorStateList(R.styleable.MultiAddressLayout_address_text_color);
        if (mAddressTextColorStateList == null) {
            mAddressTextColor = typedArray.getColor(R.styleable.MultiAddressLayout_address_text_color, Color.GRAY);
        } else {
            mAddressTextColor = mAddressTextColorStateList.getDefaultColor();
        }
        mDisplayTextColorStateList = typedArray.getColorStateList(R.styleable.MultiAddressLayout_display_text_color);
        if (mDisplayTextColorStateList == null) {
            mDisplayTextColor = typedArray.getColor(R.styleable.MultiAddressLayout_display_text_color, Color.BLUE);
        } else {
            mDisplayTextColor = mDisplayTextColorStateList.getDefaultColor();
        }

        // getDimension returns pixels, and the int cast truncates; the fallbacks 36 and 32 are raw
        // pixels, not dp or sp.
        mNameTextSize = (int) typedArray.getDimension(R.styleable.MultiAddressLayout_name_text_size, 36);
        mAddressTextSize = (int) typedArray.getDimension(R.styleable.MultiAddressLayout_address_text_size, 32);
        mMaxVisibleItemCount = typedArray.getInt(R.styleable.MultiAddressLayout_max_visible_count, DEFAULT_MAX_VISIBLE_ITEM_COUNT);

        String entryName = typedArray.getString(R.styleable.MultiAddressLayout_entry_name);
        String entryAddress = typedArray.getString(R.styleable.MultiAddressLayout_entry_address);
        typedArray.recycle();
        setOrientation(VERTICAL);
        // The row is added only when both attributes are non-empty; it has no tag, so a click on
        // it reports a null address and the TextView's default id.
        if (!TextUtils.isEmpty(entryName) && !TextUtils.isEmpty(entryAddress)) {
            addView(createItem(entryName, entryAddress), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView createItem(String name, String address) {
        AppCompatTextView textView = new AppCompatTextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);

        SpannableString spannableString = new SpannableString(String.format("%s (%s)", name, address));
        spannableString.setSpan(new ForegroundColorSpan(mNameTextColor), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(mNameTextSize), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mAddressTextColor), name.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(mAddressTextSize), name.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // One line with an end ellipsis, so long names or addresses are cut off rather than
        // wrapping.
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setBackgroundDrawable(getItemSelectBackground());
        textView.setOnClickListener(this);
        return textView;
    }

    private Drawable getItemSelectBackground() {
        // Resolves selectableItemBackground from the current theme on each call, and recycles the
        // TypedArray once the drawable is read.
        TypedArray arr = getContext().obtainStyledAttributes(ITEM_SELECT_BACKGROUND);
        Drawable drawable = arr.getDrawable(0);
        arr.recycle();
        return drawable;
    }

    @Nullable
    public Address[] getAddresses() {
        return addresses;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            Address address = v.getTag() == null ? null : (Address) v.getTag();
            mOnItemClickListener.onItemClick(v.getId(), address);
        }
    }

    public void setData(@NonNull Address... data) {
        // Replaces all child views, including any entry row added by the constructor. With a
        // maximum of 3 and 5 addresses, rows are built for indexes 0–2 and then the "more" row;
        // with exactly 3 addresses no "more" row is added. A count of zero or less builds no
        // address rows.
        this.addresses = data;
        removeAllViews();
        int len = Math.min(mMaxVisibleItemCount, data.length);
        for (int i = 0; i < len; i++) {
            Address address = data[i];
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            TextView textView = createItem(TextUtils.isEmpty(address.getPersonal()) ? address.getAddress() : address.getPersonal(), address.getAddress());
            textView.setTag(address);
            addView(textView, layoutParams);
        }
        if (data.length > mMaxVisibleItemCount) {
            AppCompatTextView appCompatTextView = new AppCompatTextView(getContext());
            appCompatTextView.setText(R.string.mail_display_all_address);
            appCompatTextView.setTextColor(mDisplayTextColor);
            // The "more" row reuses the name size in pixels and a single display color, and only
            // wraps its content width.
            appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNameTextSize);
            appCompatTextView.setSingleLine();
            appCompatTextView.setBackgroundDrawable(getItemSelectBackground());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            appCompatTextView.setId(R.id.action_more);
            appCompatTextView.setOnClickListener(this);
            addView(appCompatTextView, layoutParams);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * @param id
         * @param address 点击更多的时候 address=null
         */
        void onItemClick(int id, Address address);
    }
}
