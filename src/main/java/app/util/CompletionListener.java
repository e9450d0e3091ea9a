/*
 * Callback given the finished Deferred when a task completes.
 */
package app.util;

public interface CompletionListener<T> {
    void onComplete(Deferred<T> result);
}
