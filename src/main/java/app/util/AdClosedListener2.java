package app.util;

public final class AdClosedListener2 implements ListenerAction {
	/**
	 * Holds no state, so one shared instance serves all callers.
	 */
	public static final ListenerAction INSTANCE = new AdClosedListener2();

	@Override
	public final void onResult(Object obj) {
		((AdLifecycleListener) obj).onAdClosed();
	}
}
