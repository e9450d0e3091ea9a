package app.util;

import java.util.List;
import java.util.Map;

/** Experiments by namespace, then by user id or by the key built from idPrefix, user id and namespace. */
public final class ConfigStore {
    public final Map<String, Map<String, List<Experiment>>> experiments;
    public final String idPrefix;

    public ConfigStore(Map<String, Map<String, List<Experiment>>> experiments, String idPrefix) {
        this.experiments = experiments;
        this.idPrefix = idPrefix;
    }
}
