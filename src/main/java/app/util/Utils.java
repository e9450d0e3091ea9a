package app.util;

/**
 * State checks and key building.
 */
public final class Utils {
    /**
     * Throws IllegalStateException when expression is false.
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Joins the parts into one key. */
    public static String buildKey(String... parts) {
        return String.join("_", parts);
    }
}
