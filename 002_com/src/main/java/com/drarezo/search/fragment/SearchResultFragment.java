package com.drarezo.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.databinding.PSearchFragmentResultBinding;
import com.branoro.fragment.McBaseFragment;
import com.drarezo.log.MLog;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.search.SearchEnv;
import com.drarezo.search.V5SearchActivity;
import com.drarezo.search.adapter.BaseSearchAdapter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One tab of the search screen: searches the screen's keyword in its own kind of data and lists
 * the results through its adapter. The tab class is named by the tab menu item; a page 0 search
 * replaces the list, later pages (scrolled to at the list's end) are appended. An empty keyword
 * shows no results.
 */
public abstract class SearchResultFragment<T> extends McBaseFragment {
    public PSearchFragmentResultBinding mBinding;
    public BaseSearchAdapter<T> mAdapter;
    public int position;
    public int page;
    /** Whether the last page came back full, so that the results may go on past it. */
    public boolean more;
    public Disposable mDisposable;

    /** The adapter that shows this tab's results. */
    @NonNull
    public abstract BaseSearchAdapter<T> createAdapter(@NonNull SearchEnv env);

    /** One page of results for the keyword; called off the main thread. */
    @NonNull
    public abstract List<T> load(@NonNull String keyword, int pageSize, int page) throws Exception;

    public SearchEnv env() {
        return (SearchEnv) requireActivity();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = PSearchFragmentResultBinding.inflate(inflater, container, false);
        mAdapter = createAdapter(env());
        mBinding.resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.resultList.setAdapter(mAdapter);
        // the end of the list reached, a full last page is followed by the next one
        mBinding.resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (more && !recyclerView.canScrollVertically(1)) {
                    search(V5SearchActivity.PAGE_SIZE, page + 1, false);
                }
            }
        });
        return mBinding.getRoot();
    }

    public void search(int pageSize, int page, boolean isNew) {
        String keyword = env().getKeyword();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (TextUtils.isEmpty(keyword)) {
            clearData();
            return;
        }
        this.page = page;
        more = false;
        mDisposable = Observable.fromCallable(() -> load(keyword, pageSize, page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mAdapter == null) {
                        return;
                    }
                    mAdapter.setKeyword(keyword);
                    more = result.size() >= pageSize;
                    if (page == 0) {
                        mAdapter.replaceData(result);
                    } else {
                        mAdapter.addData(result);
                    }
                }, MLog::e);
    }

    /**
     * What a result row does: a tap opens the row ({@link #onItemClick}); in a choice, a tap picks the
     * row or checks it; the footer loads the next page.
     */
    public abstract class OnResultClickListener implements BaseSearchAdapter.OnItemClickListener<T> {
        @Override
        public void onFooterClick() {
            search(V5SearchActivity.PAGE_SIZE, page + 1, false);
        }

        @Override
        public void onCheckChange(BaseSearchAdapter.ItemHolder holder, SelectedItem item, boolean isChecked) {
            if (isChecked) {
                env().addSelected(item);
            } else {
                env().removeSelected(item);
            }
        }

        @Override
        public void onItemSelect(BaseSearchAdapter.ItemHolder holder, SelectedItem item) {
            env().setResult(item);
        }
    }

    public void clearData() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }

    public void notifyDataSetChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroyView();
    }
}
