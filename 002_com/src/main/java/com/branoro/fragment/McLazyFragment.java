package com.branoro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment (a home tab) that fetches its data only once it is shown to the user: the first time
 * its view exists and it is visible, {@link #fetchData()} runs.
 */
public abstract class McLazyFragment extends McBaseFragment {

    protected boolean isFirstLoad = true;
    private boolean viewCreated;

    @Nullable
    public abstract View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    public abstract void fetchData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        doOnViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    private void lazyLoad() {
        if (isFirstLoad && viewCreated && getUserVisibleHint() && isResumed()) {
            isFirstLoad = false;
            fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        isFirstLoad = true;
        super.onDestroyView();
    }
}
