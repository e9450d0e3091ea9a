/*
 * Adapts an ad-event listener to the generic listener-action form by calling its closed callback.
 */
package app.util;

public final class AdClosedListener implements ListenerAction {
    public static final ListenerAction INSTANCE = new AdClosedListener();

    @Override
    public final void onResult(Object obj) {
        ((AdEventListener) obj).onAdClosed();
    }
}
