package app.util;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Supplies the remote config task. It holds the executor, scheduler, settings, store and client
 * that the loader reads from.
 */
public final class RemoteConfigProvider implements TaskProvider<RemoteConfig> {
    public final TaskExecutor listeningExecutor;
    public final ScheduledExecutorService scheduler;
    public String key;
    public final ConfigSettings settings;
    public final Context context;
    public final ConfigStore store;
    public final ConfigClient client;

    public RemoteConfigProvider(TaskExecutor executor, ScheduledExecutorService executorService, String packageName,
                                ConfigSettings prefs,
                                Context context, ConfigStore store, ConfigClient client) {
        listeningExecutor = executor;
        scheduler = executorService;
        key = packageName;
        settings = prefs;
        this.context = context;
        this.store = store;
        this.client = client;
    }

    @Override
    public final ExecutableFuture<RemoteConfig> getTask() {
        // When the flag is off, callers get a future that has already completed with null rather
        // than a failure, so they must accept a null config.
        if (ConfigRegistry.instance.flagReader.get(ConfigFlags.REMOTE_CONFIG_ENABLED).booleanValue()) {
            return CommonUtils.submit(new ContentLoader(this), listeningExecutor);
        }
        return CommonUtils.immediate(null);
    }
}
