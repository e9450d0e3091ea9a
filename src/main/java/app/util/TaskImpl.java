/*
 * Implements a one-shot Deferred whose completion state is guarded by its own monitor. setResult
 * or setException completes it exactly once. Listeners are then drained from a concurrent queue
 * outside the lock, so listener code never runs while the monitor is held. A listener added after
 * completion is delivered at once, because addListener flushes right after queuing. Chaining
 * methods build a new TaskImpl that copies the outcome of a continuation task.
 */
package app.util;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The Deferred that tasks are made of. Listeners wait in listenerQueue until the task completes.
 */
public final class TaskImpl<T> extends Deferred<T> {
    /**
     * Runs each command on the calling thread, with no hand-off to another thread.
     */
    public static final Executor DIRECT = Runnable::run;
    public final Queue<CompletionListenerEntry<T>> listenerQueue = new ConcurrentLinkedQueue<>();
    public boolean complete;
    public T result;
    public Exception exception;

    public void setResult(T result) {
        synchronized (this) {
            // A second completion, whether by result or exception, throws here and leaves the
            // first outcome in place.
            if (complete) throw new IllegalStateException("Task is already complete");
            this.result = result;
            complete = true;
        }
        flushListenersIfComplete();
    }

    public void setException(Exception exception) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            this.exception = exception;
            complete = true;
        }
        flushListenersIfComplete();
    }

    /** Delivers and removes every queued listener once the task has completed. */
    public void flushListenersIfComplete() {
        synchronized (this) {
            // Returns before completion, so queued listeners stay waiting until setResult or
            // setException flushes them.
            if (!complete) return;
        }
        CompletionListenerEntry<T> entry;
        // poll removes each entry atomically, so two threads flushing at once never deliver the
        // same entry twice.
        while ((entry = listenerQueue.poll()) != null) {
            entry.deliver(this);
        }
    }

    public void addListener(Executor executor, CompletionListener<T> listener) {
        listenerQueue.add(new CompletionListenerEntry<>(executor, listener));
        // Flushing here covers a listener added after completion, which would otherwise wait
        // forever.
        flushListenersIfComplete();
    }

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        // Stays false before completion. After completion it is true only when no exception was
        // set.
        return complete && exception == null;
    }

    @Override
    public synchronized T getResult() {
        // On failure this wraps the stored exception. Before completion it returns null, since
        // result is still unset.
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public <R> Deferred<R> continueWithTask(Executor executor, Function<Deferred<T>, Deferred<R>> continuation) {
        // next completes only after both this task and the task returned by the continuation have
        // completed.
        TaskImpl<R> next = new TaskImpl<>();
        addListener(executor, task -> {
            Deferred<R> then;
            try {
                then = continuation.apply(task);
            } catch (Exception e) {
                // If the continuation itself throws, next fails with that exception and no second
                // task is awaited.
                next.setException(e);
                return;
            }
            ((TaskImpl<R>) then).addListener(DIRECT, done -> {
                if (done.isSuccessful()) next.setResult(done.getResult());
                else next.setException(done.getException());
            });
        });
        return next;
    }

    @Override
    public <R> Deferred<R> onSuccessTask(Function<? super T, Deferred<R>> continuation) {
        // On failure the continuation is skipped. forException yields an already-failed task, so
        // next fails with the original exception.
        return continueWithTask(CallbackExecutors.MAIN_THREAD,
                task -> task.isSuccessful() ? continuation.apply(task.getResult()) : TaskUtils.forException(task.getException()));
    }

    @Override
    public Deferred<T> addOnSuccessListener(Executor executor, Consumer<T> listener) {
        addListener(executor, task -> {
            // A failed task reaches this listener but is ignored. Returning this lets calls be
            // chained.
            if (task.isSuccessful()) listener.accept(task.getResult());
        });
        return this;
    }

    /**
     * Registered on an activity's lifecycle fragment; when the activity stops, the listeners it
     * holds are cancelled so they no longer reach the activity.
     */
    public static class StopCallback extends LifecycleCallback {
        public final List<WeakReference<CompletionListenerEntry<?>>> listeners = new ArrayList<>();

        public StopCallback(LifecycleFragment fragment) {
            super(fragment);
            // The constructor registers itself under a fixed tag. On a SupportLifecycleFragment, a
            // second StopCallback on the same fragment makes addCallback throw.
            mLifecycleFragment.addCallback("TaskOnStopCallback", this);
        }

        @Override
        public void onStop() {
            synchronized (listeners) {
                for (WeakReference<CompletionListenerEntry<?>> reference : listeners) {
                    // Entries held only through weak references may already have been collected.
                    // Those are skipped.
                    CompletionListenerEntry<?> entry = reference.get();
                    if (entry != null) entry.cancel();
                }
                // Clearing the list means each stop cancels only the entries registered before it.
                listeners.clear();
            }
        }
    }
}
