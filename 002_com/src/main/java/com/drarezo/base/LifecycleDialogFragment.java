package com.drarezo.base;

import com.trello.rxlifecycle3.components.support.RxAppCompatDialogFragment;

/**
 * Dialog fragment whose Rx streams can be bound to its lifecycle.
 */
public abstract class LifecycleDialogFragment extends RxAppCompatDialogFragment {
}
