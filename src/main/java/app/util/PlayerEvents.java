/*
 * Callback contract of a VideoPlayer. PlayerListeners calls onPlayerStateChanged and onPlayerError
 * on each held listener. ListenerDefaults gives empty bodies for every method except
 * onPlayerStateChanged.
 */
package app.util;

/**
 * Events of a VideoPlayer.
 */
public interface PlayerEvents {

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int state);

        void onTracksChanged(TrackGroups trackGroups, TrackSelections trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerError(PlaybackError error);

        void onIsPlayingChanged(boolean isPlaying);

        void onSeekProcessed();

        void onPositionDiscontinuity(int reason);

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onRepeatModeChanged(int repeatMode);

        void onSuppressionReasonChanged(int reason);

        void onPlaybackSettingsChanged(PlaybackSettings playbackParameters);

        void onTimelineChanged(MediaTimeline timeline, int reason);
    }
}
