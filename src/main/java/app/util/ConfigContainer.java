/*
 * Pairs a map of config string values with a fetch time, and writes both to and reads them from
 * JSON under the keys configs and fetch_time, with the time stored in epoch milliseconds.
 * ConfigCache uses toJson and fromJson to keep a container in a file.
 */
package app.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One set of remote config values and the time they were fetched.
 */
public final class ConfigContainer {
    public final Map<String, String> configs;
    public final Date timestamp;

    public ConfigContainer(Map<String, String> configs, Date timestamp) {
        this.configs = configs;
        this.timestamp = timestamp;
    }

    public String toJson() throws JSONException {
        return new JSONObject().put("configs", new JSONObject(configs)).put("fetch_time", timestamp.getTime()).toString();
    }

    public static ConfigContainer fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        JSONObject values = object.getJSONObject("configs");
        Map<String, String> configs = new HashMap<>();
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // getString turns non-string JSON values into strings, so a stored number such as 5
            // comes back as "5".
            configs.put(key, values.getString(key));
        }
        // A missing fetch_time or configs key makes getLong or getJSONObject throw JSONException.
        return new ConfigContainer(configs, new Date(object.getLong("fetch_time")));
    }
}
