package app.util;

import java.util.List;

/**
 * List types shared by the growable lists.
 */
public final class ListSupport {
    /**
     * A list that can hand out a copy of itself with another backing capacity.
     */
    public interface CopyableList<E> extends List<E> {
        /**
         * Returns a copy holding the same elements in a backing store of the given capacity.
         */
        CopyableList withCapacity(int capacity);
    }
}
