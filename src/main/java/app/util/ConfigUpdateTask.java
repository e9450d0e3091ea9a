/*
 * A Callable that writes a FetchSettings' minimum fetch interval and developer-mode flag into the
 * fetcher's shared preferences, then returns null.
 */
package app.util;

import java.util.concurrent.Callable;

/**
 * Stores fetch settings in the repository's fetch metadata.
 */
public class ConfigUpdateTask implements Callable<Void> {
    public final ConfigRepository repository;
    public final FetchSettings settings;

    public ConfigUpdateTask(ConfigRepository repository, FetchSettings settings) {
        this.repository = repository;
        this.settings = settings;
    }

    @Override
    public Void call() {
        // commit writes synchronously, so both values are stored by the time call returns to
        // whatever runs this task.
        repository.fetcher.metadata.preferences.edit()
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds)
                .putBoolean("is_developer_mode_enabled", settings.developerModeEnabled)
                .commit();
        return null;
    }
}
