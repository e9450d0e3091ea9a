/*
 * Builds TaskImpl-backed Deferreds in three ways: one completed by running a callable on an
 * executor, and two already completed with a given result or exception. Listeners added to the
 * already-completed ones are delivered immediately.
 */
package app.util;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskUtils {
    /** Runs callable on executor; the task completes with its value or the exception it throws. */
    public static <T> Deferred<T> call(Executor executor, Callable<T> callable) {
        TaskImpl<T> task = new TaskImpl<>();
        // The task is returned before the callable finishes, unless the executor runs it inline.
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    public static <T> Deferred<T> forResult(T result) {
        TaskImpl<T> task = new TaskImpl<>();
        task.setResult(result);
        return task;
    }

    public static <T> Deferred<T> forException(Exception e) {
        TaskImpl<T> task = new TaskImpl<>();
        task.setException(e);
        return task;
    }
}
