package app.util;

/** Tells a listener that the handler's ad made its impression. */
public final class ImpressionPingAction implements ListenerAction<ImpressionPingListener> {
    public final AdImpressionHandler handler;

    public ImpressionPingAction(AdImpressionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(ImpressionPingListener listener) {
        listener.onImpressionPing(handler.adState);
    }
}
