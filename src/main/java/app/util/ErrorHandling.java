package app.util;

/**
 * Error handlers and the helper that rethrows an error unchanged.
 */
public final class ErrorHandling {
    /**
     * Handles one value, typically a Throwable, and returns the result.
     */
    public interface Handler {
        Object handle(Object obj);
    }

    /**
     * Throws error itself, checked or not, without wrapping it. A null error throws
     * NullPointerException.
     */
    public static void rethrow(Throwable error) {
        ErrorHandling.<RuntimeException>throwAs(error);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Throwable> void throwAs(Throwable error) throws T {
        throw (T) error;
    }
}
