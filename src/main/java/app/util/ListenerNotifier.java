/*
 * Waits on each future in list order, passes the shared result to every non-null handler a future
 * yields, and returns that same result. get blocks the calling thread. An exception from any
 * future ends the loop before later handlers run.
 */
package app.util;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class ListenerNotifier implements Callable {
    public final List futures;
    public final Object result;

    public ListenerNotifier(List futures, Object result) {
        this.futures = futures;
        this.result = result;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        for (ExecutableFuture future : (List<ExecutableFuture>) futures) {
            ResultHandler listener = (ResultHandler) future.get();
            if (listener != null) {
                listener.handle(result);
            }
        }
        return result;
    }
}
