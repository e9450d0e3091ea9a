/*
 * Fixes fetch settings at construction: the interval is copied from a Builder, whose default is
 * ConfigFetcher's, along with the developer-mode switch.
 */
package app.util;

/**
 * Settings for fetching remote config. A null developerModeEnabled means off.
 */
public class FetchSettings {
    public final long minimumFetchIntervalInSeconds;
    public final boolean developerModeEnabled;

    public FetchSettings(Builder builder, Boolean developerModeEnabled) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
        // Unboxing a null Boolean would throw, so null is checked first and counts as false.
        this.developerModeEnabled = developerModeEnabled != null && developerModeEnabled;
    }

    public static class Builder {
        public long minimumFetchIntervalInSeconds = ConfigFetcher.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
    }
}
