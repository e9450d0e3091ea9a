package app.util;

public final class Utils {

    /** Joins the parts into one key. */
    public static String buildKey(String... parts) {
        return String.join("_", parts);
    }
}
