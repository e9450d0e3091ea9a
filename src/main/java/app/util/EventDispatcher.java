package app.util;

/**
 * Hands interval events from one source to its listener.
 */
public final class EventDispatcher {

    public final Object source;
    public final Listener listener;

    public EventDispatcher(Object source, Listener listener) {
        this.source = source;
        this.listener = listener;
    }

    /**
     * Receives the interval from start to end reported by source.
     */
    public interface Listener {
        void onInterval(Object source, long start, long end);
    }
}
