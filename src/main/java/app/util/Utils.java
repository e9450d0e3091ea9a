package app.util;

/**
 * State checks.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Throws IllegalStateException when expression is false.
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
