/*
 * Callback interface with one method, called when an ad is closed.
 */
package app.util;

public interface AdEventListener {
    void onAdClosed();
}
