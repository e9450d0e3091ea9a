package app.util;

import java.util.List;

/** The loaded config of each key, null where its load failed. */
public final class RemoteConfig implements TaskResult<Object> {
    public final List<Object> values;

    public RemoteConfig(List<Object> values) {
        this.values = values;
    }
}
