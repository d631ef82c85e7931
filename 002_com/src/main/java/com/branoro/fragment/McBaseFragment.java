package com.branoro.fragment;

import com.drarezo.base.BaseFragment;

/**
 * Base of the app's own fragments.
 */
public abstract class McBaseFragment extends BaseFragment {
}
