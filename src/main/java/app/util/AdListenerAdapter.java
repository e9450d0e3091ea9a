/*
 * Routes action callbacks to an ActionHost: both handle methods pass the params target to
 * host.handle. scheduleDelayedCallback posts a SessionTimeoutTask built from the host's pending
 * task to the main handler after 10000 ms, and does nothing when there is no pending task.
 */
package app.util;

public final class AdListenerAdapter extends ActionHandler {
	public final ActionHost host;

	public AdListenerAdapter(ActionHost host, AccessMarker instance) {
		super();
		this.host = host;
	}

	@Override
	public final void scheduleDelayedCallback(ActionParams params) {
		PendingSessionTask delayedCallback = this.host.pendingTask;
		if (delayedCallback != null) {
			SessionManager manager = delayedCallback.manager;
			Session session = delayedCallback.session;
			SessionResult result = delayedCallback.result;
			AdUtils.mainHandler.postDelayed(new SessionTimeoutTask(manager, session, result), 10000);
		}
	}

	@Override
	public final void onHandleAction(ActionParams params) {
		this.host.handle(params.target);
	}

	@Override
	public final boolean onHandleActionResult(ActionParams params) {
		return this.host.handle(params.target);
	}
}
