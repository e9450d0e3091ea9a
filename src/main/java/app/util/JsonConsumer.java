/*
 * Accepts one parsed JSON value, typed only as Object.
 */
package app.util;

public interface JsonConsumer {
    void accept(Object json);
}
