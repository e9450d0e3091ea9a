package app.util;

/** When no result made the session active in time, it counts as a failed attempt and is released. */
public final class SessionTimeoutTask implements Runnable {
    public final SessionManager manager;
    public final Session session;
    public final SessionResult result;

    public SessionTimeoutTask(SessionManager manager, Session session, SessionResult result) {
        this.manager = manager;
        this.session = session;
        this.result = result;
    }

    @Override
    public void run() {
        synchronized (manager.lock) {
            if (manager.activeSession != session) {
                manager.attempts++;
                session.release();
            }
        }
    }
}
