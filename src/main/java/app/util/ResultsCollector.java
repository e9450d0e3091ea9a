/*
 * Waits on each future in list order and wraps their values, in that same order, in an already
 * finished RemoteConfig future.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

/** Gathers the values of finished futures, in order, into a RemoteConfig. */
public final class ResultsCollector implements ExecuteCallable<RemoteConfig> {
    public final List<ExecutableFuture<?>> results;

    public ResultsCollector(List<ExecutableFuture<?>> results) {
        this.results = results;
    }

    @Override
    public ExecutableFuture<RemoteConfig> execute() throws Exception {
        List<Object> values = new ArrayList<>();
        for (ExecutableFuture<?> result : results) {
            // get blocks until that future finishes, and an exception from it leaves execute with
            // no result.
            values.add(result.get());
        }
        return CommonUtils.immediate(new RemoteConfig(values));
    }
}
