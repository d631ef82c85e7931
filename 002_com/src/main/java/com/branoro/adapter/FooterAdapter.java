/*
 * Merges any number of content adapters with one trailing FooterViewAdapter, so footer rows always
 * come after every content row. The footer adapter shows one footer row at position 0, followed by
 * fillCount placeholder rows whose views are GONE. Hiding it drops its item count to zero.
 * FooterAdapter's setters only forward to that last adapter. The footer view comes either from a
 * layout resource inflated per holder or from one view supplied by the caller.
 */
package com.branoro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;
import com.drarezo.widget.adapter.MergeAdapter;
import com.branoro.adapter.holder.FooterHolder;

/**
 * 底部Footer适配器
 */
public class FooterAdapter extends MergeAdapter {
    /**
     * Taken from the last slot of getAdapters(), which relies on the merged adapters keeping the
     * order built by appendAdapter.
     */
    public FooterViewAdapter footerViewAdapter;


    /**
     * The footer is inflated from layoutRes each time a footer holder is created.
     */
    public FooterAdapter(@LayoutRes int layoutRes, RecyclerView.Adapter<?>... adapters) {
        super(appendAdapter(adapters, new FooterViewAdapter(layoutRes)));
        RecyclerView.Adapter<?>[] adapters1 = getAdapters();
        this.footerViewAdapter = (FooterViewAdapter) adapters1[adapters1.length - 1];
    }

    /**
     * The caller's view is used as the footer itself; this path does not turn on stable ids.
     */
    public FooterAdapter(View view, RecyclerView.Adapter<?>... adapters) {
        super(appendAdapter(adapters, new FooterViewAdapter(view)));
        RecyclerView.Adapter<?>[] adapters1 = getAdapters();
        this.footerViewAdapter = (FooterViewAdapter) adapters1[adapters1.length - 1];
    }

    /**
     * Returns a new array one longer than the input, with the new adapter last; for example, two
     * adapters give a length-3 array with the footer at index 2, and no adapters give an array
     * holding only the footer.
     */
    public static RecyclerView.Adapter<?>[] appendAdapter(RecyclerView.Adapter<?>[] adapters, RecyclerView.Adapter<?> adapter) {
        RecyclerView.Adapter<?>[] result = new RecyclerView.Adapter<?>[adapters.length + 1];
        System.arraycopy(adapters, 0, result, 0, adapters.length);
        result[adapters.length] = adapter;
        return result;
    }

    

    public void setOnItemClickListener2(OnItemClickListener listener) {
        this.footerViewAdapter.setOnItemClickListener(listener);
    }

    /**
     * 预留holder的数量
     */
    public void setFillCount(int count) {
        this.footerViewAdapter.setFillCount(count);
    }

    public void setOnBindFooterListener(OnBindFooterListener listener) {
        this.footerViewAdapter.setOnBindFooterListener(listener);
    }

    public void setVisible(boolean b) {
        this.footerViewAdapter.setVisible(b);
    }

    public interface OnBindFooterListener {
        void onBind(View footerView);
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    /**
     * clear() from Call hides the footer rather than removing data, since this adapter holds none.
     */
    public static class FooterViewAdapter extends RecyclerView.Adapter<FooterHolder> implements Call {
        public View header;
        /**
         * -1 means no layout resource; it is only read when no header view was supplied.
         */
        public int mFooterLayoutRes = -1;
        public OnItemClickListener mOnItemClickListener;
        public OnBindFooterListener mOnBindFooterListener;
        public int fillCount;
        public boolean mVisible = true;

        public FooterViewAdapter(@LayoutRes int footerLayoutRes) {
            this.mFooterLayoutRes = footerLayoutRes;
            // Stable ids are enabled only in this constructor, while getItemId gives every
            // position the same value.
            setHasStableIds(true);
        }

        public FooterViewAdapter(View header) {
            this.header = header;
        }

        @Override
        public long getItemId(int position) {
            // Every row, footer or placeholder, reports the same id.
            return Integer.MIN_VALUE;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the real footer; each later position is a placeholder.
            if (position > 0) {
                return TYPE_PLACEHOLDER;
            }
            return TYPE_FOOTER;
        }

        @Override
        public void clear() {
            setVisible(false);
        }

        @Override
        public int getItemCount() {
            // For example, fillCount 3 while visible gives 4 rows, one footer plus three
            // placeholders; when hidden it gives 0 no matter what fillCount is.
            return mVisible ? fillCount + 1 : 0;
        }

        public void setFillCount(int fillCount) {
            this.fillCount = fillCount;
            // Always refreshes, even when the count is unchanged.
            notifyDataSetChanged();
        }

        public void setOnBindFooterListener(OnBindFooterListener mOnBindFooterListener) {
            this.mOnBindFooterListener = mOnBindFooterListener;
        }

        public static final int TYPE_PLACEHOLDER = -1;
        public static final int TYPE_FOOTER = 1;

        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;

        }

        public void setVisible(boolean b) {
            // Refreshes only on an actual change, so repeated calls with the same value cost
            // nothing.
            if (this.mVisible != b) {
                this.mVisible = b;
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull final FooterHolder holder, int position) {
            switch (getItemViewType(position)) {
                case TYPE_FOOTER:
                    holder.itemView.setVisibility(View.VISIBLE);
                    // The listener field is read at click time, so a listener set after binding
                    // still gets the click.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(holder.itemView);
                            }
                        }
                    });
                    // Called on every bind so the caller can refresh the footer's contents each
                    // time it is shown.
                    if (mOnBindFooterListener != null) {
                        mOnBindFooterListener.onBind(holder.itemView);
                    }
                    break;
                case TYPE_PLACEHOLDER:
                    holder.itemView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        @NonNull
        @Override
        public FooterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_PLACEHOLDER) {
                return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_adapter_app_placeholder, parent, false));
            } else {
                // With a supplied view, the same instance backs every footer holder; only one
                // footer row exists at a time.
                return new FooterHolder(header == null ? LayoutInflater.from(parent.getContext()).inflate(mFooterLayoutRes, parent, false) : header);
            }
        }
    }
}
