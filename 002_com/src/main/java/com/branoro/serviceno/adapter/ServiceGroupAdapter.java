/*
 * Lists ServiceInfo items in sections grouped by business category, with sticky headers,
 * swipe-to-delete rows and a keyword filter. addAll recomputes the category ids and header
 * positions from the full data, then reapplies any active filter. getItem and getCount read from
 * the filtered list when one is set, so row tags and header lookups use filtered positions. Row
 * clicks, delete clicks and header collapse state go to a ServiceAction supplied by the caller.
 * swipeListener records the last opened swipe row so that closeOpenedLayout can close it.
 */
package com.branoro.serviceno.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.SizeUtils;
import com.branoro.serviceno.R;
import com.branoro.serviceno.info.ServiceInfo;

import app.util.json.ServiceNoCategory;

import app.serviceno.core.list.SectionAdapter;

import widget.sticky.header.StickyHeaderAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ServiceGroupAdapter extends SectionAdapter<ServiceInfo> implements StickyHeaderAdapter {
    /**
     * Category name resource ids in order of first appearance in the data; getHeaderId returns an
     * index into this array.
     */
    public Integer[] headerIds = new Integer[0];
    public ServiceAction serviceAction;
    /**
     * One entry for the first item plus one for each change of category between neighbouring
     * items, holding a running count: categories A,A,B,B,A give [0,1,2].
     */
    public Integer[] headerPositions = new Integer[0];
    /**
     * Null while no filter is active; otherwise it holds the items matching keyword.
     */
    public List<ServiceInfo> filteredData = null;

    /**
     * The last swipe row reported open; it is not cleared when that row closes.
     */
    public SwipeLayout openedLayout;
    public String keyword = null;

    /**
     * bindView stores each view's position as a string tag, which is parsed back here. Delete
     * calls onDel only for a non-null item. A container click passes the item to onClick even when
     * it is null.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            int position = Integer.parseInt(v.getTag().toString());
            if (id == R.id.del_tv) {
                ServiceInfo serviceInfo = getItem(position);
                if (serviceInfo != null) {
                    if (serviceAction != null) {
                        serviceAction.onDel(serviceInfo);
                    }
                }
            }else if (id == R.id.container) {
                ServiceInfo serviceInfo = getItem(position);
                if ( serviceAction != null) {
                    serviceAction.onClick(serviceInfo);
                }
            }
        }
    };

    @Override
    public View createView(int position, ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_service_list_item_swipe, null);
        ItemHolder itemHolder = new ItemHolder();
        itemHolder.swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
        itemHolder.icon = (ImageView) itemView.findViewById(R.id.icon_iv);
        itemHolder.name = (TextView) itemView.findViewById(R.id.name_tv);
        itemHolder.summary = (TextView) itemView.findViewById(R.id.summary_tv);
        itemHolder.count = (TextView) itemView.findViewById(R.id.count_tv);
        itemHolder.delete = (TextView) itemView.findViewById(R.id.del_tv);
        itemHolder.container = itemView.findViewById(R.id.container);
        // The holder is kept in the view's tag so bindView can reach the child views without
        // looking them up again.
        itemView.setTag(itemHolder);
        return itemView;
    }

    @Override
    public void bindView(int position, View convertView) {
        ItemHolder itemHolder = (ItemHolder) convertView.getTag();
        ServiceInfo item = getItem(position);
        if (item != null) {
            // Title and subtitle are chosen by the string form of the current locale.
            itemHolder.name.setText(item.getServiceTitle(LocaleHelper.getLocale(itemHolder.summary.getContext()).toString()));
            itemHolder.summary.setText(item.getServiceSubTitle(LocaleHelper.getLocale(itemHolder.summary.getContext()).toString()));
            // The icon uses a placeholder, a center crop and 8dp rounded corners, with no
            // animation.
            RequestOptions transforms = new RequestOptions().placeholder(R.drawable.sn_default_icon).transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(convertView.getContext(), 8.0F)));
            Glide.with(convertView.getContext()).load(item.getIcon()).apply(transforms.dontAnimate()).into(itemHolder.icon);
        }
        // Tags are reset on every bind so a recycled view reports its current position, not the
        // one it was created for.
        itemHolder.delete.setTag(String.valueOf(position));
        itemHolder.delete.setOnClickListener(itemClickListener);
        itemHolder.container.setTag(String.valueOf(position));
        itemHolder.container.setOnClickListener(itemClickListener);
        itemHolder.swipeLayout.addSwipeListener(swipeListener);
    }

    public SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout swipeLayout) {

        }

        // Only opening is tracked; the other callbacks do nothing.
        @Override
        public void onOpen(SwipeLayout swipeLayout) {
            openedLayout = swipeLayout;
        }

        @Override
        public void onStartClose(SwipeLayout swipeLayout) {
        }

        @Override
        public void onClose(SwipeLayout swipeLayout) {
        }

        @Override
        public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {
        }

        @Override
        public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {
        }
    };

    /**
     * Reuses convertView and its HeaderHolder when given. The title is the category name resource
     * of the item at position, or "#" when there is no item. The arrow appears only when a
     * ServiceAction is set, and its icon follows isHeaderCollapsed for this header id.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder headerHolder;
        if (convertView == null) {
            headerHolder = new HeaderHolder();
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sn_view_group_header, parent, false);
            headerHolder.title = (TextView) itemView.findViewById(R.id.index);
            headerHolder.arrow = (ImageView) itemView.findViewById(R.id.arrow);
            itemView.setTag(headerHolder);
            convertView = itemView;
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }
        ServiceInfo item = getItem(position);
        if (item != null) {
            headerHolder.title.setText(ServiceNoCategory.instance.categoryNameRes(item.getBusinessType()));
        } else {
            headerHolder.title.setText("#");
        }
        if (serviceAction != null) {
            headerHolder.arrow.setVisibility(View.VISIBLE);
            if (serviceAction !=null && serviceAction.isHeaderCollapsed(getHeaderId(position))) {
                headerHolder.arrow.setImageResource(R.drawable.p_contacts_arrow_open);
            } else {
                headerHolder.arrow.setImageResource(R.drawable.p_contacts_arrow_collapse);
            }
        } else {
            headerHolder.arrow.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Needs non-empty data because it reads getItem(0); addAll calls it only in that case. The
     * first item comes from getItem, which prefers the filtered list, while the loop walks the
     * full data.
     */
    private Integer[] computeHeaderPositions() {
        List<Integer> pos = new ArrayList<>();
        ServiceInfo firstObject = getItem(0);
        Integer currentRes = ServiceNoCategory.instance.categoryNameRes(firstObject.getBusinessType());
        pos.add(0);
        int index = 0;
        for (ServiceInfo gId : getData()) {
            Integer firstRes = ServiceNoCategory.instance.categoryNameRes(gId.getBusinessType());
            if (!firstRes.equals(currentRes)) {
                currentRes = firstRes;
                index++;
                pos.add(index);
            }
        }
        return pos.toArray(new Integer[pos.size()]);
    }

    /**
     * Keeps each category once, in first-seen order: categories A,B,A give [A,B].
     */
    private Integer[] computeBusinessTypeIds() {
        List<Integer> ids = new ArrayList<>();
        for (ServiceInfo gId : getData()) {
            Integer firstRes = ServiceNoCategory.instance.categoryNameRes(gId.getBusinessType());
            if (!ids.contains(firstRes)) {
                ids.add(firstRes);
            }
        }
        return ids.toArray(new Integer[ids.size()]);
    }

    /**
     * Searches headerIds linearly for the item's category and returns the index found. It returns
     * 0 when nothing matches, the same value as for the first category.
     */
    @Override
    public long getHeaderId(int itemPosition) {
        for (int i = 0; i < headerIds.length; i++) {
            if (headerIds[i].equals(ServiceNoCategory.instance.categoryNameRes(getItem(itemPosition).getBusinessType()))) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }



    /**
     * The header arrays are rebuilt only when data is non-empty; otherwise the previous arrays
     * stay. The stored keyword is reapplied so filteredData also includes the new items.
     */
    @Override
    public void addAll(Collection<ServiceInfo> data) {
        super.addAll(data);
        if (getData().size() > 0) {
            headerIds = computeBusinessTypeIds();
            headerPositions = computeHeaderPositions();
        }
        if (isFiltered()) {
            filter(keyword);
        }
    }


    public void setServiceAction(ServiceAction action) {
        this.serviceAction = action;
    }

    /**
     * Callbacks for row clicks, delete clicks and header arrow state; all are optional because
     * serviceAction may be null.
     */
    public interface ServiceAction {
        void onClick(ServiceInfo info);

        boolean isHeaderCollapsed(Long headerId);

        void onDel(ServiceInfo info);
    }

    public static class ItemHolder {
        public SwipeLayout swipeLayout;
        public ImageView icon;
        public TextView name;
        public TextView summary;
        public TextView count;
        public TextView delete;
        public View container;
    }

    public static class HeaderHolder {
        public TextView title;
        public ImageView arrow;
    }

    public void closeOpenedLayout() {
        if (openedLayout != null)
            openedLayout.close();
    }

    /**
     * With a filter active the count is the number of matches, not the full data size.
     */
    @Override
    public int getCount() {
        if (filteredData != null) {
            return filteredData.size();
        } else {
            return super.getCount();
        }
    }

    /**
     * An empty or null keyword clears the filter. Otherwise the items whose raw title or summary
     * contains the keyword, case-sensitively, are collected. RxJava runs fromIterable and
     * subscribe here with no scheduler, so filteredData is set before this method returns.
     */
    public void filter(String keyword) {
        this.keyword = keyword;
        if (TextUtils.isEmpty(keyword)) {
            filteredData = null;
            notifyDataSetChanged();
        } else {
            Observable.fromIterable(data).filter(serviceInfo -> {
                // && binds tighter than ||, so each side checks its own value for null before
                // calling contains.
                if (serviceInfo.getTitle() != null && serviceInfo.getTitle().contains(keyword) || serviceInfo.getSummary() != null && serviceInfo.getSummary().contains(keyword)) {
                    return true;
                }
                return false;
            }).toList().subscribe(serviceInfos -> {
                filteredData = serviceInfos;
                notifyDataSetChanged();
            });
        }
    }

    /**
     * A position beyond the filtered list falls back to the unfiltered item at that position. For
     * example, with 2 matches, position 3 returns unfiltered item 3.
     */
    @Override
    public ServiceInfo getItem(int position) {
        if (filteredData != null && filteredData.size() > position) {
            return filteredData.get(position);
        }
        return super.getItem(position);
    }

    public boolean isFiltered() {
        return this.filteredData != null;
    }
}
