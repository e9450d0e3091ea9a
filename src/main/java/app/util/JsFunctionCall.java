package app.util;

import org.json.JSONException;

/** A script function to call, and how its arguments become JSON. */
public final class JsFunctionCall {
    public final String functionName;
    public final ArgumentMapper argumentMapper;

    public JsFunctionCall(String functionName, ArgumentMapper argumentMapper) {
        this.functionName = functionName;
        this.argumentMapper = argumentMapper;
    }

    public interface ArgumentMapper {
        Object toJson(Object args) throws JSONException;
    }
}
