package com.drarezo.contacts.choose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.fragment.McBaseFragment;
import com.drarezo.contacts.choose.item.SelectedItem;

/**
 * A page of the chooser (index, organization, groups, group members). Its view is made once and
 * kept while the page sits in the back stack; the data is fetched after the first view is set up.
 * The host screen is the {@link ChooseEnv} it works for.
 */
public abstract class McChooseFragment extends McBaseFragment {
    public View fragmentView;
    private boolean firstLoad = true;

    @Nullable
    public abstract View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState);

    public abstract void fetchData();

    /** The chooser hosting this page, or null on a screen that is no chooser. */
    @Nullable
    public ChooseEnv env() {
        return getActivity() instanceof ChooseEnv ? (ChooseEnv) getActivity() : null;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // the kept view is handed out again when the page comes back from the back stack
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doOnViewCreated(view, savedInstanceState);
        if (firstLoad) {
            firstLoad = false;
            fetchData();
        }
    }

    public void notifyDataSetChanged() {
    }

    public void notifyItemChange(@NonNull SelectedItem item) {
    }

    public void setMultiMode(boolean multiMode) {
    }

    /**
     * @return true when the page handled the back press itself (e.g. went up a department)
     */
    public boolean onBackPressed() {
        return false;
    }
}
