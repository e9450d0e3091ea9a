package app.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A future with chained steps: a time limit and a mapping of failures. */
public final class LotteryResult<V> extends SettableResult<V> {

    public static <V> LotteryResult<V> from(ExecutableFuture<V> source) {
        if (source instanceof LotteryResult) {
            return (LotteryResult<V>) source;
        }
        LotteryResult<V> result = new LotteryResult<>();
        result.forward(source);
        return result;
    }

    /** Fails with TimeoutException, and cancels this future, when it is not done in time. */
    public LotteryResult<V> withTimeout(long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        LotteryResult<V> result = new LotteryResult<>();
        result.forward(this);
        ScheduledFuture<?> timer = scheduler.schedule(() -> {
            if (result.setException(new TimeoutException())) {
                cancel(true);
            }
        }, timeout, unit);
        execute(() -> timer.cancel(false), Runnable::run);
        return result;
    }

    /** A failure of the given type is replaced, on executor, by what mapper makes of it. */
    public LotteryResult<V> catching(Class<? extends Throwable> type, ResultMapper mapper, Executor executor) {
        LotteryResult<V> result = new LotteryResult<>();
        execute(() -> {
            Throwable error = failure();
            if (!type.isInstance(error)) {
                result.forward(this);
                return;
            }
            executor.execute(() -> {
                try {
                    result.set((V) mapper.mapError(error));
                } catch (Throwable t) {
                    result.setException(t);
                }
            });
        }, Runnable::run);
        return result;
    }
}
