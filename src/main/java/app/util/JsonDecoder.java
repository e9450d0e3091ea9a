package app.util;

import org.json.JSONObject;

/**
 * Turns a JSON object into a value.
 */
public interface JsonDecoder {
    Object fromJsonObject(JSONObject jsonObject);
}
