/*
 * Pairs a listener with its executor. deliver reads the listener under the lock only when the
 * runnable runs, so a cancel before then stops the call.
 */
package app.util;

import java.util.concurrent.Executor;

/**
 * A queued listener of a task, delivered on its executor. A cancelled entry delivers nothing.
 */
public final class CompletionListenerEntry<T> {
    public final Executor executor;
    public CompletionListener<T> listener;

    public CompletionListenerEntry(Executor executor, CompletionListener<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void deliver(Deferred<T> task) {
        executor.execute(() -> {
            // Reading at run time rather than at deliver time lets a cancel take effect until the
            // executor actually runs this.
            CompletionListener<T> current;
            synchronized (this) {
                current = listener;
            }
            if (current != null) {
                // Called outside the lock, so a slow listener does not block cancel.
                current.onComplete(task);
            }
        });
    }

    public synchronized void cancel() {
        listener = null;
    }
}
