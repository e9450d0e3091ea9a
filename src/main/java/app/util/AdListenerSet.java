/*
 * Forwards each playback callback to a set of listeners, each paired with an executor. Every
 * method wraps its arguments in an action object and passes it to the inherited dispatch, so the
 * set implements the same callback interface that it forwards.
 */
package app.util;

import java.util.Set;

public final class AdListenerSet extends ListenerCollection<PlaybackCallbacks> implements PlaybackCallbacks {
    public AdListenerSet(Set<ExecutorListener<PlaybackCallbacks>> set) {
        super(set);
    }

    @Override
    public final void onItemPrepared(VideoItem item) {
        dispatch(new ItemPreparedAction(item));
    }

    @Override
    public final void onItemReleased(VideoItem item) {
        dispatch(new ItemReleasedAction(item));
    }

    @Override
    public final void onStart() {
        // onStart takes no arguments, so a method reference serves as the action instead of a
        // dedicated action class.
        dispatch(PlaybackCallbacks::onStart);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        dispatch(new EnabledAction(enabled));
    }

    @Override
    public final void setVisible(boolean visible) {
        dispatch(new VisibleAction(visible));
    }

    @Override
    public final void onItemChanged(VideoItem item) {
        dispatch(new ItemChangedAction(item));
    }
}
