/*
 * Pairs a listener of any type with an Executor; both are fixed at construction.
 */
package app.util;

import java.util.concurrent.Executor;

public class ExecutorListener<T> {
    public final T listener;
    public final Executor executor;

    public ExecutorListener(T listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
