package app.util;

/**
 * Why a VideoPlayer stopped with an error.
 */
public class PlaybackError extends Exception {
    public PlaybackError(String message) {
        super(message);
    }
}
