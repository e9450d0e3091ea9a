package app.util;

/**
 * A failure reported for one transfer.
 */
public final class TrackFormat {
}
