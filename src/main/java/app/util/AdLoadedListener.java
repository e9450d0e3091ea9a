/*
 * Callback interface with one method, called when an ad has loaded.
 */
package app.util;

public interface AdLoadedListener {
    void onAdLoadedEvent();
}
