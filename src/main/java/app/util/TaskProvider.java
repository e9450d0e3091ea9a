/*
 * Supplies an ExecutableFuture whose result type is bounded by TaskResult.
 */
package app.util;

public interface TaskProvider<S extends TaskResult<?>>
{
    ExecutableFuture<S> getTask();
}
