package app.util;

/**
 * The media structure a player plays.
 */
public class MediaTimeline {
}
