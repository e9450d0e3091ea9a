package app.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Flag values; a flag with no value set reads as its default. */
public final class Flags {
    public static final Flag<Boolean> IMPRESSION_PING = new Flag<>(false);
    public static final Flag<Long> loadTimeoutMs = new Flag<>(1000L);

    public final Map<Flag<?>, Object> values = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(Flag<T> flag) {
        Object value = values.get(flag);
        return value != null ? (T) value : flag.defaultValue;
    }
}
