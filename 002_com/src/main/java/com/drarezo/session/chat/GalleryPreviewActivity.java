/*
 * Full-screen pager that previews media rows from a cursor loader, lets the user select up to 9 of
 * them and hands the selection back to the caller. A start overload puts the current item id, the
 * prior selection, the "original" flag and, optionally, a mode into the intent. onCreate binds the
 * views, starts loader 0 with those extras and seeds the adapter's selection set. onLoadFinished
 * swaps in a filtered cursor and jumps to the requested item. Each page change refreshes the
 * counter, checkbox, send label and edit/play buttons. Send returns RESULT_OK with
 * EXTRA_SELECTED_LIST, while back returns RESULT_CANCELED with EXTRA_RESULT_SELECTION_PATH.
 */
package com.drarezo.session.chat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.signature.MediaStoreSignature;
import com.github.chrisbanes.photoview.PhotoView;
import com.drarezo.matisse.internal.entity.Item;
import com.drarezo.pictureprocess.IMGEditActivity;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.activity.McBaseActivity;
import com.branoro.glide.GlideApp;
import com.branoro.wrap.R;

import com.jakewharton.rxbinding2.view.RxView;
import app.eventbus.common.util.file.FilePathHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class GalleryPreviewActivity extends McBaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    @BindView(R.id.cancel_btn)
    public TextView cancelBtn;
    @BindView(R.id.page_count)
    public TextView pageCount;
    @BindView(com.branoro.oss.R.id.checkbox)
    public McCheckBox checkbox;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(com.gedc.waychat.R.id.source_check)
    public McCheckBox sourceCheck;
    @BindView(com.gedc.waychat.R.id.source_check_tv)
    public TextView sourceCheckTv;
    @BindView(com.gedc.waychat.R.id.send_btn)
    public McButton sendBtn;
    @BindView(R.id.toolbar)
    public View toolbar;
    @BindView(R.id.bottom_bar)
    public View bottomBar;
    @BindView(com.gedc.waychat.R.id.edit_btn)
    public TextView editBtn;
    @BindView(R.id.video_play_button)
    public View videoPlayButton;
    /**
     * Only the value MODE_ALL makes onCreateLoader load all media; any other or missing value
     * loads images only.
     */
    public static final String EXTRA_MODE = "mode";
    public static final String MODE_ONLY_IMAGE = "onlyImage";
    public static final String MODE_ALL = "all";
    public static final String EXTRA_SELECTED_LIST = "state_selection";
    public static final String EXTRA_EDIT_SEND = "editSend";
    /**
     * Id of the item the pager should jump to after the next load; onLoadFinished resets it to 0
     * once applied, and 0 means "stay on the current item".
     */
    public static final String EXTRA_CURRENT_ID = "currentId";
    public static final String EXTRA_ORIGINAL = "extra_result_original_enable";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public GalleryPreviewAdapter mAdapter;
    public ViewPager.OnPageChangeListener mOnPageChangeListener;

    @Override
    public void initStatusBar() {
        // Reapplies the immersive flags whenever the fullscreen flag has been cleared, for example
        // when the system bars are revealed; calling it with 0 below sets the flags right away.
        View.OnSystemUiVisibilityChangeListener visibilityChangeListener = visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        };
        visibilityChangeListener.onSystemUiVisibilityChange(0);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibilityChangeListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the image editor started from clickImageEdit()
        if (requestCode == IMGEditActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Storing the edited item's id makes the next onLoadFinished move the pager to
                    // the edited image.
                    long id = data.getLongExtra("_id", 0);
                    getIntent().putExtra(EXTRA_CURRENT_ID, id);
                    Item item = new Item(id, data.getStringExtra("_data"), data.getStringExtra("mime_type"), data.getLongExtra("_size", 0), 0, data.getLongExtra("date_modified", 0), data.getIntExtra("orientation", 0));
                    // Swaps the item on the current page for the edited one in the selection, so
                    // the edited copy is what gets sent.
                    mAdapter.checkList.remove(mAdapter.getItem(viewpager.getCurrentItem()));
                    mAdapter.checkList.add(item);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Even on cancel, the current selection and original flag go back, so the caller can keep
        // its own state in step.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(mAdapter.getSelectedSet()));
        resultIntent.putExtra(EXTRA_ORIGINAL, sourceCheck.isChecked());
        setResult(Activity.RESULT_CANCELED, resultIntent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gedc.waychat.R.layout.p_session_activity_gallery_preview);
        ButterKnife.bind(this);
        // Loader id 0 receives the intent extras as args so onCreateLoader can read EXTRA_MODE;
        // onDestroy destroys the same id.
        LoaderManager.getInstance(this).initLoader(0, getIntent().getExtras(), this);
        cancelBtn.setOnClickListener(v -> {
            onBackPressed();
        });
        sendBtn.setText(getString(R.string.send));
        sendBtn.setOnClickListener(v -> {
            Intent resultIntent = new Intent();
            // With nothing checked, sending picks the page on screen, so the user can send a
            // single item without ticking it.
            if (mAdapter.checkList.isEmpty()) {
                mAdapter.select(viewpager.getCurrentItem());
            }
            resultIntent.putExtra(EXTRA_SELECTED_LIST, new ArrayList<>(mAdapter.getSelectedSet()));
            resultIntent.putExtra(EXTRA_ORIGINAL, sourceCheck.isChecked());
            setResult(RESULT_OK, resultIntent);
            finish();
        });

        sourceCheck.setChecked(getIntent().getBooleanExtra(EXTRA_ORIGINAL, false));
        sourceCheckTv.setOnClickListener(v -> sourceCheck.performClick());
        // The adapter starts without a cursor and reports 0 pages until onLoadFinished swaps one
        // in.
        mAdapter = new GalleryPreviewAdapter(null);
        ArrayList<Item> items = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED_LIST);

        if (items != null) {
            mAdapter.setSelectedSet(items);
        }
        viewpager.setAdapter(mAdapter);
        checkbox.setOnClickListener(v -> {
            Item item = mAdapter.getItem(viewpager.getCurrentItem());
            if (item != null) {
                if (mAdapter.isSelect(item)) {
                    mAdapter.unSelect(viewpager.getCurrentItem());
                } else {
                    // at most 9 items can be selected
                    if (mAdapter.checkList.size() >= 9) {
                        ToastUtils.showShort(getContext(), getString(com.gedc.waychat.R.string.p_session_selected_count_limit_tip, 9));
                        // The click has already toggled the box, so it is unchecked again when the
                        // limit refuses the selection.
                        checkbox.setChecked(false);
                        return;
                    } else {
                        mAdapter.select(viewpager.getCurrentItem());
                    }
                }
                if (mAdapter.checkList.size() > 0) {
                    sendBtn.setEnabled(true);
                    // The format is filled with the selected count and the cap of 9.
                    sendBtn.setText(String.format(getString(com.gedc.waychat.R.string.gallery_send_count), mAdapter.getSelectedSet().size(), 9));
                } else {
                    sendBtn.setEnabled(false);
                    sendBtn.setText(getString(R.string.send));
                }
            }
        });
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Guards against a stale position after the cursor has been swapped for a shorter
                // one.
                if (position < mAdapter.getCount()) {
                    pageCount.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, mAdapter.getCount()));
                    Item item = mAdapter.getItem(position);
                    checkbox.setChecked(mAdapter.isSelect(item));
                    // refreshSendBtn only updates the label; the enabled state is changed only by
                    // the checkbox handler.
                    refreshSendBtn();
                    refreshItem(item);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewpager.addOnPageChangeListener(mOnPageChangeListener);
        // throttleFirst drops further clicks within 500 ms so the editor is not opened twice, and
        // bindToLifecycle ends the subscription with the activity.
        RxView.clicks(editBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    clickImageEdit();
                });

        videoPlayButton.setOnClickListener(v -> {
            Item item = mAdapter.getItem(viewpager.getCurrentItem());
            if (item != null) {
                try {
                    Intent intent = new Intent(getPackageName() + ".player");
                    String videoPath = FilePathHelper.getFilePath(getContext(), item.uri);
                    intent.putExtra("video_path", videoPath);
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(item.uri, "video/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException anf) {
                        ToastUtils.showShort(getContext(), R.string.error_no_video_activity);
                    }
                }
            }
        });
    }

    /**
     * Shows the play button only for videos, and the edit button and original toggle only for
     * non-GIF images. Edit is further gated by the build flag.
     */
    private void refreshItem(Item item) {
        if (item == null) {
            return;
        }
        if (item.isVideo()) {
            videoPlayButton.setVisibility(View.VISIBLE);
        } else {
            videoPlayButton.setVisibility(View.GONE);
        }
        if (!item.isImage() || item.isGif()) {
            editBtn.setVisibility(View.INVISIBLE);
            sourceCheck.setVisibility(View.INVISIBLE);
            sourceCheckTv.setVisibility(View.INVISIBLE);
        } else {
            if (BuildConfigHelper.fEditImage()) {
                editBtn.setVisibility(View.VISIBLE);
            } else {
                editBtn.setVisibility(View.INVISIBLE);
            }
            sourceCheck.setVisibility(View.VISIBLE);
            sourceCheckTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The editor's result comes back through onActivityResult under IMGEditActivity.REQUEST_CODE.
     */
    private void clickImageEdit() {
        Item item = mAdapter.getItem(viewpager.getCurrentItem());
        if (item != null) {
            IMGEditActivity.startForResult(getActivity(), item.path, getString(com.gedc.waychat.R.string.p_session_done));
        }
    }


    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        if (args != null && TextUtils.equals(args.getString(EXTRA_MODE), MODE_ALL)) {
            return GalleryLoader.showAll(getContext());
        } else {
            return GalleryLoader.onlyShowImages(getContext());
        }
    }

    @Override
    public void onDestroy() {
        // Matches the id used by initLoader in onCreate.
        LoaderManager.getInstance(this).destroyLoader(0);
        super.onDestroy();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Dropping the cursor makes the pager show no pages until new data arrives.
        mAdapter.swapCursor(null);
    }

    /**
     * Called from each page's photo tap listener.
     */
    public void toggleBar() {
        if (toolbar.getVisibility() == View.VISIBLE) {
            hideBar();
        } else {
            showBar();
        }

    }

    private void showBar() {
        toolbar.setVisibility(View.VISIBLE);
        toolbar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_top));
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));
    }

    private void hideBar() {
        // Each animation starts before the view is set to GONE.
        toolbar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.matisse_slide_out_up));
        toolbar.setVisibility(View.GONE);
        bottomBar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom));
        bottomBar.setVisibility(View.GONE);
    }

    private void refreshSendBtn() {
        if (mAdapter.checkList.size() > 0) {
            sendBtn.setText(String.format(getString(com.gedc.waychat.R.string.gallery_send_count), mAdapter.getSelectedSet().size(), 9));
        } else {
            sendBtn.setText(getString(R.string.send));
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Cursors that GalleryLoader marks as dirty are ignored, and the current pages are kept.
        if (GalleryLoader.isDirtyCursor(data)) {
            return;
        }
        long lastId = getIntent().getLongExtra(EXTRA_CURRENT_ID, 0);
        // With no pending jump and pages already shown, the new data is filtered around the id of
        // the item on screen, so a reload keeps the user on the same item.
        if (lastId == 0 && mAdapter.getCursor() != null) {
            Item item = mAdapter.getItem(viewpager.getCurrentItem());
            if (item != null) {
                long currentId = item.id;
                Cursor cursor = GalleryLoader.filter(mAdapter.getCursor(), data, currentId);
                mAdapter.swapCursor(cursor);
            }
        } else {
            // First load, or a jump requested by start or by the editor result: the data is
            // filtered around lastId and the pager is moved there.
            Cursor cursor = GalleryLoader.filter(mAdapter.getCursor(), data, lastId);
            if (cursor != null) {
                // The filtered cursor's position minus one becomes the page index; for example, a
                // cursor left at position 5 puts the pager on page 4.
                int position = cursor.getPosition() - 1;
                mAdapter.swapCursor(cursor);
                viewpager.setCurrentItem(position, false);
                // When the pager already sits on page 0, setCurrentItem reports no page change, so
                // the listener is called by hand to fill in the counter and buttons.
                if (position == 0) {
                    mOnPageChangeListener.onPageSelected(position);
                }
                // Cleared so later reloads take the "stay on the current item" branch.
                getIntent().putExtra(EXTRA_CURRENT_ID, 0L);
            }
        }
    }

    public static void start(Activity activity, int requestCode, long currentId, boolean original, ArrayList<Item> selectedItems) {
        Intent intent = new Intent(activity, GalleryPreviewActivity.class);
        intent.putExtra(EXTRA_CURRENT_ID, currentId);
        intent.putExtra(GalleryPreviewActivity.EXTRA_SELECTED_LIST, selectedItems);
        intent.putExtra(GalleryPreviewActivity.EXTRA_ORIGINAL, original);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, int requestCode, long currentId, boolean original, ArrayList<Item> selectedItems) {
        Intent intent = new Intent(fragment.getContext(), GalleryPreviewActivity.class);
        intent.putExtra(EXTRA_CURRENT_ID, currentId);
        intent.putExtra(GalleryPreviewActivity.EXTRA_SELECTED_LIST, selectedItems);
        intent.putExtra(GalleryPreviewActivity.EXTRA_ORIGINAL, original);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Fragment overload above, but also passes EXTRA_MODE to choose which media the
     * loader shows.
     */
    public static void start(Fragment fragment, int requestCode, long currentId, boolean original, ArrayList<Item> selectedItems, String mode) {
        Intent intent = new Intent(fragment.getContext(), GalleryPreviewActivity.class);
        intent.putExtra(EXTRA_CURRENT_ID, currentId);
        intent.putExtra(GalleryPreviewActivity.EXTRA_SELECTED_LIST, selectedItems);
        intent.putExtra(GalleryPreviewActivity.EXTRA_ORIGINAL, original);
        intent.putExtra(EXTRA_MODE, mode);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Pages map directly to cursor rows. The selection is a HashSet of Items, so select, unSelect
     * and isSelect all depend on Item equality.
     */
    public class GalleryPreviewAdapter extends PagerAdapter {
        public Cursor mCursor;

        public Set<Item> checkList;

        public GalleryPreviewAdapter(Cursor cursor) {
            mCursor = cursor;
            checkList = new HashSet<>();
        }

        @Override
        public int getCount() {
            return mCursor == null ? 0 : mCursor.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Nullable
        public Item getItem(int position) {
            // Moves the shared cursor, so callers must not rely on its position afterwards.
            // Positions past the end return null.
            if (mCursor == null || mCursor.getCount() <= position) {
                return null;
            }
            mCursor.moveToPosition(position);
            return Item.valueOf(mCursor);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            View view = (View) object;
            // The tags are set in instantiateItem and record the position and item each view was
            // built for.
            int viewPosition = (Integer) view.getTag(R.id.tag1);
            Item viewItem = (Item) view.getTag(R.id.tag2);
            Item item = getItem(viewPosition);
            // rebind when the item at this position has changed
            if (item != null && viewItem.id != item.id) {
                bindPhotoView((PhotoView) object, item);
            }
            return super.getItemPosition(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView view = new PhotoView(container.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Tapping a photo shows or hides the top and bottom bars.
            view.setOnPhotoTapListener((photoView, x, y) -> toggleBar());
            Item item = getItem(position);
            if (item != null) {
                bindPhotoView(view, item);
            }
            container.addView(view);
            view.setTag(R.id.tag1, position);
            view.setTag(R.id.tag2, item);
            return view;
        }

        private void bindPhotoView(PhotoView view, Item item) {
            // The MediaStoreSignature ties Glide's cache entry to mime type, modification time and
            // orientation, so an edited file is not shown from a stale cache. A gray fill is drawn
            // on error.
            GlideApp.with(view.getContext()).load(new File(item.path)).fitCenter()
                    .signature(new MediaStoreSignature(item.mimeType, item.dateModified, item.orientation))
                    .error(new ColorDrawable(Color.GRAY))
                    .into(view);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        public void swapCursor(Cursor cursor) {
            // Swapping in the same cursor is a no-op and avoids a needless notifyDataSetChanged;
            // the previous cursor is not closed here.
            if (cursor == mCursor) {
                return;
            }
            mCursor = cursor;
            notifyDataSetChanged();
        }

        public Cursor getCursor() {
            return mCursor;
        }

        public boolean isSelect(Item item) {
            return checkList.contains(item);
        }

        public void unSelect(int position) {
            Item item = getItem(position);
            checkList.remove(item);
        }

        public void select(int position) {
            Item item = getItem(position);
            checkList.add(item);
        }

        public Set<Item> getSelectedSet() {
            return checkList;
        }

        /**
         * Both overloads add to the existing selection rather than replacing it.
         */
        public void setSelectedSet(List<Item> checkList) {
            this.checkList.addAll(checkList);
        }

        public void setSelectedSet(Set<Item> checkList) {
            this.checkList.addAll(checkList);
        }
    }
}
