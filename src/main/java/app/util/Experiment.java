/*
 * An immutable pair of a string key and a string value.
 */
package app.util;

public final class Experiment {
    public final String key;
    public final String value;

    public Experiment(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
