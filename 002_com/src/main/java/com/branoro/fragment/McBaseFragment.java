package com.branoro.fragment;

import androidx.fragment.app.FragmentActivity;

import com.drarezo.base.BaseFragment;

import app.eventbus.provider.ChatProvider;

/**
 * Base of the app's own fragments.
 */
public abstract class McBaseFragment extends BaseFragment implements ChatProvider {

    /** Runs the action on the main thread through the host activity; dropped once detached. */
    public void runOnUiThread(Runnable action) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (isAdded()) {
                    action.run();
                }
            });
        }
    }
}
