/*
 * Static empty bodies, each taking the listener first, so that a PlayerEvents.Listener
 * implementation can forward events it ignores to them; onPlayerStateChanged has no counterpart
 * here.
 */
package app.util;

/**
 * What a PlayerEvents.Listener does by default with the events it does not handle: nothing.
 */
public final class ListenerDefaults {
    public static void onTracksChanged(PlayerEvents.Listener listener, TrackGroups trackGroups, TrackSelections trackSelections) {
    }

    public static void onLoadingChanged(PlayerEvents.Listener listener, boolean isLoading) {
    }

    /**
     * The error is dropped, so a listener that relies on this default never learns that playback
     * failed.
     */
    public static void onPlayerError(PlayerEvents.Listener listener, PlaybackError error) {
    }

    public static void onIsPlayingChanged(PlayerEvents.Listener listener, boolean isPlaying) {
    }

    public static void onSeekProcessed(PlayerEvents.Listener listener) {
    }

    public static void onPositionDiscontinuity(PlayerEvents.Listener listener, int reason) {
    }

    public static void onShuffleModeEnabledChanged(PlayerEvents.Listener listener, boolean shuffleModeEnabled) {
    }

    public static void onRepeatModeChanged(PlayerEvents.Listener listener, int repeatMode) {
    }

    public static void onSuppressionReasonChanged(PlayerEvents.Listener listener, int reason) {
    }

    public static void onPlaybackSettingsChanged(PlayerEvents.Listener listener, PlaybackSettings playbackParameters) {
    }

    /**
     * The timeline and reason are both dropped; a listener that follows media changes must handle
     * this event itself.
     */
    public static void onTimelineChanged(PlayerEvents.Listener listener, MediaTimeline timeline, int reason) {
    }
}
