/*
 * Turns a script's parameter map into the loader's outcome once MessageHandlers.RESULT has taken
 * it out of JsRegistry.
 */
package app.util;

import java.util.Map;

/** Completes the loader with a script's result, or its error, and releases the engine. */
public final class JsResultCallback implements ListenerAction<Map<String, String>> {
    public final EngineLease lease;
    public final SettableResult loader;

    public JsResultCallback(JsFunctionCall call, EngineLease lease, SettableResult loader) {
        this.lease = lease;
        this.loader = loader;
    }

    @Override
    public void onResult(Map<String, String> params) {
        // An "error" entry wins over "result"; a map with neither sets the loader to null.
        try {
            String error = params.get("error");
            if (error != null) {
                loader.setException(new Exception(error));
            } else {
                loader.set(params.get("result"));
            }
        } finally {
            // In finally, so the lease is freed even when set or setException throws.
            lease.release();
        }
    }
}
