/*
 * Callback contract for video item playback: start, item change, preparation and release, plus
 * enabled and visible toggles.
 */
package app.util;

public interface PlaybackCallbacks {

    void setEnabled(boolean enabled);
    void onItemReleased(VideoItem item);
    void onStart();
    void onItemChanged(VideoItem item);
    void onItemPrepared(VideoItem item);
    void setVisible(boolean visible);

}
