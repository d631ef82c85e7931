/*
 * Pull-down header for a SmartRefreshLayout that shows a paged, one-row grid of recent module
 * history behind the list content, with a logo and a "no apps" text. The history is loaded off the
 * main thread and shown again on attach and on two sticky EventBus events; registration happens in
 * the constructor and unregistration on detach. While the user drags, onMoving slides the grid in,
 * fades the logo and gives one haptic tick. Once the state reaches Refreshing, dispatchTouchEvent
 * and the content touch listener let the user close the header by pushing it up below full height.
 * Every return to RefreshState.None calls reset(), which restores the per-gesture flags and the
 * grid offset.
 */
package com.drarezo.session.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;
import com.drarezo.base.BaseActivity;
import com.drarezo.log.MLog;
import com.drarezo.main.MainTabHelper;
import com.drarezo.session.adapter.SessionAppAdapter;
import com.drarezo.session.widget.pagermanager.PagerConfig;
import com.drarezo.session.widget.pagermanager.PagerGridLayoutManager;
import com.drarezo.session.widget.pagermanager.PagerGridSnapHelper;
import com.drarezo.util.ReflectUtils;
import com.branoro.bean.ModuleUIHelper;
import com.branoro.events.ModuleClickEvent;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.model.ModuleHistoryInfo;
import com.branoro.map.sdk.model.ModuleInfo;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import app.eventbus.analytics.EventTracker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SessionRefreshHeader extends SimpleComponent implements RefreshHeader {

    /**
     * Fraction of the header height (percent in onMoving) past which the grid starts sliding and
     * the haptic tick fires.
     */
    public static final float DEFAULT_SCROLL_THRESHOLD = 0.7f;


    /**
     * Pixel offset for the grid: it rests at -mMargin when idle and ends at +mMargin when released
     * or fully pulled.
     */
    public int mMargin;

    public SessionAppAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public AppCompatImageView mLogoIV;
    public AppCompatTextView mNoAppTV;

    /**
     * Per-gesture flag so vibrator() fires at most once between resets.
     */
    public boolean mVibrated = false;
    /**
     * Set once the grid's translation reaches exactly mMargin; after that onMoving stops moving
     * it.
     */
    public boolean mArrivedHeight = false;
    /**
     * True while refreshing and the header has been dragged back below its full height; a finger
     * release then closes the refresh.
     */
    public boolean mIsFinish;
    public RefreshKernel mRefreshKernel;
    public RefreshState mState;
    /**
     * System minimum fling velocity, kept so dispatchTouchEvent can put it back into the refresh
     * layout after blocking flings.
     */
    public int mMinimumVelocity;

    public SessionRefreshHeader(@NonNull Context context) {
        this(context, null, 0);
    }


    public SessionRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching so it can be added below with MATCH_PARENT params centred
        // horizontally.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_session_app_layout, this, false);
        mRecyclerView = contentView.findViewById(com.branoro.wrap.R.id.recycle_view);
        mLogoIV = contentView.findViewById(R.id.session_app_logo);
        mNoAppTV = contentView.findViewById(R.id.session_app_no);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_HORIZONTAL);
        addView(contentView, lp);
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(1, 4, 1);
        mRecyclerView.setLayoutManager(layoutManager);
        PagerGridSnapHelper snapHelper = new PagerGridSnapHelper();
        //绑定到RecyclerView
        snapHelper.attachToRecyclerView(mRecyclerView);
        // PagerConfig is set through a static call, so this scroll speed applies to every pager
        // that reads it, not just this header.
        PagerConfig.setMillisecondsPreInch(100.0f);
        mAdapter = new SessionAppAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        mLogoIV.setVisibility(GONE);
        mMargin = getResources().getDimensionPixelSize(R.dimen.session_app_layout_margin);
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        // Starts the grid hidden at -mMargin and clears the gesture flags before the first pull.
        reset();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.RefreshModuleEvent event) {
        refreshHistory();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ModuleClickEvent event) {
        refreshHistory();
    }

    /**
     * Runs on an io thread from refreshHistory; entries whose module is deprecated are removed in
     * place through the iterator so the list can be changed while it is walked.
     */
    private List<ModuleHistoryInfo> getHistoryList() {
        List<ModuleHistoryInfo> historyInfos = ModuleBean.getInstance(getContext()).queryModuleHistory(7);
        Iterator<ModuleHistoryInfo> iterator = historyInfos.iterator();
        while (iterator.hasNext()) {
            ModuleHistoryInfo history = iterator.next();
            if (history.getModule().isDeprecated()) {
                iterator.remove();
            }
        }
        return historyInfos;
    }

    /**
     * The host context must be a BaseActivity or the cast throws ClassCastException;
     * bindToLifecycle ties the query to that activity so a late result is dropped. Errors go to
     * MLog instead of crashing.
     */
    private void refreshHistory() {
        Observable.fromCallable(() -> getHistoryList())
                .compose(((BaseActivity) getView().getContext()).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            mAdapter.setData(list);
                            // With more than one item the grid is shown and the logo is placed
                            // below it; otherwise the no-app text is shown and the logo is placed
                            // below that text.
                            if (mAdapter.getItemCount() > 1) {
                                mRecyclerView.setVisibility(VISIBLE);
                                mNoAppTV.setVisibility(GONE);
                                LayoutParams layoutParams = (LayoutParams) mLogoIV.getLayoutParams();
                                layoutParams.addRule(RelativeLayout.BELOW, com.branoro.wrap.R.id.recycle_view);
                                mLogoIV.setLayoutParams(layoutParams);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                //没有应用
                                mRecyclerView.setVisibility(GONE);
                                mNoAppTV.setVisibility(VISIBLE);
                                LayoutParams layoutParams = (LayoutParams) mLogoIV.getLayoutParams();
                                layoutParams.addRule(RelativeLayout.BELOW, R.id.session_app_no);
                                mLogoIV.setLayoutParams(layoutParams);
                            }
                        },
                        MLog::e
                );

    }

    /**
     * Reloads history each time the header is attached, since the sticky events may have been
     * delivered while it was away.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshHistory();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedBehind keeps the header still behind the content, which slides down to reveal it.
        return SpinnerStyle.FixedBehind;
    }

    private void reset() {
        mVibrated = false;
        mArrivedHeight = false;
        mIsFinish = false;
        // Negative offset pushes the grid up, so onMoving can slide it down as the pull grows.
        mRecyclerView.setTranslationY(-mMargin);
        showLogo(mLogoIV);
    }

    /**
     * Leaves the logo hidden but puts its alpha back to 1 so the fade in onMoving, which only runs
     * while alpha is above 0, works again on the next pull.
     */
    private void showLogo(AppCompatImageView logoIV) {
        logoIV.setVisibility(GONE);
        logoIV.setAlpha(1f);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        this.mRefreshKernel = kernel;
        // While refreshing, a finger lift or cancel on the list content closes the refresh if
        // mIsFinish was set by an upward drag, and consumes that event.
        kernel.getRefreshContent().getView().setOnTouchListener((v, event) -> {
            if (mState == RefreshState.Refreshing) {
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mIsFinish) {
                            mRefreshKernel.getRefreshLayout().finishRefresh();
                            mIsFinish = false;
                            return true;
                        }
                }
            }
            return false;
        });
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
        if (percent >= DEFAULT_SCROLL_THRESHOLD) {
            vibrator();
            if (!mArrivedHeight && mRecyclerView.getTranslationY() < mMargin) {
                // Maps pull past the threshold to a translation: with mMargin 40 and percent 0.9,
                // (0.9 - 0.7) * (40 - 0.7) = 7.86 px; the result is clamped to mMargin, and
                // reaching exactly mMargin latches mArrivedHeight.
                float result = Math.max((percent - DEFAULT_SCROLL_THRESHOLD) * (mMargin / 1.0f - DEFAULT_SCROLL_THRESHOLD), 0);
                mRecyclerView.setTranslationY(result > mMargin ? mMargin : result);
                if (mRecyclerView.getTranslationY() == mMargin) {
                    mArrivedHeight = true;
                }
            }
        }

        if (mLogoIV.getAlpha() > 0) {
            // Logo fades as the pull grows, for example to alpha 0.6 at percent 0.4.
            mLogoIV.setAlpha(1 - percent);
        }

        if (mState == RefreshState.Refreshing && isDragging) {
            // During refresh a drag that leaves the header below full height (percent < 1) arms
            // closing on release; dragging back to full height disarms it.
            mIsFinish = percent < 1;
        }

        // Handles a cancel seen by dispatchTouchEvent: if the header is already below full height,
        // close right away instead of waiting for a release.
        if (mHeaderTouchCancel && mIsFinish) {
            mHeaderTouchCancel = false;
            mRefreshKernel.getRefreshLayout().finishRefresh();
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Hides the logo and jumps the grid to its final position so the released header shows the
        // full grid.
        EventTracker.track("message_gesture_recentH5", null);
        mLogoIV.setAlpha(0);
        mLogoIV.setVisibility(GONE);
        mRecyclerView.setTranslationY(mMargin);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Stores the state that dispatchTouchEvent and the content touch listener check for
        // Refreshing.
        this.mState = newState;
        if (newState == RefreshState.None) {
            reset();
        }
    }

    private void vibrator() {
        if (!mVibrated) {
            mVibrated = true;
            // Flag 2 is HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING, so the tick plays even
            // when the system setting turns haptics off.
            performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, 2);
        }
    }

    /**
     * Set when a touch on the header is cancelled during refresh and cleared on the next down;
     * read by onMoving.
     */
    public boolean mHeaderTouchCancel;

    public RefreshLayout getSmartRefreshLayout() {
        // Only valid after onInitialized has stored the kernel.
        return mRefreshKernel.getRefreshLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consume;
        consume = super.dispatchTouchEvent(ev);
        // While refreshing, the header claims every event it sees. On down, the refresh layout's
        // private minimum fling velocity is raised to Integer.MAX_VALUE through reflection, so no
        // release speed can exceed it; on up or cancel the system value is put back.
        if (mState == RefreshState.Refreshing) {
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_CANCEL:
                    ReflectUtils.reflect(mRefreshKernel.getRefreshLayout()).field("mMinimumVelocity", mMinimumVelocity);
                    mHeaderTouchCancel = true;
                    break;
                case MotionEvent.ACTION_DOWN:
                    mHeaderTouchCancel = false;
                    ReflectUtils.reflect(mRefreshKernel.getRefreshLayout()).field("mMinimumVelocity", Integer.MAX_VALUE);
                    break;
                case MotionEvent.ACTION_UP:
                    ReflectUtils.reflect(mRefreshKernel.getRefreshLayout()).field("mMinimumVelocity", mMinimumVelocity);
                    break;
            }

            return true;
        }
        return consume;
    }

    public void setOnItemClickListener(SessionAppAdapter.OnItemClick onItemClickListener) {
        if (mAdapter != null) {
            mAdapter.setOnItemClick(onItemClickListener);
        }
    }

    /**
     * Builds a header whose item taps open the module shortcut and whose "more" tap switches to
     * the apps tab and then closes the refresh.
     */
    public static SessionRefreshHeader buildHeader(FragmentActivity context) {
        final SessionRefreshHeader header = new SessionRefreshHeader(context);
        header.setOnItemClickListener(new SessionAppAdapter.OnItemClick() {
            @Override
            public void onItemClick(ModuleInfo moduleInfo, int position) {
                ModuleUIHelper.handleShortcutModuleClick(context, moduleInfo);
            }

            private void finishRefresh() {
                // Checks the layout for null before closing the refresh.
                if (header.getSmartRefreshLayout() != null) {
                    header.getSmartRefreshLayout().finishRefresh();
                }
            }


            @Override
            public void onMoreClick() {
                MainTabHelper.setCurrentTabByMenuId(context, R.id.tab_apps);
                finishRefresh();

            }
        });
        return header;
    }
}
