/*
 * Holds a ListSource together with a list of strings, both stored as given.
 */
package app.util;

import java.util.ArrayList;

public final class ListResult {
    public final ListSource source;
    public final ArrayList<String> list;

    public ListResult(ListSource source, ArrayList<String> list) {
        this.source = source;
        this.list = list;
    }
}
