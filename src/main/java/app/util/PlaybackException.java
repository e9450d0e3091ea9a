package app.util;

/**
 * Thrown when a renderer fails during playback.
 */
public class PlaybackException extends Exception {
}
