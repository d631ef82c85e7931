package com.branoro.widget.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a BannerViewOne: one image a banner item, tagged with its item so that the
 * banner's click listener knows what was tapped.
 */
public class BannerViewOneAdapter extends PagerAdapter {

    /** One banner: its image, where it leads (link; type 2 = a module's identifier, else a web page) and title. */
    public static class BannerItem {
        public String url;
        public String link;
        public int type;
        public String title;
        public String extra;
    }

    private final List<BannerItem> items = new ArrayList<>();
    private BannerViewOne bannerView;

    public BannerViewOneAdapter(@Nullable List<BannerItem> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setData(List<BannerItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
        if (bannerView != null) {
            bannerView.refreshIndicator();
        }
    }

    /** Shows these pages in the banner. */
    public void setBannerView(BannerViewOne bannerView) {
        this.bannerView = bannerView;
        if (bannerView != null) {
            bannerView.setAdapter(this);
            bannerView.refreshIndicator();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BannerItem item = items.get(position);
        ImageView page = new ImageView(container.getContext());
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setTag(item);
        page.setOnClickListener(v -> {
            if (bannerView != null) {
                bannerView.onPageClick(v);
            }
        });
        Glide.with(page).load(item.url).into(page);
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
