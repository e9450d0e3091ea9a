/*
 * Has no state; INSTANCE is the one shared object of this type.
 */
package app.util;

public final class MissingListResult {
    public static final MissingListResult INSTANCE = new MissingListResult();
}
