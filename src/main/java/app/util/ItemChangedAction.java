/*
 * Carries one VideoItem to onItemChanged of whichever PlaybackCallbacks listener onResult is
 * given, for example by ListenerCollection.dispatch.
 */
package app.util;

public final class ItemChangedAction implements ListenerAction<PlaybackCallbacks> {
    public final VideoItem item;

    public ItemChangedAction(VideoItem item) {
        this.item = item;
    }

    @Override
    public void onResult(PlaybackCallbacks listener) {
        listener.onItemChanged(item);
    }
}
