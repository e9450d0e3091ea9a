package app.util;

import java.util.function.Consumer;

/**
 * Once fetched values are activated, the fetched copy is dropped.
 */
public class ActivatedConfigListener implements Consumer<ConfigContainer> {
    public final ConfigRepository repository;

    public ActivatedConfigListener(ConfigRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(ConfigContainer activated) {
        repository.fetchedCache.clear();
    }
}
