/*
 * Defers a load: supply reads the pending request's loader, request and options at call time and
 * returns the loader's future.
 */
package app.util;

public final class ProviderFactory implements FutureSupplier {
    public final PendingRequest source;

    public ProviderFactory(PendingRequest source) {
        this.source = source;
    }

    @Override
    public final ExecutableFuture supply() {
        PendingRequest pending = source;
        return pending.loader.load(pending.request, pending.options);
    }
}
