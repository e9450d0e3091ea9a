package app.util;

/** Holds the active session and counts the attempts made since the last result. */
public final class SessionManager {
    public final Object lock = new Object();
    public int attempts;
    public Session activeSession;
}
