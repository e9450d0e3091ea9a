/*
 * Once a result arrives, installs the given session as the manager's active session under the
 * manager's lock. The attempt counter is reset to zero, and a different previously active session
 * is released first. Passing the already active session leaves it active and unreleased.
 */
package app.util;

public final class SessionResultCallback implements ListenerAction {
	public final SessionManager manager;

	public final Session session;

	public SessionResultCallback(SessionManager manager, Session session) {
		this.manager = manager;
		this.session = session;
	}

	@Override
	public final void onResult(Object obj) {
		SessionResult result = (SessionResult) obj;
		synchronized (manager.lock) {
			manager.attempts = 0;
			// Release a previous session before replacing it.
			if (manager.activeSession != null && session != manager.activeSession) {
				Diagnostics.trace();
				manager.activeSession.release();
			}
			manager.activeSession = session;
		}
	}
}
