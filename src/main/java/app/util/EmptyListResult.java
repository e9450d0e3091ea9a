/*
 * A stateless class with one shared instance, INSTANCE.
 */
package app.util;

public final class EmptyListResult {
    public static final EmptyListResult INSTANCE = new EmptyListResult();
}
