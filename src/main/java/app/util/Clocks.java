package app.util;

/**
 * The clock that timing estimates read; DEFAULT is the system's.
 */
public final class Clocks {
    public static final Clocks DEFAULT = new Clocks();
}
