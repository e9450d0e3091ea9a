/*
 * Pairs one listener with its Executor, in the form ListenerSet stores.
 */
package app.util;

import java.util.concurrent.Executor;

public final class ListenerHolder<T> extends ExecutorListener<T> {
    public ListenerHolder(T listener, Executor executor) {
        super(listener, executor);
    }
}
