/*
 * Carries one VideoItem to onItemReleased of whichever PlaybackCallbacks listener onResult is
 * given, for example by ListenerCollection.dispatch.
 */
package app.util;

public final class ItemReleasedAction implements ListenerAction<PlaybackCallbacks> {
    public final VideoItem item;

    public ItemReleasedAction(VideoItem item) {
        this.item = item;
    }

    @Override
    public void onResult(PlaybackCallbacks listener) {
        listener.onItemReleased(item);
    }
}
