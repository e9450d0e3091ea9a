/*
 * Holds one ConfigSettings, reached from ListResult through its source field.
 */
package app.util;

public final class ListSource {
    public final ConfigSettings settings;

    public ListSource(ConfigSettings settings) {
        this.settings = settings;
    }
}
