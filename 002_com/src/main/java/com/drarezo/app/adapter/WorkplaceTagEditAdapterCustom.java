/*
 * Shows editable workplace tags in a RecyclerView, laid out like the card editor: an optional
 * title row at position 0, then the tags, or one placeholder row when there are none. The
 * placeholder text comes from tipsRes rather than from comparing the header. Positions are turned
 * into list indexes by subtracting the header count in getItemCount, getItemViewType, getItem and
 * onItemMove. Clicks on add and delete, touches on the drag handle and finished moves are passed
 * to the OnClickListener, while drag reorders change the list in place.
 */
package com.drarezo.app.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;
import com.drarezo.log.MLog;
import com.branoro.map.sdk.model.EditTagsInfo;
import com.branoro.widget.itemtouch.ItemTouchHelperAdapter;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 工作台卡片编辑
 *
 */
public class WorkplaceTagEditAdapterCustom extends RecyclerView.Adapter<WorkplaceTagEditAdapterCustom.CardEditViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Row type used only for position 0, and only when headerRes is non-null.
     */
    public static final int VIEW_TYPE_HEADER = 1;
    /**
     * 工作台展示的卡片
     */
    public static final int VIEW_TYPE_CARD = 2;
    /**
     * Row type of the one placeholder shown when headerRes or not, emptyRes is set and there are
     * no tags.
     */
    public static final int VIEW_TYPE_EMPTY = 3;
    /**
     * 工作台 消息 个性化卡片显示隐藏禁止拖动
     */
    public static final int VIEW_TYPE_CARD_STICKY = 4;
    /**
     * Tags being edited. onItemMove changes it in place, so it must support remove and add.
     */
    public List<EditTagsInfo> data;
    public
    @StringRes
    Integer headerRes;
    /**
     * Acts only as a switch: non-null adds a placeholder row to an empty list. The inflated
     * placeholder layout is fixed.
     */
    public
    @LayoutRes
    Integer emptyRes;

    /**
     * String bound into the placeholder's text view. Only the three-argument constructor that
     * takes it sets it.
     */
    public
    @StringRes
    Integer tipsRes;

    public OnClickListener onClickListener;

    public WorkplaceTagEditAdapterCustom() {

    }

    public WorkplaceTagEditAdapterCustom(@StringRes Integer headerRes) {
        this.headerRes = headerRes;
    }

    /**
     * Sets header, placeholder switch and data, but leaves tipsRes null.
     */
    public WorkplaceTagEditAdapterCustom(@StringRes Integer headerRes, @LayoutRes Integer emptyRes, List<EditTagsInfo> data) {
        this.headerRes = headerRes;
        this.emptyRes = emptyRes;
        this.data = data;
    }

    /**
     * Sets header, placeholder switch and placeholder text, but no data, so an empty-list layout
     * applies until setData supplies tags.
     */
    public WorkplaceTagEditAdapterCustom(@StringRes Integer headerRes, @LayoutRes Integer emptyRes, @StringRes Integer tipsRes) {
        this.headerRes = headerRes;
        this.emptyRes = emptyRes;
        this.tipsRes = tipsRes;
    }

    /**
     * Returns 1 with a header row and 0 without. Subtracting it turns an adapter position into a
     * list index.
     */
    private int getHeaderCount() {
        return headerRes != null ? 1 : 0;
    }

    private boolean isEmpty() {
        return data == null || data.isEmpty();
    }

    /**
     * Returns null instead of throwing when the shifted index misses the list, as for the header
     * or the placeholder. With a header, position 1 maps to tag index 0.
     */
    public EditTagsInfo getItem(int position) {
        if (headerRes != null) {
            position--;
        }
        if (position >= 0 && data != null && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * Hands out the adapter's own list. Outside edits appear only after a notify call.
     */
    public List<EditTagsInfo> getData() {
        return data;
    }

    /**
     * Only a non-empty list replaces the held tags. An empty one keeps whatever was held, then
     * every row is rebound.
     */
    public void setData(List<EditTagsInfo> data) {
        if (!data.isEmpty()) {
            this.data = data;
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * Example: with tipsRes, a header and an emptyRes but no tags, the count is 0, then 1 for the
     * placeholder, then 2 with the header. Five tags and a header give 6 rows.
     */
    @Override
    public int getItemCount() {
        int count = data == null ? 0 : data.size();
        if (count == 0 && emptyRes != null) {
            count++;
        }
        return headerRes != null ? count + 1 : count;
    }

    /**
     * Order of checks: header at position 0, then the placeholder as the last row of an empty
     * list, then the tag's widget identifier. The two listed identifiers map to the sticky type
     * and every other identifier to the card type.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerRes != null && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (emptyRes != null && isEmpty()) {
            if (position == getItemCount() - 1) {
                return VIEW_TYPE_EMPTY;
            }
        }
        EditTagsInfo moduleInfo = data.get(position - getHeaderCount());
        String widgetIdentifier = moduleInfo.getWidgetIdentifier();
        if ("com.drarezo.native.ad".equals(widgetIdentifier) || "com.drarezo.native.app".equals(widgetIdentifier)) {
            return VIEW_TYPE_CARD_STICKY;
        } else {
            return VIEW_TYPE_CARD;
        }
    }

    @Override
    @NonNull
    public CardEditViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Card and sticky rows share one layout. Every type not listed, the header among them,
        // gets the header layout.
        switch (viewType) {
            case VIEW_TYPE_CARD:
            case VIEW_TYPE_CARD_STICKY:
                return new CardEditViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_card_edit_card, parent, false));
            case VIEW_TYPE_EMPTY:
                return new CardEditViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_card_edit_empty_new, parent, false));
        }
        return new CardEditViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_card_edit_header, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardEditViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_CARD_STICKY:
            case VIEW_TYPE_CARD:
                final EditTagsInfo moduleInfo = getItem(position);
                holder.cardName.setText(moduleInfo.getName());
                if ("com.drarezo.native.ad".equals(moduleInfo.getWidgetIdentifier())) {
                    holder.cardTips.setText(R.string.p_app_card_tips);
                } else {
                    holder.cardTips.setText("");
                }
                // For authorised tags, delete and the drag handle are hidden when getIsLock() is 1
                // and shown otherwise, and add is hidden. Tags that are not authorised show only
                // add.
                if (moduleInfo.isAuth()) {
                    holder.deleteBtn.setVisibility(moduleInfo.getIsLock() == 1 ? View.GONE : View.VISIBLE);
                    holder.addBtn.setVisibility(View.GONE);
                    holder.sortDrag.setVisibility(moduleInfo.getIsLock() == 1 ? View.GONE : View.VISIBLE);
                    holder.sortDrag.setAlpha(1.0F);
                } else {
                    holder.deleteBtn.setVisibility(View.GONE);
                    holder.addBtn.setVisibility(View.VISIBLE);
                    holder.sortDrag.setVisibility(View.GONE);
                }
                // Only the first tap in any 500 ms window reaches onClickAdd, which blocks double
                // adds from one quick double tap. Stream errors are logged by MLog.e.
                RxView.clicks(holder.addBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (onClickListener != null) {
                            onClickListener.onClickAdd(moduleInfo, holder);
                        }
                    }
                }, com.drarezo.log.MLog::e);
                RxView.clicks(holder.deleteBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (onClickListener != null) {
                            onClickListener.onClickDelete(moduleInfo, holder);
                        }
                    }
                }, com.drarezo.log.MLog::e);
                // Consuming ACTION_DOWN by returning true keeps the handle receiving the UP or
                // CANCEL that ends the drag. With no listener, false is returned and Android
                // delivers no more events of that gesture to the handle.
                holder.sortDrag.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN && onClickListener != null) {
                            onClickListener.onDragStart(moduleInfo, holder);
                            return true;
                        } else if ((event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) && onClickListener != null) {
                            onClickListener.onDragEnd(moduleInfo, holder);
                            return true;
                        }
                        return false;
                    }
                });
                break;
            case VIEW_TYPE_HEADER:
                if (headerRes != null) {
                    holder.header.setText(headerRes);
                }
                break;
            // The placeholder text is whatever tipsRes holds, so the same layout can show
            // different wording per adapter.
            case VIEW_TYPE_EMPTY:
                if (holder.emptyTv != null) {
                    holder.emptyTv.setText(tipsRes);
                }
                break;
        }
    }


    /**
     * Removes the tag at the shifted source index and inserts it at the shifted target index.
     * Example without a header: moving from 0 to 2 removes index 0, inserts at 2, notifies the
     * move and calls moved(). Any exception is logged and false is returned.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        try {
            EditTagsInfo object = data.remove(fromPosition - getHeaderCount());
            data.add(toPosition - getHeaderCount(), object);
            notifyItemMoved(fromPosition, toPosition);
            onClickListener.moved();
            return true;
        } catch (Exception e) {
            MLog.e(e);
            return false;
        }
    }

    /**
     * A swipe dismissal leaves the tag list untouched.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Shared by all row types. Ids missing from the inflated layout leave their fields null, which
     * is why only the placeholder branch null-checks its view.
     */
    public static class CardEditViewHolder extends RecyclerView.ViewHolder {
        public View deleteBtn;
        public View sortDrag;
        public TextView cardName;
        public TextView cardTips;
        public View addBtn;
        public TextView header;
        public TextView emptyTv;

        public CardEditViewHolder(View itemView) {
            super(itemView);
            deleteBtn = itemView.findViewById(com.branoro.wrap.R.id.delete_btn);
            sortDrag = itemView.findViewById(R.id.sort_drag);
            cardName = itemView.findViewById(R.id.card_name);
            cardTips = itemView.findViewById(R.id.card_tips);
            addBtn = itemView.findViewById(com.branoro.wrap.R.id.add_btn);
            header = itemView.findViewById(R.id.header);
            emptyTv = itemView.findViewById(com.branoro.wrap.R.id.empty_tv);
        }
    }

    /**
     * Callbacks get the bound tag and holder. moved() signals each reorder finished in onItemMove.
     */
    public interface OnClickListener {
        void onClickDelete(EditTagsInfo info, CardEditViewHolder holder);

        void onClickAdd(EditTagsInfo info, CardEditViewHolder holder);

        void onDragStart(EditTagsInfo info, CardEditViewHolder holder);

        void onDragEnd(EditTagsInfo info, CardEditViewHolder holder);

        void moved();

    }
}
