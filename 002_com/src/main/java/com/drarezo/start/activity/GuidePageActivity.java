package com.drarezo.start.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.ActivityGuidePageBinding;
import com.gedc.waychat.R;

/**
 * The guide: pages that introduce the app, swiped one by one. Opened by the splash on a new
 * install (then entering goes on through the launcher, to login or the main screen) or again from
 * the about and developer screens (then it only closes).
 */
public class GuidePageActivity extends McBaseActivity {
    public static final String EXTRA_FROM = "from";
    public static final String FROM_SPLASH = "splash";

    private ActivityGuidePageBinding binding;
    private String[] pages;

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGuidePageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        pages = getResources().getStringArray(R.array.p_start_guide_pages);

        binding.backTv.setText(R.string.p_start_guide_back);
        binding.guideSkip.setText(R.string.p_start_guide_skip);
        binding.guideButton.setText(R.string.p_start_guide_enter);
        binding.backTv.setVisibility(fromSplash() ? View.GONE : View.VISIBLE);
        binding.backTv.setOnClickListener(v -> finish());
        binding.guideSkip.setOnClickListener(v -> enter());
        binding.guideButton.setOnClickListener(v -> enter());
        binding.pageIndicatorView.setCount(pages.length);
        binding.viewPager.setAdapter(new GuideAdapter());
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        showPage(0);
    }

    private boolean fromSplash() {
        return FROM_SPLASH.equals(getIntent().getStringExtra(EXTRA_FROM));
    }

    /** The enter button shows on the last page only, the skip link on the others. */
    private void showPage(int position) {
        boolean last = position == pages.length - 1;
        binding.pageIndicatorView.setSelection(position);
        binding.guideButton.setVisibility(last ? View.VISIBLE : View.GONE);
        binding.guideSkip.setVisibility(last ? View.GONE : View.VISIBLE);
    }

    /** From the splash the start goes on through the launcher; otherwise the guide just closes. */
    private void enter() {
        if (fromSplash()) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        }
        finish();
    }

    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setGravity(Gravity.CENTER);
            page.setText(pages[position]);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public static class IntentBuilder {
        private final Context context;
        private final Intent intent;

        private IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, GuidePageActivity.class);
        }

        public IntentBuilder from(String from) {
            intent.putExtra(EXTRA_FROM, from);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }
    }
}
