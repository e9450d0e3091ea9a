/*
 * Produces the remote-config future for callers. getTask checks a registry flag on every call.
 * When the flag is on, a ContentLoader built around this provider runs on the listening executor.
 * When it is off, an already-completed future holding null is returned, so callers receive null.
 * The remaining fields are only stored here.
 */
package app.util;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class RemoteConfigProvider implements TaskProvider<RemoteConfig> {
    public final TaskExecutor listeningExecutor;
    public final ScheduledExecutorService scheduledExecutor;
    public String namespace;
    public final ConfigSettings requestParams;
    public final Context context;
    public final ConfigStore configStore;
    public final ConfigClient client;

    public RemoteConfigProvider(TaskExecutor executor, ScheduledExecutorService executorService, String packageName,
                                ConfigSettings prefs,
                                Context context, ConfigStore store, ConfigClient client) {
        listeningExecutor = executor;
        scheduledExecutor = executorService;
        namespace = packageName;
        requestParams = prefs;
        this.context = context;
        this.configStore = store;
        this.client = client;
    }

    @Override
    public final ExecutableFuture<RemoteConfig> getTask() {
        if (ConfigRegistry.instance.flagReader.get(ConfigFlags.REMOTE_CONFIG_ENABLED).booleanValue()) {
            return CommonUtils.submit(new ContentLoader(this), listeningExecutor);
        }
        return CommonUtils.immediate(null);
    }
}
