/*
 * Shows the detail screen for one module passed in the launching Intent: its header info,
 * screenshots, rating, up to three recent comments, and two progress buttons that start or track
 * its download. onCreate reads the module, then afterViews wires the lists and click handlers and
 * fires updateData and handleCommentData. updateData fetches the comment count and score, and its
 * final step, reached on success or failure, redraws the view and then fetches snapshots. EventBus
 * handlers matched on the module identifier either refetch or patch the module's state and redraw
 * both buttons directly. Returning from the comment or rating screen with RESULT_OK refetches the
 * score and comments.
 */
package com.drarezo.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.google.android.material.appbar.AppBarLayout;
import com.drarezo.app.adapter.AppCommentAdapter;
import com.drarezo.app.adapter.AppSnapshotAdapter;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.drarezo.mam.model.Comment;
import com.drarezo.mam.model.CommentAndScore;
import com.drarezo.util.FileUtils;
import com.drarezo.util.SizeUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ModuleUIHelper;
import com.branoro.commonui.widget.ProgressButton2;
import com.branoro.glide.GlideUtil;
import com.branoro.map.sdk.event.DownloadInterruption;
import com.branoro.map.sdk.event.RefreshModuleChangeEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.map.sdk.rest.result.MapObserver;
import com.branoro.map.sdk.rest.result.Snapshot;
import com.branoro.widget.SpacesItemDecoration;

