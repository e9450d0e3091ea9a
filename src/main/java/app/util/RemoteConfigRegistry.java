/*
 * Builds the config repository on first request and hands every later caller the same instance.
 */
package app.util;

import android.content.Context;

/**
 * Holds the app's remote config repository.
 */
public class RemoteConfigRegistry {
    public final Context context;
    public ConfigRepository defaultRepository;

    public RemoteConfigRegistry(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads asking at once cannot build two different repositories.
     */
    public synchronized ConfigRepository getDefault() {
        if (defaultRepository == null) defaultRepository = new ConfigRepository(context);
        return defaultRepository;
    }
}
