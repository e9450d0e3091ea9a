package app.util;

/** Starts work and returns its future. */
public interface ExecuteCallable<V> {
    ExecutableFuture<V> execute() throws Exception;
}
