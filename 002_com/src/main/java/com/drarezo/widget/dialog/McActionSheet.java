/*
 * Shows a list of options in a bottom sheet dialog, with an optional title, subtitle and cancel
 * button. Builder collects the settings: text, colors and flags go into the fragment's arguments
 * bundle and are read back in onCreate, while the adapter, layout manager and divider are assigned
 * straight to fields. onCreateDialog opens the sheet to the full screen height and dismisses it
 * when it is hidden, unless it is draggable. onViewCreated binds the title views and attaches the
 * adapter to the list. ListAdapter shows each option as text and, on click, calls the listener and
 * then dismisses the linked sheet, while SpaceItemDecoration spaces the rows and draws divider
 * lines.
 */
package com.drarezo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drarezo.log.MLog;
import com.drarezo.ui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

/**
 * 底部对话框
 * 支持加载Adapter
 * 支持自定义布局 木有 /(ㄒoㄒ)/
 * 标准较长的列表,支持滚动
 *
 */
public class McActionSheet extends BottomSheetDialogFragment {
    /**
     * Argument keys under which Builder.build stores the settings and onCreate reads them back;
     * TAG also names the fragment in show.
     */
    public static final String EXTRA_SHOW_CANCEL_BTN = "showCancelBtn";
    public static final String EXTRA_SUBTITLE = "subtitle";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DRAGGABLE = "draggable";
    public static final String EXTRA_TITLE_COLOR = "titleColor";
    public static final String EXTRA_SUBTITLE_COLOR = "subtitleColor";
    public static final String EXTRA_CANCEL_TEXT_COLOR = "cancelTextColor";
    public static final String TAG = "McActionSheet";

