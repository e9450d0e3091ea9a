package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.RemoteConfigService;

import java.util.Date;
import java.util.concurrent.Executor;

/**
 * Fetches config values from the remote-config service into fetchedCache, at most once per
 * minimum fetch interval.
 */
public class ConfigFetcher {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;
    public final Context context;
    public final Executor executor;
    public final ConfigCache fetchedCache;
    public final Metadata metadata;

    public ConfigFetcher(Context context, Executor executor, ConfigCache fetchedCache, Metadata metadata) {
        this.context = context;
        this.executor = executor;
        this.fetchedCache = fetchedCache;
        this.metadata = metadata;
    }

    /**
     * Keeps the fetched cache while the last fetch is younger than fetchInterval seconds, else
     * fetches from the service; a failed fetch fails the task.
     */
    public static Deferred<ConfigContainer> fetchIfCacheExpired(ConfigFetcher fetcher, long fetchInterval, Deferred<ConfigContainer> cached) {
        long now = System.currentTimeMillis();
        long lastFetch = fetcher.metadata.preferences.getLong("last_fetch_time_in_millis", -1L);
        if (cached.isSuccessful() && lastFetch >= 0 && now < lastFetch + fetchInterval * 1000L) {
            return cached;
        }
        try {
            ConfigContainer fetched = new ConfigContainer(RemoteConfigService.fetch(fetcher.context), new Date(now));
            fetcher.metadata.preferences.edit().putLong("last_fetch_time_in_millis", now).apply();
            return fetcher.fetchedCache.put(fetched, true);
        } catch (Exception e) {
            return TaskUtils.forException(e);
        }
    }

    /** The fetch settings and times, kept in shared preferences. */
    public static class Metadata {
        public final SharedPreferences preferences;

        public Metadata(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }
}
