/*
 * Callback interface for media player events: loading and play-state changes, errors, position
 * discontinuities, finished seeks, and timeline or track changes, each delivered with its
 * parameters.
 */
package app.util;

public abstract interface PlayerEventListener {
	public abstract void onLoadingChanged(boolean isLoading);

	public abstract void onPlayerError(PlayerError exception);

	public abstract void onPlayerStateChanged(boolean playWhenReady, int playbackState);

	public abstract void onPositionDiscontinuity(PositionChange reason);

	public abstract void onSeekProcessed();

	public abstract void onTimelineChanged(MediaTimeline timeline, Object manifest);

	public abstract void onTracksChanged(TrackGroups trackGroups, TrackSelections trackSelections);
}
