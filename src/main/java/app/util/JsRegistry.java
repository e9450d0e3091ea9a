/*
 * A caller registers a JsResultCallback under an id, and MessageHandlers.RESULT later removes it
 * by that id and runs it.
 */
package app.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Callbacks waiting for a script's result, by id. */
public final class JsRegistry {
    public static final JsRegistry callbacks = new JsRegistry();

    public final Map<String, JsResultCallback> pending = new ConcurrentHashMap<>();

    /**
     * Registering again under an existing id replaces the earlier callback.
     */
    public void register(String id, JsResultCallback callback) {
        pending.put(id, callback);
    }

    /**
     * Returns null for an unknown or already removed id.
     */
    public JsResultCallback remove(String id) {
        return pending.remove(id);
    }
}
