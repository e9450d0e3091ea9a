/*
 * Callback interface whose onAdClosed AdLifecycleClosedListener calls on each listener it is
 * given.
 */
package app.util;

public interface AdLifecycleListener {
    void onAdClosed();
}
