package com.drarezo.contacts.choose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.PContactsActivityChooseBinding;
import com.branoro.connect.databinding.PContactsLayoutBottomSelectedBinding;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.contacts.adapter.SelectedAdapter;
import com.drarezo.contacts.choose.handler.SelectHandler;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.muc.api.MucSdk;
import com.gedc.waychat.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The chooser: picks colleagues, departments, groups or chats, in single or multi mode, and hands
 * the choice to the select handler of its action type (forward, create group, add members, share,
 * pick for a caller, ...). Pages (index, organization, groups, members) stack in the content frame;
 * the selection lives in the shared {@link SelectedViewModel}, so the search screen opened from
 * here sees and edits the same set.
 */
public class ChooseActivity extends McBaseActivity implements ChooseEnv {
    public static final String EXTRA_ACTION_TYPE = "actionType";
    public static final String EXTRA_SINGLE = "isSingle";
    public static final String EXTRA_FORCE_MULTI = "forceMulti";
    public static final String EXTRA_CAN_CHOOSE_OWN = "canChooseOwn";
    public static final String EXTRA_CUSTOMER_TITLE = "supportCustomerTitle";
    public static final String EXTRA_MAX_SELECTED_COUNT = "maxSelectedCount";
    public static final String EXTRA_MIN_SELECTED_COUNT = "mimSelectedCount";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_QR_CODE_PATH = "qrCodePath";
    public static final String EXTRA_SHARE = "share";
    public static final int REQUEST_CODE_SEARCH = 1;

    public PContactsActivityChooseBinding mBinding;
    public PContactsLayoutBottomSelectedBinding mBottomBinding;
    public SelectHandler mSelectHandler;
    public SelectedAdapter mSelectedAdapter;
    /**
     * The items given by the caller that may not be removed (empty when they may).
     */
    public Set<SelectedItem> finalSelectedItemSet;
    public boolean multiple;

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PContactsActivityChooseBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        multiple = extras.getBoolean(EXTRA_FORCE_MULTI, false);

        mSelectHandler = getSelectHandler();
        mSelectHandler.onCreate(extras);
        mSelectHandler.getOriginalSelectedItems(extras);
        finalSelectedItemSet = new LinkedHashSet<>(getViewModel().getReadOnlySelectedItems());

        String title = extras.getString(EXTRA_TITLE);
        setToolbarTitle(TextUtils.isEmpty(title) ? mSelectHandler.title() : title);

        mBottomBinding = PContactsLayoutBottomSelectedBinding.inflate(getLayoutInflater(), mBinding.constraintLayout, true);
        mSelectedAdapter = new SelectedAdapter(this, getViewModel().getSelectedItems());
        mSelectedAdapter.showFileTransfer(supportFileTransfer());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        layoutManager.setStackFromEnd(true);
        mBottomBinding.selectedList.setLayoutManager(layoutManager);
        mBottomBinding.selectedList.setAdapter(mSelectedAdapter);
        mSelectedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateBottomBar();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
        mSelectedAdapter.setOnItemClickListener((holder, item) -> removeSelected(item));
        mBottomBinding.okBtn.setText(android.R.string.ok);
        mBottomBinding.okBtn.setOnClickListener(v -> setResultForMulti());
        mBottomBinding.scaleButton.setOnClickListener(v -> showSelected());
        mBinding.constraintLayout.setVisibility(multiple ? View.VISIBLE : View.GONE);
        updateBottomBar();

