package app.lifecycle.provider;

import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * Something with a lifecycle of events {@code E} that Rx streams can be bound to: a bound stream
 * completes when the lifecycle ends.
 */
public interface LifecycleEventProvider<E> {

    <T> LifecycleTransformer<T> bindToLifecycle();
}
