package app.util;

/**
 * Supplies a value each time get is called.
 */
public interface ValueProvider {
    Object get();
}
