/*
 * Stateless listener action that casts each listener to AdLifecycleListener and calls onAdClosed,
 * so one shared INSTANCE can be reused.
 */
package app.util;

public final class AdLifecycleClosedListener implements ListenerAction {
	public static final ListenerAction INSTANCE = new AdLifecycleClosedListener();

	@Override
	public final void onResult(Object obj) {
		((AdLifecycleListener) obj).onAdClosed();
	}
}
