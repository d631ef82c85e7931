/*
 * Lays out modules as a grid in which ModuleHeader entries from the same data list act as category
 * rows that span the full width and can stay pinned to the top. Each position's view type comes
 * from the entry there: a header, a module, or, past the end of data, an empty placeholder cell
 * that getItemCount adds when fillRow pads the last row. Edit-mode icons and the task badge are
 * refreshed through Bundle payloads so only those views change. Drags, removals and getSort all
 * work directly on data, the one list every method reads.
 */
package com.drarezo.app.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gedc.waychat.R;
import com.drarezo.widget.sticky.layoutmanager.StickyHeaders;
import com.branoro.adapter.holder.AppCategoryHolder;
import com.branoro.adapter.holder.V5AppModuleHolder;
import com.branoro.bean.ModuleUIHelper;
import com.branoro.glide.GlideUtil;
import com.branoro.map.sdk.model.ModuleHeader;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.widget.itemtouch.ItemTouchHelperAdapter;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class V5AppGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter, StickyHeaders, StickyHeaders.ViewSetup {


    /**
     * Mode bits are tested with &: MODE_ADD allows the add icon and MODE_DEL the delete icon in
     * edit mode, and a mode of 3 allows both.
     */
    public static final int MODE_ADD = 0x00000001;
    public static final int MODE_DEL = 0x00000002;
    public static final int VIEW_TYPE_CATEGORY = 1;
    public static final int VIEW_TYPE_MODULE = 2;
    public static final int VIEW_TYPE_EMPTY = 3;
    /**
     * Payload keys: KEY_COUNT refreshes the task badge, and KEY_EDIT refreshes the add and delete
     * icons.
     */
    public static final String KEY_COUNT = "count";
    public static final String KEY_EDIT = "edit";
    public OnItemClickListener onItemClick;
    public List<ModuleInfo> data;
    public int mode;
    public boolean mIsEdit;
    public boolean fillRow;
    public Context context;
    public OnItemTouchListener mOnItemTouchListener;

    public OnItemLongClickListener mOnItemLongClickListener;

    /**
     * Leaves edit mode off; the three-argument constructor also sets it.
     */
    public V5AppGridAdapter(Context context, int mode) {
        this.data = new ArrayList<>();
        this.context = context;
        this.mode = mode;
    }

    public V5AppGridAdapter(Context context, int mode, boolean isEdit) {
        this.data = new ArrayList<>();
        this.context = context;
        this.mode = mode;
        this.mIsEdit = isEdit;
    }


    private boolean isCategory(Object o) {
        return o instanceof ModuleHeader;
    }

    private boolean isModule(Object o) {
        // A ModuleHeader in data also passes the ModuleInfo check, so it is ruled out here.
        return o instanceof ModuleInfo && !(o instanceof ModuleHeader);
    }

    /**
     * Acts only outside edit mode and for modules that are not busy; otherwise both indicators
     * keep their current visibility. Widget type 1 hides both, while any other type shows the
     * download marker only when ModuleUIHelper.needDownload says so, and the update marker is
     * hidden in both cases.
     */
    private void refreshUpdateState(V5AppModuleHolder holder, ModuleInfo module) {
        if (!mIsEdit && !module.isBusy()) {
            if (module.getWidgetType() == 1) {
                holder.needDownloadView.setVisibility(GONE);
                holder.updateView.setVisibility(GONE);
            } else {
                if (ModuleUIHelper.needDownload(holder.itemView.getContext(), module)) {
                    holder.needDownloadView.setVisibility(VISIBLE);
                } else {
                    holder.needDownloadView.setVisibility(GONE);
                }

                holder.updateView.setVisibility(GONE);
            }

        }
    }

    private void renderCategoryView(AppCategoryHolder holder, final int position, final ModuleHeader model) {
        holder.titleView.setText(model.category);

        // A null tip becomes an empty string so the view's earlier text is replaced; tipsView may
        // be null on the holder, hence the check.
        String tips = model.tips == null ? "" : model.tips;
        if (holder.tipsView != null) {
            holder.tipsView.setText(tips);
        }
    }

    public List<ModuleInfo> getData() {
        return data;
    }

    public boolean getIsEdit() {
        return mIsEdit;
    }

    public Object getItem(int position) {
        // Positions at or past the end return null, which getItemViewType reports as an empty
        // placeholder.
        if (position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        // Without fillRow the count is simply the list size.
        if (!fillRow) {
            return data == null || data.isEmpty() ? 0 : data.size();
        }
        // Example with fillRow: six entries, a header and five modules, give (1 + 1) rows × 4 + 1
        // = 9, so positions 6 to 8 become placeholders.
        if (data == null || data.isEmpty()) {
            return 0;
        }
        // A header alone, or a single entry, is followed by one full row of four placeholders.
        if (data.size() <= 1) {
            return 5;
        }
        // one header plus the modules rounded up to full rows of four
        return ((data.size() - 1) / 4 + ((data.size() - 1) % 4 == 0 ? 0 : 1)) * 4 + 1;
    }

    /**
     * Category rows return -1; module and placeholder cells return 1.
     */
    public int getItemSpanSize(int position) {
        // -1 is out of every grid's span range, which the app center's lookup takes as the full row.
        if (getItemViewType(position) == VIEW_TYPE_CATEGORY) {
            return -1;
        } else if (getItemViewType(position) == VIEW_TYPE_MODULE) {
            return 1;
        } else if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
            return 1;
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        Object o = getItem(position);
        if (o == null) {
            return VIEW_TYPE_EMPTY;
        } else if (isCategory(o)) {
            return VIEW_TYPE_CATEGORY;
        } else if (isModule(o)) {
            return VIEW_TYPE_MODULE;
        }
        // Reached only for a non-null entry that is neither a header nor a module, and gives the
        // adapter default of 0.
        return super.getItemViewType(position);
    }

    /**
     * When data is empty this returns the adapter's own list; otherwise it returns a new list of
     * modules with headers removed, so changes to the result reach the adapter only in the empty
     * case.
     */
    public List<ModuleInfo> getModules() {
        if (data.isEmpty()) {
            return data;
        }
        List<ModuleInfo> app = new ArrayList<>();
        for (Object o : data) {
            if (isModule(o)) {
                app.add((ModuleInfo) o);
            }
        }
        return app;
    }

    /**
     * Lists module identifiers in their current order with headers skipped, so after drags it
     * reflects the order the user arranged.
     */
    public String[] getSort() {

        List<String> ids = new ArrayList<>();
        for (Object o : data) {
            if (isModule(o)) {
                ids.add(((ModuleInfo) o).getIdentifier());
            }
        }
        return ids.toArray(new String[ids.size()]);
    }

    @Override
    public boolean isStickyHeader(int position) {
        return position < getItemCount() && getItemViewType(position) == VIEW_TYPE_CATEGORY;
    }

    public void notifyItemChanged(ModuleInfo module) {
        // Finds the row through indexOf, which uses equals; a module not in data is ignored.
        int index = getData().indexOf(module);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Rebinds only the first module row whose identifier matches, with a KEY_COUNT payload so just
     * the badge is redrawn. The badge shows the module's own getTaskCount at bind time, so that
     * value must already be updated before this is called.
     */
    public void notifyItemTaskCount(@NonNull String moduleId, int count) {
        for (int i = 0; i < data.size(); i++) {
            Object itemObj = data.get(i);
            if (isModule(itemObj)) {
                if (TextUtils.equals(((ModuleInfo) itemObj).getIdentifier(), moduleId)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(KEY_COUNT, true);
                    notifyItemChanged(i, bundle);
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full rebind; placeholders also get one, since they have no module
        // to refresh.
        if (payloads.isEmpty() || getItem(position) == null) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read; the payloads this class sends are Bundles from
            // notifyItemTaskCount and setIsEdit.
            Bundle bundle = (Bundle) payloads.get(0);
            final ModuleInfo module = (ModuleInfo) getItem(position);
            V5AppModuleHolder appHolder;
            switch (holder.getItemViewType()) {
                case VIEW_TYPE_MODULE:
                    appHolder = (V5AppModuleHolder) holder;
                    if (bundle.getBoolean(KEY_COUNT)) {
                        if (module.getTaskCount() > 0) {
                            appHolder.numView.setVisibility(VISIBLE);
                            // Counts above 99 are capped: 150 shows as 99+, while 7 shows as 7.
                            if (module.getTaskCount() > 99) {
                                appHolder.numView.setText("99+");
                            } else {
                                appHolder.numView.setText(String.valueOf(module.getTaskCount()));
                            }
                        } else {
                            appHolder.numView.setVisibility(GONE);
                        }
                    }
                    if (bundle.getBoolean(KEY_EDIT)) {
                        // The delete icon needs the MODE_DEL bit, a deletable module and edit
                        // mode, all three together.
                        if ((mode & MODE_DEL) == MODE_DEL && module.isDeletable() && mIsEdit) {
                            appHolder.deleteView.setVisibility(VISIBLE);
                        } else {
                            appHolder.deleteView.setVisibility(GONE);
                        }

                        if ((mode & MODE_ADD) == MODE_ADD && !module.isFavorite() && mIsEdit) {
                            appHolder.addView.setVisibility(VISIBLE);
                        } else {
                            appHolder.addView.setVisibility(GONE);
                        }

                    }
                    break;
                default:
                    // Headers that receive a payload fall back to a full bind.
                    onBindViewHolder(holder, position);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case VIEW_TYPE_CATEGORY:
                viewHolder = new AppCategoryHolder(LayoutInflater.from(context).inflate(R.layout.view_workplace_app_category, parent, false));
                break;
            case VIEW_TYPE_MODULE:
                viewHolder = new V5AppModuleHolder(LayoutInflater.from(context).inflate(R.layout.view_workplace_app_item, parent, false));
                break;
            case VIEW_TYPE_EMPTY:
                // Placeholders reuse the module cell layout so they are the same size as real
                // cells.
                viewHolder = new V5AppModuleHolder(LayoutInflater.from(context).inflate(R.layout.view_workplace_app_item, parent, false));
                break;
            default:
                viewHolder = new AppCategoryHolder(LayoutInflater.from(context).inflate(R.layout.view_workplace_app_category, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The moved entry is removed first and, when it is a module, reinserted at toPosition, so
        // data follows the drag and getSort reports the new order. Returning true tells the touch
        // helper the move was applied.
        ModuleInfo app = data.remove(fromPosition);
        if (isModule(app)) {
            data.add(toPosition, app);
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Applies only under StaggeredGridLayoutManager, where sticky headers are set to full span
        // so a category takes a whole row instead of one column.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            int pos = holder.getLayoutPosition();
            if (isStickyHeader(pos)) {
                p.setFullSpan(true);
            }
        }
    }

    /**
     * Removes a module, and also its header when it was the last module under that header.
     * Example: with data H, M, H2, M2, removeModule(1) sees a header after and before the module.
     * It removes index 0 twice, taking H and then M, and reports two rows removed from 0.
     * Positions that are not modules are ignored.
     */
    public synchronized void removeModule(int position) {
        if (getItemViewType(position) != VIEW_TYPE_MODULE) {
            return;
        }
        // A position + 1 past the end counts as a placeholder, so the last module in the list also
        // checks for a header left with no modules.
        if (position > 0 && getItemViewType(position + 1) != VIEW_TYPE_MODULE) {
            if (getItemViewType(position - 1) == VIEW_TYPE_CATEGORY) {
                data.remove(position - 1);
                data.remove(position - 1);
                notifyItemRangeRemoved(position - 1, 2);

                return;
            }
        }
        // Otherwise only the module itself is removed.
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void renderModuleView(final V5AppModuleHolder holder, int position, final ModuleInfo module) {
        // The row's tag is the module identifier.
        holder.itemView.setTag(module.getIdentifier());
        holder.nameView.setText(module.getName());
        GlideUtil.loadModuleIcon(holder.iconView, module.getIcon());

        if ((mode & MODE_DEL) == MODE_DEL && module.isDeletable() && mIsEdit) {
            holder.deleteView.setVisibility(VISIBLE);
        } else {
            holder.deleteView.setVisibility(GONE);
        }


        if ((mode & MODE_ADD) == MODE_ADD && !module.isFavorite() && mIsEdit) {
            holder.addView.setVisibility(VISIBLE);
        } else {
            holder.addView.setVisibility(GONE);
        }
        refreshUpdateState(holder, module);
        // Row taps are ignored in edit mode. getAdapterPosition is read at click time so the
        // position reflects any moves since binding, and each view passes on at most one click per
        // 500 ms.
        RxView.clicks(holder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (onItemClick != null && !mIsEdit) {
                onItemClick.onItemClick(holder.itemView, holder.getAdapterPosition(), module);
            }
        });

        // Delete and add taps are forwarded in any mode; those icons are visible only in edit mode
        // with the matching mode bit.
        RxView.clicks(holder.deleteView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(holder.deleteView, holder.getAdapterPosition(), module);
            }
        });
        RxView.clicks(holder.addView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(holder.addView, holder.getAdapterPosition(), module);
            }
        });

        // The long click is consumed only when a listener is set; without one, default handling
        // continues.
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemLongClickListener != null) {
                mOnItemLongClickListener.onItemLongClick(holder);

                return true;
            }
            return false;
        });

        if (module.getTaskCount() > 0) {
            holder.numView.setVisibility(VISIBLE);
            if (module.getTaskCount() > 99) {
                holder.numView.setText("99+");
            } else {
                holder.numView.setText(String.valueOf(module.getTaskCount()));
            }
        } else {
            holder.numView.setVisibility(GONE);
        }

        // On ACTION_DOWN the touch listener is given the holder; returning false lets the click
        // and long-click handling still receive the touch.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    if (mOnItemTouchListener != null) {
                        mOnItemTouchListener.onItemTouch(holder);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * affect it; null clears the grid.
     */
    public void setData(List<ModuleInfo> d) {
        if (d == null) {
            d = new ArrayList<>();
        }
        data.clear();
        data.addAll(d);

        notifyDataSetChanged();
    }

    /**
     * Does not notify, so padding takes effect the next time getItemCount is read; set it before
     * setData so the first layout uses it.
     */
    public void setFillRow(boolean fillRow) {
        this.fillRow = fillRow;
    }

    /**
     * Notifies every position, placeholders included, with a KEY_EDIT payload. Module cells only
     * toggle their add and delete icons, while headers and placeholders get a full rebind.
     */
    public void setIsEdit(boolean isEdit) {
        this.mIsEdit = isEdit;
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_EDIT, true);
        notifyItemRangeChanged(0, getItemCount(), bundle);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object o = getItem(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_CATEGORY:
                renderCategoryView((AppCategoryHolder) holder, position, (ModuleHeader) o);
                break;
            case VIEW_TYPE_MODULE:
                renderModuleView((V5AppModuleHolder) holder, position, (ModuleInfo) o);
                break;
            // Placeholder cells show only the empty placeholder image.
            case VIEW_TYPE_EMPTY:
                ((V5AppModuleHolder) holder).iconView.setImageResource(R.drawable.p_app_workplace_empty_placeholder);
                break;
            default:
                break;
        }
    }

    public void setOnItemClick(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, ModuleInfo model);

    }

    @Override
    public void setupStickyHeaderView(View stickyHeader) {
        // Gives the pinned category header an elevation of 10 while it is pinned; teardown sets it
        // back to 0.
        ViewCompat.setElevation(stickyHeader, 10.0F);
    }

    @Override
    public void teardownStickyHeaderView(View stickyHeader) {
        ViewCompat.setElevation(stickyHeader, 0.0F);
    }

    public interface OnItemTouchListener {
        void onItemTouch(V5AppModuleHolder holder);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(V5AppModuleHolder holder);
    }
}
