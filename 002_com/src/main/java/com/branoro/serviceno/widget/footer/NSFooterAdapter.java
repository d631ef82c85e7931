/*
 * Merges a list of RecyclerView adapters with one extra adapter placed last, which shows a footer
 * row, and hands the whole array to NSMergeAdapter. The footer adapter gives one footer item at
 * position 0 plus fillCount filler rows, or no items while hidden. The outer class keeps a
 * reference to that footer adapter and forwards the listener, fill-count and visibility setters to
 * it, so these can be called any time after construction.
 */
package com.branoro.serviceno.widget.footer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("unchecked")
public class NSFooterAdapter extends NSMergeAdapter {

    public FooterViewAdapter footerAdapter;

    /**
     * Builds the footer from a layout resource; the cast of the last adapter relies on getAdapters
     * keeping the given order, in which appendFooter put the footer last.
     */
    public NSFooterAdapter(@LayoutRes int layoutRes, RecyclerView.Adapter<?>... apters) {
        super(appendFooter(apters, new FooterViewAdapter(layoutRes)));
        RecyclerView.Adapter[] adapters = getAdapters();
        footerAdapter = (FooterViewAdapter) adapters[adapters.length - 1];
    }

    /**
     * Returns a new array one longer than the input with footer in the final slot and leaves the
     * input as it was; for example, two adapters give a three-element array.
     */
    public static RecyclerView.Adapter<?>[] appendFooter(RecyclerView.Adapter<?>[] adapters, RecyclerView.Adapter<?> footer) {
        RecyclerView.Adapter[] newA = new RecyclerView.Adapter[adapters.length + 1];
        System.arraycopy(adapters, 0, newA, 0, adapters.length);
        newA[adapters.length] = footer;
        return newA;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        footerAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void setOnBindFooterListener(OnBindFooterListener bindFooterListener) {
        footerAdapter.setBindFooterListener(bindFooterListener);
    }

    public void setFillCount(int fillCount) {
        footerAdapter.setFillCount(fillCount);
    }

    public void setVisible(boolean visible) {
        footerAdapter.setVisible(visible);
    }

    public static class FooterViewAdapter extends RecyclerView.Adapter<NSFooterHolder> implements NSMergeAdapter.Call {

        public static final int VIEW_TYPE_FOOTER = 1;
        public static final int VIEW_TYPE_SPACE = -1;

        public OnItemClickListener onItemClickListener;
        public OnBindFooterListener bindFooterListener;
        public int layoutRes = -1;

        public View customView;
        public boolean visible = true;

        public int fillCount;

        /**
         * Only this constructor turns on stable ids, and getItemId returns the same constant for
         * every position.
         */
        public FooterViewAdapter(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            setHasStableIds(true);
        }

        /**
         * Here layoutRes stays -1, so onCreateViewHolder has to use the given view instead of
         * inflating a layout.
         */
        public FooterViewAdapter(View customView) {
            this.customView = customView;
        }

        /**
         * Unlike setVisible, this notifies even when the count is unchanged.
         */
        public void setFillCount(int fillCount) {
            this.fillCount = fillCount;
            notifyDataSetChanged();
        }

        @Override
        public NSFooterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_SPACE) {
                //这里用来占高度
                return new NSFooterHolder(new Space(parent.getContext()));
            }
            return new NSFooterHolder(customView != null ? customView :
                    LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        }

        @Override
        public void onBindViewHolder(final NSFooterHolder holder, int position) {
            // Only position 0 is the real footer. The click listener is looked up at click time,
            // so a listener set after binding still takes effect, and the bind listener runs on
            // every rebind.
            if (position == 0) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(holder.itemView);
                        }
                    }
                });

                if (bindFooterListener != null) {
                    bindFooterListener.onBind(holder.itemView);
                }
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }

        public void setBindFooterListener(OnBindFooterListener bindFooterListener) {
            this.bindFooterListener = bindFooterListener;
        }

        @Override
        public long getItemId(int position) {
            return Integer.MIN_VALUE;
        }

        @Override
        public void onViewAttachedToWindow(NSFooterHolder holder) {
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the footer and every later position is a filler row.
            return position > 0 ? VIEW_TYPE_SPACE : VIEW_TYPE_FOOTER;
        }

        @Override
        public int getItemCount() {
            // For example, fillCount 2 while visible gives 3 items, one footer and two filler
            // rows; while hidden the count is 0 whatever fillCount is.
            return visible ? fillCount + 1 : 0;
        }

        /**
         * Hides the footer but keeps its listeners and fill count, so setVisible(true) brings it
         * back with the same settings.
         */
        @Override
        public void clear() {
            this.setVisible(false);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public void setVisible(boolean visible) {
            // Skips notifyDataSetChanged when the value is unchanged.
            if (this.visible != visible) {
                this.visible = visible;
                notifyDataSetChanged();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    public interface OnBindFooterListener {
        void onBind(View v);
    }

    /**
     * Works like the layout constructor but shows the given view, again taking the footer from the
     * last slot.
     */
    public NSFooterAdapter(View customView, RecyclerView.Adapter<?>... apters) {
        super(appendFooter(apters, new FooterViewAdapter(customView)));
        RecyclerView.Adapter[] adapters = getAdapters();
        footerAdapter = (FooterViewAdapter) adapters[adapters.length - 1];
    }
}
