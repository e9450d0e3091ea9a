/*
 * Plain mutable holder of a user id, a RequestContext and a list of string entries.
 */
package app.util;

import java.util.ArrayList;

public final class ConfigSettings {
    public String userId;
    public RequestContext request;
    public ArrayList<String> entries;
}
