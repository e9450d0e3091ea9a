package app.util;

/**
 * The tracks a player has selected.
 */
public class TrackSelections {
}
