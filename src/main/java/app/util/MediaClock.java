package app.util;

/**
 * A clock that a renderer may supply to drive playback time.
 */
public interface MediaClock {
}