    /**
     * View references are filled in onViewCreated and are null before the view exists.
     */
    public View titleGroup;
    public TextView titleTv;
    public TextView subtitleTv;
    public RecyclerView optionList;
    public TextView cancelBtn;
    /**
     * Builder.build assigns the adapter, layout manager and divider directly rather than through
     * the arguments bundle; onViewCreated replaces a null layout manager or divider with a
     * default.
     */
    public RecyclerView.Adapter mAdapter;
    public String mTitle;
    public String mSubtitle;
    public boolean mShowCancelButton = true;
    public boolean mDraggable = false;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView.ItemDecoration mDivider;
    public DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * A color of 0 counts as unset and leaves the layout's own text color, so a fully transparent
     * color cannot be chosen this way.
     */
    public int mTitleColor;
    public int mSubTitleColor;
    public int mCancelTextColor;

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBoolean falls back to false and getInt to 0 for absent keys, so a bundle without
        // EXTRA_SHOW_CANCEL_BTN hides the cancel button despite the field's true default.
        mTitle = getArguments().getString(EXTRA_TITLE);
        mSubtitle = getArguments().getString(EXTRA_SUBTITLE);
        mShowCancelButton = getArguments().getBoolean(EXTRA_SHOW_CANCEL_BTN);
        mDraggable = getArguments().getBoolean(EXTRA_DRAGGABLE);
        mTitleColor = getArguments().getInt(EXTRA_TITLE_COLOR);
        mSubTitleColor = getArguments().getInt(EXTRA_SUBTITLE_COLOR);
        mCancelTextColor = getArguments().getInt(EXTRA_CANCEL_TEXT_COLOR);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The behavior is set up only once the dialog is shown, because the sheet view with id
        // design_bottom_sheet is looked up inside the shown dialog; if that view is missing,
        // nothing is changed.
        dialog.setOnShowListener(dialog1 -> {
            View sheet = requireDialog().findViewById(R.id.design_bottom_sheet);
            if (sheet == null) {
                return;
            }

            // Posting defers the setup to the sheet's message queue, so it runs after the current
            // show pass rather than inside it.
            sheet.post(() -> {
                BottomSheetBehavior behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) sheet.getLayoutParams())
                        .getBehavior();
                // A peek height equal to the whole display height lets the collapsed state show up
                // to a full screen of content, so long lists do not open only partly.
                behavior.setPeekHeight(requireContext().getResources().getDisplayMetrics().heightPixels);
                behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Reaching STATE_HIDDEN dismisses the fragment from this callback only
                        // when mDraggable is false.
                        if (!mDraggable && newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }
                });
            });
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout must contain title_layout, text1, text2, option_list and cancel_btn, which
        // onViewCreated looks up without null checks.
        return inflater.inflate(R.layout.mc_ui_layout_action_sheet, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The fragment's own dismissal runs first, then the same dialog is passed to the optional
        // listener.
        super.onDismiss(dialog);
        if (this.mOnDismissListener != null) {
            this.mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleGroup = view.findViewById(R.id.title_layout);
        titleTv = view.findViewById(android.R.id.text1);
        subtitleTv = view.findViewById(android.R.id.text2);
        optionList = view.findViewById(R.id.option_list);
        cancelBtn = view.findViewById(R.id.cancel_btn);
        titleTv.setText(mTitle);
        subtitleTv.setText(mSubtitle);
        if (mTitleColor != 0) {
            titleTv.setTextColor(mTitleColor);
        }
        if (mSubTitleColor != 0) {
            subtitleTv.setTextColor(mSubTitleColor);
        }
        // TextUtils.isEmpty treats null as empty, so a missing title or subtitle hides its own
        // view, and the whole group is hidden only when both are empty.
        titleGroup.setVisibility(TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mSubtitle) ? View.GONE : View.VISIBLE);
        titleTv.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        subtitleTv.setVisibility(TextUtils.isEmpty(mSubtitle) ? View.GONE : View.VISIBLE);
        if (mCancelTextColor != 0) {
            cancelBtn.setTextColor(mCancelTextColor);
        }
        // The cancel button only dismisses; it reports nothing beyond the dismiss listener.
        cancelBtn.setOnClickListener(v -> dismiss());
        cancelBtn.setVisibility(mShowCancelButton ? View.VISIBLE : View.GONE);
        // Without an adapter the list is left unconfigured and stays empty.
        if (mAdapter != null) {
            // Linking the sheet lets ListAdapter dismiss it after an item click; other adapter
            // types get no reference to the sheet.
            if (mAdapter instanceof ListAdapter) {
                ((ListAdapter) mAdapter).setActionSheet(this);
            }
            if (mLayoutManager == null) {
                // The default layout manager is a vertical LinearLayoutManager, which matches the
                // vertical-only drawing of SpaceItemDecoration.
                mLayoutManager = new LinearLayoutManager(getContext());
            }
            if (mDivider == null) {
                // With the title group hidden, the line above the first row is dropped: MIDDLE|END
                // is 2|4 = 6, and 6 & BEGINNING (1) is 0, so both getItemOffsets and drawVertical
                // skip it.
                SpaceItemDecoration decoration = new SpaceItemDecoration(requireContext());
                if (titleGroup.getVisibility() != View.VISIBLE)
                    decoration.setShowDividers(SpaceItemDecoration.SHOW_DIVIDER_MIDDLE | SpaceItemDecoration.SHOW_DIVIDER_END);
                mDivider = decoration;
            }
            optionList.addItemDecoration(mDivider);
            optionList.setLayoutManager(mLayoutManager);
            optionList.setAdapter(mAdapter);
        }

    }


    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * showNow commits at once, so the views exist on return. If it throws IllegalStateException,
     * for example after the host saved its state, the error is logged and the fragment is re-added
     * in one transaction that tolerates state loss. The remove clears any earlier add of this same
     * instance.
     */
    public void show(FragmentManager fm) {
        try {
            super.showNow(fm, TAG);
        } catch (IllegalStateException e) {
            MLog.e(e);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(this);
            transaction.add(this, TAG);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * option is nullable, and onBindViewHolder checks it before setting text.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        @Nullable
        public TextView option;

        public ItemHolder(View itemView) {
            super(itemView);
            option = itemView.findViewById(R.id.tv_option);
        }
    }

    /**
     * The sheet is linked by onViewCreated, and item clicks use it to dismiss after notifying the
     * listener.
     */
    public static class ListAdapter<T> extends RecyclerView.Adapter<ItemHolder> {
        public final List<T> options;
        public OnItemClickListener<T> mOnItemClickListener;
        public McActionSheet mActionSheet;

        /**
         * Arrays.asList gives a fixed-size list backed by the varargs array, so options cannot be
         * added or removed later.
         */
        public ListAdapter(T... options) {
            this.options = Arrays.asList(options);
        }

        /**
         * The list is kept as passed, not copied; a null list counts as zero items in
         * getItemCount.
         */
        public ListAdapter(List<T> options) {
            this.options = options;
        }

        @Override
        public int getItemCount() {
            return options == null ? 0 : options.size();
        }

        public T getOption(int position) {
            return options.get(position);
        }

        @SuppressWarnings("unused")
        public String getTitle(Context context, T option) {
            return option.toString();
        }

        public void setActionSheet(McActionSheet actionSheet) {
            mActionSheet = actionSheet;
        }

        public OnItemClickListener<T> getOnItemClickListener() {
            return mOnItemClickListener;
        }

        @SuppressWarnings("unused")
        public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull final ItemHolder holder, final int position) {
            if (holder.option != null) {
                holder.option.setText(getTitle(holder.itemView.getContext(), options.get(position)));
            }
            // The position is read at click time through getAdapterPosition, so the option matches
            // the row's current place. The listener runs before the dismiss; if no sheet was
            // linked, the listener receives null and nothing is dismissed.
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mActionSheet, holder, options.get(holder.getAdapterPosition()));
                }
                if (mActionSheet != null) {
                    mActionSheet.dismiss();
                }
            });
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_ui_recycler_item_action_sheet_option, parent, false));
        }


    }

    /**
     * The flags are separate bits that combine with OR; the default sets all three (1|2|4 = 7), so
     * rows get a line at the top, between rows and at the end.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public final static int SHOW_DIVIDER_NONE = 0;
        public static final int SHOW_DIVIDER_BEGINNING = 1;
        public static final int SHOW_DIVIDER_MIDDLE = 1 << 1;
        public static final int SHOW_DIVIDER_END = 1 << 2;
        /**
         * One scratch rectangle is reused for every child's bounds during drawing.
         */
        public final Rect mBounds = new Rect();
        public final Drawable mDivider;
        public int mShowDividers = SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_END;
        /**
         * Spacing below the last row, read from mc_px_10; the END case uses it instead of the
         * drawable's intrinsic height.
         */
        public final int height;

        public SpaceItemDecoration(@NonNull Context context) {
            mDivider = ContextCompat.getDrawable(context, R.drawable.mc_ui_layout_line_divider);
            height = context.getResources().getDimensionPixelOffset(R.dimen.mc_px_10);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // With no drawable or no flags, every row gets zero offsets.
            if (mDivider == null || mShowDividers == SHOW_DIVIDER_NONE) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            // Example with 3 items, default flags and intrinsic height h: item 0 gets h above and
            // h below, item 1 gets h below, and item 2 gets height below. A single item is both
            // first and last, so it gets a top line and the end spacing.
            final int itemPosition = parent.getChildAdapterPosition(view);
            if (itemPosition == 0 && (mShowDividers & SHOW_DIVIDER_BEGINNING) != 0) {
                outRect.top = mDivider.getIntrinsicHeight();
            }

            if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                if ((mShowDividers & SHOW_DIVIDER_END) != 0) {
                    outRect.bottom = height;
                }
            } else {
                if ((mShowDividers & SHOW_DIVIDER_MIDDLE) != 0) {
                    outRect.bottom = mDivider.getIntrinsicHeight();
                }
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Without a layout manager there are no laid-out children to draw against.
            if (parent.getLayoutManager() == null || mDivider == null || mShowDividers == SHOW_DIVIDER_NONE) {
                return;
            }

            drawVertical(c, parent);
        }

        public void setShowDividers(@DividerMode int showDividers) {
            mShowDividers = showDividers;
        }

        /**
         * Lines span the list's width and sit at the bottom of each child, so drawing assumes a
         * vertical list.
         */
        private void drawVertical(Canvas canvas, RecyclerView parent) {
            canvas.save();
            final int left;
            final int right;

            // With clipToPadding, lines stop at the padding and the canvas is clipped to the
            // padded area; otherwise they span the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding translationY keeps each line attached to a row that is moving in an item
                // animation.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                // These checks use the child's index among attached views, not its adapter
                // position, unlike getItemOffsets.
                if (i == 0 && (mShowDividers & SHOW_DIVIDER_BEGINNING) != 0) {
                    final int top = mBounds.top;
                    mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
                    mDivider.draw(canvas);
                }
                if (i != childCount - 1) {
                    if ((mShowDividers & SHOW_DIVIDER_MIDDLE) != 0) {
                        // The line fills the bottom of the space the offsets reserved; with bottom
                        // 500 and intrinsic height 2, it covers 498 to 500.
                        final int top = bottom - mDivider.getIntrinsicHeight();
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(canvas);
                    }
                } else {
                    if ((mShowDividers & SHOW_DIVIDER_END) != 0) {
                        // For the end case the drawable is stretched over height pixels, which
                        // fills the end spacing added in getItemOffsets.
                        int top = bottom - height;
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(canvas);
                    }
                }
            }
            // Restoring undoes the clip set above, so later drawing on the canvas is not limited
            // to the padded area.
            canvas.restore();
        }

        /**
         * Source retention lets tools check the values passed to setShowDividers without keeping
         * the annotation at runtime.
         */
        @IntDef({SHOW_DIVIDER_NONE, SHOW_DIVIDER_BEGINNING, SHOW_DIVIDER_MIDDLE, SHOW_DIVIDER_END})
        @Retention(RetentionPolicy.SOURCE)
        public @interface DividerMode {
        }
    }

    public interface OnItemClickListener<T> {
        /**
         * actionSheet is null when the adapter was never linked to a sheet through onViewCreated.
         */
        void onItemClick(McActionSheet actionSheet, ItemHolder holder, T data);
    }

    /**
     * Defaults match the fragment: the cancel button is shown, dragging is off, and colors of 0
     * leave the layout colors unchanged.
     */
    public static final class Builder {
        public RecyclerView.ItemDecoration mDivider;
        public RecyclerView.LayoutManager mLayoutManager;
        public int mTitleColor;
        public String mSubTitle;
        public int mSubTitleColor;
        public int mCancelTextColor;
        public String mTitle;
        public boolean showCancelButton = true;
        public boolean draggable = false;
        public RecyclerView.Adapter mAdapter;

        public Builder() {
        }

        public McActionSheet build() {
            // Each call makes a new fragment; the three object settings go straight to its fields,
            // and everything else goes through the arguments bundle read in onCreate.
            McActionSheet sheet = new McActionSheet();
            sheet.mAdapter = mAdapter;
            sheet.mLayoutManager = mLayoutManager;
            sheet.mDivider = mDivider;
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_TITLE, mTitle);
            bundle.putString(EXTRA_SUBTITLE, mSubTitle);
            bundle.putBoolean(EXTRA_SHOW_CANCEL_BTN, showCancelButton);
            bundle.putBoolean(EXTRA_DRAGGABLE, draggable);
            bundle.putInt(EXTRA_TITLE_COLOR, mTitleColor);
            bundle.putInt(EXTRA_SUBTITLE_COLOR, mSubTitleColor);
            bundle.putInt(EXTRA_CANCEL_TEXT_COLOR, mCancelTextColor);
            sheet.setArguments(bundle);
            return sheet;
        }

        public Builder draggable(boolean isDraggable) {
            draggable = isDraggable;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            return this;
        }

        public Builder setCancelTextColor(@ColorInt int cancelTextColor) {
            mCancelTextColor = cancelTextColor;
            return this;
        }

        public Builder setDivider(RecyclerView.ItemDecoration divider) {
            mDivider = divider;
            return this;
        }

        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            mLayoutManager = layoutManager;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            mSubTitle = subtitle;
            return this;
        }

        public Builder setSubtitleColor(@ColorInt int subTitleColor) {
            mSubTitleColor = subTitleColor;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setTitleColor(@ColorInt int titleColor) {
            mTitleColor = titleColor;
            return this;
        }

        public Builder showCancelButton(boolean showCancelButton) {
            this.showCancelButton = showCancelButton;
            return this;
        }
    }
}
