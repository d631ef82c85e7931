package com.drarezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;

/**
 * The empty (or error) state of a list or page: an image, a text and an optional button, shown
 * over its target view while the target's adapter has no items. State 0 is "empty"; others, like
 * 3, are the error states the callers name.
 */
public class McEmptyLayout extends FrameLayout {

    /** Hears every change of an adapter as onChanged(). */
    public abstract static class SimpleAdapterDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public abstract void onChanged();

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }

    private final ImageView image;
    private final TextView text;
    private final Button button;
    private View target;
    private boolean showTarget;
    private int state;

    public McEmptyLayout(Context context) {
        this(context, null);
    }

    public McEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        image = new ImageView(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setVisibility(GONE);
        content.addView(image);
        content.addView(text);
        content.addView(button);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (attrs == null) {
            setVisibility(GONE);
        }
    }

    /** The empty layout of the target, put beside it in its parent the first time. */
    public static McEmptyLayout bindTarget(View target) {
        Object tag = target.getTag(R.id.empty_layout);
        if (tag instanceof McEmptyLayout) {
            return (McEmptyLayout) tag;
        }
        McEmptyLayout layout = new McEmptyLayout(target.getContext());
        layout.target = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            parent.addView(layout, parent.indexOfChild(target) + 1, new ViewGroup.LayoutParams(target.getLayoutParams()));
        }
        target.setTag(R.id.empty_layout, layout);
        return layout;
    }

    /** Shows this layout while the adapter has no items. */
    public McEmptyLayout bindAdapter(final RecyclerView.Adapter<?> adapter) {
        adapter.registerAdapterDataObserver(new SimpleAdapterDataObserver() {
            @Override
            public void onChanged() {
                showEmpty(adapter.getItemCount() == 0);
            }
        });
        showEmpty(adapter.getItemCount() == 0);
        return this;
    }

    /** Shows this layout while the list adapter has no items. */
    public McEmptyLayout bindAdapter(final android.widget.BaseAdapter adapter) {
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                showEmpty(adapter.getCount() == 0);
            }
        });
        showEmpty(adapter.getCount() == 0);
        return this;
    }

    /** Told each time the layout shows or hides over its target, with its state. */
    public interface OnShowListener {
        void onShow(McEmptyLayout layout, int state);
    }

    private OnShowListener onShowListener;

    public McEmptyLayout setOnShowListener(OnShowListener listener) {
        onShowListener = listener;
        return this;
    }

    private void showEmpty(boolean empty) {
        setVisibility(empty ? VISIBLE : GONE);
        if (onShowListener != null) {
            onShowListener.onShow(this, state);
        }
        if (target != null && !showTarget) {
            target.setVisibility(empty ? INVISIBLE : VISIBLE);
        }
    }

    /** Keeps the target shown under this layout (e.g. a list whose header stays). */
    public McEmptyLayout requestShowTargetView() {
        showTarget = true;
        if (target != null) {
            target.setVisibility(VISIBLE);
        }
        return this;
    }

    public McEmptyLayout padding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
        return this;
    }

    public McEmptyLayout resize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
        return this;
    }

    public McEmptyLayout setStateAppearance(int state, int textRes, int drawableRes) {
        this.state = state;
        text.setText(textRes);
        image.setImageResource(drawableRes);
        image.setVisibility(VISIBLE);
        return this;
    }

    public McEmptyLayout setStateAppearance(int state, CharSequence message) {
        this.state = state;
        text.setText(message);
        return this;
    }

    public int getState() {
        return state;
    }

    public McEmptyLayout showButton(boolean show) {
        button.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public McEmptyLayout setButtonText(int textRes) {
        button.setText(textRes);
        return this;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        button.setOnClickListener(l);
    }

    /** The least height of the layout (what a card asks of it while it has no content). */
    public int getMinHeight() {
        return getMinimumHeight();
    }

    public void setMinHeight(int minHeight) {
        setMinimumHeight(minHeight);
    }
}
