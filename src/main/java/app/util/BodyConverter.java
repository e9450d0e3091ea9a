package app.util;

import java.io.IOException;
import java.lang.reflect.Type;

/** Turns a response body into a value. */
public interface BodyConverter<T> {
    T convert(String body) throws IOException;

    interface Factory {
        BodyConverter<?> responseBodyConverter(Type type);
    }
}