        if (savedInstanceState == null) {
            McChooseFragment fragment = mSelectHandler.getIndexFragment(extras);
            if (fragment.getArguments() == null) {
                fragment.setArguments(new Bundle(extras));
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
        mSelectHandler.updateUI(extras);
    }

    public void updateBottomBar() {
        if (mBottomBinding == null) {
            return;
        }
        mBottomBinding.selectedCount.setText(String.format(Locale.getDefault(), "%d/%d", totalCount(), maxSelectedCount()));
        mBottomBinding.okBtn.setEnabled(isEnableConfirm());
        if (mSelectHandler != null) {
            mSelectHandler.updateUI(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        }
    }

    @Nullable
    public McChooseFragment currentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return fragment instanceof McChooseFragment ? (McChooseFragment) fragment : null;
    }

    @Override
    public BaseActivity<?> context() {
        return this;
    }

    @NonNull
    @Override
    public SelectHandler getSelectHandler() {
        if (mSelectHandler == null) {
            mSelectHandler = ChooseEnv.super.getSelectHandler();
        }
        return mSelectHandler;
    }

    @Override
    public boolean isMultiple() {
        return multiple;
    }

    @Override
    public void forceMultiple() {
        multiple = true;
        mBinding.constraintLayout.setVisibility(View.VISIBLE);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof McChooseFragment) {
                ((McChooseFragment) fragment).setMultiMode(true);
            }
        }
        updateBottomBar();
    }

    @Override
    public int maxSelectedCount() {
        return mSelectHandler != null ? mSelectHandler.maxSelectedCount() : getIntent().getIntExtra(EXTRA_MAX_SELECTED_COUNT, Integer.MAX_VALUE);
    }

    @Override
    public int minSelectedCount() {
        return getIntent().getIntExtra(EXTRA_MIN_SELECTED_COUNT, getIntent().getIntExtra("minSelectedCount", 0));
    }

    @Override
    public int totalCount() {
        return mSelectedAdapter == null ? 0 : mSelectedAdapter.getSelectedItemTotalCount(mSelectHandler.useSelectedSetCount());
    }

    @Override
    public Set<SelectedItem> getSelectedItemSet() {
        return getViewModel().getSelectedItems();
    }

    @Nullable
    @Override
    public Set<SelectedItem> getOriginalSelectedItemSet() {
        return finalSelectedItemSet;
    }

    @Override
    public boolean canRemoveOrigin() {
        return finalSelectedItemSet == null || finalSelectedItemSet.isEmpty();
    }

    @Override
    public boolean canChooseOwn() {
        return getIntent().getBooleanExtra(EXTRA_CAN_CHOOSE_OWN, false);
    }

    @Override
    public boolean supportCustomTitle() {
        return getIntent().getBooleanExtra(EXTRA_CUSTOMER_TITLE, false);
    }

    @Override
    public boolean onlySelectUser() {
        return mSelectHandler != null && mSelectHandler.onlySelectUser();
    }

    /**
     * The same gates as the search screen: the count limit, then choosing oneself, then the
     * caller's items that may not be removed.
     */
    @Override
    public boolean checkSelected(SelectedItem selectedItem) {
        boolean contains = getSelectedItemSet().contains(selectedItem);
        if (!contains) {
            int total = selectedItem instanceof DeptSelectedItem ? totalCount() + selectedItem.count() : getSelectedItemSet().size() + 1;
            if (total > maxSelectedCount()) {
                showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.p_contacts_cannot_select_limit_tip_format, maxSelectedCount()));
                return false;
            }
        }
        boolean selectItSelf = (selectedItem instanceof UserSelectedItem) && !canChooseOwn() && (TextUtils.equals(selectedItem.uniqueKey(), MucSdk.uid())
                || TextUtils.equals(selectedItem.uniqueKey(), MucSdk.empId()));
        if (selectItSelf) {
            showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.p_contacts_cannot_select_yourself_tip));
            return false;
        }
        return canRemoveOrigin() || !finalSelectedItemSet.contains(selectedItem);
    }

    @Override
    public void addSelected(SelectedItem selectedItem) {
        if (!mSelectHandler.checkSelect(selectedItem)) {
            return;
        }
        mSelectedAdapter.addSelectedItem(selectedItem);
        ChooseEnv.super.addSelected(selectedItem);
        notifyItemChange(selectedItem);
    }

    @Override
    public void removeSelected(SelectedItem selectedItem) {
        if (!canRemoveOrigin() && finalSelectedItemSet.contains(selectedItem)) {
            return;
        }
        mSelectedAdapter.removeSelectedItem(selectedItem);
        ChooseEnv.super.removeSelected(selectedItem);
        notifyItemChange(selectedItem);
    }

    @Override
    public void clearSelected() {
        mSelectedAdapter.clear();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof McChooseFragment) {
                ((McChooseFragment) fragment).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void notifyItemChange(SelectedItem selectedItem) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof McChooseFragment) {
                ((McChooseFragment) fragment).notifyItemChange(selectedItem);
            }
        }
        updateBottomBar();
    }

    @Override
    public void showSelected() {
        SelectedBottomDialogFragment.newInstance(this).show(getSupportFragmentManager());
    }

    /**
     * A page is pushed above the current one; back returns to it.
     */
    @Override
    public void addFragment(McChooseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * A tap on an item: in multi mode it toggles the item, else the handler gets it as the choice.
     */
    @Override
    public void setResult(SelectedItem selectedItem) {
        if (isMultiple()) {
            if (getSelectedItemSet().contains(selectedItem)) {
                removeSelected(selectedItem);
            } else if (checkSelected(selectedItem)) {
                addSelected(selectedItem);
            }
            return;
        }
        if (!mSelectHandler.checkSelect(selectedItem)) {
            return;
        }
        getViewModel().replaceSelectedItem(selectedItem);
        mSelectHandler.handleSingleSelect(selectedItem, getIntent());
    }

    @Override
    public void setResultForMulti() {
        if (!isEnableConfirm()) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        mSelectHandler.handleResult(extras == null ? new Bundle() : extras);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_SEARCH || resultCode != Activity.RESULT_OK) {
            return;
        }
        // the search screen chose in the shared view model
        mSelectedAdapter.notifyDataSetChanged();
        if (!isMultiple() && !getSelectedItemSet().isEmpty()) {
            mSelectHandler.handleSingleSelect(getSelectedItemSet().iterator().next(), getIntent());
            return;
        }
        clearSelectedState();
    }

    private void clearSelectedState() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof McChooseFragment) {
                ((McChooseFragment) fragment).notifyDataSetChanged();
            }
        }
        updateBottomBar();
    }

    @Override
    public void onBackPressed() {
        McChooseFragment fragment = currentFragment();
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            setToolbarTitle(mSelectHandler.title());
            return;
        }
        if (isMultiple()) {
            setResult(Activity.RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        if (getIntent().getBooleanExtra("finishAndRemoveTask", false) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Builds the chooser's intent: {@code ChooseActivity.intent(context).actionType(0).messages(list).start()}.
     */
    public static class IntentBuilder {
        public final Context context;
        public final Intent intent;

        public IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, ChooseActivity.class);
        }

        public IntentBuilder actionType(int actionType) {
            intent.putExtra(EXTRA_ACTION_TYPE, actionType);
            return this;
        }

        public IntentBuilder isSingle(boolean single) {
            intent.putExtra(EXTRA_SINGLE, single);
            return this;
        }

        public IntentBuilder forceMulti(boolean forceMulti) {
            intent.putExtra(EXTRA_FORCE_MULTI, forceMulti);
            return this;
        }

        public IntentBuilder canChooseOwn(boolean canChooseOwn) {
            intent.putExtra(EXTRA_CAN_CHOOSE_OWN, canChooseOwn);
            return this;
        }

        public IntentBuilder supportCustomerTitle(boolean support) {
            intent.putExtra(EXTRA_CUSTOMER_TITLE, support);
            return this;
        }

        public IntentBuilder minSelectedCount(int count) {
            intent.putExtra(EXTRA_MIN_SELECTED_COUNT, count);
            return this;
        }

        public IntentBuilder maxSelectedCount(int count) {
            intent.putExtra(EXTRA_MAX_SELECTED_COUNT, count);
            return this;
        }

        public IntentBuilder sid(String sid) {
            intent.putExtra("sid", sid);
            return this;
        }

        public IntentBuilder qrCodePath(String path) {
            intent.putExtra(EXTRA_QR_CODE_PATH, path);
            return this;
        }

        public IntentBuilder imageFile(String path) {
            intent.putExtra("imageFile", path);
            return this;
        }

        public IntentBuilder messages(Collection<? extends IMMessage> messages) {
            intent.putExtra("messages", new ArrayList<>(messages));
            return this;
        }

        public IntentBuilder share(Parcelable share) {
            intent.putExtra(EXTRA_SHARE, share);
            return this;
        }

        public Intent get() {
            return intent;
        }

        public void start() {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
