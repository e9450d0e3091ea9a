package app.util;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class FutureUtils {

    /** Runs the task on executor; its value or failure completes the returned future. */
    public static <V> ExecutableFuture<V> submit(Callable<V> task, Executor executor) {
        SettableResult<V> result = new SettableResult<>();
        executor.execute(() -> {
            try {
                result.set(task.call());
            } catch (Throwable t) {
                result.setException(t);
            }
        });
        return result;
    }

    public static Combiner whenAllComplete(List<? extends ExecutableFuture<?>> futures) {
        return new Combiner(futures);
    }

    /** Waits until every future is done, failed or not. */
    public static final class Combiner {
        public final List<? extends ExecutableFuture<?>> futures;

        Combiner(List<? extends ExecutableFuture<?>> futures) {
            this.futures = futures;
        }

        /** Runs the task on executor once all futures are done; its future completes the result. */
        public <V> ExecutableFuture<V> callAsync(ExecuteCallable<V> task, Executor executor) {
            SettableResult<V> result = new SettableResult<>();
            AtomicInteger pending = new AtomicInteger(futures.size() + 1);
            Runnable countDown = () -> {
                if (pending.decrementAndGet() == 0) {
                    result.forward(CommonUtils.submit(task, executor));
                }
            };
            for (ExecutableFuture<?> future : futures) {
                future.execute(countDown, Runnable::run);
            }
            countDown.run();
            return result;
        }
    }
}
