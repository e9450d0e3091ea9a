package app.util;

import java.util.concurrent.Executor;

public final class CommonUtils {

    /** Starts the task on executor; the future it returns completes the result. */
    public static <V> ExecutableFuture<V> submit(ExecuteCallable<V> task, Executor executor) {
        SettableResult<V> result = new SettableResult<>();
        executor.execute(() -> {
            try {
                result.forward(task.execute());
            } catch (Throwable t) {
                result.setException(t);
            }
        });
        return result;
    }

    public static <V> ExecutableFuture<V> immediate(V value) {
        SettableResult<V> result = new SettableResult<>();
        result.set(value);
        return result;
    }
}
