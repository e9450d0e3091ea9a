/*
 * Identity conversion: encoding casts its input to JSONObject, and decoding returns the same
 * object back.
 */
package app.util;

import org.json.JSONObject;

/**
 * Identity JSON conversion.
 */
public final class JsonConverter implements JsonEncoder, JsonDecoder {
    @Override
    public final JSONObject toJsonObject(Object rawJson) {
        return (JSONObject) rawJson;
    }

    @Override
    public final Object fromJsonObject(JSONObject jsonObject) {
        return jsonObject;
    }
}
