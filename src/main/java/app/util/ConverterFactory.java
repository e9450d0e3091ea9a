/*
 * Builds body converters that parse a response body with the wrapped Gson instance into the type
 * asked for.
 */
package app.util;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

/** Reads JSON response bodies into the type a service method returns. */
public class ConverterFactory implements BodyConverter.Factory {
    public final JsonConverterFactory json;

    public ConverterFactory(JsonConverterFactory json) {
        this.json = json;
    }

    @Override
    public BodyConverter<?> responseBodyConverter(Type type) {
        return body -> {
            try {
                return json.gson.fromJson(body, type);
            } catch (JsonParseException e) {
                // Wrapping the parse error lets a malformed body surface as the same checked
                // IOException as other read failures.
                throw new IOException(e);
            }
        };
    }
}
