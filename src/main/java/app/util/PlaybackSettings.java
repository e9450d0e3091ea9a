package app.util;

/**
 * Playback speed and pitch settings. A VideoPlayer plays at normal speed and never changes them.
 */
public class PlaybackSettings {
}
