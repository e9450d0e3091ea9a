/*
 * forEachListener simply calls dispatch, so each holder's action runs on that holder's executor.
 */
package app.util;

import java.util.Set;

public class ListenerSet<T> extends ListenerCollection<T> {
    public ListenerSet(Set<ListenerHolder<T>> listeners) {
        super(listeners);
    }

    public final void forEachListener(ListenerAction<T> action) {
        dispatch(action);
    }
}
