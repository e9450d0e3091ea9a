/*
 * Completes at most once: complete checks isDone under the object's lock, stores the value, error
 * or cancel flag, opens the latch and takes the queued listeners, then runs them outside the lock.
 * get waits on the latch, and result turns the stored outcome into a value, a
 * CancellationException or an ExecutionException. execute either queues a runnable until
 * completion or hands it to its executor at once.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed from outside, once: by a value, a failure or cancellation. Runnables handed to
 * execute run on their executor when it completes.
 */
public class SettableResult<V> implements ExecutableFuture<V> {
    public final CountDownLatch done = new CountDownLatch(1);
    public final List<Runnable> listeners = new ArrayList<>();
    public V value;
    public Throwable error;
    public boolean cancelled;

    public final boolean set(V value) {
        return complete(value, null, false);
    }

    public final boolean setException(Throwable error) {
        return complete(null, error, false);
    }

    /** Completes this future as the given one completes. */
    public final void forward(ExecutableFuture<? extends V> source) {
        // The listener runs on the thread that completes the source, since Runnable::run executes
        // it directly.
        source.execute(() -> {
            try {
                set(source.get());
            } catch (ExecutionException e) {
                // Unwraps the cause so this future fails with the source's own error, not a nested
                // ExecutionException.
                setException(e.getCause());
            } catch (Throwable t) {
                // A cancelled source lands here too, so this future fails with a
                // CancellationException as its error rather than becoming cancelled.
                setException(t);
            }
        }, Runnable::run);
    }

    public boolean complete(V value, Throwable error, boolean cancelled) {
        List<Runnable> toRun;
        synchronized (this) {
            // A second completion returns false and changes nothing.
            if (isDone()) {
                return false;
            }
            this.value = value;
            this.error = error;
            this.cancelled = cancelled;
            // Counting down inside the lock means any later execute call sees isDone true and runs
            // its runnable directly instead of queuing it.
            done.countDown();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        // Listeners run after the lock is released, so other threads calling synchronized methods
        // are not held up while they run.
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    /** The failure of a completed future, or null when it holds a value. */
    final synchronized Throwable failure() {
        return cancelled ? new CancellationException() : error;
    }

    @Override
    public final void execute(Runnable runnable, Executor executor) {
        synchronized (this) {
            if (!isDone()) {
                // Wraps the runnable so it reaches its executor when complete runs the list.
                listeners.add(() -> executor.execute(runnable));
                return;
            }
        }
        executor.execute(runnable);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return complete(null, null, true);
    }

    @Override
    public final synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public final boolean isDone() {
        // Reads the latch without the lock, so it turns true the moment complete counts down.
        return done.getCount() == 0;
    }

    @Override
    public final V get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public final V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return result();
    }

    public synchronized V result() throws ExecutionException {
        // Cancellation is checked first; after cancel both error and value are null.
        if (cancelled) {
            throw new CancellationException();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return value;
    }
}
