package app.util;

/** An action applied to one object: a listener, a result or a message. */
public interface ListenerAction<T> {
    void onResult(T obj);
}
