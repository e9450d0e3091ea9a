package app.util;

import java.util.Set;

/** Listeners, each with the executor it is called on. */
public class ListenerCollection<T> {
    public final Set<? extends ExecutorListener<T>> listeners;

    public ListenerCollection(Set<? extends ExecutorListener<T>> listeners) {
        this.listeners = listeners;
    }

    /** Applies the action to every listener, each on its own executor. */
    public final void dispatch(ListenerAction<T> action) {
        for (ExecutorListener<T> entry : listeners) {
            entry.executor.execute(() -> action.onResult(entry.listener));
        }
    }
}
