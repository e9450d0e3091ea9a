package app.util;

import java.util.AbstractList;

/**
 * A list that can be frozen: once mutable is cleared, every change throws
 * UnsupportedOperationException.
 */
public abstract class AbstractMutableList<E> extends AbstractList<E> implements ListSupport.CopyableList<E> {

    public boolean mutable = true;

    /**
     * Subclasses call this first in every method that changes the list.
     */
    public final void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
