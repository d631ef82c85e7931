/*
 * Shows modules as a vertical list grouped under category header rows that can stay pinned to the
 * top while scrolling. setModules resets state and calls handleData. handleData turns the incoming
 * modules into Wrapper entries in itemList, then inserts one header wherever the category name
 * changes. getItemViewType, isStickyHeader and onBindViewHolder all read that same list by
 * position. notifyItemProgress finds a module's row by identifier, updates that module in place
 * and rebinds just that row, while clicks on a row, its name or its button go to the one
 * OnItemClickListener.
 */
package com.drarezo.app.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;
import com.drarezo.log.MLog;
import com.drarezo.util.FileUtils;
import com.drarezo.widget.sticky.layoutmanager.StickyHeaders;
import com.branoro.adapter.holder.AppListHolder;
import com.branoro.adapter.holder.AppListStickyHolder;
import com.branoro.bean.ModuleUIHelper;
import com.branoro.glide.GlideUtil;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaders, StickyHeaders.ViewSetup {


    public static final int VIEW_TYPE_CONTENT = 0;
    public static final int VIEW_TYPE_HEADER = 1;
    /**
     * Read when a click arrives, so a listener set after rows are bound still receives clicks.
     */
    public OnItemClickListener mOnItemClickListener;
    /**
     * These three fields are reset by setModules; handleData uses a local variable of its own in
     * place of lastHeader.
     */
    public String lastHeader = "";
    public int headerCount = 0;
    public int sectionFirstPosition = 0;
    /**
     * Header and module rows in display order; every position-based method indexes into this list.
     */
    public List<Wrapper> itemList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < itemList.size()) {
            return itemList.get(position).isHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_CONTENT;
        }

        return super.getItemViewType(position);
    }

    /**
     * Appends to itemList without clearing it, so any caller other than setModules must clear it
     * first. Modules keep their given order, and a new header starts each time the category name
     * differs from the previous module's. Modules of one category therefore need to be adjacent,
     * or the category gets a header for each run.
     */
    public void handleData(List<ModuleInfo> modules) {

        // This local variable shadows the lastHeader field, which is left unchanged here.
        String lastHeader = null;
        int start = 0;
        // Maps each header's final index in itemList to its category name; SparseArray keeps its
        // keys in ascending order.
        SparseArray<String> mArray = new SparseArray<>();
        for (Iterator<ModuleInfo> iterator = modules.iterator(); iterator.hasNext(); ) {
            ModuleInfo module = iterator.next();
            // The wrapper records the counter start as it stands before any header for this module
            // is counted.
            itemList.add(new Wrapper(start, false, module));

            if (TextUtils.isEmpty(lastHeader)) {
                lastHeader = module.getCategoryName();
                mArray.put(0, module.getCategoryName());
                start++;
            } else {
                if (!TextUtils.equals(lastHeader, module.getCategoryName())) {
                    lastHeader = module.getCategoryName();
                    mArray.put(start, lastHeader);
                    start++;
                }
            }

            // Counts this module's row; together with the increment for a new header, start tracks
            // where the next header will end up. Example with A and B in category X and C in Y:
            // headers are keyed at 0 and 3.
            start++;
        }

        // Headers are inserted in ascending key order, so earlier inserts have already shifted the
        // list and each key lands at its final index. Inserting X at 0 turns A, B, C into X, A, B,
        // C, and then Y at 3 gives X, A, B, Y, C.
        for (int i = 0; i < mArray.size(); i++) {
            int key = mArray.keyAt(i);
            itemList.add(mArray.keyAt(i), new Wrapper(key, true, mArray.get(key)));
        }
    }

    @Override
    public boolean isStickyHeader(int position) {
        // The count check keeps positions past the end from being read as headers.
        return position < getItemCount() && getItemViewType(position) == VIEW_TYPE_HEADER;
    }

    /**
     * Stops at the first module row whose identifier matches the event, so if a module appears
     * twice only its first row changes. The module is changed in place, and the rebind reads the
     * new state, display type and progress tag from it.
     */
    public void notifyItemProgress(RefreshModuleProgressEvent event) {
        for (int i = 0; i < itemList.size(); i++) {
            Wrapper wrapper = itemList.get(i);
            if (!wrapper.isHeader) {
                if (TextUtils.equals(((ModuleInfo) wrapper.obj).getIdentifier(), event.getModuleId())) {
                    ModuleInfo module = (ModuleInfo) wrapper.obj;
                    module.setState(event.getState());
                    module.setDisplayType(2);
                    module.setTag(event.getProgress());
                    // Only state 3 copies the current build number into oldBuildNo.
                    if (module.getState() == 3) {
                        module.setOldBuildNo(module.getBuildNo());
                    }
                    MLog.d(String.format(Locale.getDefault(), "%s notify index:%d,state:%d,progress:%d;", module.getName(), i, event.getState(), event.getProgress()));
                    // Rebinds only this row instead of the whole list.
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Wrapper wrapper = itemList.get(position);
        // Header holders are created only for header rows, whose obj is the category name String.
        if (holder instanceof AppListStickyHolder) {

            AppListStickyHolder headerHolder = (AppListStickyHolder) holder;
            headerHolder.titleView.setText(wrapper.obj.toString());

        } else {

            ModuleInfo module = (ModuleInfo) wrapper.obj;
            AppListHolder appListHolder = (AppListHolder) holder;
            appListHolder.itemView.setTag(module.getIdentifier());
            appListHolder.nameView.setText(module.getName());
            GlideUtil.loadModuleIcon(appListHolder.iconView, module.getIcon());

            ModuleUIHelper.updateProgressButton(module, appListHolder.button);
            // The size is multiplied by 1024 as a long before formatting, so 2048 becomes
            // 2,097,152 bytes and large values cannot overflow an int.
            appListHolder.sizeView.setText(FileUtils.byte2FitMemorySize(module.getSize() * 1024L));
            if (module.getSize() == 0) {
                appListHolder.sizeView.setVisibility(View.GONE);
            } else {
                appListHolder.sizeView.setVisibility(View.VISIBLE);
            }
            // throttleFirst passes on only the first click in each 500 ms window, so a double tap
            // produces one callback.
            RxView.clicks(appListHolder.button).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(appListHolder.button, module);
                }
            });

            RxView.clicks(appListHolder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(appListHolder.itemView, module);
                }
            });

            RxView.clicks(appListHolder.nameView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(appListHolder.nameView, module);
                }
            });

            if (TextUtils.isEmpty(module.getSummary())) {
                appListHolder.descView.setVisibility(View.GONE);
            } else {
                appListHolder.descView.setVisibility(View.VISIBLE);
                appListHolder.descView.setText(module.getSummary());
            }

            // The new-version indicator is hidden on every module row.
            appListHolder.newVersionView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {

            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_adapter_app_list_sticky_header, parent, false);
            return new AppListStickyHolder(header);

        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_adapter_app_list, parent, false);
            return new AppListHolder(itemView);
        }
    }

    /**
     * A null or empty list returns early and leaves the current rows on screen. Otherwise the list
     * and the tracking fields are cleared before handleData rebuilds them, because handleData only
     * appends.
     */
    public void setModules(List<ModuleInfo> modules) {
        if (modules == null || modules.isEmpty()) {
            return;
        }
        itemList.clear();
        lastHeader = null;
        sectionFirstPosition = 0;
        headerCount = 0;

        handleData(modules);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ModuleInfo module);
    }

    @Override
    public void setupStickyHeaderView(View stickyHeader) {
        // Gives the pinned header an elevation of 5 so it casts a shadow over the rows under it;
        // teardown sets it back to 0.
        ViewCompat.setElevation(stickyHeader, 5.0F);
    }

    @Override
    public void teardownStickyHeaderView(View stickyHeader) {
        ViewCompat.setElevation(stickyHeader, 0.0F);
    }


    /**
     * One row of itemList. When isHeader is true, obj is the category name String; otherwise it is
     * a ModuleInfo, and binding casts it accordingly.
     */
    public static final class Wrapper {

        public int sectionFirstPosition;
        public boolean isHeader;
        public Object obj;

        public Wrapper(int sectionFirstPosition, boolean isHeader, Object obj) {
            this.sectionFirstPosition = sectionFirstPosition;
            this.isHeader = isHeader;
            this.obj = obj;
        }
    }


}
