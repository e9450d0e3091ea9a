/*
 * Final class with no fields or methods; it carries no state or behavior.
 */
package app.util;

public final class EmptyHolder {
}
