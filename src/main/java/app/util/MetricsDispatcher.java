package app.util;

/**
 * Hands frame metrics to its listener.
 */
public final class MetricsDispatcher {

    public final Listener listener;

    public MetricsDispatcher(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives one set of frame metrics.
     */
    public interface Listener {
        void onMetrics(FrameMetrics metrics);
    }
}
