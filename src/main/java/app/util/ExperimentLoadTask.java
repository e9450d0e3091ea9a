/*
 * A Callable that captures a key, a list of values and a Bundle. When called, it passes them to
 * the provider's client load and returns whatever load returns; any exception load throws
 * propagates from call.
 */
package app.util;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.Callable;

public final class ExperimentLoadTask implements Callable<Object> {
    public final RemoteConfigProvider provider;
    public final String key;
    public final List<String> values;
    public final Bundle arguments;

    public ExperimentLoadTask(RemoteConfigProvider provider, String key, List<String> values, Bundle arguments) {
        this.provider = provider;
        this.key = key;
        this.values = values;
        this.arguments = arguments;
    }

    @Override
    public Object call() throws Exception {
        return provider.client.load(key, values, arguments);
    }
}
