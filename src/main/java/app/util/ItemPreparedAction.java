/*
 * Carries one VideoItem to onItemPrepared of whichever PlaybackCallbacks listener onResult is
 * given, for example by ListenerCollection.dispatch.
 */
package app.util;

public final class ItemPreparedAction implements ListenerAction<PlaybackCallbacks> {
    public final VideoItem item;

    public ItemPreparedAction(VideoItem item) {
        this.item = item;
    }

    @Override
    public void onResult(PlaybackCallbacks listener) {
        listener.onItemPrepared(item);
    }
}
