/*
 * Loads AdsData from the source's repository with the source's context; any exception propagates
 * to whoever runs the call.
 */
package app.util;

import java.util.concurrent.Callable;

public final class LoadRequest implements Callable<AdsData> {
    public final AdsDataSource source;

    public LoadRequest(AdsDataSource source) {
        this.source = source;
    }

    @Override
    public AdsData call() throws Exception {
        return source.repository.load(source.context);
    }
}
