package app.util;

import org.json.JSONObject;

/**
 * Turns a value into a JSON object.
 */
public interface JsonEncoder {
    JSONObject toJsonObject(Object rawJson);
}
