/*
 * Base for one section of search results in a RecyclerView, made of an optional title row, the
 * data items and an optional footer. In footer mode the count is capped so only the first three
 * items show, and the footer's parts appear only when more items exist. Subclasses bind item rows
 * and create the ITEM holder. This class creates header and footer holders, dispatches binding by
 * holder class and keeps insert, change and remove notifications in step with the list.
 */
package com.drarezo.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.search.SearchEnv;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Number of item rows shown in footer mode; the footer's parts are shown only when data holds
     * more than this many.
     */
    public static final int MAX_VISIBLE_ITEM = 3;
    public static final int HEADER = 0;
    public static final int ITEM = 1;
    public static final int FOOTER = 2;
    /**
     * Read by subclasses while binding; changing it does not refresh any row.
     */
    public String keyword;
    public SearchEnv env;
    public List<T> data;
    public OnItemClickListener<T> mOnItemClickListener;
    public boolean showHeader = false;
    public boolean showFooter = false;

    public BaseSearchAdapter(List<T> data, @NonNull SearchEnv env) {
        // A null list turns on both title and footer and starts empty. A given list is kept as is,
        // not copied, so later adds and clears change the caller's list.
        if (data == null) {
            showHeader = true;
            showFooter = true;
            this.data = new ArrayList<>();
        } else {
            this.data = data;
        }
        this.env = env;

    }

    public void addData(List<T> data) {
        if (data != null && data.size() > 0) {
            int start = this.data.size();
            this.data.addAll(data);
            // New rows are announced right after the existing data items, starting at the old data
            // size.
            notifyItemRangeInserted(start, data.size());
        }
    }

    public void replaceData(List<T> data) {
        // Counts before and after include title and footer rows, so notifications cover every
        // visible row. For example, 5 old rows and 2 new rows mark rows 0–1 changed and remove 3
        // rows from position 2.
        int oldCount = getItemCount();
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        int newCount = getItemCount();
        if (oldCount > 0) {
            //原有数据大于新数据
            if (oldCount > newCount) {
                notifyItemRangeChanged(0, newCount);
                notifyItemRangeRemoved(newCount, oldCount - newCount);
            } else if (oldCount == newCount) {
                notifyItemRangeChanged(0, newCount);
            } else {
                notifyItemRangeChanged(0, oldCount);
                notifyItemRangeInserted(oldCount, newCount - oldCount);
            }
        } else {
            if (newCount > 0) {
                notifyItemRangeInserted(0, newCount);
            }
        }
    }

    public void clear() {
        int oldCount = getItemCount();
        // Empty data already counts 0 rows, so nothing needs removing or notifying.
        if (oldCount > 0) {
            data.clear();
            notifyItemRangeRemoved(0, oldCount);
        }
    }

    public T getItem(int position) {
        // Position 0 is the title when the header shows, so item n sits at adapter position n+1.
        return data.get(showHeader ? position - 1 : position);
    }

    @CallSuper
    @Override
    public int getItemCount() {
        // Empty data gives no rows at all, not even a title or footer.
        if (data == null || data.isEmpty())
            return 0;
        int count = data.size();
        count = showHeader ? count + 1 : count;
        // Footer mode counts a title and a footer around at most three items, whether or not
        // showHeader is set, so 10 items give 5 rows. Otherwise the count is the data plus an
        // optional title, so 10 items with a header give 11.
        return showFooter ? Math.min(data.size(), MAX_VISIBLE_ITEM) + 2 : count;
    }

    @CallSuper
    @Override
    public int getItemViewType(int position) {
        if (showHeader && position == 0) {
            return HEADER;
        }
        if (showFooter && position == getItemCount() - 1) {
            return FOOTER;
        }
        return ITEM;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than view type, so a subclass's item holder must
        // extend ItemHolder to be bound.
        if (holder instanceof TitleHolder) {
            onBindTitleHolder(((TitleHolder) holder), position);
        } else if (holder instanceof FooterHolder) {
            onBindFooterHolder((FooterHolder) holder, position);
        } else if (holder instanceof ItemHolder) {
            onBindItemHolder((ItemHolder) holder, position);
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void onBindItemHolder(@NonNull ItemHolder holder, int position) {

    }

    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {

    }

    @CallSuper
    public void onBindFooterHolder(@NonNull FooterHolder holder, int position) {
        // In footer mode the footer row always exists, but it shows its content only when items
        // were cut off, that is, when there are more than three.
        if (data!=null&&data.size()>3) {
            holder.description.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.viewDivider.setVisibility(View.VISIBLE);
        }else {
            holder.description.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.GONE);
            holder.viewDivider.setVisibility(View.GONE);
        }
        // The click is set whatever the visibility, so an empty-looking footer still reports
        // onFooterClick.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onFooterClick();
            }
        });
    }


    @CallSuper
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_category_title, parent, false));
        }
        if (viewType == FOOTER) {
            return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_category_footer, parent, false));
        }
        // ITEM rows must be created by subclasses; reaching here means a view type was not
        // handled.
        throw new IllegalArgumentException("Not support viewType");
    }

    public void setShowHeader(boolean showHeader) {
        // Neither setter notifies the RecyclerView; the caller must refresh after changing them.
        this.showHeader = showHeader;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {

        @BindView(com.gedc.waychat.R.id.title)
        public TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        @BindView(com.gedc.waychat.R.id.icon)
        public ImageView icon;

        @BindView(com.branoro.wrap.R.id.description)
        public TextView description;

        @BindView(R.id.iv_arrow)
        public ImageView ivArrow;

        @BindView(com.branoro.wrap.R.id.view_divider)
        public View viewDivider;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Within this adapter only onFooterClick is called; the other callbacks are left to
     * subclasses.
     */
    public interface OnItemClickListener<T> {
        //点击事件
        void onItemClick(ItemHolder itemHolder, T data);

        //点击查看更多
        void onFooterClick();

        //点击选择多选框
        void onCheckChange(ItemHolder holder, SelectedItem item, boolean isChecked);

        //点击选择Item
        void onItemSelect(ItemHolder holder, SelectedItem item);
    }


    /**
     * Holds no views; subclasses add their fields and bind them.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(View itemView) {
            super(itemView);

        }

    }
}
