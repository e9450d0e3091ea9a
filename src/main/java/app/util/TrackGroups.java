package app.util;

/**
 * The groups of tracks a player has available.
 */
public class TrackGroups {
}
