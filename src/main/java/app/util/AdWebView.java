package app.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Routes messages from an ad's page to the handler registered for their path. */
public class AdWebView {
    public final Map<String, ListenerAction<Map<String, String>>> handlers = new HashMap<>();

    public final void addHandler(String path, ListenerAction<Map<String, String>> handler) {
        handlers.put(path, handler);
    }

    /** Gives the target's query parameters to the handler of its path; false when there is none. */
    public final boolean handle(Uri target) {
        ListenerAction<Map<String, String>> handler = handlers.get(target.getPath());
        if (handler == null) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        for (String name : target.getQueryParameterNames()) {
            params.put(name, target.getQueryParameter(name));
        }
        handler.onResult(params);
        return true;
    }
}
