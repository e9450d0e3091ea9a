package app.util;

/**
 * Where a FileRequest is in a RequestQueue; INVALID means the queue does not hold it.
 */
public enum RequestState {
    INVALID, PENDING, RUNNING, CANCELLED
}
