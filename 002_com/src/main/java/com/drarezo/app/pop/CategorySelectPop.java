/*
 * Shows a popup that lists categories in a three-column grid and lets the user pick one. The
 * constructor inflates the layout, aligns the popup to the top of its background and attaches an
 * adapter that reads the caller's category list directly. Each item's select flag sets how its
 * cell is styled. A click moves the flag to the tapped item, redraws the grid, reports the
 * position to the listener and closes the popup. Every click also sends a button-click tracking
 * event that holds the tapped cell's text.
 */
package com.drarezo.app.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;

import app.eventbus.analytics.EventTracker;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CategorySelectPop extends BasePopupWindow {

    public RecyclerView category_list;

    public List<CategoryBean> categoryBeanList;
    public CategoryAdapter mAdapter;

    public OnSelectPopClickListener onSelectPopClickListener;


    /**
     * The list is stored by reference, not copied, so select flags that a click changes are
     * visible to the caller, and after a click exactly one item is flagged.
     */
    public CategorySelectPop(Context context, List<CategoryBean> categoryBeanList, OnSelectPopClickListener onSelectPopClickListener) {
        super(context);
        setContentView(R.layout.p_app_dialog_tab_more);
        setAlignBackground(true);
        setAlignBackgroundGravity(Gravity.TOP);
        category_list = findViewById(R.id.category_list);

        this.categoryBeanList = categoryBeanList;


        GridLayoutManager manager = new GridLayoutManager(context, 3);
        category_list.setLayoutManager(manager);
        mAdapter = new CategoryAdapter();
        category_list.setAdapter(mAdapter);

        this.onSelectPopClickListener = onSelectPopClickListener;


    }


    public interface OnSelectPopClickListener {
        void onSelect(int position);

    }

    public class CategoryAdapter extends RecyclerView.Adapter<ViewHolder> {

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.name.setText(categoryBeanList.get(position).getName());

            // Selected cells get the select background and blue text, and other cells get the
            // normal background and dark text. Both branches set both properties, so a recycled
            // cell never keeps the styling of the item it showed before.
            if (categoryBeanList.get(position).select) {
                holder.name.setBackgroundDrawable(getContext().getDrawable(R.drawable.p_app_work_place_category_item_select));
                holder.name.setTextColor(Color.parseColor("#04A0EE"));
            } else {
                holder.name.setBackgroundDrawable(getContext().getDrawable(R.drawable.p_app_work_place_category_item_normal));
                holder.name.setTextColor(Color.parseColor("#191919"));
            }


            // The selection change, the callback and the dismiss run only when a listener was
            // given. Without a listener, a click changes nothing but still sends the tracking
            // event below.
            holder.name.setOnClickListener(v -> {
                if (onSelectPopClickListener != null) {
                    for (CategoryBean categoryBean : categoryBeanList) {
                        categoryBean.select = false;
                    }
                    // The position is read from the holder at click time, not captured from the
                    // bind call, so it reflects where the cell sits now.
                    categoryBeanList.get(holder.getLayoutPosition()).select = true;
                    // A full refresh is needed because the cell that was selected before, wherever
                    // it is in the grid, must be restyled as well.
                    mAdapter.notifyDataSetChanged();

                    onSelectPopClickListener.onSelect(holder.getLayoutPosition());


                    dismiss();
                }


                //埋点
                Bundle bundle = new Bundle();
                bundle.putString("module", "工作台");
                bundle.putString("sub_module", "应用中心");
                bundle.putString("detail_module", "分类面板");
                bundle.putString("page_name", "应用中心");
                bundle.putString("page_path", "工作台-应用中心");
                bundle.putString("reffer_name", "工作台");
                bundle.putString("reffer", "工作台");
                bundle.putString("element_content", holder.name.getText().toString());
                EventTracker.trackEvent("button_click", bundle);
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.p_app_category_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return categoryBeanList.size();
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        private ViewHolder(View view) {
            super(view);
            name = view.findViewById(com.branoro.wrap.R.id.name);
        }
    }


    /**
     * Adds a right gap of space pixels to each cell except the last one in each row of three. For
     * position 2, (2+1) % 3 == 0, so its right offset is 0, while positions 0 and 1 keep the gap.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
            if ((parent.getChildLayoutPosition(view) + 1) % 3 == 0) {
                outRect.right = 0;
            }
        }
    }
}
