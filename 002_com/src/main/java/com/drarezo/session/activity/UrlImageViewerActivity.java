package com.drarezo.session.activity;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.PSessionActivityUrlImageViewerBinding;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.gedc.waychat.R;

import java.util.Locale;

/**
 * Shows pictures by their addresses, full size, one page each (the action is the package name
 * plus ".UrlImageViewer"): "urlList" the addresses, "position" the first page shown, "more"
 * (true when absent) whether the more button offers forwarding and saving the page's picture.
 */
public class UrlImageViewerActivity extends McBaseActivity {

    public PSessionActivityUrlImageViewerBinding mBinding;

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PSessionActivityUrlImageViewerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        String[] urls = getIntent().getStringArrayExtra("urlList");
        String[] urlList = urls == null ? new String[0] : urls;
        mBinding.downloadBtn.setVisibility(View.GONE);
        mBinding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urlList.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(UrlImageViewerActivity.this).load(urlList[position]).into(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mBinding.pagerNumber.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, urlList.length));
            }
        });
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), urlList.length - 1));
        mBinding.viewPager.setCurrentItem(position, false);
        mBinding.pagerNumber.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, urlList.length));

        if (getIntent().getBooleanExtra("more", true) && urlList.length > 0) {
            mBinding.moreBtn.bind(this, () -> new Pair<>(urlList[mBinding.viewPager.getCurrentItem()], 0), null,
                    R.string.photo_view_action_more_transfer, R.string.photo_view_action_more_save);
        } else {
            mBinding.moreBtn.setVisibility(View.GONE);
        }
    }
}
