/*
 * Wraps an executor. execute forwards commands unchanged, while submit passes a callable and the
 * same executor to FutureUtils.submit and returns the resulting future.
 */
package app.util;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Runs tasks on an executor and hands back their futures. */
public final class TaskExecutor implements Executor {
    public final Executor executor;

    public TaskExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    public <V> ExecutableFuture<V> submit(Callable<V> task) {
        return FutureUtils.submit(task, executor);
    }
}
