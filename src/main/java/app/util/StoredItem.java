/*
 * An empty final class with no fields, methods or constructor logic.
 */
package app.util;

public final class StoredItem {
}
