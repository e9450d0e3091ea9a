/*
 * A Callable that, when called, reads the supplier's context package name and wraps it in a new
 * ContextSignal.
 */
package app.util;

import java.util.concurrent.Callable;

public final class ContextSignalCallable implements Callable<ContextSignal> {
    public final ContextSignalSupplier supplier;

    public ContextSignalCallable(ContextSignalSupplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public ContextSignal call() {
        return new ContextSignal(supplier.context.getPackageName());
    }
}