import com.jakewharton.rxbinding2.view.RxView;
import app.eventbus.rx.transformer.ResultTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModuleDetailActivity extends McBaseActivity {
    @Override
    public boolean hasActionbar() {
        return true;
    }

    @Override
    public int getToolbarId() {
        return com.branoro.wrap.R.id.toolbar;
    }

    /**
     * Intent key under which start() stores the parcelable module and onCreate reads it back.
     */
    public static final String MODULE_EXTRA = "module";
    public static final String COMMENT_COUNT = "count";
    /**
     * The comment list and rating screens share this code, so onActivityResult cannot tell them
     * apart and refreshes both score and comments.
     */
    public static final int REQUEST_CODE = 101;
    @BindView(R.id.app_icon)
    public ImageView app_icon;
    @BindView(R.id.app_name)
    public TextView app_name;
    @BindView(R.id.app_size)
    public TextView app_size;
    @BindView(R.id.app_version)
    public TextView app_version;
    @BindView(R.id.app_info)
    public TextView app_info;
    @BindView(R.id.progress_button)
    public ProgressButton2 progressButton;
    @BindView(R.id.toolbar_progress_button)
    public ProgressButton2 toolbarProgressButton;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.comments)
    public RecyclerView commentsList;
    @BindView(R.id.app_score_bar)
    public RatingBar appScoreBar;
    @BindView(R.id.app_score)
    public TextView appScore;
    @BindView(R.id.app_comment_count)
    public TextView appCommentCount;
    @BindView(R.id.app_bar_layout)
    public AppBarLayout app_bar_layout;
    @BindView(R.id.toolbar_title)
    public AppCompatTextView toolbarTitle;
    @BindView(R.id.header_layout)
    public View headLayout;
    @BindView(R.id.view_all)
    public AppCompatTextView viewAllTV;

    /**
     * Shared state for every handler; progress events change its state, tag, build numbers and
     * display type in place rather than refetching it.
     */
    public ModuleInfo module;
    /**
     * When true, a DownloadInterruption event clears this flag and resets the module to state 1.
     */
    public boolean isUpdating;
    /**
     * Created on the first comment result and reused afterwards, so later results only swap the
     * adapter's list.
     */
    public AppCommentAdapter mCommentAdapter;

    public static void start(Context context, ModuleInfo module) {
        Intent intent = new Intent(context, ModuleDetailActivity.class);
        intent.putExtra(MODULE_EXTRA, module);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_detail);
        ButterKnife.bind(this);
        // Must be read before afterViews, because every request it starts uses the module's
        // identifier.
        module = getIntent().getParcelableExtra(MODULE_EXTRA);
        disableToolbarElevation();
        afterViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleChangeEvent event) {
        // Only a change to the displayed module triggers a refetch; matching is by identifier, and
        // a null module on either side is ignored.
        if (event.getModule() != null && module != null && event.getModule().getIdentifier().equals(module.getIdentifier())) {
            updateData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleFailEvent event) {
        // Same identifier match as the change event, written as an early return; a failed refresh
        // also refetches score and redraws.
        if (event.getModule() == null || module == null || !event.getModule().getIdentifier().equals(module.getIdentifier())) {
            return;
        }
        updateData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        // TextUtils.equals compares null-safely, so an event without an id simply does not match;
        // the progress value is kept in the module's tag.
        if (TextUtils.equals(event.getModuleId(), module.getIdentifier())) {
            module.setState(event.getState());
            module.setTag(event.getProgress());
            if (module.getState() == 3) {
                // When the reported state is 3, the current build number is copied into the old
                // build number.
                module.setOldBuildNo(module.getBuildNo());
            }
            // Caps the display type at 2: for example 3 becomes 2, while 1 stays 1.
            module.setDisplayType(Math.min(2, module.getDisplayType()));
            ModuleUIHelper.updateProgressButton(module, progressButton);
            ModuleUIHelper.updateProgressButton(module, toolbarProgressButton);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInterruption downloadInterruption) {
        if (isUpdating) {
            isUpdating = false;
            module.setState(1);
            ModuleUIHelper.updateProgressButton(module, progressButton);
            ModuleUIHelper.updateProgressButton(module, toolbarProgressButton);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a cancelled comment or rating screen
        // leaves the data as it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            updateData();
            handleCommentData();
        }
    }

    @SuppressLint("CheckResult")
    private void handleCommentData() {
        // With two subscribeOn calls, the one nearest the source, Schedulers.io(), decides where
        // the request runs; results are delivered on the main thread.
        MamSdk.restClient().getCommentList(module.getIdentifier(), 0)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(new ResultTransformer<>())
                .compose(bindToLifecycle())
                .map(result -> result.getData().getList())
                .map(commentList -> {
                    // Keeps only the first three comments, e.g. a list of five yields indices 0 to
                    // 2; shorter lists pass through unchanged.
                    if (commentList.size() > 3) {
                        return commentList.subList(0, 3);
                    }
                    return commentList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshComments, MLog::e);
    }

    private void refreshComments(List<Comment> list) {
        if (mCommentAdapter == null) {
            mCommentAdapter = new AppCommentAdapter();
            commentsList.setAdapter(mCommentAdapter);
        }
        mCommentAdapter.setList(list);
    }

    private void refreshSnapshot(final List<Snapshot> dataList) {
        // A non-empty list gets a fresh adapter on every call; an empty one hides both the list
        // and its label.
        if (dataList.size() > 0) {
            AppSnapshotAdapter mAdapter = new AppSnapshotAdapter();
            mAdapter.setOnItemClickListener((urlList, position) -> {
                // Implicit intent whose action is the package name plus ".UrlImageViewer", so it
                // resolves to whichever activity declares that action.
                Intent intent = new Intent(getPackageName() + ".UrlImageViewer");
                intent.putExtra("urlList", urlList);
                intent.putExtra("position", position);
                startActivity(intent);
            });
            recyclerView.setAdapter(mAdapter);
            mAdapter.setData(dataList);
            recyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.preview_label).setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.preview_label).setVisibility(View.GONE);
        }
    }

    private void getSnapshot() {
        // Snapshots are requested for the module's identifier and version; this runs from
        // updateData's final step, so it repeats after every score refresh.
        MamSdk.restClient().getSnapshots(module.getIdentifier(), module.getVersion())
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MapObserver<Result<List<Snapshot>>>() {

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(Result<List<Snapshot>> result) {
                        refreshSnapshot(result.getData());
                    }
                });
    }

    private void viewAllComment() {
        // Opens the full comment list for a result, handled in onActivityResult.
        AppCommentActivity.startForResult(this, REQUEST_CODE, module.getIdentifier());
    }

    private void clickMark() {
        // Both the to_mark and want_comment views open the rating screen through this.
        AppMarkActivity.startForResult(this, REQUEST_CODE, module.getIdentifier());
    }

    private void afterViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Pauses Glide image loading while the screenshot strip scrolls and resumes it once
        // scrolling stops, so image requests are not made for items that only flash past.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideUtil.resume(recyclerView.getContext());
                } else {
                    GlideUtil.pause(recyclerView.getContext());
                }
            }
        });
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        commentsList.setLayoutManager(layoutManager2);
        // Puts 16dp of spacing, converted to pixels for this screen's density, between comment
        // items.
        commentsList.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(this, 16f)));

        tintRatingBar(appScoreBar);

        progressButton.setOnClickListener(view -> clickProgressButton());
        toolbarProgressButton.setOnClickListener(view -> clickProgressButton());
        findViewById(R.id.to_mark).setOnClickListener(view -> clickMark());
        findViewById(R.id.want_comment).setOnClickListener(view -> clickMark());
        // throttleFirst lets through the first click in each one-second window, so a quick double
        // tap opens the comment screen once.
        RxView.clicks(viewAllTV).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> viewAllComment());
        // Both fetches start here; updateData then chains refreshView and getSnapshot.
        updateData();
        handleCommentData();
    }

    @SuppressLint("CheckResult")
    private void refreshView() {
        // The header and buttons are drawn only when a module is present.
        if (module != null) {
            progressButton.setEnabled(true);
            toolbarProgressButton.setEnabled(true);
            GlideUtil.loadModuleIcon(app_icon, module.getIcon());
            app_name.setText(module.getName());
            // The size is multiplied by the long 1024L, so the product cannot overflow int; e.g.
            // 2048 becomes 2,097,152 before formatting.
            app_size.setText(getString(R.string.app_size_format, FileUtils.byte2FitMemorySize(module.getSize() * 1024L)));
            app_version.setText(getString(R.string.app_version_format, module.getVersion()));
            // Widget type 1 hides both version and size.
            if (module.getWidgetType() == 1) {
                app_version.setVisibility(View.GONE);
                app_size.setVisibility(View.GONE);
            }

            // A zero size hides only the size line.
            if (module.getSize() == 0) {
                app_size.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(module.getSummary())) {
                app_info.setText(getString(R.string.mc_no_des));
            } else {
                app_info.setText(module.getSummary());
            }
            // Both buttons are drawn from the module's current state; progress events then redraw
            // them as it changes.
            ModuleUIHelper.updateProgressButton(module, progressButton);
            ModuleUIHelper.updateProgressButton(module, toolbarProgressButton);
        }
        // score and commentNum hold the last successful updateData values, or 0 if none has
        // succeeded, since refreshView also runs after a failure.
        appScore.setText(getString(R.string.p_app_detail_rate, score));
        appScoreBar.setRating(score);
        appCommentCount.setText(getString(R.string.p_app_detail_comment_count, commentNum));
        toolbarTitle.setText(module.getName());
        // Title and toolbar button start fully transparent and visible, so the offset listener
        // below can fade them in as the header collapses.
        toolbarTitle.setAlpha(0f);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarProgressButton.setAlpha(0f);
        toolbarProgressButton.setVisibility(View.VISIBLE);
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully expanded and grows negative as the bar collapses;
                // e.g. -150 with a scroll range of 300 gives fraction 0.5, so the header and
                // toolbar items are each half opaque.
                verticalOffset = Math.abs(verticalOffset);
                float fraction = (float) verticalOffset / appBarLayout.getTotalScrollRange();

                headLayout.setAlpha(1f - fraction);
                toolbarTitle.setAlpha(fraction);
                toolbarProgressButton.setAlpha(fraction);
            }
        });

    }

    /**
     * 给RatingBar染色
     */
    private void tintRatingBar(final RatingBar ratingBar) {
        // Assumes the progress drawable has at least three layers: layer 0 is tinted gray, and
        // layers 1 and 2 get the star color. SRC_IN keeps each layer's shape and replaces its
        // color.
        int bgColor = ContextCompat.getColor(this, R.color.app_star_color);
        int unselectColor = ContextCompat.getColor(this, com.branoro.wrap.R.color.darkgray);
        final LayerDrawable ratingDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        Drawable[] drawables = new Drawable[ratingDrawable.getNumberOfLayers()];
        drawables[0] = DrawableCompat.wrap(ratingDrawable.getDrawable(0));
        drawables[1] = DrawableCompat.wrap(ratingDrawable.getDrawable(1));
        drawables[2] = DrawableCompat.wrap(ratingDrawable.getDrawable(2));
        drawables[0].setColorFilter(unselectColor, PorterDuff.Mode.SRC_IN);
        drawables[1].setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);
        drawables[2].setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);
        // The same tinted array backs both new LayerDrawables, so progress and indeterminate
        // states look the same.
        ratingBar.setProgressDrawable(new LayerDrawable(drawables));
        ratingBar.setIndeterminateDrawable(new LayerDrawable(drawables));
    }

    /**
     * Written only in updateData's onSuccess and read by refreshView; both start at 0.
     */
    public int commentNum;
    public int score;

    private void updateData() {
        MamSdk.restClient().getCommentAndScore(module.getIdentifier())
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .compose(new ResultTransformer<>())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MapObserver<Result<CommentAndScore>>() {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onFinal() {
                        // Runs after success or failure, redrawing with whatever score and count
                        // are stored, then fetching snapshots.
                        hideTipsDialog();
                        refreshView();
                        getSnapshot();
                    }

                    @Override
                    public void onSuccess(Result<CommentAndScore> result) {
                        commentNum = result.getData().getCommentNum();
                        score = result.getData().getScore();
                        // The view all link is shown only when there is at least one comment.
                        if (commentNum > 0) {
                            viewAllTV.setVisibility(View.VISIBLE);
                        } else {
                            viewAllTV.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void clickProgressButton() {
        // The click response depends on the module's current state and is handled by
        // ModuleUIHelper, shared by both progress buttons.
        ModuleUIHelper.handleModuleClick(this, module);
    }
}
