package com.drarezo.base;

import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Fragment whose Rx streams can be bound to its lifecycle ({@code bindToLifecycle()}).
 */
public abstract class LifecycleFragment extends RxFragment {
}
