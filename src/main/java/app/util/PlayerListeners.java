package app.util;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners a VideoPlayer reports to, each in a Holder.
 */
public class PlayerListeners {
    public final CopyOnWriteArrayList<Holder> listeners = new CopyOnWriteArrayList<>();

    public void stateChanged(boolean playWhenReady, int state) {
        for (Holder holder : listeners) holder.listener.onPlayerStateChanged(playWhenReady, state);
    }

    public void error(PlaybackError error) {
        for (Holder holder : listeners) holder.listener.onPlayerError(error);
    }

    /**
     * Equal when holding the same listener, so addIfAbsent adds a listener once.
     */
    public static class Holder {
        public final PlayerEvents.Listener listener;

        public Holder(PlayerEvents.Listener listener) {
            this.listener = listener;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Holder && ((Holder) other).listener == listener;
        }

        @Override
        public int hashCode() {
            return listener.hashCode();
        }
    }
}
