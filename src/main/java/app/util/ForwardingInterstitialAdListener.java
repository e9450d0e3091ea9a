/*
 * Callback interface with a single onAdImpression method.
 */
package app.util;

public interface ForwardingInterstitialAdListener {
    void onAdImpression();
}
