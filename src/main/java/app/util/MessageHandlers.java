package app.util;

import java.util.Map;

public final class MessageHandlers {
    /** Hands a script's result to the callback registered under its id. */
    public static final ListenerAction<Map<String, String>> RESULT = params -> {
        JsResultCallback callback = JsRegistry.callbacks.remove(params.get("id"));
        if (callback != null) {
            callback.onResult(params);
        }
    };
}
