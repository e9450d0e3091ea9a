package app.util;

/**
 * Order in which waiting FileRequests start, highest first.
 */
public enum RequestPriority {
    LOW, NORMAL, HIGH
}
