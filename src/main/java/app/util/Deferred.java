package app.util;

import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The result of an asynchronous operation, completed once with a value or an exception.
 */
public abstract class Deferred<T> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();

    /** Runs the continuation on executor once this completes; its task's outcome becomes the returned task's. */
    public abstract <R> Deferred<R> continueWithTask(Executor executor, Function<Deferred<T>, Deferred<R>> continuation);

    /** Like continueWithTask on the main thread, but only on success; a failure passes straight through. */
    public abstract <R> Deferred<R> onSuccessTask(Function<? super T, Deferred<R>> continuation);

    public abstract Deferred<T> addOnSuccessListener(Executor executor, Consumer<T> listener);
}
