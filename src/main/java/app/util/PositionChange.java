package app.util;

/**
 * The reason for a jump in the playback position.
 */
public final class PositionChange {
}
