/*
 * Single-method lookup that returns a StoredItem for a string key.
 */
package app.util;

public interface StoredItemLookup {
    StoredItem find(String key);
}
