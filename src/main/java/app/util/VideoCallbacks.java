package app.util;

/** Receives a video controller's events. */
public interface VideoCallbacks {
}
