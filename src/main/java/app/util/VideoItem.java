package app.util;

/** The video that a playback event concerns. */
public final class VideoItem {
}
