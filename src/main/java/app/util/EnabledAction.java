/*
 * A listener action that passes its fixed enabled value to a PlaybackCallbacks' setEnabled.
 */
package app.util;

public final class EnabledAction implements ListenerAction<PlaybackCallbacks> {
    public final boolean enabled;

    public EnabledAction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onResult(PlaybackCallbacks listener) {
        listener.setEnabled(enabled);
    }
}
