/*
 * Receives a JSON message addressed to a named script function.
 */
package app.util;

import org.json.JSONObject;

public interface ScriptTarget {
    void dispatchMessage(String functionName, JSONObject message);
}
