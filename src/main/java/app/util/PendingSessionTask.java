/*
 * Holds a SessionManager, a Session and a SessionResult together, all three fixed at construction.
 */
package app.util;

public final class PendingSessionTask {
    public final SessionManager manager;
    public final Session session;
    public final SessionResult result;

    public PendingSessionTask(SessionManager manager, Session session, SessionResult result) {
        this.manager = manager;
        this.session = session;
        this.result = result;
    }
}
