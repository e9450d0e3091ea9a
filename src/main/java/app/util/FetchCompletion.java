package app.util;

import java.util.function.Function;

/**
 * Ends a successful fetch chain with an empty result.
 */
public final class FetchCompletion implements Function<Object, Deferred<Void>> {
    public static final FetchCompletion INSTANCE = new FetchCompletion();

    @Override
    public Deferred<Void> apply(Object fetched) {
        return TaskUtils.forResult(null);
    }
}
