/*
 * Keeps remote config in two JSON-file caches under the app's files directory, fetched.json and
 * activated.json, both given the same single-thread executor. A ConfigFetcher writes into the
 * fetched cache on its own separate executor and keeps its metadata in the "remote_config" shared
 * preferences. Reads come only from the activated cache, through getString.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Remote config values: fetched into fetchedCache, read from activatedCache.
 */
public class ConfigRepository {
    /**
     * Shared by both caches, so any tasks they submit to it run one at a time, in order.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ConfigCache fetchedCache;
    public final ConfigCache activatedCache;
    public final ConfigFetcher fetcher;

    public ConfigRepository(Context context) {
        File dir = new File(context.getFilesDir(), "remote_config");
        fetchedCache = new ConfigCache(executor, new File(dir, "fetched.json"));
        activatedCache = new ConfigCache(executor, new File(dir, "activated.json"));
        fetcher = new ConfigFetcher(context, Executors.newSingleThreadExecutor(), fetchedCache,
                new ConfigFetcher.Metadata(context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)));
    }

    /** The activated value of key, or "" when there is none. */
    public String getString(String key) {
        ConfigContainer activated = activatedCache.getBlocking();
        // A null container and a missing key both fall through to the empty-string default.
        String value = activated == null ? null : activated.configs.get(key);
        return value == null ? "" : value;
    }
}
