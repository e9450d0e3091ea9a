package app.util;

/**
 * A playback failure as reported to player listeners.
 */
public class PlayerError extends PlaybackException {
}
