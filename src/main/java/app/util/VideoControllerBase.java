/*
 * Declares, without implementing anything, the operations on one video. These are a callbacks
 * getter and setter, aspect ratio, current time and duration as floats, playback state as an int,
 * controls, mute and expand flags, and the play, pause, stop and setMuted commands. Subclasses
 * supply all behaviour.
 */
package app.util;

import android.os.RemoteException;

/** Controls a video that may play in another process, so every call may throw RemoteException. */
public abstract class VideoControllerBase {
    public abstract void setCallbacks(VideoCallbacks callbacks) throws RemoteException;

    public abstract VideoCallbacks getCallbacks() throws RemoteException;

    public abstract float getAspectRatio() throws RemoteException;

    public abstract float getCurrentTime() throws RemoteException;

    public abstract float getDuration() throws RemoteException;

    public abstract int getPlaybackState() throws RemoteException;

    public abstract boolean isControlsEnabled() throws RemoteException;

    public abstract boolean isMuted() throws RemoteException;

    public abstract boolean isExpandEnabled() throws RemoteException;

    public abstract void pause() throws RemoteException;

    public abstract void play() throws RemoteException;

    public abstract void stop() throws RemoteException;

    public abstract void setMuted(boolean muted) throws RemoteException;
}
