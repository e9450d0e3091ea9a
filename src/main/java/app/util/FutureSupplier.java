/*
 * Interface whose one method returns a raw ExecutableFuture.
 */
package app.util;

public interface FutureSupplier {
    ExecutableFuture supply();
}
