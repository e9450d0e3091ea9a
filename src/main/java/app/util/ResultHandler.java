/*
 * Callback that receives a finished result as a plain object.
 */
package app.util;

public interface ResultHandler {
    void handle(Object result);
}
