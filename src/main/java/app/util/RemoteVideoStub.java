/*
 * Video controller whose only working part is the callbacks slot, written and read under one lock
 * on a volatile field. Every playback query and command, from aspect ratio, time, duration and
 * state to play, pause, stop and mute, throws RemoteException. Callers must be ready for each of
 * those calls to fail.
 */
package app.util;

import android.os.RemoteException;

public final class RemoteVideoStub extends VideoControllerBase {
    /**
     * Guards listener so a setCallbacks and a getCallbacks never interleave; it protects no other
     * state.
     */
    public final Object lock = new Object();
    public volatile VideoCallbacks listener;

    @Override
    public final void setCallbacks(VideoCallbacks callbacks) throws RemoteException {
        synchronized (this.lock) {
            this.listener = callbacks;
        }
    }

    /**
     * Returns whatever setCallbacks stored last, or null before the first call.
     */
    @Override
    public final VideoCallbacks getCallbacks() throws RemoteException {
        VideoCallbacks callbacks;
        synchronized (this.lock) {
            callbacks = this.listener;
        }
        return callbacks;
    }

    /**
     * These overrides report no values and perform no actions; each ends in a new RemoteException.
     */
    @Override
    public final float getAspectRatio() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float getCurrentTime() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float getDuration() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final int getPlaybackState() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isControlsEnabled() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isMuted() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isExpandEnabled() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void pause() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void play() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void stop() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void setMuted(boolean muted) throws RemoteException {
        throw new RemoteException();
    }
}
