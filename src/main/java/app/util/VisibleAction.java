/*
 * Applies a stored visibility flag to a PlaybackCallbacks listener by calling its setVisible.
 */
package app.util;

public final class VisibleAction implements ListenerAction<PlaybackCallbacks> {
    public final boolean visible;

    public VisibleAction(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onResult(PlaybackCallbacks listener) {
        listener.setVisible(visible);
    }
}
