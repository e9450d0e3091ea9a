package app.util;

/**
 * Receives playback events, each carrying the VideoItem concerned, plus enabled and visibility
 * changes.
 */
public interface PlaybackCallbacks {

    void setEnabled(boolean enabled);
    void onVideoEnded(VideoItem item);
    void onStart();
    void onVideoSelected(VideoItem item);
    void onVideoPrepared(VideoItem item);
    void setVisible(boolean visible);

}
