package app.util;

/** A request and its options, waiting for its loader to run it. */
public final class PendingRequest {
    public final Loader loader;
    public final Object request;
    public final Object options;

    public PendingRequest(Loader loader, Object request, Object options) {
        this.loader = loader;
        this.request = request;
        this.options = options;
    }

    public interface Loader {
        ExecutableFuture load(Object request, Object options);
    }
}
